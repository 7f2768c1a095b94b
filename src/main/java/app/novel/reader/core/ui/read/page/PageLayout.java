package app.novel.reader.core.ui.read.page;

import android.graphics.Paint;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

import app.net.util.UnitConverter;
import app.reader.cache.ReaderCache;

/**
 * The reader page's text measures: the body and title paints, the space between lines and the
 * extra space per line that pagination spreads over a full page.
 */
public class PageLayout {
    /**
     * One shared instance; its paints take the font size that is cached when the instance is first
     * made.
     */
    private static PageLayout instance;

    private final Paint contentPaint;
    private final Paint titlePaint;
    private final Map<String, Float> lineExtras = new HashMap<>();

    private PageLayout() {
        contentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        contentPaint.setTextSize(ReaderCache.getFontSizePx());
        titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        titlePaint.setTypeface(Typeface.DEFAULT_BOLD);
        // The title is set in bold, with a text size of the body size plus 4 dp.
        titlePaint.setTextSize(ReaderCache.getFontSizePx() + UnitConverter.dpToPx(4));
    }

    public static synchronized PageLayout getInstance() {
        if (instance == null) {
            instance = new PageLayout();
        }
        return instance;
    }

    public Paint getContentPaint() {
        return contentPaint;
    }

    public Paint getTitlePaint() {
        return titlePaint;
    }

    /**
     * Read from the cache on every call, so a changed spacing setting is picked up on the next
     * layout.
     */
    public float getLineSpace() {
        return ReaderCache.getLineSpacingPx();
    }

    /**
     * Keeps the extra space per line of one page, keyed by novel id, chapter id and page number.
     */
    public synchronized void setLineExtra(String key, float extra) {
        // Synchronized so that concurrent callers do not corrupt the map; a repeated key replaces
        // the older value.
        lineExtras.put(key, extra);
    }
}
