/*
 * The presenter is created in initData, and onResume and the pull handler both call it. Every
 * resume asks for the shelf again, and showCollects replaces the adapter's data. A long press
 * records the comic or group in menuBean and opens its menu. onData then maps the menu tag to an
 * action on that comic, or on each comic of the group. Most actions end by reloading the shelf;
 * the update check, the reload and the clear dialog return before that reload.
 */
package com.milalor.ui.fragment;

import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.lxj.xpopup.XPopup;
import com.milalor.adapter.ComicGroupAdapter;
import com.milalor.data.bean.ComicBean;
import com.milalor.data.bean.ComicCollectBean;
import com.milalor.ui.activity.CreateComicGroupActivity;
import com.milalor.ui.view.ComicMenuPopupView;
import com.milalor.ui.view.DetailSharePopupView;
import com.nornenix.ebook.app.ui.BaseFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.callback.DataCallback;
import app.collect.CollectPresenter;
import app.comic.data.api.CollectApi;
import app.comic.mvp.data.CollectStore;
import app.comic.mvp.view.CollectView;
import app.net.util.ResourceUtil;
import app.net.util.toast.ToastUtil;
import muguayuedu.xsapps.cn.R;

/**
 * The comic shelf page: CollectPresenter's comics and group folders, shown again whenever the page
 * comes back; a pull runs the update check. A long press opens the shelf menu of the comic or
 * group, whose items stick, delete, share, move into or out of a group and check the shelf.
 */
public class ComicShelfFragment extends BaseFragment implements CollectView, DataCallback {
    public PtrClassicFrameLayout refreshLayout;
    public RecyclerView recyclerView;
    private CollectPresenter presenter;
    private ComicGroupAdapter adapter;
    private ComicMenuPopupView menu;
    /**
     * The item the open menu belongs to. onData reads it, so showMenu must have set it before any
     * menu tap arrives.
     */
    private ComicCollectBean menuBean;

    @Override
    public int getLayoutId() {
        return R.layout.comic_fragment_shelf;
    }

    @Override
    public void initView() {
        refreshLayout = findViewById(R.id.comic_shelf_refresh);
        recyclerView = findViewById(R.id.comic_shelf_list);
        ResourceUtil.setupRecyclerView(recyclerView);
        // Starts with no data; showCollects fills it once the presenter has loaded the shelf.
        adapter = new ComicGroupAdapter(getActivity(), null, true, false, R.layout.ec, false);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemLongClickListener((a, view, position) -> {
            showMenu(adapter.getItem(position));
            return true;
        });
        refreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                presenter.checkCollectUpdates();
            }
        });
    }

    @Override
    public void initData() {
        presenter = new CollectPresenter(getActivity(), this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every return to the page, so changes made on other screens, such as group
        // moves, show up.
        presenter.loadCollects();
    }

    public ComicGroupAdapter getAdapter() {
        return adapter;
    }

    private void showMenu(ComicCollectBean bean) {
        menuBean = bean;
        // Item type 3 is a group folder. The flag tells the popup which kind of item it serves.
        menu = new ComicMenuPopupView(getActivity(), bean, this, bean.getItemType() == 3);
        new XPopup.Builder(getActivity()).asCustom(menu).show();
    }

    /** A tap in the shelf menu: its item's tag (-1 the read button). */
    @Override
    public void onData(Object data) {
        int tag = (Integer) data;
        boolean group = menuBean.getItemType() == 3;
        // For a group, the actions below apply to each comic in it; for a single comic, to a
        // one-element list holding only that comic.
        List<ComicCollectBean> comics = group ? menuBean.getGroupBooks() : Collections.singletonList(menuBean);
        switch (tag) {
            case 0:
                // Toggles sticking. An empty stick time is replaced by the current time in
                // milliseconds, and a set one is cleared to "". menuBean is updated too, so the
                // next tap toggles back, and switch 0 in the menu flips to match.
                String stickTime = TextUtils.isEmpty(menuBean.getStickTime()) ? String.valueOf(System.currentTimeMillis()) : "";
                for (ComicCollectBean comic : comics) {
                    CollectStore.updateStickTime(comic.getCollectId(), stickTime);
                }
                menuBean.setStickTime(stickTime);
                menu.toggleSwitch(0);
                break;
            case 1:
            case 4:
                // These tags only start the update check, and they return before the shelf reload
                // at the end.
                presenter.checkCollectUpdates();
                return;
            case 2:
                // On a group this opens the move screen; on a single comic it deletes that comic's
                // collect entry and shows a toast.
                if (group) {
                    moveToGroup(comics);
                } else {
                    CollectPresenter.deleteCollects(new String[]{menuBean.getCollectId()});
                    ToastUtil.show(R.string.ot);
                }
                break;
            case 3:
                // On a group this takes its comics out of the group; on a single comic it opens
                // the share popup.
                if (group) {
                    leaveGroup(comics);
                } else {
                    share(menuBean);
                }
                break;
            case 5:
                presenter.reloadCollects(false);
                return;
            case 6:
                presenter.showClearDialog();
                return;
            case 7:
                leaveGroup(comics);
                break;
            case 8:
                moveToGroup(comics);
                break;
            // Unknown tags, including -1 for the read button, do nothing and skip the reload.
            default:
                return;
        }
        // Reached after stick, delete, share and group changes, so the shelf shows their result.
        presenter.loadCollects();
    }

    private void moveToGroup(List<ComicCollectBean> comics) {
        // A new ArrayList copy of the comics is passed together with the menu item's group id.
        CreateComicGroupActivity.start(getActivity(), new ArrayList<>(comics), menuBean.getGroupId(), true, false);
    }

    private void leaveGroup(List<ComicCollectBean> comics) {
        for (ComicCollectBean comic : comics) {
            // Each comic's collect entry is given two empty values, the same step both leave-group
            // tags (3 on a group, and 7) use.
            CollectPresenter.updateCollect(comic.getCollectId(), "", "");
        }
    }

    private void share(ComicCollectBean bean) {
        // Builds a comic for the share popup from the collect entry: its collect id becomes the
        // comic id, and its icon becomes the image.
        ComicBean comic = new ComicBean();
        comic.setId(bean.getCollectId());
        comic.setName(bean.getName());
        comic.setImg(bean.getIcon());
        comic.setAuthor(bean.getAuthor());
        new XPopup.Builder(getActivity())
                .asCustom(new DetailSharePopupView(getActivity(), recyclerView, comic, new CollectApi(getActivity()))).show();
    }

    @Override
    public void showMessage(String message) {
        ToastUtil.show(message);
    }

    /**
     * Progress, loading text and read mode have no effect on this page.
     */
    @Override
    public void updateProgress(String progress) {
    }

    @Override
    public void showLoading(String message) {
    }

    @Override
    public void refreshList() {
        // Ends the pull animation first, then asks for the shelf again.
        refreshLayout.refreshComplete();
        presenter.loadCollects();
    }

    @Override
    public void setReadMode(boolean readMode) {
    }

    @Override
    public void showCollects(List<ComicCollectBean> collects) {
        adapter.setNewData(collects);
    }
}
