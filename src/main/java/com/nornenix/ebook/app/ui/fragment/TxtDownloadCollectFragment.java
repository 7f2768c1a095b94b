/*
 * Shows stored TxtCollect records in two sections and lets the user delete or open them. getData
 * runs queryCollects on a pool thread and posts the result to the activity, where it replaces the
 * adapter data. initData loads once, and onResume reloads on later resumes unless a load is
 * flagged as running. queryCollects mixes records of item type 2 with marker rows of types 1, 3
 * and 4. Child clicks clear a section, expand the first section through showAll, delete one record
 * by URL, or open a record in WebSiteActivity.
 */
package com.nornenix.ebook.app.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.nornenix.ebook.app.adapter.TxtDownloadCollectAdapter;
import com.nornenix.ebook.app.bean.TxtCollect;
import com.nornenix.ebook.app.ui.BaseFragment;
import com.nornenix.ebook.app.ui.activity.WebSiteActivity;
import com.nornenix.ebook.app.widget.SwipeItemLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;

import app.bigdata.report.ThreadPoolManager;
import app.net.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

import muguayuedu.xsapps.cn.R;

import org.litepal.LitePal;

public class TxtDownloadCollectFragment extends BaseFragment {
    @BindView(R.id.a0i)
    public RecyclerView mRecyclerView;
    /**
     * Skips the first onResume, because initData has already started a load.
     */
    public boolean firstResume = true;
    /**
     * Set and cleared on the pool thread around the query; it is cleared right after posting,
     * which can be before the adapter has been updated.
     */
    public boolean loading;
    public TxtDownloadCollectAdapter collectAdapter;
    /**
     * Raises the first section's limit from 3 to 30 and removes the show-all row; nothing in this
     * class sets it back to false.
     */
    public boolean showAll;

    @Override
    public int getLayoutId() {
        return R.layout.dx;
    }

    @Override
    public void initData() {
        this.collectAdapter = new TxtDownloadCollectAdapter(getSupportActivity());
        ResourceUtil.setupAdapter(this.collectAdapter);
        this.mRecyclerView.setAdapter(this.collectAdapter);
        // Runs after the adapter is created, so the posted result has an adapter to go into.
        getData();
        bindItemChildClicks();
    }

    public final void bindItemChildClicks() {
        this.collectAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.oz:
                        String condition = decode(7, 15, 9527);
                        // Position 0 is always the type-1 header that queryCollects adds first, so
                        // a click there clears with the first argument and a click at any other
                        // position clears with the second.
                        if (position == 0) {
                            // Deletes every record that matches the condition with this argument,
                            // then reloads so both sections are rebuilt.
                            LitePal.deleteAll(TxtCollect.class, new String[]{condition, decode(15, 45, 15650)});
                        } else {
                            LitePal.deleteAll(TxtCollect.class, new String[]{condition, decode(45, 75, 12007)});
                        }
                        TxtDownloadCollectFragment.this.getData();
                        return;
                    case R.id.ro:
                        // A fresh query is needed because queryCollects reads showAll when it
                        // builds the limit.
                        TxtDownloadCollectFragment.this.showAll = true;
                        TxtDownloadCollectFragment.this.getData();
                        return;
                    case R.id.u8:
                        TxtCollect collect = TxtDownloadCollectFragment.this.collectAdapter.getItem(position);
                        if (collect != null) {
                            // The row leaves the list at once and the database delete follows, so
                            // no reload is done here.
                            TxtDownloadCollectFragment.this.collectAdapter.remove(position);
                            TxtDownloadCollectFragment.this.collectAdapter.notifyDataSetChanged();
                            // Deletes the stored records that match this condition, with the
                            // item's URL as its argument.
                            LitePal.deleteAll(TxtCollect.class, decode(0, 7, 13588), collect.getUrl());
                            return;
                        }
                        return;
                    case R.id.u_:
                        TxtCollect collect2 = TxtDownloadCollectFragment.this.collectAdapter.getItem(position);
                        if (collect2 != null) {
                            // Opens the record's URL and passes its title along.
                            WebSiteActivity.start(TxtDownloadCollectFragment.this.getSupportActivity(), collect2.getTitle(), collect2.getUrl());
                            return;
                        }
                        return;
                    default:
                        return;
                }
            }

            // A per-instance copy of the XOR decoder with its own table, separate from the
            // fragment's static one.
            private String decode(int start, int end, int key) {
                char chars[] = new char[end - start];
                for (int i = 0; i < ((end - start)); i++) {
                    chars[i] = ((char) (encodedChars[(start + i)] ^ key));
                }
                return new String(chars);
            }
            private short[] encodedChars = { 13665, 13670, 13688, 13620, 13609, 13620, 13611, 9539, 9550, 9543, 9554,
                    9495, 9482, 9495, 9480, 15729, 15730, 15741, 15733, 15719, 15712, 15732, 15723, 15719, 15733, 15741,
                    15733, 15719, 15712, 15729, 15723, 15734, 15719, 15741, 15713, 15725, 15726, 15726, 15719, 15713,
                    15734, 15741, 15721, 15719, 15739, 11956, 11959, 11960, 11952, 11938, 11941, 11953, 11950, 11938,
                    11952, 11960, 11952, 11938, 11941, 11956, 11950, 11955, 11938, 11960, 11951, 11950, 11956, 11955,
                    11944, 11957, 11966, 11960, 11948, 11938, 11966 
            };
        });
    }

    public static TxtDownloadCollectFragment newInstance() {
        return new TxtDownloadCollectFragment();
    }

    @Override
    public void initView() {
        this.mRecyclerView.setLayoutManager(new LinearLayoutManager(getSupportActivity()));
        this.mRecyclerView.setHasFixedSize(true);
        ResourceUtil.setupRecyclerView(this.mRecyclerView);
        this.mRecyclerView.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(getSupportActivity()));
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.firstResume) {
            this.firstResume = false;
        } else if (!this.loading) {
            // Later resumes reload, unless a load is still flagged as running.
            getData();
        }
    }

    public final void getData() {
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                TxtDownloadCollectFragment.this.loading = true;
                final List<TxtCollect> collects = TxtDownloadCollectFragment.this.queryCollects();
                // The adapter is touched only inside the posted Runnable, never on the pool
                // thread.
                TxtDownloadCollectFragment.this.getSupportActivity().post(new Runnable() {
                    @Override
                    public void run() {
                        // The result is dropped if there is no adapter when the post runs.
                        if (TxtDownloadCollectFragment.this.collectAdapter != null) {
                            TxtDownloadCollectFragment.this.collectAdapter.setNewData(collects);
                        }
                    }
                });
                TxtDownloadCollectFragment.this.loading = false;
            }
        });
    }

    /**
     * Builds the whole list in display order. For example, with 5 records in the first section and
     * showAll false, the list is a header (type 1), 3 records (type 2), a show-all row (type 3), a
     * second header (type 4), then up to 30 second-section records. With showAll true, all 5
     * records appear and there is no show-all row.
     */
    public final List<TxtCollect> queryCollects() {
        String conditionArg = decode(0, 30, 12167);
        String order = decode(30, 37, 11402);
        String condition = decode(37, 45, 11342);
        String[] conditions = {condition, conditionArg};
        List<TxtCollect> datas = new ArrayList<>();
        try {
            // Marker rows use empty strings for the first two values and a decode string for the
            // third.
            TxtCollect emptyCollect = new TxtCollect("", "", decode(45, 68, 12199));
            emptyCollect.setItemType(1);
            datas.add(emptyCollect);
            List<TxtCollect> collects = LitePal.order(order).where(conditions).limit(showAll ? 30 : 3)
                    .find(TxtCollect.class);
            if (collects != null && collects.size() > 0) {
                for (TxtCollect collect : collects) {
                    collect.setItemType(2);
                }
                datas.addAll(collects);
                // The count runs only when the first section is not empty and not expanded, and it
                // uses the same condition and argument as the limited query.
                if (!showAll && LitePal.where(condition, conditionArg).count(TxtCollect.class) > 3) {
                    TxtCollect showAllCollect = new TxtCollect("", "", decode(68, 82, 301));
                    showAllCollect.setItemType(3);
                    datas.add(showAllCollect);
                }
            }
            // The second header is added even when the second section turns out to be empty.
            TxtCollect historyCollect = new TxtCollect("", "", decode(82, 105, 739));
            historyCollect.setItemType(4);
            datas.add(historyCollect);
            // This section is capped at 30 whether or not showAll is set.
            List<TxtCollect> historyList = LitePal.order(order).limit(30).where(condition, decode(105, 135, 6960))
                    .find(TxtCollect.class);
            if (historyList != null && historyList.size() > 0) {
                for (TxtCollect collect2 : historyList) {
                    collect2.setItemType(2);
                }
                datas.addAll(historyList);
            }
        } catch (Exception ex) {
            // An exception keeps the rows added so far, so the list can end after any section.
            ex.printStackTrace();
        }
        return datas;
    }

    /**
     * XORs each entry in the slice with key and casts it to char, giving end - start characters.
     */
    private static String decode(int start, int end, int key) {
        char chars[] = new char[end - start];
        for (int i = 0; i < ((end - start)); i++) {
            chars[i] = ((char) (encodedChars[(start + i)] ^ key));
        }
        return new String(chars);
    }
    private static short[] encodedChars = { 12244, 12247, 12248, 12240, 12226, 12229, 12241, 12238, 12226, 12240, 12248, 12240,
            12226, 12229, 12244, 12238, 12243, 12226, 12248, 12228, 12232, 12235, 12235, 12226, 12228, 12243, 12248,
            12236, 12226, 12254, 11491, 11502, 11434, 11502, 11503, 11513, 11497, 11322, 11319, 11326, 11307, 11374,
            11379, 11374, 11377, 12275, 12286, 12279, 12258, 12280, 12270, 12275, 12258, 12266, 12280, 12275, 12270,
            12275, 12267, 12258, 12280, 12260, 12264, 12267, 12267, 12258, 12260, 12275, 377, 372, 381, 360, 370, 356,
            377, 360, 352, 370, 352, 354, 383, 360, 695, 698, 691, 678, 700, 682, 695, 678, 686, 700, 695, 682, 695,
            687, 678, 700, 683, 682, 688, 695, 684, 689, 698, 7011, 7008, 7023, 7015, 7029, 7026, 7014, 7033, 7029,
            7015, 7023, 7015, 7029, 7026, 7011, 7033, 7012, 7029, 7023, 7032, 7033, 7011, 7012, 7039, 7010, 7017, 7023,
            7035, 7029, 7017 
    };
}
