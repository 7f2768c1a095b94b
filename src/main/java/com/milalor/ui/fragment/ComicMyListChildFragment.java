/*
 * Shows one kind of comic list in a RecyclerView, chosen by a listType string that newInstance
 * stores in the fragment arguments. initView reads that type and sets up the list. initData
 * creates the presenter and adapter and calls refresh, whose presenter answer comes back through
 * showLocalElements into applyResult; pageNumber decides there whether to replace or append. Taps
 * either fetch the list through the presenter (answered in showBookListResult), open
 * CreateComicListActivity, or open ComicListDetailActivity, depending on listType. Long presses,
 * enabled for two types, confirm a delete either from the local LitePal table or through a POST
 * request.
 */
package com.milalor.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.nornenix.ebook.app.ui.BaseFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.milalor.adapter.ComicListAdapter;
import com.milalor.data.bean.ComicElement;
import com.milalor.data.bean.ComicInfoEntity;
import com.milalor.data.bean.CreateComicList;
import com.milalor.ui.activity.ComicListDetailActivity;
import com.milalor.ui.activity.CreateComicListActivity;
import com.milalor.ui.widget.PublicLoadingView;

import app.net.RequestCallback;
import app.net.ApiClient;
import app.net.util.toast.ToastUtil;
import app.net.util.EventDispatcher;
import app.widget.dialog.ClickListener;
import app.comic.mvp.view.ComicListView;
import app.net.HttpRequest;
import app.bigdata.report.UrlBuilder;
import app.net.util.ResourceUtil;
import app.collect.ComicListPresenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import muguayuedu.xsapps.cn.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;
import org.litepal.LitePal;

/**
 * Acts as the adapter's click and long-click listener and as the presenter's ComicListView, so
 * both taps and load results come back to this one object.
 */
public class ComicMyListChildFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemLongClickListener, ComicListView {
    @BindView(R.id.ly)
    public RecyclerView mRecyclerView;
    @BindView(R.id.lx)
    public PublicLoadingView mPublicLoadingView;
    /**
     * Drives the branches in initData, onItemClick, onItemLongClick and the event handler. It
     * stays null without arguments; then no constant-first equals matches, so taps open
     * ComicListDetailActivity and long clicks are never enabled.
     */
    public String listType;
    /**
     * A value of 1 means the next presenter result replaces the list. applyResult raises it only
     * when the result reports more pages, and refresh sets it back to 1.
     */
    public int pageNumber = 1;
    public ComicListAdapter adapter;
    public ComicListPresenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.dp;
    }

    @Override
    public void initView() {
        // Paired with unRegisterEventBus in onDestroy, so events reach this fragment from view
        // setup until it is destroyed.
        registerEventBus(this);
        Bundle bundle = getArguments();
        if (null != bundle) {
            // Reads the argument that newInstance stores under its key.
            listType = bundle.getString(decode(25, 29, 2502));
        }
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getSupportActivity()));
        ResourceUtil.setupRecyclerView(mRecyclerView);
        ResourceUtil.decorateRecyclerView(getSupportActivity(), mRecyclerView);
    }

    @Override
    public void initData() {
        presenter = new ComicListPresenter(getSupportActivity(), this);
        adapter = new ComicListAdapter(getSupportActivity(), null, null);
        mRecyclerView.setAdapter(adapter);
        // refresh calls the presenter and applyResult uses the adapter, so this call has to follow
        // the creation of both.
        refresh();

        adapter.setOnItemClickListener(this);
        // Only these two list types get long-press handling; for every other type onItemLongClick
        // is never called.
        if (decode(4, 15, -8965).equals(listType) || decode(15, 25, -6732).equals(listType)) {
            adapter.setOnItemLongClickListener(this);
        }
    }

    public static ComicMyListChildFragment newInstance(String listType) {
        ComicMyListChildFragment fragment = new ComicMyListChildFragment();
        Bundle bundle = new Bundle();
        bundle.putString(decode(0, 4, 2187), listType);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void refresh() {
        // Skips the load while the views are unbound; showLoading and the adapter both need them.
        if (mRecyclerView != null) {
            pageNumber = 1;
            // The spinner shows while a load runs and goes when its result arrives.
            showLoading();
            presenter.loadLocalElements(listType);
        }
    }

    /**
     * Merges one page into the adapter. For example, a refresh with 20 items and hasMore true
     * replaces the rows, keeps load-more on and moves pageNumber from 1 to 2, so the next result
     * is appended instead.
     */
    public final void applyResult(boolean isRefresh, List<ComicElement> list, boolean hasMore) {
        int count = null == list ? 0 : list.size();
        if (isRefresh) {
            // A null list on refresh counts as a failure: the current rows stay and load-more is
            // marked failed.
            if (null == list) {
                adapter.loadMoreFail();
                return;
            }

            adapter.setNewData(list);
            if (hasMore) {
                adapter.setEnableLoadMore(true);
                pageNumber++;
            } else {
                adapter.setEnableLoadMore(false);
            }
        } else {
            // An empty or null page adds nothing. An empty page still ends with loadMoreComplete
            // or loadMoreEnd, while only null marks a failure.
            if (count > 0) {
                adapter.addData(list);
            }

            if (null == list) {
                adapter.loadMoreFail();
            } else {
                if (hasMore) {
                    adapter.loadMoreComplete();
                    pageNumber++;
                } else {
                    adapter.loadMoreEnd();
                }
            }
        }
    }

    // The presenter's callbacks.
    @Override
    public void showLocalElements(List<ComicElement> list, boolean hasMore) {
        try {
            // Page 1 means this result belongs to a refresh and replaces the rows.
            if (pageNumber == 1) {
                applyResult(true, list, hasMore);
            } else {
                applyResult(false, list, hasMore);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even when applyResult throws, because the catch only prints the exception, so the
        // spinner from refresh is always hidden.
        hideLoading();
    }

    @Override
    public void showComicElements(List<ComicElement> list, boolean hasMore) {

    }

    @Override
    public void showComicInfo(ComicInfoEntity element) {

    }

    @Override
    public void showBookListResult(boolean isSuccess, CreateComicList list) {
        try {
            if (isSuccess) {
                // On success the new list is opened in ComicListDetailActivity by its id and title.
                ComicListDetailActivity.start(getActivity(), list.getBookListId(), list.getTitle());
            } else {
                // A failure that still returns a list flagged by isCheck opens the create screen
                // with that list as an extra. Any other failure only shows a message.
                if (null != list && list.isCheck()) {
                    Intent intent = new Intent(getActivity(), CreateComicListActivity.class);
                    intent.putExtra(decode(29, 33, 11066), decode(33, 43, 8170));
                    intent.putExtra(decode(43, 57, 1025), list);
                    // Started from the activity, so the result for request code 2002 is delivered
                    // to the activity's onActivityResult, not to this fragment's.
                    getActivity().startActivityForResult(intent, 2002);
                } else {
                    ToastUtil.show(R.string.gg);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Hides the spinner that onItemClick showed before asking the presenter for the list.
        hideLoading();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unRegisterEventBus(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventDispatcher event) {
        // Only one list type reloads on these events, and the event's contents are not read.
        if (decode(57, 67, -24421).equals(listType)) {
            refresh();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Held in a local because it is both compared with listType and sent as an extra.
        final String createType = decode(67, 78, -26834);
        try {
            // Uses this.adapter because the parameter named adapter hides the field.
            ComicElement element = this.adapter.getItem(position);
            if (null != element) {
                // This list type fetches the tapped list through the presenter instead of opening
                // a screen. The presenter's result arrives in showBookListResult.
                if (decode(78, 88, -22224).equals(listType)) {
                    showLoading();
                    presenter.fetchComicList(element.getListId());
                    return;
                }
                // This type reopens the create screen for the tapped list, passing its id and
                // cover along with the type.
                if (createType.equals(listType)) {
                    Intent intent = new Intent(getSupportActivity(), CreateComicListActivity.class);
                    intent.putExtra(decode(88, 92, -31340), createType);
                    intent.putExtra(decode(92, 102, -32230), element.getListId());
                    intent.putExtra(decode(102, 107, -32572), element.getCover());
                    getSupportActivity().startActivityForResult(intent, 2002);
                    return;
                }
                // Any other type, including a null listType, opens the detail screen for the
                // tapped list.
                ComicListDetailActivity.start(getSupportActivity(), element.getListId(), element.getTitle());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, final int position) {
        // One type deletes the list locally; every other long-pressable type asks the server to
        // remove it.
        if (decode(107, 118, 11202).equals(listType)) {
            showTipDialog(getSupportActivity(), ResourceUtil.getString(R.string.gi), new ClickListener() {
                private static short[] encodedStrings = new short[]{-32550,-32553,-32553,-32557,-32524,-32559,-32565,-32564,-32527,-32548,-32616,-32635,-32616,-32633};

                @Override
                public void onClick() {
                    try {
                        // position was captured when the long press happened; if no item is found
                        // there, nothing is deleted.
                        ComicElement element = adapterOf(ComicMyListChildFragment.this).getItem(position);
                        if (null != element) {
                            // Deletes every CreateComicList row whose column matches this list id.
                            // The condition string comes from this inner class's own
                            // encodedStrings.
                            LitePal.deleteAll(CreateComicList.class, decode(0,14,-32584), element.getListId());
                            adapterOf(ComicMyListChildFragment.this).remove(position);
                            // The row is removed from the adapter only after the database delete
                            // returns without throwing.
                            adapterOf(ComicMyListChildFragment.this).notifyDataSetChanged();
                            ToastUtil.show(R.string.i4);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                private static String decode(int s,int e,int key){
                    char[] ret = new char[e - s];
                    for (int i = 0;i<e - s;i++){
                        ret[i] = (char) (key ^ encodedStrings[s + i]);
                    }
                    return new String(ret);
                }
            }, null, true);
        } else {
            showTipDialog(getSupportActivity(), ResourceUtil.getString(R.string.gf), new ClickListener() {
                private static short[] encodedStrings = new short[]{-31389,-31391,-31370,-31381,-31379,-31380,-17904,-17913,-17905,-17907,-17900,-17913,-17919,-17907,-17906,-17906,-17913,-17919,-17898,-30145,-30150,-30176,-30169,-30150,-30153};

                @Override
                public void onClick() {
                    try {
                        ComicElement element = adapterOf(ComicMyListChildFragment.this).getItem(position);
                        if (null != element) {
                            Map<String, String> params = new HashMap<>();
                            // Builds the form parameters: a fixed pair, then the tapped list's id
                            // under a second key.
                            params.put(decode(0,6,-31486), decode(6,19,-17822));
                            params.put(decode(19,25,-30125), element.getListId());
                            // Posts the parameters to UrlBuilder.getBasePrefix(). setShowLoading
                            // asks the request to show its own loading indicator, separate from
                            // mPublicLoadingView.
                            HttpRequest request = ApiClient.create(ComicMyListChildFragment.this.getSupportActivity(), ApiClient.RequestMethod.POST);
                            request.setShowLoading(true);
                            request.setUrl(UrlBuilder.getBasePrefix());
                            request.setParams(params);
                            request.execute(new RequestCallback() {
                                private static short[] encodedStrings = new short[]{3891,3892,3900,3893};

                                @Override
                                public void onSuccess(JSONObject result) {
                                    // Shows a message field from the server response, then drops
                                    // the row locally without reloading.
                                    ToastUtil.show(result.optString(decode(0, 4, 3930)));
                                    adapterOf(ComicMyListChildFragment.this).remove(position);
                                    adapterOf(ComicMyListChildFragment.this).notifyDataSetChanged();
                                }

                                @Override
                                public void onFailure(String error) {
                                    // TextUtils.isEmpty treats null as empty, so both a null and a
                                    // blank error fall back to R.string.g9.
                                    ToastUtil.show(TextUtils.isEmpty(error) ? ResourceUtil.getString(R.string.g9) : error);
                                }

                                private static String decode(int s, int e, int key){
                                    char[] ret = new char[e - s];
                                    for (int i = 0; i < e - s; i++){
                                        ret[i] = (char) (key ^ encodedStrings[s + i]);
                                    }
                                    return new String(ret);
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                private static String decode(int s,int e,int key){
                    char[] ret = new char[e - s];
                    for (int i = 0;i<e - s;i++){
                        ret[i] = (char) (key ^ encodedStrings[s + i]);
                    }
                    return new String(ret);
                }
            }, null, true);
        }
        // Returns true for every long press so it is consumed and not also handled as a click.
        return true;
    }

    /**
     * Requires the bound mPublicLoadingView; calling it before binding would throw.
     */
    public final void showLoading() {
        mPublicLoadingView.showLoading();
    }

    public final void hideLoading() {
        mPublicLoadingView.hideLoading();
    }

    /**
     * Static accessor the anonymous dialog and request callbacks use to reach the fragment's
     * adapter after the long press.
     */
    public static ComicListAdapter adapterOf(ComicMyListChildFragment fragment) {
        return fragment.adapter;
    }

    /**
     * Flat table of slices for this class's decode calls; each call names its own start, end and
     * key, and the inner classes use their own tables instead.
     */
    private static short[] encodedStrings = new short[]{2303,2290,2299,2286,-9066,-9086,-9052,-9057,-9079,-9062,-9059,-9073,-9031,-9068,-9085,-6695,-6707,-6677,-6697,-6693,-6696,-6696,-6703,-6697,-6720,2482,2495,2486,2467,11086,11075,11082,11103,8071,8083,8117,8088,8079,8070,8079,8075,8089,8079,1122,1139,1124,1120,1141,1124,1091,1134,1134,1130,1101,1128,1138,1141,-24330,-24350,-24380,-24328,-24332,-24329,-24329,-24322,-24328,-24337,-26813,-26793,-26767,-26806,-26788,-26801,-26808,-26790,-26772,-26815,-26794,-22179,-22199,-22161,-22206,-22187,-22180,-22187,-22191,-22205,-22187,-31264,-31251,-31260,-31247,-32136,-32139,-32139,-32143,-32170,-32141,-32151,-32146,-32173,-32130,-32601,-32597,-32590,-32607,-32586,11183,11195,11165,11174,11184,11171,11172,11190,11136,11181,11194};

    /**
     * Same XOR scheme as the bindings. With a negative key the XOR also flips the high bits, and
     * the cast to char keeps only the low 16.
     */
    private static String decode(int s,int e,int key){
        char[] ret = new char[e - s];
        for (int i = 0;i<e - s;i++){
            ret[i] = (char) (key ^ encodedStrings[s + i]);
        }
        return new String(ret);
    }

}
