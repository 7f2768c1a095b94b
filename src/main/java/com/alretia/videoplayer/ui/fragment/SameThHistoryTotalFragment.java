/*
 * Shows the play history for one category and opens the matching player when a row is tapped.
 * initData reads the category from the fragment arguments, builds a HistoryAdapter, fills it from
 * PlayHistoryUtil.listHistory(category) and registers the fragment as the item click listener.
 * initView gives the list its layout manager and shared styling. On a tap, the entry's stored data
 * string is parsed by GsonHelper into a VideoDetail or a ListenDetail, depending on which of two
 * category constants matches. The parsed object is then handed to the matching opener, and any
 * other category does nothing.
 */
package com.alretia.videoplayer.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.nornenix.ebook.app.bean.SameTjHistory;
import com.nornenix.ebook.app.ui.BaseFragment;
import com.nornenix.ebook.app.utils.GsonHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alretia.listen.bean.ListenDetail;
import com.alretia.videoplayer.bean.VideoDetail;

import app.bigdata.report.ImageLoader;
import app.net.util.ResourceUtil;
import app.listen.ListenUtils;
import app.player.util.PlayHistoryUtil;

import java.util.List;

import muguayuedu.xsapps.cn.R;

public class SameThHistoryTotalFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener {
    /**
     * Character table read by decodeString: values 0–15 form the argument key, 15–20 the video
     * category name and 20–27 the listen category name, each with its own salt.
     */
    private static short[] encodedStrings = {-8183, -8171, -8177, -8184, -8167, -8161, -8187, -8178, -8189, -8182, -8161, -8187,
            -8175, -8161, -8189, -27455, -27453, -27430, -27451, -27447, -27688, -27707, -27710, -27701, -27681, -27708,
            -27687};

    @BindView(R.id.a0q)
    public RecyclerView mRecyclerView;
    public HistoryAdapter adapter;
    public String category;

    @Override
    public int getLayoutId() {
        return R.layout.du;
    }

    @Override
    public void initData() {
        super.initData();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments category stays null, so listHistory gets null and both equals
            // checks in onItemClick are false, making taps do nothing.
            category = bundle.getString(decodeString(0, 15, -8102));
        }

        adapter = new HistoryAdapter();
        mRecyclerView.setAdapter(adapter);
        List<SameTjHistory> listHistory = PlayHistoryUtil.listHistory(category);
        if (adapter != null) {
            adapter.setNewData(listHistory);
        }
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void initView() {
        super.initView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getSupportActivity()));

        // Declares that item changes never alter the RecyclerView's own size, so it can skip
        // re-measuring itself when the data changes.
        mRecyclerView.setHasFixedSize(true);
        ResourceUtil.setupRecyclerView(mRecyclerView);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads through the field adapter rather than the parameter; the null check stops a
        // missing item at this position from reaching getData.
        SameTjHistory sameTjHistory = this.adapter.getItem(position);
        if (sameTjHistory != null) {
            if (decodeString(15, 20, -27476).equals(category)) {
                GsonHelper<VideoDetail> gsonHelper = new GsonHelper<>();
                // A null result from parsing the stored data skips opening the player rather than
                // passing null on.
                VideoDetail obj = gsonHelper.dataToObj(VideoDetail.class, sameTjHistory.getData());
                if (obj != null) {
                    PlayHistoryUtil.openPlayer(getContext(), category, PlayHistoryUtil.getPlayPageUrl(), obj);
                }
            } else if (decodeString(20, 27, -27732).equals(category)) {
                GsonHelper<ListenDetail> gsonHelper = new GsonHelper<>();
                ListenDetail obj = gsonHelper.dataToObj(ListenDetail.class, sameTjHistory.getData());
                if (obj != null) {
                    ListenUtils.openPlay(getContext(), category, ListenUtils.getPlayPageConfig(), obj);
                }
            }
        }
    }

    // Decodes an XOR-obfuscated string from encodedStrings[start, end).
    private static String decodeString(int start, int end, int salt) {
        // Each char is the table value XOR salt over the half-open range, so (15, 20, salt) yields
        // 5 chars; the range must lie within the table or indexing throws.
        char[] arr = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            arr[i] = (char) (encodedStrings[start + i] ^ salt);
        }
        return new String(arr);
    }

    /**
     * Binds a history row. The image is loaded through a different ImageLoader call depending on
     * the entry type.
     */
    public static class HistoryAdapter extends BaseQuickAdapter<SameTjHistory, BaseViewHolder> {
        /**
         * A separate table from the outer class: values 0–5 name one entry type and 5–12 another,
         * each decoded with its own salt.
         */
        private static short[] encodedStrings = {4729, 4731, 4706, 4733, 4721, 6188, 6193, 6198, 6207, 6187, 6192, 6189};

        public HistoryAdapter() {
            super(R.layout.gv);
        }

        @Override
        public void convert(@NonNull BaseViewHolder holder, SameTjHistory sameTjHistory) {

            ImageView img = holder.getView(R.id.sd);
            String type = sameTjHistory.getType();
            // A type matching neither constant loads no image, leaving the ImageView as it was.
            if (decodeString(0, 5, 4628).equals(type)) {
                ImageLoader.loadCover(sameTjHistory.getImg(), img);
            } else if (decodeString(5, 12, 6232).equals(type)) {
                ImageLoader.loadComicCover(sameTjHistory.getImg(), img);
            }

            // Name and description are set for every entry, whatever its type.
            holder.setText(R.id.se, sameTjHistory.getName());
            holder.setText(R.id.sc, sameTjHistory.getDesc());
        }

        // Decodes an XOR-obfuscated string from encodedStrings[start, end).
        private static String decodeString(int start, int end, int salt) {
            char[] arr = new char[end - start];
            for (int i = 0; i < end - start; i++) {
                arr[i] = (char) (encodedStrings[start + i] ^ salt);
            }
            return new String(arr);
        }
    }
}
