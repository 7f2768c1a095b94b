/*
 * Drives the comment features against a local proxy server: opening BookDetailActivity asks for
 * the book's comments, its send button posts a comment as JSON, ChapterCountCache asks each
 * chapter's count once, and ChapterComments.open asks for a chapter's comments. The dispatcher
 * records every request in sent and answers with a 500 or with otherAnswer, so each test finds its
 * own requests by searching request lines for its ids. idle and waitForText pump the main looper
 * between short sleeps so answers from background threads can reach the views.
 */
package app.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.nornenix.ebook.app.bean.Book;
import com.nornenix.ebook.app.ui.activity.BookDetailActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.comment.util.ApiClient;
import app.comment.util.ChapterCountCache;
import app.comment.util.CommentSdkFacade;
import app.comment.util.host.ChapterCountListener;
import app.net.LocalProxy;
import app.net.MainThreadRule;
import muguayuedu.xsapps.cn.R;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The comment joins: the book page loads the book's comments in the SDK's session and posts one;
 * the reader's comment button asks each chapter's count once and opens the chapter's comments.
 * The answers' keys are hidden, so the server answers with errors (or an empty object).
 */
@RunWith(RobolectricTestRunner.class)
public class CommentJoinsTest {
    @Rule
    public final MainThreadRule mainThread = new MainThreadRule();

    @Rule
    public final LocalProxy proxy = new LocalProxy();
    /**
     * A copy-on-write list, because the server's dispatcher thread adds requests while the test
     * thread searches them.
     */
    private final List<RecordedRequest> sent = new CopyOnWriteArrayList<>();
    /**
     * Empty means every plain request gets a 500; the chapter test sets it to an empty JSON object
     * to give a successful answer.
     */
    private String otherAnswer = "";

    /**
     * The comment servers' default addresses are https, whose requests the local server sees only
     * as a CONNECT (refused here): the test gives plain http ones in the SDK's address overrides.
     * The session URL has no override, so its request fails and is tried again before each one.
     */
    @Before
    public void answerWithErrorsOrTheGivenAnswer() {
        CommentSdkFacade.setCredentials("http://comment.test/key", "http://comment.test/token", "http://comment.test/list");
        proxy.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                sent.add(request);
                // A CONNECT is the tunnel an https request opens through the proxy, refused here
                // so only plain http requests go on.
                if ("CONNECT".equals(request.getMethod())) {
                    return new MockResponse().setResponseCode(403);
                }
                return otherAnswer.isEmpty() ? new MockResponse().setResponseCode(500) : new MockResponse().setBody(otherAnswer);
            }
        });
    }

    /**
     * Each call runs 10 rounds of looper idle and a 20 ms sleep, about 200 ms, so results posted
     * from background threads get run.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * Matches against the whole request line, method included, so sentFor("POST") finds the POST
     * requests as well as ids finding their paths.
     */
    private List<RecordedRequest> sentFor(String id) {
        List<RecordedRequest> found = new ArrayList<>();
        for (RecordedRequest request : sent) {
            if (request.getRequestLine().contains(id)) {
                found.add(request);
            }
        }
        return found;
    }

    private static String waitForText(TextView view, String text) throws InterruptedException {
        // Up to 50 calls of idle, about 10 s; the current text is returned even on timeout, so a
        // failed assertEquals shows what was shown.
        for (int i = 0; i < 50 && !(view.getVisibility() == View.VISIBLE && text.equals(view.getText().toString())); i++) {
            idle();
        }
        return view.getText().toString();
    }

    private static BookDetailActivity openBook(String id) {
        Book book = new Book();
        book.setId(id);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The intent that start builds is taken from the starting activity and used to launch the
        // page, so the page gets exactly the extras start writes.
        BookDetailActivity.start(from, "test", book);
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(BookDetailActivity.class, intent).setup().get();
    }

    @Test
    public void bookPageAsksForTheBookCommentsInTheSessionAndShowsAFailedAnswer() throws Exception {
        BookDetailActivity detail = openBook("b42");
        TextView state = detail.findViewById(R.id.comment_state_comment);
        String failed = detail.getString(R.string.tr_sdk_comment_request_failed_txt);
        assertEquals(failed, waitForText(state, failed));
        List<RecordedRequest> list = sentFor("b42");
        // Exactly one request carries the book id, a GET with the device id header that
        // CommentSdkFacade reports.
        assertEquals(1, list.size());
        assertEquals("GET", list.get(0).getMethod());
        assertEquals(CommentSdkFacade.getDeviceId(), list.get(0).getHeader(ApiClient.HEADER_DEVICE));
    }

    @Test
    public void postingSendsTheCommentAsAJsonPostAndShowsAFailedAnswer() throws Exception {
        BookDetailActivity detail = openBook("b43");
        String failed = detail.getString(R.string.tr_sdk_comment_request_failed_txt);
        // Waiting for the page's own load to fail first keeps the later request counts and toast
        // down to the post alone.
        waitForText((TextView) detail.findViewById(R.id.comment_state_comment), failed);
        ((EditText) detail.findViewById(R.id.comment_input_comment)).setText("Nice book");
        detail.findViewById(R.id.comment_send_comment).performClick();
        for (int i = 0; i < 50 && sentFor("POST").isEmpty(); i++) {
            idle();
        }
        // One more idle after the POST is seen lets the failed answer's toast and view changes
        // run.
        idle();

        assertEquals(1, sentFor("POST").size());
        RecordedRequest post = sentFor("POST").get(0);
        assertEquals("POST", post.getMethod());
        assertTrue(post.getHeader("Content-Type").startsWith("application/json"));
        JSONObject body = new JSONObject(post.getBody().readUtf8());
        // The body holds one key whose value is the comment as a JSON string; only its values are
        // checked, since its keys are not known here.
        assertEquals(1, body.length());
        JSONObject comment = new JSONObject(body.getString(body.keys().next()));
        List<Object> values = new ArrayList<>();
        for (Iterator<String> keys = comment.keys(); keys.hasNext(); ) {
            values.add(comment.get(keys.next()));
        }
        assertTrue(values.contains("Nice book"));
        assertTrue(values.contains("b43"));
        assertEquals(failed, ShadowToast.getTextOfLatestToast());
        // After the failed post the state line is hidden, and the failure is shown only by the
        // toast.
        assertEquals(View.GONE, detail.findViewById(R.id.comment_state_comment).getVisibility());
    }

    @Test
    public void chapterCountIsAskedOncePerChapterAndCachedAndTheButtonOpensTheChapterComments() throws Exception {
        otherAnswer = "{}";
        CommentSdkFacade.initOnce();
        List<Integer> counts = new ArrayList<>();
        // Records the size of each answered list, or -1 for a null list.
        ChapterCountListener listener = (book, chapter, list) -> counts.add(list == null ? -1 : list.size());
        String source = CommentSdkFacade.getSourceTypeName(null);
        ChapterCountCache.getInstance().loadChapterCounts(source, "b7", "c3", listener);
        // Asked again while the first request is still pending, this makes no second request and
        // gets no second callback, as the checks below show.
        ChapterCountCache.getInstance().loadChapterCounts(source, "b7", "c3", listener);
        for (int i = 0; i < 50 && counts.isEmpty(); i++) {
            idle();
        }
        idle();
        assertEquals(1, sentFor("c3").size());
        // The empty JSON answer gives an empty list, hence the single count of 0.
        assertEquals(List.of(0), counts);

        // Once the answer is cached, the listener is called at once, with no idle and no new
        // request.
        ChapterCountCache.getInstance().loadChapterCounts(source, "b7", "c3", listener);
        assertEquals(List.of(0, 0), counts);
        assertEquals(1, sentFor("c3").size());

        Activity reader = Robolectric.buildActivity(Activity.class).setup().get();
        ChapterComments.open(reader, "b7", "c4");
        for (int i = 0; i < 50 && sentFor("c4").isEmpty(); i++) {
            idle();
        }
        assertEquals(1, sentFor("c4").size());
        // The chapter's request line also carries the book id, so both ids reach the server.
        assertTrue(sentFor("c4").get(0).getRequestLine().contains("b7"));
    }
}
