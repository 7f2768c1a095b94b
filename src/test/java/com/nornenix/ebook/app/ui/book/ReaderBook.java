/*
 * Sets up the one local book the reader tests open, id "moon". It adds a shelf entry and three
 * chapter rows saved through LitePal, and writes the text of the two real chapters to their
 * chapter files. open then starts BookReadActivity with the intent its own start method builds, so
 * save must run first.
 */
package com.nornenix.ebook.app.ui.book;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.milalor.ui.ScreenSupport;
import com.nornenix.ebook.app.bean.ChapterBean;
import com.nornenix.ebook.app.ui.Screens;

import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import app.cache.chapter.ChapterFileUtil;
import app.shelf.collect.ShelfManager;

/** A local book on the shelf for the reader tests: a volume header, two chapters and their text. */
final class ReaderBook {
    static final String ID = "moon";

    private ReaderBook() {
    }

    /**
     * hasContent is true only for an empty url, so the two chapters count as having text and the
     * "volume" row does not.
     */
    private static ChapterBean row(String oid, String name, String url) {
        ChapterBean chapter = new ChapterBean();
        chapter.setNovelId(ID);
        chapter.setOid(oid);
        chapter.setName(name);
        chapter.setUrl(url);
        chapter.setHasContent(url.isEmpty());
        return chapter;
    }

    static void save(String firstText, String secondText) {
        // The shelf entry is named "Moon.txt" under the same ID the chapter rows carry.
        ShelfManager.createCollectBook(ID, "Moon.txt", "", 1);
        LitePal.saveAll(Arrays.asList(row("v1", "Part One", "volume"), row("c1", "First", ""), row("c2", "Second", "")));
        // Only c1 and c2 get text, and the volume header v1 has none.
        ChapterFileUtil.writeChapter(ID, "c1", firstText);
        ChapterFileUtil.writeChapter(ID, "c2", secondText);
    }

    /** Lines enough for several pages. */
    static String longText() {
        StringBuilder text = new StringBuilder();
        for (int i = 1; i <= 60; i++) {
            text.append("Line ").append(i).append(" of the chapter.\n");
        }
        return text.toString();
    }

    /** Opens the book in the reader the way BookReadActivity.start does, once its first page shows. */
    static ActivityController<BookReadActivity> open() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Starting from the application records the intent, which the application's shadow then
        // hands back.
        BookReadActivity.start(app, ID);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        ActivityController<BookReadActivity> controller =
                Robolectric.buildActivity(BookReadActivity.class, intent).setup();
        BookReadActivity reader = controller.get();
        // The book is ready once the reader has pages and its page host has been laid out with a
        // width above 0.
        ScreenSupport.waitFor(() -> reader.pages != null && reader.pageHost.getWidth() > 0);
        return controller;
    }
}
