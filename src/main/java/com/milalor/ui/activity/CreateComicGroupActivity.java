/*
 * Lets the user move a list of comic collects into another group and hands the list back to the
 * caller. start packs the list, the current group id and two layout flags into an Intent and opens
 * the screen for result. initData reads them back, picks a linear or grid layout and loads the
 * group choices on a background task. Any tap goes through onGroupItemSelected, which clears the
 * group, asks for a new group title or reuses the tapped group. updateGroupForCollects then writes
 * each collect in the background, and finishWithResult closes the screen after 200 ms.
 */
package com.milalor.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nornenix.ebook.app.ui.BaseActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.milalor.adapter.ComicGroupAdapter;
import com.milalor.data.bean.ComicCollectBean;

import app.bigdata.report.CallbackTask;
import app.account.task.BackgroundTask;
import app.net.util.ResourceUtil;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;
import app.collect.CollectPresenter;

import java.io.Serializable;
import java.util.List;

import muguayuedu.xsapps.cn.R;

public class CreateComicGroupActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {

    public RecyclerView recyclerView;
    /**
     * The collects being regrouped; each one's id is passed to updateCollect, and the whole list
     * is returned in the result Intent.
     */
    public List<ComicCollectBean> collectList;
    /**
     * Group the collects currently belong to; when non-empty, that group is left out of the
     * choices and an extra entry is put first.
     */
    public String currentGroupId;
    public ComicGroupAdapter groupAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.a3;
    }

    @Override
    public boolean isSwipeBackEnable() {
        return false;
    }

    @Override
    public void initView() {
        initTopBarOnlyTitle(R.id.ix, R.string.ix);
        recyclerView = (RecyclerView) findViewById(R.id.bd);
        recyclerView.setHasFixedSize(true);
        ResourceUtil.setupRecyclerView(recyclerView);
    }

    @Override
    public void initData() {
        final Intent intent = getIntent();
        // Both flags default to false, which selects the four-column grid with layout ea.
        collectList = (List<ComicCollectBean>) getIntent().getSerializableExtra(decodeString(130, 155, -8031));
        currentGroupId = intent.getStringExtra(decodeString(155, 173, -15759));
        final boolean isLinear = intent.getBooleanExtra(decodeString(173, 192, -7524), false);
        final boolean isCommon = intent.getBooleanExtra(decodeString(192, 211, -9873), false);
        int itemLayout;
        // Linear mode uses one column with layout eb or ec; grid mode uses three columns for
        // layout e_ and four for ea.
        if (isLinear) {
            if (isCommon) {
                itemLayout = R.layout.eb;
            } else {
                itemLayout = R.layout.ec;
            }
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
        } else {
            int spanCount;
            if (isCommon) {
                itemLayout = R.layout.e_;
                spanCount = 3;
            } else {
                itemLayout = R.layout.ea;
                spanCount = 4;
            }
            recyclerView.setLayoutManager(new GridLayoutManager(this, spanCount));
        }
        // The adapter starts with no rows; the background task below supplies them through
        // setNewData.
        groupAdapter = new ComicGroupAdapter(this, null, isLinear, isCommon, itemLayout, false);
        ResourceUtil.setupAdapter(groupAdapter);
        recyclerView.setAdapter(groupAdapter);
        new CallbackTask<List<ComicCollectBean>>().execute(new BackgroundTask<List<ComicCollectBean>>() {
            // This array and the decodeString below belong to the anonymous task and shadow the
            // activity's own, so indices here refer only to this array.
            private final short[] encodedStrings = {-17463, -17448, -17457, -17461, -17442, -17457, -17451, -17464,
                    -17467, -17467, -17471, -17459, -17448, -17467, -17441, -17446, -17451, -17442, -17467, -17451,
                    -17447, -17470, -17457, -17466, -17460, -26508, -26523, -26510, -26506, -26525, -26510, -26520,
                    -26507, -26504, -26504, -26500, -26512, -26523, -26504, -26526, -26521, -26520, -26508, -26523,
                    -26510, -26506, -26525, -26510};

            @Override
            public List<ComicCollectBean> doInBackground() {
                final List<ComicCollectBean> groupList = CollectPresenter.buildGroupedCollects(true);
                // Drops the first group whose id matches currentGroupId; breaking right after
                // remove stops the for-each loop from stepping over the changed list.
                if (!TextUtils.isEmpty(currentGroupId) && groupList != null) {
                    for (ComicCollectBean groupBean : groupList) {
                        if (currentGroupId.equals(groupBean.getGroupId())) {
                            groupList.remove(groupBean);
                            break;
                        }
                    }
                }

                // Only when the collects already have a group is an extra type-3 entry, titled
                // from R.string.j6, put at the top.
                if (!TextUtils.isEmpty(currentGroupId)) {
                    ComicCollectBean bean = new ComicCollectBean();
                    bean.setGroupId(decodeString(0, 25, -17526));
                    bean.setItemType(3);
                    bean.setGroupTitle(ResourceUtil.getString(R.string.j6));
                    groupList.add(0, bean);
                }

                // A type-3 entry titled from R.string.iu is always appended last.
                ComicCollectBean bean = new ComicCollectBean();
                bean.setGroupId(decodeString(25, 48, -26569));
                bean.setItemType(3);
                bean.setGroupTitle(ResourceUtil.getString(R.string.iu));
                groupList.add(bean);

                return groupList;
            }

            @Override
            public void onPostExecute(List<ComicCollectBean> result) {
                super.onPostExecute(result);
                // Skips the update when the adapter field is null or the task produced no list.
                if (groupAdapter != null && result != null) {
                    groupAdapter.setNewData(result);
                }
            }

            private String decodeString(int begin, int end, int operator) {
                char[] chars = new char[end - begin];
                for (int i = 0; i < end - begin; i++) {
                    chars[i] = (char) (encodedStrings[begin + i] ^ operator);
                }
                return new String(chars);
            }
        });
        groupAdapter.setOnItemClickListener(this);
        groupAdapter.setOnItemChildClickListener(this);
    }

    public final void onGroupItemSelected(int position) {
        final ComicCollectBean groupBean = groupAdapter.getItem(position);
        if (groupBean != null) {
            final String groupId = groupBean.getGroupId();
            // Branches on the tapped entry's group id: one constant clears the group, another
            // opens a title prompt, and any other id is treated as an existing group.
            if (decodeString(81, 106, 940).equals(groupId)) {
                // removes the selected collects from their group
                updateGroupForCollects("", "");
                return;
            } else if (decodeString(106, 129, 11905).equals(groupId)) {
                // asks for a title and moves the selected collects into a new group
                final String inputHint = ResourceUtil.getString(R.string.iu);
                // The default title is the iy string, a one-character separator and the current
                // row count; with 5 rows it ends in 5.
                final String title = ResourceUtil.getString(R.string.iy) + decodeString(129, 130, 2970) + groupAdapter.getItemCount();
                XPopup.Builder builder = new XPopup.Builder(this);
                builder.dismissOnTouchOutside(true);
                builder.asInputConfirm(inputHint, null, title, title, new OnInputConfirmListener() {
                    @Override
                    public void onConfirm(String input) {
                        if (!TextUtils.isEmpty(input)) {
                            // The current time in milliseconds becomes the new group id; an empty
                            // input makes no update and leaves the screen open.
                            updateGroupForCollects(String.valueOf(System.currentTimeMillis()), input);
                        }
                    }

                }).show();
            } else {
                updateGroupForCollects(groupBean.getGroupId(), groupBean.getGroupTitle());
            }
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Item clicks and child-view clicks both lead to the same selection logic.
        onGroupItemSelected(position);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        onGroupItemSelected(position);
    }

    /**
     * Runs updateCollect once per collect off the main thread with the same id and title, then
     * closes the screen with a result; a null or empty collectList skips the writes but still
     * finishes.
     */
    public final void updateGroupForCollects(final String groupId, final String groupTitle) {
        new CallbackTask<Object>().execute(new BackgroundTask<Object>() {
            @Override
            public Object doInBackground() {
                if (collectList != null && collectList.size() > 0) {
                    for (ComicCollectBean collectBean : collectList) {
                        CollectPresenter.updateCollect(collectBean.getCollectId(), groupId, groupTitle);
                    }
                }
                return super.doInBackground();
            }

            @Override
            public void onPostExecute(Object result) {
                super.onPostExecute(result);
                finishWithResult(true, true);
            }
        });
    }

    /**
     * isOk decides whether RESULT_OK and the collect list are set; isNeedLoading dismisses the
     * loading view first. The actual finish waits 200 ms through postDelayed.
     */
    public final void finishWithResult(final boolean isOk, boolean isNeedLoading) {
        if (isNeedLoading) {
            ResourceUtil.dismissLoading();
        }
        postDelayed(new Runnable() {
            // Local array for this Runnable's decodeString, which shadows the activity's static
            // one.
            private final short[] encodedStrings = {-16963, -16968, -16979, -16968};

            @Override
            public void run() {
                if (isOk) {
                    Intent intent = new Intent();
                    intent.putExtra(decodeString(0, 4, -16935), (Serializable) collectList);
                    setResult(RESULT_OK, intent);
                }
                finish();
            }

            private String decodeString(int begin, int end, int operator) {
                char[] chars = new char[end - begin];
                for (int i = 0; i < end - begin; i++) {
                    chars[i] = (char) (encodedStrings[begin + i] ^ operator);
                }
                return new String(chars);
            }
        }, 200);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Follows the default back handling with finishWithResult(false, false), which sets no
        // result and leaves the loading view alone.
        finishWithResult(false, false);
    }

    @Override
    public void finish() {
        super.finish();
        // Applies the exit animations on each finish call, including the delayed one from
        // finishWithResult.
        overridePendingTransition(R.anim.y, R.anim.a0);
    }

    /**
     * Opens the screen for result with request code 112, so the caller's onActivityResult sees
     * that code; the list is cast to Serializable before being put in the Intent, so it must be
     * one.
     */
    public static void start(final Activity activity, final List<ComicCollectBean> list, String groupId, final boolean isLinear, final boolean isCommon) {
        final Intent intent = new Intent(activity, CreateComicGroupActivity.class);
        intent.putExtra(decodeString(0, 25, 589), (Serializable) list);
        intent.putExtra(decodeString(25, 43, 5959), groupId);
        intent.putExtra(decodeString(43, 62, 7670), isLinear);
        intent.putExtra(decodeString(62, 81, 2702), isCommon);
        activity.startActivityForResult(intent, 112);
        activity.overridePendingTransition(R.anim.x, R.anim.y);
    }

    // XOR-decodes the characters in [begin, end) of encodedStrings
    private static String decodeString(int begin, int end, int operator) {
        // Each char is the low 16 bits of the short XOR operator, so negative shorts and operators
        // decode the same way as positive ones.
        char[] chars = new char[end - begin];
        for (int i = 0; i < end - begin; i++) {
            chars[i] = (char) (encodedStrings[begin + i] ^ operator);
        }
        return new String(chars);
    }

    /**
     * Laid out in consecutive ranges: 0 to 80 for the extras start writes, 81 to 128 for the two
     * special group ids, 129 for the title separator, and 130 to 210 for the extras initData
     * reads.
     */
    private static short[] encodedStrings = new short[] { 520, 533, 537, 543, 524, 530, 522, 543, 514, 536, 541, 530, 527, 514, 514, 518, 530,
            513, 516, 542, 537, 530, 518, 520, 532, 5890, 5919, 5907, 5909, 5894, 5912, 5888, 5909, 5896, 5906, 5911,
            5912, 5902, 5891, 5912, 5900, 5890, 5918, 7603, 7598, 7586, 7588, 7607, 7593, 7610, 7615, 7589, 7586, 7593,
            7611, 7609, 7602, 7603, 7593, 7613, 7603, 7599, 2763, 2774, 2778, 2780, 2767, 2769, 2764, 2759, 2761, 2769,
            2781, 2778, 2775, 2754, 2763, 2769, 2757, 2763, 2775, 1007, 1022, 1001, 1005, 1016, 1001, 1011, 1006, 995,
            995, 999, 1003, 1022, 995, 1017, 1020, 1011, 1016, 995, 1011, 1023, 996, 1001, 992, 1002, 11970, 11987,
            11972, 11968, 11989, 11972, 11998, 11971, 11982, 11982, 11978, 11974, 11987, 11982, 11988, 11985, 11998,
            11970, 11987, 11972, 11968, 11989, 11972, 3002, -7964, -7943, -7947, -7949, -7968, -7938, -7962, -7949,
            -7954, -7948, -7951, -7938, -7965, -7954, -7954, -7958, -7938, -7955, -7960, -7950, -7947, -7938, -7958,
            -7964, -7944, -15820, -15831, -15835, -15837, -15824, -15826, -15818, -15837, -15810, -15836, -15839,
            -15826, -15816, -15819, -15826, -15814, -15820, -15832, -7463, -7484, -7480, -7474, -7459, -7485, -7472,
            -7467, -7473, -7480, -7485, -7471, -7469, -7464, -7463, -7485, -7465, -7463, -7483, -9942, -9929, -9925,
            -9923, -9938, -9936, -9939, -9946, -9944, -9936, -9924, -9925, -9930, -9949, -9942, -9936, -9948, -9942,
            -9930 };
}
