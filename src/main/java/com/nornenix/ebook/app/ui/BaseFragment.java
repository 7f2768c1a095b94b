package com.nornenix.ebook.app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.greenrobot.eventbus.EventBus;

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
        rootView = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
    }

    public BaseActivity getSupportActivity() {
        return (BaseActivity) getActivity();
    }

    public <T extends View> T findViewById(int id) {
        return rootView.findViewById(id);
    }

    public void registerEventBus(Object subscriber) {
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
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
