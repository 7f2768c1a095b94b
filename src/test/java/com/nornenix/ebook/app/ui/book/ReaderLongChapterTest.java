package com.nornenix.ebook.app.ui.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.nornenix.ebook.app.ui.Screens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.account.ChapterManager;
import app.net.LocalProxy;
import app.net.MainThreadRule;
import app.shelf.collect.ShelfManager;
import muguayuedu.xsapps.cn.R;

/** An imported book's long chapter is cut into parts under its own heading; a local book offers no source change. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReaderLongChapterTest {
    @Rule
    public final MainThreadRule mainThread = new MainThreadRule();

    /** Whatever the reader asks of a server goes to this machine. */
    @Rule
    public final LocalProxy proxy = new LocalProxy();

    @Test
    public void aLongChapterKeepsItsHeadingAndALocalBookOffersNoSourceChange() throws Exception {
        StringBuilder text = new StringBuilder("Chapter 1\n");
        // Over 12000 characters under one heading is long enough for the import to cut the chapter
        // into parts.
        while (text.length() < 12000) {
            text.append("The river ran on past the old mill.\n");
        }
        text.append("Chapter 2\nThe end.\n");
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "Moon.txt");
        Files.write(file.toPath(), text.toString().getBytes(StandardCharsets.UTF_8));
        // File type 1 marks an imported local book; ReaderMenuTest uses 0 for a server book.
        ShelfManager.createCollectBook(ReaderBook.ID, file.getName(), "", 1);
        // The import's heading pattern is a hidden string: a module holding the book's name makes
        // the name the pattern.
        ChapterManager.getInstance().loadChapters(ReaderBook.ID, file.getPath(), "Chapter \\d", "10", "Chapter \\d");
        BookReadActivity reader = ReaderBook.open().get();

        Screens.tap(reader.pageHost, 0.5f, 0.5f);
        // The change-source button stays hidden for a local book.
        assertEquals(View.GONE, reader.findViewById(R.id.z8).getVisibility());
        Screens.click(reader.findViewById(R.id.z6));
        int last = reader.catalogueAdapter.getCount() - 1;
        // Parts cut from the long chapter keep names starting with its heading. The last row is
        // the short second chapter, which is not cut.
        assertTrue(reader.chapters.get(0).getName().startsWith("Chapter 1"));
        assertEquals("Chapter 2", reader.chapters.get(last).getName());
        // A null view is enough here: the position alone picks the chapter.
        reader.catalogueList.performItemClick(null, last, last);
        String page = reader.pageView.getPageText().toString();
        assertTrue(page, page.startsWith("Chapter 2") && page.contains("The end."));
    }
}
