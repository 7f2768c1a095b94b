/*
 * open maps a title-bar menu item id to its screen. The store, the book-list square and the three
 * share pages open inside FragmentManagerActivity with a title string and a page id. Login goes
 * through AccountManager, and the other entries start their own activities. An id not listed here
 * is ignored.
 */
package com.nornenix.ebook.app.ui.activity;

import android.app.Activity;
import android.content.Intent;

import app.account.AccountManager;
import app.net.util.ResourceUtil;
import muguayuedu.xsapps.cn.R;

/**
 * The home's title-bar menu: the store and the book-list square, and the "my" entries: log in, my
 * lists, the security centre, news, about, and the local-network share pages.
 */
public class MyMenu {

    /**
     * The ids are tested in order and the first match wins; each id appears only once in the
     * chain.
     */
    public static void open(Activity activity, int itemId) {
        if (itemId == R.id.my_store_store) {
            FragmentManagerActivity.launchBasic(activity, ResourceUtil.getString(R.string.store_tab),
                    FragmentManagerActivity.storePageId());
        } else if (itemId == R.id.my_book_lists_store) {
            FragmentManagerActivity.launchBasic(activity, ResourceUtil.getString(R.string.store_lists),
                    FragmentManagerActivity.bookListPageId());
        } else if (itemId == R.id.my_login_store) {
            AccountManager.openLoginPage(activity);
        } else if (itemId == R.id.my_lists_store) {
            MyListActivity.start(activity, true);
        } else if (itemId == R.id.my_security_store) {
            activity.startActivity(new Intent(activity, SecurityCenterActivity.class));
        } else if (itemId == R.id.my_news_store) {
            activity.startActivity(new Intent(activity, MyNewsActivity.class));
        } else if (itemId == R.id.my_about_store) {
            activity.startActivity(new Intent(activity, AbountActivity.class));
        } else if (itemId == R.id.my_share_store) {
            // The three share entries differ only in their title string and page id.
            FragmentManagerActivity.launchBasic(activity, ResourceUtil.getString(R.string.share_local_store),
                    FragmentManagerActivity.localSharePageId());
        } else if (itemId == R.id.my_share_device_store) {
            FragmentManagerActivity.launchBasic(activity, ResourceUtil.getString(R.string.share_device_store),
                    FragmentManagerActivity.shareDevicePageId());
        } else if (itemId == R.id.my_share_log_store) {
            FragmentManagerActivity.launchBasic(activity, ResourceUtil.getString(R.string.share_log_store),
                    FragmentManagerActivity.shareLogPageId());
        }
    }
}
