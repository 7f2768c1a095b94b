/*
 * Lets the user pick a target group for a list of books handed in by the caller, then moves those
 * books into it. initData reads the books, the current group id and two layout flags from the
 * launching intent, and picks the list layout. It then loads the shelf entries in the background,
 * adds a new-group entry and, when a group id is set, a leading extra entry. A click on any entry
 * goes through onGroupItemSelected to moveBooksToGroup, which updates each book off the main
 * thread. That method then refreshes the shelf and finishes with the book list as a RESULT_OK
 * result.
 */
package com.nornenix.ebook.app.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.nornenix.ebook.app.adapter.BookGroupAdapter;
import com.nornenix.ebook.app.bean.CollectBook;
import com.nornenix.ebook.app.ui.BaseActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import app.bigdata.report.CallbackTask;
import app.booklist.presenter.CollectBookPresenter;
import app.net.util.ResourceUtil;
import app.account.task.BackgroundTask;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

import muguayuedu.xsapps.cn.R;

/**
 * 选中书籍移动到分组
 */
public class CreateBookGroupActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {

    // XOR-encoded string data, read through decodeString
    private static short[] encodedStrings = {1893, 1912, 1908, 1906, 1889, 1919, 1895, 1906, 1903, 1909, 1904, 1919, 1890, 1903,
            1903, 1899, 1919, 1900, 1897, 1907, 1908, 1919, 1899, 1893, 1913, 6829, 6832, 6844, 6842, 6825, 6839, 6831,
            6842, 6823, 6845, 6840, 6839, 6817, 6828, 6839, 6819, 6829, 6833, 3234, 3263, 3251, 3253, 3238, 3256, 3243,
            3246, 3252, 3251, 3256, 3242, 3240, 3235, 3234, 3256, 3244, 3234, 3262, 1254, 1275, 1271, 1265, 1250, 1276,
            1249, 1258, 1252, 1276, 1264, 1271, 1274, 1263, 1254, 1276, 1256, 1254, 1274, 88, 73, 94, 90, 79, 94, 68,
            89, 84, 84, 80, 92, 73, 84, 78, 75, 68, 79, 84, 68, 72, 83, 94, 87, 93, 10519, 10502, 10513, 10517, 10496,
            10513, 10507, 10518, 10523, 10523, 10527, 10515, 10502, 10523, 10497, 10500, 10507, 10519, 10502, 10513,
            10517, 10496, 10513, 170, -11182, -11185, -11197, -11195, -11178, -11192, -11184, -11195, -11176, -11198,
            -11193, -11192, -11179, -11176, -11176, -11172, -11192, -11173, -11170, -11196, -11197, -11192, -11172,
            -11182, -11186, -12136, -12155, -12151, -12145, -12132, -12158, -12134, -12145, -12142, -12152, -12147,
            -12158, -12140, -12135, -12158, -12138, -12136, -12156, -9095, -9116, -9112, -9106, -9091, -9117, -9104,
            -9099, -9105, -9112, -9117, -9103, -9101, -9096, -9095, -9117, -9097, -9095, -9115, -10223, -10228, -10240,
            -10234, -10219, -10229, -10218, -10211, -10221, -10229, -10233, -10240, -10227, -10216, -10223, -10229,
            -10209, -10223, -10227};

    /**
     * Assigned by CreateBookGroupActivity_ViewBinding's constructor, so it must be bound before
     * initView and initData touch it.
     */
    @BindView(R.id.bd)
    public RecyclerView mRecyclerView;

    /**
     * Created in initData with no data; onPostExecute fills it, and onGroupItemSelected reads
     * items from it by position.
     */
    public BookGroupAdapter adapter;
    /**
     * The books being moved; null when the intent carries no such extra, in which case
     * moveBooksToGroup updates nothing but still finishes with a result.
     */
    public List<CollectBook> bookList;
    /**
     * Group the books are launched from; when non-empty it is hidden from the choices and a
     * leading entry is added.
     */
    public String   groupId;

    @Override
    public int getLayoutId() {
        return R.layout.a3;
    }

    @Override
    public boolean isSwipeBackEnable() {
        return false;
    }

    @Override
    public void finish() {
        super.finish();
        // Exit animation pair; launchForResult plays the matching enter pair, so both directions
        // share the y animation.
        overridePendingTransition(R.anim.y, R.anim.a0);
    }

    @Override
    public void initView() {
        initTopBarOnlyTitle(R.id.ix, R.string.ix);
        mRecyclerView.setHasFixedSize(true);
        ResourceUtil.setupRecyclerView(mRecyclerView);
    }

    public static void launchForResult(Activity context, List<CollectBook> data, String groupId, boolean isLinear, boolean isCover) {
        Intent intent = new Intent(context, CreateBookGroupActivity.class);
        // The cast is checked at runtime, so the caller's concrete List type must implement
        // Serializable or this line throws ClassCastException.
        intent.putExtra(decodeString(0, 25, 1824), (Serializable) data);
        intent.putExtra(decodeString(25, 43, 6888), groupId);
        intent.putExtra(decodeString(43, 62, 3303), isLinear);
        intent.putExtra(decodeString(62, 81, 1187), isCover);
        // The caller must match request code 112 in its onActivityResult to receive the moved
        // list.
        context.startActivityForResult(intent, 112);
        context.overridePendingTransition(R.anim.x, R.anim.y);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        bookList = (List<CollectBook>) getIntent().getSerializableExtra(decodeString(130, 155, -11241));
        groupId = intent.getStringExtra(decodeString(155, 173, -12067));
        boolean isLinear = intent.getBooleanExtra(decodeString(173, 192, -9156), false);
        boolean isCover = intent.getBooleanExtra(decodeString(192, 211, -10156), false);

        // Worked choices: grid without cover gives 4 columns and layout ea; grid with cover gives
        // 3 columns and e_; linear with cover uses eb; linear without cover uses ec.
        int layout = R.layout.ea;
        int row = 4;
        if (isLinear) {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            layout = isCover ? R.layout.eb : R.layout.ec;
        } else {
            mRecyclerView.setLayoutManager(new GridLayoutManager(this, isCover ? 3 : row));
            layout = isCover ? R.layout.e_ : layout;
        }
        // Built with null data so the list shows empty until the background load below delivers
        // its entries.
        adapter = new BookGroupAdapter(this, null, isLinear, isCover, layout, false);
        ResourceUtil.setupAdapter(adapter);
        mRecyclerView.setAdapter(adapter);
        new CallbackTask().execute(new BackgroundTask<List<CollectBook>>(){
            private final short[] groupEncoded = {-16903, -16920, -16897, -16901, -16914, -16897, -16923, -16904, -16907, -16907,
                    -16911, -16899, -16920, -16907, -16913, -16918, -16923, -16914, -16907, -16923, -16919, -16910,
                    -16897, -16906, -16900, -24562, -24545, -24568, -24564, -24551, -24568, -24558, -24561, -24574,
                    -24574, -24570, -24566, -24545, -24574, -24552, -24547, -24558, -24562, -24545, -24568, -24564,
                    -24551, -24568};

            @Override
            public List<CollectBook> doInBackground() {
                List<CollectBook> books = CollectBookPresenter.buildShelfList(true);
                // Drops the shelf entry for the current group so books are not offered the group
                // they are already in. The break ends the loop right after the removal, because a
                // for-each that kept going after a remove would throw
                // ConcurrentModificationException.
                if (!TextUtils.isEmpty(groupId) && books != null) {
                    for (CollectBook book : books) {
                        if (groupId.equals(book.getGroupId())) {
                            books.remove(book);
                            break;
                        }
                    }
                }

                // The leading entry is inserted at position 0 and uses item type 3, the same type
                // as the new-group entry appended below.
                if (!TextUtils.isEmpty(groupId)) {
                    CollectBook upGroup = new CollectBook();
                    upGroup.setGroupId(decodeGroup(0, 25, -16966));
                    upGroup.setItemType(3);
                    upGroup.setGroupTitle(ResourceUtil.getString(R.string.j6));
                    books.add(0, upGroup);
                 }

                // Always appended last, whatever the current group is.
                CollectBook newGroup = new CollectBook();
                newGroup.setGroupId(decodeGroup(25, 48, -24499));
                newGroup.setItemType(3);
                newGroup.setGroupTitle(ResourceUtil.getString(R.string.iu));
                books.add(newGroup);
                return books;
            }

            @Override
            public void onPostExecute(List<CollectBook> books) {
                super.onPostExecute(books);
                // Skips the update when the load produced no list.
                if (adapter != null && books != null) {
                    adapter.setNewData(books);
                }
            }

            // XOR-decodes a slice of groupEncoded
            private String decodeGroup(int start, int end, int key) {
                char[] chars = new char[end - start];
                for (int i = 0; i < end - start; i++) {
                    chars[i] = (char) (groupEncoded[start + i] ^ key);
                }
                return new String(chars);
            }
        });
        // Both whole-item clicks and child-view clicks go to the same handler, so either kind of
        // tap selects the entry.
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Passes false for both flags, so no result is set and no loading indicator is dismissed.
        finishWithResult(false, false);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        onGroupItemSelected(position);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        onGroupItemSelected(position);
    }

    /**
     * Compares the clicked entry's group id with two fixed ids. The first match writes an empty
     * group id and title, and the second match asks for a name first. Any other entry passes its
     * own id and title on.
     */
    public final void onGroupItemSelected(int position) {
        CollectBook item = adapter.getItem(position);
        String itemGroupId = item.getGroupId();
        if (decodeString(81, 106, 27).equals(itemGroupId)) {
            moveBooksToGroup("", "");
        } else if (decodeString(106, 129, 10580).equals(itemGroupId)) {

            final String groupTitle = ResourceUtil.getString(R.string.iu);
            // Default name is string iy, a one-character separator, then the adapter's item count,
            // which includes the synthetic entries; with 5 entries the count part is "5".
            final String groupName = ResourceUtil.getString(R.string.iy) + decodeString(129, 130, 138) + adapter.getItemCount();
            XPopup.Builder builder = new XPopup.Builder(CreateBookGroupActivity.this);
            builder.dismissOnTouchOutside(Boolean.TRUE);
            // The same default name is used as both the hint and the prefilled text of the input.
            builder.asInputConfirm(groupTitle, null, groupName, groupName, new OnInputConfirmListener() {
                @Override
                public void onConfirm(String input) {
                   if (!TextUtils.isEmpty(input)) {
                       // Empty input does nothing. Otherwise the current time in milliseconds
                       // becomes the new group's id, so two groups created in the same millisecond
                       // would share an id.
                       moveBooksToGroup(String.valueOf(System.currentTimeMillis()), input);
                   }
                }
            }).show();

        } else {
            moveBooksToGroup(item.getGroupId(), item.getGroupTitle());
        }
    }

    /**
     * Writes the target group onto every selected book in the background, then has the shelf
     * reload and always finishes with a result, even when the book list is null or empty.
     */
    public final void moveBooksToGroup(String groupId, String groupTitle) {
        CallbackTask callbackTask = new CallbackTask();
        callbackTask.execute(new BackgroundTask<Object>() {
            @Override
            public Object doInBackground() {
                if (bookList != null && bookList.size() > 0) {
                    for (CollectBook book : bookList) {
                        // One update per book, keyed by its collect id; every book receives the
                        // same group id and title.
                        CollectBookPresenter.updateCollectBook(book.getCollectId(), groupId, groupTitle);
                    }
                }
                return super.doInBackground();
            }

            @Override
            public void onPostExecute(Object o) {
                super.onPostExecute(o);
                // The shelf is refreshed before finishing, so the caller's screen shows the new
                // grouping.
                ResourceUtil.refreshShelf();
                finishWithResult(true, true);
            }

            @Override
            public void onPreExecute() {
                super.onPreExecute();
            }
        });
    }

    public final void finishWithResult(boolean isResult, boolean cancel) {

        // Only the second flag controls the loading dismissal; the first decides whether a result
        // is set.
        if (cancel)
            ResourceUtil.dismissLoading();
        // Setting the result and finishing wait 200 ms on the view's queue instead of running at
        // once.
        postDelayed(new Runnable(){
            private final short[] resultEncoded = {-26620, -26623, -26604, -26623};

            @Override
            public void run() {
                if (isResult) {
                    Intent sendIntent = new Intent();
                    // Returns the same bookList reference that was passed in; when isResult is
                    // false no result is set, so the caller sees the default one.
                    sendIntent.putExtra(decodeResult(0, 4, -26528), (Serializable) bookList);
                    setResult(Activity.RESULT_OK, sendIntent);
                }
                finish();
            }

            // XOR-decodes a slice of resultEncoded
            private String decodeResult(int start, int end, int key) {
                char[] chars = new char[end - start];
                for (int i = 0; i < end - start; i++) {
                    chars[i] = (char) (resultEncoded[start + i] ^ key);
                }
                return new String(chars);
            }
        }, 200L);
    }

    // XOR-decodes a slice of encodedStrings
    private static String decodeString(int start, int end, int key) {
        // Builds a string of end minus start characters, each being encodedStrings[start + i] XOR
        // key. An end beyond the array throws ArrayIndexOutOfBoundsException.
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (encodedStrings[start + i] ^ key);
        }
        return new String(chars);
    }
}
