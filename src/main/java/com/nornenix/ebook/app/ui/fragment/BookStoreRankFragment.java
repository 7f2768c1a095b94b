/*
 * Lists one ranking's books by giving StoreBooksFragment the ranking's id, kind and author flag,
 * all read back from the fragment's arguments.
 */
package com.nornenix.ebook.app.ui.fragment;

import android.os.Bundle;

import base.ebook.app.core.mvp.presenter.BookListPresenter;

/**
 * One ranking's books: the ranking's id, its kind and whether rows show the author.
 */
public class BookStoreRankFragment extends StoreBooksFragment {
    private static final String RANK_ID = "rankId";
    private static final String TYPE = "type";
    private static final String SHOW_AUTHOR = "showAuthor";

    /**
     * Create the fragment through this factory: showAuthor and loadPage read the arguments set
     * here and would fail on a fragment built without them.
     */
    public static BookStoreRankFragment newInstance(String rankId, int type, boolean showAuthor) {
        BookStoreRankFragment fragment = new BookStoreRankFragment();
        Bundle args = new Bundle();
        args.putString(RANK_ID, rankId);
        args.putInt(TYPE, type);
        args.putBoolean(SHOW_AUTHOR, showAuthor);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected boolean showAuthor() {
        return getArguments().getBoolean(SHOW_AUTHOR);
    }

    @Override
    protected void loadPage(BookListPresenter presenter, int page) {
        // Every page request passes the same id and kind; only the page number changes.
        presenter.loadRankBooks(getArguments().getString(RANK_ID), getArguments().getInt(TYPE), page);
    }
}
