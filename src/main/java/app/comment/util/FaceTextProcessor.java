/*
 * Turns comment text into styled Android text. buildSpannable first rewrites each link tag into
 * its visible text and records a LinkSpan for it. It then puts FaceImageSpan images over face tags
 * and colours link-pattern matches with NoOpClickSpan. Finally, if asked, it attaches the recorded
 * LinkSpans. Face images come from FaceManager, scaled and vertically centred by FaceImageSpan.
 * The remaining helpers cut text at fixed markers to build quotes, and add face spans to an
 * Editable as the user types.
 */
package app.comment.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.tr.comment.sdk.R;
import com.tr.comment.sdk.bean.TrCommentBean;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FaceTextProcessor {
    /**
     * Slices supply the link-tag pattern, two cut markers, a one-character quote separator and the
     * tag delimiters used by parseLinkSpan.
     */
    private static short[] encoded = {10469, 10424, 10487, 10483, 10470, 10471, 10487, 10483, 10470, 10469, 10486, 10424,
            10471, 8813, 8802, 8802, 8717, 5360, 5375, 5375, 5264, -4992, 6321, 6315, 6332, 6335, 6767, 385, 918};

    /**
     * Opens url on click. text is what replaces the tag in the rewritten string.
     */
    public static class LinkSpan extends ClickableSpan {
        private static short[] encoded = {-16828, -16808, -16808, -16804, -16874, -16893, -16893};
        public String text;
        public String url;
        /**
         * The offsets in the rewritten string, set through setRange by buildSpannable.
         */
        public int start;
        public int end;

        public LinkSpan(String str, String url) {
            this.text = str;
            this.url = url;
        }

        public static int getStart(LinkSpan span) {
            return span.start;
        }

        public static int getEnd(LinkSpan span) {
            return span.end;
        }

        public String getText() {
            return text;
        }

        public void setRange(int start, int end) {
            this.start = start;
            this.end = end;
        }

        /**
         * Adds a default scheme prefix to a scheme-less URL and opens it.
         */
        @Override
        public void onClick(View view) {
            try {
                if (TextUtils.isEmpty(url)) {
                    return;
                }

                // A 7-character prefix is added only when Uri.parse finds no scheme.
                String prefix = decode(0, 7, -16852);

                if (TextUtils.isEmpty(Uri.parse(url).getScheme())) {
                    // The prefixed value is stored back into url, so a later click sees a scheme
                    // and does not add the prefix twice.
                    url = prefix + url;
                }
                // Failures here, such as no activity handling the intent, are printed and
                // swallowed.
                view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(true);
        }

        // Each string is a slice of the table, XOR-ed with the given key.
        private static String decode(int start, int end, int key) {
            char[] chars = new char[end - start];
            for (int i = 0; i < end - start; i++) {
                chars[i] = (char) (encoded[start + i] ^ key);
            }
            return new String(chars);
        }
    }

    /**
     * Draws a face drawable centred on the text line instead of on the baseline.
     */
    public static class FaceImageSpan extends ImageSpan {
        public FaceImageSpan(@NonNull Drawable d, int verticalAlignment) {
            super(d, verticalAlignment);
        }

        @Override
        public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
            try {
                Drawable drawable = getDrawable();
                Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
                // The line's centre is y + (ascent + descent) / 2, and half the drawable height is
                // taken off it. For example, with y = 100, ascent = -40, descent = 10 and a
                // drawable 30 high, this gives 85 - 15 = 70, so the drawable covers 70..100 and is
                // centred at 85.
                int transY = (y + (y) + metrics.descent + metrics.ascent) / 2 - drawable.getBounds().bottom / 2;
                canvas.save();
                canvas.translate(x, transY);
                drawable.draw(canvas);
                canvas.restore();
            } catch (Exception e) {
                // drawing failures are ignored
            }
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            Drawable drawable = getDrawable();
            Rect rect = drawable.getBounds();
            if (fm != null) {
                Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
                int fontHeight = fmPaint.bottom - fmPaint.top;
                int drHeight = rect.bottom - rect.top;
                // Sets the span's ascent and descent to half the drawable height plus or minus a
                // quarter of the font height. For example, a 30-pixel drawable with a 60-pixel
                // font gives centerY 15, ascent and top -30, and descent and bottom 0.
                int centerY = fontHeight / 4;
                int top = drHeight / 2 - centerY;
                int bottom = drHeight / 2 + centerY;
                fm.ascent = -bottom;
                fm.top = -bottom;
                fm.bottom = top;
                fm.descent = top;
            }
            // Width is bounds.right, which equals the drawable width only because createScaledFace
            // puts bounds at 0,0.
            return rect.right;
        }

    }

    /**
     * Matches the link tags that buildSpannable rewrites into plain text.
     */
    public static final Pattern emojiTagPattern = Pattern.compile(decode(0, 13, 10457));

    public static Drawable createScaledFace(Context ctx, String tag, float scale) {
        Drawable d = FaceManager.createFaceDrawable(ctx, tag);
        if (d != null) {
            // Intrinsic size times scale, truncated to int. For example, 100 x 100 at 0.6 gives 60
            // x 60.
            d.setBounds(0, 0, (int) (d.getIntrinsicWidth() * scale), (int) (d.getIntrinsicHeight() * scale));
        }
        return d;
    }

    public static SpannableString buildFaceText(Context ctx, String tag) {
        return buildSpannable(ctx, tag, 0.6f, DynamicDrawableSpan.ALIGN_BOTTOM, true);
    }

    /**
     * A null or empty input is treated as "". Face and link spans are always applied, and link
     * controls only whether the recorded LinkSpans are attached.
     */
    public static SpannableString buildSpannable(Context ctx, String tag, float scale, int alignment, boolean link) {
        List<LinkSpan> spans = new ArrayList<>();
        if (TextUtils.isEmpty(tag)) {
            tag = "";
        }
        Matcher m = emojiTagPattern.matcher(tag);
        while (m.find()) {
            int start = m.start();
            int end = m.end();
            String tags = tag.substring(start, end);
            LinkSpan span = parseLinkSpan(tags);
            // A tag with no text part yields null text here; it is replaced by an empty string.
            if (span.getText() == null) {
                span.text = "";
            }
            // The tag is replaced by its text part, and the span records the new range. For
            // example, in "ab" followed by a tag whose text is "hi", the span covers 2..4 of the
            // rewritten string.
            tag = tag.substring(0, start) + span.getText() + tag.substring(end);
            span.setRange(start, span.getText().length() + start);
            spans.add(span);
            // The string changed, so a new matcher rescans it from the start. A replacement text
            // that itself forms a tag is rewritten again.
            m = emojiTagPattern.matcher(tag);
        }

        SpannableString spStr = new SpannableString(tag);
        // Face tags are searched in the rewritten string, so they keep their positions and are
        // covered by the image span. A tag with no known main face stays as plain text.
        m = FaceManager.getFaceTagPattern().matcher(tag);
        while (m.find()) {
            int start = m.start();
            int end = m.end();
            String tags = tag.substring(start, end);
            Drawable face = createScaledFace(ctx, tags, scale);
            if (face != null) {
                spStr.setSpan(new FaceImageSpan(face, alignment), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        m = FaceManager.getLinkPattern().matcher(tag);
        while (m.find()) {
            int start = m.start();
            int end = m.end();
            // Link-pattern matches only get colour. Their click does nothing.
            spStr.setSpan(new NoOpClickSpan(ctx), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if (link) {
            for (LinkSpan span : spans) {
                spStr.setSpan(span, LinkSpan.getStart(span), LinkSpan.getEnd(span), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        return spStr;
    }

    public static String stripSignature(String tag) {
        // Keeps everything before the first 4-character marker (slice 13..17).
        return truncateBefore(decode(13, 17, 8781), tag);
    }

    public static String buildQuote(String content, TrCommentBean bean) {
        String quoteFormat = content;
        if (bean != null) {
            String tag = bean.getContent();
            // Cutting the quoted content at the same separator keeps only the bean's own text, so
            // earlier quotes inside it are not nested again.
            String contentCut = truncateBefore(decode(17, 21, 5328), tag);
            // The result is content, then the separator, the user name, a one-character separator,
            // and the cut content.
            quoteFormat = content + decode(17, 21, 5328) +
                    bean.getUserName() +
                    decode(21, 22, 5018) +
                    contentCut;
        }
        return quoteFormat;
    }

    public static String truncateBefore(String filter, String tag) {
        // Null or empty input is returned unchanged, and text without the filter comes back whole.
        if (TextUtils.isEmpty(tag)) {
            return tag;
        }
        if (tag.contains(filter)) {
            return tag.substring(0, tag.indexOf(filter));
        }
        return tag;
    }

    /**
     * Re-applies face images to one edited region: before is used as the region's length from
     * start.
     */
    public static void applyFaceSpans(Context ctx, Editable editable, int start, int before) {
        if (before > 0) {
            // A region that runs past the end of the text is skipped.
            if (editable.length() < start + before) {
                return;
            }
            CharSequence tag = editable.subSequence(start, start + before);
            Matcher m = FaceManager.getFaceTagPattern().matcher(tag);
            while (m.find()) {
                // Matcher offsets are relative to the subsequence, so start is added to map them
                // back into the editable. A tag that crosses the region's edge is not matched.
                int findStart = m.start() + start;
                int findEnd = m.end() + start;
                CharSequence tags = editable.subSequence(findStart, findEnd);
                Drawable face = createScaledFace(ctx, tags.toString(), 0.6f);
                if (face != null) {
                    editable.setSpan(
                            new FaceImageSpan(face, DynamicDrawableSpan.ALIGN_BOTTOM),
                            findStart,
                            findEnd,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
    }

    public static LinkSpan parseLinkSpan(String tag) {
        String url = null;
        String str = null;
        String marker = decode(22, 26, 6361);
        String tags = tag.toLowerCase();

        // A URL is read only when the lowercased tag contains the marker, but the delimiters are
        // searched in the original tag.
        if (tags.contains(marker)) {
            String urlDelim = decode(26, 27, 6733);
            int urlStart = tag.indexOf(urlDelim);
            // The URL lies between the first two delimiters. If the delimiter is missing, urlStart
            // is -1 and the search runs from 0, so any hit gives a URL taken from index 0.
            int urlEnd = tag.indexOf(urlDelim, urlStart + 1);
            if (urlEnd > urlStart) {
                url = tag.substring(urlStart + 1, urlEnd);
            }
        }
        String strDelim = decode(27, 28, 447);
        String strDelimEnd = decode(28, 29, 938);

        int strStart = tag.indexOf(strDelim);
        // The end is searched from strStart. Without an opening delimiter this is from index 0, so
        // the text runs from index 0 to the closing delimiter. Without either delimiter, str stays
        // null.
        int strEnd = tag.indexOf(strDelimEnd, strStart);
        if (strEnd > strStart) {
            str = tag.substring(strStart + 1, strEnd);
        }

        LinkSpan span = new LinkSpan(str, url);
        return span;
    }

    // Each string is a slice of the table, XOR-ed with the given key.
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (encoded[start + i] ^ key);
        }
        return new String(chars);
    }

    /**
     * Colours and un-underlines its range, and its click does nothing.
     */
    public static class NoOpClickSpan extends ClickableSpan {
        public NoOpClickSpan(Context ctx) {
        }

        @Override
        public void onClick(View widget) {
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(CommonUtils.getColorRes(R.color.tr_sdk_comment_4f6883));
            ds.setUnderlineText(false);
        }
    }
}
