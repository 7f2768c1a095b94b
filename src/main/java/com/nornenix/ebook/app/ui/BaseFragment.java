package com.nornenix.ebook.app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's fragments: inflates the layout, binds its views, then runs initView and
 * initData.
 */
public abstract class BaseFragment extends CommonsFragment {
    private View rootView;
    private Unbinder unbinder;

    public abstract int getLayoutId();

    public void initView() {
    }

    public void initData() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        // Bound to rootView, because a fragment's views are not part of the activity's content
        // view.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are already bound in onCreateView, so initView can use them. initData follows
        // initView.
        initView();
        initData();
    }

    /**
     * Puts a loaded page into the list: page 1 replaces the rows, a later one adds to them. Returns
     * the page to ask for next, which moves on only when more are to come.
     */
    protected static <T> int applyPage(BaseQuickAdapter<T, ?> adapter, int page, List<T> list, boolean hasMore) {
        if (page == 1) {
            adapter.setNewData(list);
        } else {
            adapter.addData(list);
        }
        // For example, page 2 with more to come returns 3. Without more it returns 2 and ends
        // load-more.
        if (hasMore) {
            adapter.loadMoreComplete();
            return page + 1;
        }
        adapter.loadMoreEnd();
        return page;
    }

    public BaseActivity getSupportActivity() {
        return (BaseActivity) getActivity();
    }

    public <T extends View> T findViewById(int id) {
        // rootView is null until onCreateView runs.
        return rootView.findViewById(id);
    }

    public void registerEventBus(Object subscriber) {
        // EventBus throws when the same subscriber registers twice, so a repeat call is skipped.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public void unRegisterEventBus(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbind here rather than in onDestroy, because the view can be destroyed and rebuilt
        // while the fragment lives on.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
