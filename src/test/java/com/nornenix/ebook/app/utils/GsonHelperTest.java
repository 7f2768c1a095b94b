/*
 * Feeds literal JSON to GsonHelper's parsers. One case is a book list whose cloudList keys are
 * looked up through ConfigLoader, so UrlBuilder builds that book's URLs on the saved host. The
 * other gives malformed, null or empty input, which must give null.
 */
package com.nornenix.ebook.app.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.nornenix.ebook.app.bean.Book;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.account.ConfigLoader;
import app.bigdata.report.UrlBuilder;

/** The parsers the shelf, book-list and config code take server answers through. */
@RunWith(RobolectricTestRunner.class)
public class GsonHelperTest {

    @Test
    public void bookListKeepsEachBooksHostListForItsUrls() throws Exception {
        ConfigLoader.saveKeyedValue("b", "http://b.test/");
        List<Book> books = GsonHelper.toListBook(new JSONArray(
                "[{\"id\":\"2500\",\"name\":\"Night Road\",\"score\":8.5,\"cloudList\":[\"b\"]},{\"id\":\"7\",\"name\":\"Rain\"}]"));

        assertEquals(2, books.size());
        assertEquals("Night Road", books.get(0).getName());
        assertEquals(8.5f, books.get(0).getScore(), 0f);
        assertTrue(UrlBuilder.buildPagedUrl("2500").startsWith("http://b.test/"));
        assertFalse(UrlBuilder.buildPagedUrl("7").startsWith("http://b.test/"));
    }

    @Test
    public void detailAnswersParseWholeAndBadAnswersGiveNull() throws Exception {
        // An array of numbers where site objects are expected yields null, as do a null array and
        // an empty string.
        assertNull(GsonHelper.toListWebSite(new JSONArray("[1, 2]")));
        assertNull(GsonHelper.toListBookElement(null));
        assertNull(new GsonHelper<Book>().toObj(Book.class, ""));
        assertEquals("Rain", new GsonHelper<Book>().dataToObj(Book.class, new JSONObject("{\"id\":\"7\",\"name\":\"Rain\"}")).getName());
    }
}
