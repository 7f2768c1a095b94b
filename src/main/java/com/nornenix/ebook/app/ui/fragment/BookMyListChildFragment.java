/*
 * Shows one tab of stored book lists, chosen by a list-type string passed to newInstance, and lets
 * the user open, edit or delete entries. initView reads the type and prepares the RecyclerView.
 * initData creates the presenter and adapter and calls refresh, which asks BookListPresenter for
 * the stored elements of that type. The presenter answers through the BookListView callbacks
 * showLocalElements and showCreateList. These fill the adapter through applyResult and hide the
 * loading view that refresh or a click showed. Clicks branch on listType, and deletion either
 * removes a local row or posts a request to the server.
 */
package com.nornenix.ebook.app.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.nornenix.ebook.app.adapter.BookListAdapter;
import com.nornenix.ebook.app.bean.BookElement;
import com.nornenix.ebook.app.bean.BookInfoEntity;
import com.nornenix.ebook.app.bean.CreateBookList;
import com.nornenix.ebook.app.bean.CreatedList;
import com.nornenix.ebook.app.ui.BaseFragment;
import com.nornenix.ebook.app.ui.activity.BookListDetailActivity;
import com.nornenix.ebook.app.ui.activity.CreateBookListActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.milalor.ui.widget.PublicLoadingView;

import app.booklist.presenter.BookListPresenter;
import app.booklist.view.BookListView;
import app.net.RequestCallback;
import app.net.HttpRequest;
import app.net.ApiClient;
import app.bigdata.report.UrlBuilder;
import app.net.util.toast.ToastUtil;
import app.net.util.ResourceUtil;
import app.net.util.EventDispatcher;
import app.widget.dialog.ClickListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import muguayuedu.xsapps.cn.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;
import org.litepal.LitePal;

/**
 * Acts as its own adapter click and long-click listener and as the presenter's view, so every
 * result and user action comes back to this one object.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class BookMyListChildFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemLongClickListener, BookListView {
    @BindView(R.id.ln)
    public RecyclerView mRecyclerView;

    @BindView(R.id.lm)
    public PublicLoadingView mPublicLoadingView;

    // Set only from the fragment arguments in initView, and null when no arguments were given.
    // Click handling, long-click enabling and the event refresh all compare a decoded string
    // against it, and each of those comparisons is false while it is null.
    public String listType;

    public BookListAdapter adapter;

    // refresh resets it to 1, and applyResult adds one after each page that reports a next page.
    // showLocalElements treats 1 as "replace the data" and any higher value as "append".
    public int pageNumber = 1;//分页

    public BookListPresenter presenter;

    // The type goes into the arguments Bundle rather than a field, so it is still there when the
    // system recreates the fragment.
    public static BookMyListChildFragment newInstance(String type) {
        BookMyListChildFragment fragment = new BookMyListChildFragment();
        Bundle bundle = new Bundle();
        bundle.putString(decode(0,4,9913), type);
        fragment.setArguments(bundle);
        return fragment;
    }

    // Until the view is bound and initData has created the presenter, a call here does nothing, so
    // an early call from the parent tab host is ignored. Resetting pageNumber first makes the next
    // showLocalElements replace the adapter contents instead of appending to them.
    public void refresh() {
        if (mRecyclerView != null && presenter != null) {
            pageNumber = 1;
            showLoading();
            presenter.loadLocalBookElements(listType);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.ui_my_list_store;
    }

    @Override
    public void initData() {
        presenter = new BookListPresenter(getSupportActivity(), this);
        // Starts with no data; rows arrive only through applyResult.
        adapter = new BookListAdapter(getSupportActivity(), null, null);
        ResourceUtil.setupAdapter(adapter);
        mRecyclerView.setAdapter(adapter);
        refresh();
        adapter.setOnItemClickListener(this);
        // The long-click listener is attached for only two of the list types. For every other type
        // the adapter never calls onItemLongClick.
        if (decode(32,43,-16105).equals(listType) || decode(43,53,-16172).equals(listType)) {
            adapter.setOnItemLongClickListener(this);
        }
    }

    @Override
    public void initView() {
        // If there are no arguments, listType keeps its null value.
        Bundle bundle = getArguments();
        if (bundle != null) {
            listType = bundle.getString(decode(53,57,8057));
        }
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getSupportActivity()));
        ResourceUtil.setupRecyclerView(mRecyclerView);
        ResourceUtil.decorateRecyclerView(getSupportActivity(),mRecyclerView);
        // Paired with the unregister call in onDestroy; if the pair is broken, the event bus keeps
        // a reference to this fragment.
        registerEventBus(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unRegisterEventBus(this);
    }

    // Any EventDispatcher reloads the tab, but only for one list type. The event's contents are
    // never read.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventDispatcher event) {
        if (decode(57,67,-23239).equals(listType)) {
            refresh();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Kept in a local because it is both compared with listType and passed to the edit screen
        // as an extra.
        String createType = decode(67,78,-25165);
        try {
            BookElement entity = this.adapter.getItem(position);
            if (entity != null) {
                // Shows the loading view and asks the presenter for the created list. The answer
                // arrives in showCreateList, which hides the loading view again.
                if (decode(78,88,-28522).equals(listType)) {
                    showLoading();
                    presenter.loadCreatedBookList(entity.getListId());
                } else if (createType.equals(listType)) { // 创建列表
                    Intent intent = new Intent(getSupportActivity(), CreateBookListActivity.class);
                    intent.putExtra(decode(88,92,-32289), createType);
                    intent.putExtra(decode(92,102,-29056), entity.getListId());
                    intent.putExtra(decode(102,107,-27481), entity.getCover());
                    // Started from the host activity with request code 2001, so the result reaches
                    // the activity's onActivityResult, not this fragment. getEditedListId reads
                    // the list-id extra with the same decode arguments.
                    getSupportActivity().startActivityForResult(intent, 2001);
                } else {
                    BookListDetailActivity.start(getSupportActivity(), entity.getListId(), entity.getTitle());
                }
            }
        } catch (Exception e) {
            // Any exception is printed and the click has no further effect.
            e.printStackTrace();
        }
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, final int position) {
        // This type deletes from the local database only; every other type asks the server to
        // delete the list.
        if (decode(107,118,1062).equals(listType)) {
            showTipDialog(getSupportActivity(), ResourceUtil.getString(R.string.gi), new ClickListener() {
                @Override
                public void onClick() {
                    try {
                        BookElement entity = BookMyListChildFragment.this.adapter.getItem(position);
                        // Deletes every stored CreateBookList row whose condition matches this
                        // element's list id, then removes the adapter row. If getItem gave null,
                        // getListId throws first and nothing is deleted or removed.
                        LitePal.deleteAll(CreateBookList.class, decode(0,14,-32609), entity.getListId());
                        BookMyListChildFragment.this.adapter.remove(position);
                        BookMyListChildFragment.this.adapter.notifyDataSetChanged();
                        ToastUtil.show(R.string.i4);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Shadows the fragment's decode inside this listener, so the call above reads this
                // local key table. Each char is keys[j] XOR i2, for j from i to i1 - 1.
                private String decode(int i, int i1, int i2) {
                    int keys[] = {-32515,-32528,-32528,-32524,-32557,-32522,-32532,-32533,-32554,-32517,-32577,-32606,-32577,-32608};
                    int j, k, x;
                    char deCrypted[] = new char[i1-i];
                    for(j = i, k = 0; j < i1; j++,k+=1){
                        x = (char) (keys[j] ^ i2);
                        deCrypted[k] = (char) x;
                    }
                    return new String(deCrypted);
                }
            }, null, true);
        } else {
            showTipDialog(getSupportActivity(), ResourceUtil.getString(R.string.gf), new ClickListener() {
                @Override
                public void onClick() {
                    try {
                        BookElement entity = BookMyListChildFragment.this.adapter.getItem(position);
                        Map<String, String> params = new HashMap<>();
                        // The parameter keys and the value of the first pair all come from this
                        // listener's own decode table, not the fragment's.
                        params.put(decode(0,6,-25599), decode(6,19,-24813));
                        params.put(decode(19,25,-27853), entity.getListId());
                        HttpRequest request = ApiClient.create(getSupportActivity(), ApiClient.RequestMethod.DEFAULT);
                        // The request shows its own loading indicator, so this fragment's loading
                        // view is not used on this path.
                        request.setShowLoading(true);
                        request.setUrl(UrlBuilder.getSearchPath());
                        request.setParams(params);
                        request.execute(new RequestCallback() {
                            @Override
                            public void onSuccess(JSONObject object) {
                                // On success the response's message field is shown and the row is
                                // removed; this branch never touches the local database.
                                ToastUtil.show(object.optString(decode(0,4,5986)));
                                BookMyListChildFragment.this.adapter.remove(position);
                                BookMyListChildFragment.this.adapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onFailure(String error) {
                                // An empty or null error falls back to a fixed string, so the user
                                // always gets a message.
                                ToastUtil.show(TextUtils.isEmpty(error) ? ResourceUtil.getString(R.string.g9) : error);
                            }

                            // Scoped to the callback, so the optString key above is built from
                            // these four keys.
                            private String decode(int i, int i1, int i2) {
                                int keys[] = {5899,5900,5892,5901};
                                int j, k, x;
                                char deCrypted[] = new char[i1-i];
                                for(j = i, k = 0; j < i1; j++,k+=1){
                                    x = (char) (keys[j] ^ i2);
                                    deCrypted[k] = (char) x;
                                }
                                return new String(deCrypted);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                private String decode(int i, int i1, int i2) {
                    int keys[] = {-25504,-25502,-25483,-25496,-25490,-25489,-24735,-24714,-24706,-24708,-24731,-24714,-24720,-24708,-24705,-24705,-24714,-24720,-24729,-27809,-27814,-27840,-27833,-27814,-27817};
                    int j, k, x;
                    char deCrypted[] = new char[i1-i];
                    for(j = i, k = 0; j < i1; j++,k+=1){
                        x = (char) (keys[j] ^ i2);
                        deCrypted[k] = (char) x;
                    }
                    return new String(deCrypted);
                }
            }, null, true);
        }
        // Returns true for every long press to mark it handled, whichever dialog was shown.
        return true;
    }

    // showBookInfo and showElements are left empty; this tab takes rows only through
    // showLocalElements.
    @Override
    public void showBookInfo(BookInfoEntity info) {

    }

    // The presenter hands the stored lists to showLocalElements.
    @Override
    public void showLocalElements(List<BookElement> elements, boolean nextPage) {
        try {
            // pageNumber 1 means the load came from refresh, so the adapter contents are replaced;
            // any later page is appended.
            if (pageNumber == 1) {
                applyResult(true, elements, nextPage);
            } else {
                applyResult(false, elements, nextPage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even if applyResult threw, so the loading view shown by refresh is always hidden.
        hideLoading();
    }

    @Override
    public void showElements(List<BookElement> elements, boolean nextPage) {
    }

    @Override
    public void showCreateList(boolean create, CreateBookList list) {
        // Reached after onItemClick asked the presenter for a created list.
        try {
            if (create) {
                // When create is true, a null list throws here; the exception is caught and only
                // hideLoading below still runs.
                BookListDetailActivity.start(getActivity(), list.getBookListId(), list.getTitle());
            } else {
                if (list != null && list.isCheck()) {// 创建书单
                    // Only a non-null checked list opens the edit screen. The list is attached as
                    // a serializable extra, which getEditedList reads back with the same decode
                    // arguments. An unchecked or null list shows a message instead.
                    Intent intent = new Intent(getActivity(), CreateBookListActivity.class);
                    intent.putExtra(decode(4,8,2663), decode(8,18,5206));
                    intent.putExtra(decode(18,32,3873), list);
                    getActivity().startActivityForResult(intent, 2001);
                } else {
                    ToastUtil.show(R.string.gg);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        hideLoading();
    }

    /** The list an edit screen opened from here was handed (a server list), or null. */
    public static CreatedList getEditedList(Intent intent) {
        // Uses the same decode arguments as the list extra written in showCreateList.
        return (CreatedList) intent.getSerializableExtra(decode(18, 32, 3873));
    }

    /** The id of the stored list an edit screen opened from here is for, or null. */
    public static String getEditedListId(Intent intent) {
        // Uses the same decode arguments as the list-id extra written in onItemClick.
        return intent.getStringExtra(decode(92, 102, -29056));
    }

    public final void hideLoading() {
        mPublicLoadingView.hideLoading();
    }

    public final void showLoading() {
        mPublicLoadingView.showLoading();
    }

    public final void applyResult(boolean reset, List elements, boolean hasNextPage) {
        // size is counted separately so that an empty page is never added. Example: reset with 10
        // elements and hasNextPage true sets the data, enables load-more and moves pageNumber from
        // 1 to 2. An append of 0 elements with hasNextPage false adds nothing and calls
        // loadMoreEnd. A null list on either path calls loadMoreFail and leaves pageNumber
        // unchanged.
        int size = elements == null ? 0 : elements.size();
        if (reset) {
            if (elements == null) {
                adapter.loadMoreFail();
            } else {
                adapter.setNewData(elements);
                if (hasNextPage) {
                    adapter.setEnableLoadMore(true);
                    pageNumber++;
                } else {
                    adapter.setEnableLoadMore(false);
                }
            }
        } else {
            if (size > 0) {
                adapter.addData(elements);
            }
            if (elements == null) {
                adapter.loadMoreFail();
            } else {
                if (hasNextPage) {
                    adapter.loadMoreComplete();
                    pageNumber++;
                } else {
                    adapter.loadMoreEnd();
                }
            }
        }
    }

    // Builds a string of i1 - i chars, each keys[j] XOR i2 narrowed to a char, for j from i to i1
    // - 1. An i1 below i or past the table's length throws an array exception.
    private static String decode(int i, int i1, int i2) {
        int keys[] = {9933,9920,9929,9948,2579,2590,2583,2562,5179,5167,5129,5156,5171,5178,5171,5175,5157,5171,3906,3923,3908,3904,3925,3908,3939,3918,3918,3914,3949,3912,3922,3925,-16006,-16018,-16056,-16013,-16027,-16010,-16015,-16029,-16043,-16008,-16017,-16199,-16211,-16245,-16201,-16197,-16200,-16200,-16207,-16201,-16224,7949,7936,7945,7964,-23212,-23232,-23194,-23206,-23210,-23211,-23211,-23204,-23206,-23219,-25122,-25142,-25108,-25129,-25151,-25134,-25131,-25145,-25103,-25124,-25141,-28421,-28433,-28471,-28444,-28429,-28422,-28429,-28425,-28443,-28429,-32341,-32346,-32337,-32326,-28958,-28945,-28945,-28949,-28980,-28951,-28941,-28940,-28983,-28956,-27452,-27448,-27439,-27454,-27435,1099,1119,1145,1090,1108,1095,1088,1106,1124,1097,1118};
        int j, k, x;
        char deCrypted[] = new char[i1-i];
        for(j = i, k = 0; j < i1; j++,k+=1){
            x = (char) (keys[j] ^ i2);
            deCrypted[k] = (char) x;
        }
        return new String(deCrypted);
    }
}
