/*
 * Checks three comment-text helpers. A LinkSpan click starts an ACTION_VIEW activity for its
 * address, and a scheme is added when the address has none. FaceTextProcessor.createScaledFace
 * returns a drawable only for a face-map entry with a real drawable resource. CommonUtils turns a
 * time before the server time into a relative string and cuts long names short. Face entries go
 * straight into the static map from FaceManager.getFaceMap(), so they stay there for later tests
 * in the same process. The time test takes every expected clock suffix from a Calendar in the
 * default time zone.
 */
package app.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import app.net.MainThreadRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import app.comment.util.CommonUtils;
import app.comment.util.FaceInfo;
import app.comment.util.FaceManager;
import app.comment.util.FaceTextProcessor;
import muguayuedu.xsapps.cn.R;

/**
 * Comment text: a link span opens its address and a face is drawn from its image (the markup and
 * the face table's asset are hidden strings, so the spans are made directly); relative times and
 * shortened names follow CommonUtils' rules.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentTextTest {
    /**
     * Runs the test body on the main looper's thread, where Robolectric builds activities.
     */
    @Rule
    public final MainThreadRule mainThread = new MainThreadRule();

    /**
     * 60,000 ms; HOUR below is 3,600,000 ms and DAY is 86,400,000 ms.
     */
    private static final long MINUTE = 60_000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    @Test
    @SuppressWarnings("unchecked")
    public void aLinkOpensItsAddressAndAFaceIsDrawnOnlyFromAnImage() {
        // setup() takes the activity through create, start and resume, and its shadow then records
        // each activity it starts.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TextView view = new TextView(activity);
        // onClick starts the view intent from the activity behind the view; getNextStartedActivity
        // hands the started intents back in order.
        new FaceTextProcessor.LinkSpan("site", "http://example.org/a").onClick(view);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://example.org/a", opened.getDataString());
        // The address has no scheme, so the test checks only that the URI gets one and still ends
        // with the given text, not which scheme is chosen.
        new FaceTextProcessor.LinkSpan("site", "example.org/b").onClick(view);
        Uri withScheme = shadowOf(activity).getNextStartedActivity().getData();
        assertNotNull(withScheme.getScheme());
        assertTrue(withScheme.toString().endsWith("example.org/b"));

        // Resource id 0 means the entry has no drawable, and createScaledFace returns null for it.
        FaceManager.getFaceMap().put("[none]", new FaceInfo("none", "none", 0));
        FaceManager.getFaceMap().put("[ac]", new FaceInfo("ac", "tr_sdk_face_ac", R.drawable.tr_sdk_face_ac));
        assertNull(FaceTextProcessor.createScaledFace(activity, "[none]", 0.6f));
        assertNotNull(FaceTextProcessor.createScaledFace(activity, "[ac]", 0.6f));
        // A second lookup of the same key must also return a drawable.
        assertNotNull(FaceTextProcessor.createScaledFace(activity, "[ac]", 0.6f));
    }

    /**
     * Gives only the minute, zero-padded to two digits; for a time at 14:05 it returns "05". The
     * endsWith checks therefore compare just the last two digits of the clock time.
     */
    private static String clock(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        int minute = calendar.get(Calendar.MINUTE);
        return (minute < 10 ? "0" : "") + minute;
    }

    @Test
    public void relativeTimesAndShortenedNamesFollowTheRules() {
        // The reference time comes from the same server clock that formatTimeByServer uses; no
        // time elapsed at all gives an empty string.
        long now = CommonUtils.getServerTime();
        assertEquals("", CommonUtils.formatTimeByServer(now));
        // 3 × 60,000 = 180,000 ms back and 3 × 3,600,000 ms back: both strings start with "3" and
        // differ only in their unit.
        String threeMinutes = CommonUtils.formatTimeByServer(now - 3 * MINUTE);
        String threeHours = CommonUtils.formatTimeByServer(now - 3 * HOUR);
        assertTrue(threeMinutes.startsWith("3") && threeHours.startsWith("3"));
        assertNotEquals(threeMinutes, threeHours);

        // One and two days back are words, not numbers, followed by the clock time; three days a number.
        String oneDay = CommonUtils.formatTimeByServer(now - DAY - HOUR);
        // 2 × 86,400,000 + 3,600,000 ms is 49 h back; the extra hour keeps each value past a whole
        // number of days, so oneDay is 25 h back and threeDays 73 h back.
        String twoDays = CommonUtils.formatTimeByServer(now - 2 * DAY - HOUR);
        String threeDays = CommonUtils.formatTimeByServer(now - 3 * DAY - HOUR);
        // Both strings start with a non-digit, so one and two days back are shown as words, not
        // counts.
        assertTrue(!Character.isDigit(oneDay.charAt(0)) && !Character.isDigit(twoDays.charAt(0)));
        assertNotEquals(oneDay, twoDays);
        assertTrue(oneDay.endsWith(clock(now - DAY - HOUR)));
        assertTrue(threeDays.startsWith("3") && threeDays.endsWith(clock(now - 3 * DAY - HOUR)));

        // Years show the date.
        long twoYears = now - 2 * 366 * DAY;
        // 2 × 366 = 732 days back; that instant's year must appear in the text, which starts with
        // its count "2".
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(twoYears);
        String years = CommonUtils.formatTimeByServer(twoYears);
        assertTrue(years.startsWith("2") && years.contains(String.valueOf(calendar.get(Calendar.YEAR))));

        // A 26-letter name comes back 15 characters long, and null goes through as null.
        assertEquals(15, CommonUtils.shortenName("abcdefghijklmnopqrstuvwxyz").length());
        assertNull(CommonUtils.shortenName(null));
    }
}
