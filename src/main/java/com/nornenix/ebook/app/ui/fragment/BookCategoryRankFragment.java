/*
 * Lists one category's books in one sort order. Each page number StoreBooksFragment asks for goes
 * to BookListPresenter.loadCategoryBooks, along with the category id and sort key kept in the
 * fragment's arguments.
 */
package com.nornenix.ebook.app.ui.fragment;

import android.os.Bundle;

import base.ebook.app.core.mvp.presenter.BookListPresenter;

/**
 * One category's books in one order (a page of BookListCategoryActivity).
 */
public class BookCategoryRankFragment extends StoreBooksFragment {
    private static final String CATEGORY_ID = "categoryId";
    private static final String SORT_KEY = "sortKey";

    /**
     * Use this factory, because loadPage reads both values from getArguments() and would find no
     * arguments on a fragment created directly.
     */
    public static BookCategoryRankFragment newInstance(String categoryId, String sortKey) {
        BookCategoryRankFragment fragment = new BookCategoryRankFragment();
        Bundle args = new Bundle();
        args.putString(CATEGORY_ID, categoryId);
        args.putString(SORT_KEY, sortKey);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void loadPage(BookListPresenter presenter, int page) {
        presenter.loadCategoryBooks(getArguments().getString(CATEGORY_ID), getArguments().getString(SORT_KEY), page);
    }
}
