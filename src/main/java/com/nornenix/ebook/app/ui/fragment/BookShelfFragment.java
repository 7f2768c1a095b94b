/*
 * Shows the bookshelf and keeps it current. initData creates the presenter, registers for EventBus
 * and loads the shelf. Every showBooks clears the selection and replaces the rows. hideLoading
 * ends the pull spinner and loads the shelf again. Further reloads come on resume when
 * ResourceUtil's data-changed flag is set, on SHELF_REFRESH events, and after a delete. Rows of
 * item type 3 are group folders: they open BookGroupDetailActivity and can't be selected in the
 * edit state.
 */
package com.nornenix.ebook.app.ui.fragment;

import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.nornenix.ebook.app.adapter.BookGroupAdapter;
import com.nornenix.ebook.app.bean.CollectBook;
import com.nornenix.ebook.app.ui.BaseFragment;
import com.nornenix.ebook.app.ui.activity.BookGroupDetailActivity;
import com.nornenix.ebook.app.ui.activity.CreateBookGroupActivity;
import com.nornenix.ebook.app.ui.book.BookReadActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

import app.account.task.BackgroundTask;
import app.bigdata.report.CallbackTask;
import app.booklist.presenter.CollectBookPresenter;
import app.net.util.EventDispatcher;
import app.net.util.ResourceUtil;
import app.shelf.collect.ShelfManager;
import modules.ebook.app.core.shelf.view.CollectBookView;
import muguayuedu.xsapps.cn.R;

/**
 * The bookshelf page: the shelf's books and group folders from CollectBookPresenter, shown at once
 * and again once synced (when logged in) and refreshed; a pull runs its update check and then shows
 * the shelf again. A tap opens a book's page or a folder's group; in the edit state (home's edit
 * button) it selects books, which its bar moves into a group or deletes.
 */
public class BookShelfFragment extends BaseFragment implements CollectBookView, BaseQuickAdapter.OnItemClickListener {
    public PtrClassicFrameLayout mPtrClassicFrameLayout;
    public RecyclerView mRecyclerView;
    private CollectBookPresenter presenter;
    private BookGroupAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.ui_fragment_shelf;
    }

    @Override
    public void initView() {
        ResourceUtil.setupRecyclerView(mRecyclerView);
        adapter = new BookGroupAdapter(getActivity(), null, true, false, R.layout.ec, false);
        adapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(adapter);
        mPtrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The spinner is closed only in hideLoading, so the presenter must call it when
                // the check ends.
                presenter.checkUpdates();
            }
        });
        findViewById(R.id.shelf_move).setOnClickListener(v -> {
            // Moving does nothing without a selection.
            if (!adapter.getSelectedBooks().isEmpty()) {
                CreateBookGroupActivity.launchForResult(getActivity(), adapter.getSelectedBooks(), "", true, false);
            }
        });
        findViewById(R.id.shelf_delete).setOnClickListener(v -> deleteSelected());
    }

    /** Puts the shelf into its edit state or takes it out; answers whether it is in it now. */
    public boolean toggleEditMode() {
        // The edit bar is visible only in the edit state; the returned state lets the caller
        // update its own button.
        adapter.setEditMode(!adapter.isEditMode());
        findViewById(R.id.shelf_edit_bar).setVisibility(adapter.isEditMode() ? View.VISIBLE : View.GONE);
        return adapter.isEditMode();
    }

    private void deleteSelected() {
        List<CollectBook> books = adapter.getSelectedBooks();
        if (books.isEmpty()) {
            return;
        }
        // The collect ids are taken on the main thread before the task, so the background work
        // reads no adapter state.
        final String[] ids = new String[books.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = books.get(i).getCollectId();
        }
        new CallbackTask<Boolean>().execute(new BackgroundTask<Boolean>() {
            @Override
            public Boolean doInBackground() {
                return CollectBookPresenter.deleteBooks(ids);
            }

            @Override
            public void onPostExecute(Boolean deleted) {
                // The shelf is reloaded whatever deleted says, so the rows show its real state
                // either way.
                presenter.loadCollectBooks();
            }
        });
    }

    @Override
    public void initData() {
        presenter = new CollectBookPresenter(getActivity(), this);
        // Paired with unRegisterEventBus in onDestroyView.
        registerEventBus(this);
        // The local shelf is shown first, so rows appear before the sync in reloadCollectBooks
        // answers.
        presenter.loadCollectBooks();
        presenter.reloadCollectBooks(false);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        CollectBook item = this.adapter.getItem(position);
        if (this.adapter.isEditMode()) {
            // In the edit state, folders (type 3) are skipped and any other row toggles its
            // selection.
            if (item.getItemType() != 3) {
                this.adapter.toggleSelection(position);
            }
        } else if (item.getItemType() == 3) {
            BookGroupDetailActivity.start(getActivity(), item.getGroupId(), item.getGroupTitle());
        } else {
            // A book opens the reader by its collect id.
            BookReadActivity.start(getActivity(), item.getCollectId());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null && ResourceUtil.isDataChanged()) {
            // The flag is cleared before loading, so one change causes one reload.
            ResourceUtil.notifyDataChanged(false);
            presenter.loadCollectBooks();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventDispatcher event) {
        // Only shelf-refresh events reload, and none does before initData has made the presenter.
        if (ResourceUtil.SHELF_REFRESH.equals(event.getType()) && presenter != null) {
            presenter.loadCollectBooks();
        }
    }

    @Override
    public void onDestroyView() {
        unRegisterEventBus(this);
        super.onDestroyView();
    }

    public BookGroupAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void showBooks(List<CollectBook> books, String message) {
        // The selection is cleared first so that selected positions never point at replaced rows.
        adapter.clearSelection();
        adapter.setNewData(books);
    }

    /**
     * These CollectBookView callbacks have no job on this screen.
     */
    @Override
    public void updateProgress(String progress) {
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoading(String message) {
    }

    @Override
    public void hideLoading() {
        // Ends the pull spinner and reloads the shelf, so rows are refreshed after an update check
        // or sync ends.
        mPtrClassicFrameLayout.refreshComplete();
        presenter.loadCollectBooks();
    }

    @Override
    public void setColumnCount(int count) {
    }
}
