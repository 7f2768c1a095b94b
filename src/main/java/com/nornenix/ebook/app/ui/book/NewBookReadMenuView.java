/*
 * Shows a reader menu over the page that starts hidden and sends each button click, by view id,
 * either to the reader's MenuListener or to read-aloud control. Navigation buttons hide the menu
 * first and then call the listener. Read aloud gets the page text from the listener and cuts it
 * into pieces no larger than MAX_SPEAK_BYTES in UTF-8. It speaks one piece directly, or several as
 * a batch, through a TtsEngine that is created on first use. Speed and voice changes stop the
 * engine and read the page again from its start. setMenuListener must run before any click, and
 * release must run when the reader closes.
 */
package com.nornenix.ebook.app.ui.book;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.tts.client.SpeechSynthesizeBag;
import com.nornenix.ebook.app.widget.StatusBarView;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.cache.chapter.ChapterCache;
import app.callback.TtsCallback;
import app.tts.TtsEngine;
import butterknife.ButterKnife;
import muguayuedu.xsapps.cn.R;

/**
 * The reader's menu over the page: the top bar (change source), the bottom bar (chapter bar,
 * catalogue, read aloud, background, settings), the settings panel (brightness bar and its
 * system switch) and the read-aloud bar (pause or resume, stop, slower, faster, the four voices).
 * The other panels its binding fills stay hidden. Read aloud speaks the shown page through
 * TtsEngine; the engine's finish and error show on the read-aloud bar.
 */
public class NewBookReadMenuView extends FrameLayout implements TtsCallback {
    /** The most UTF-8 bytes the speech engine takes in one utterance. */
    private static final int MAX_SPEAK_BYTES = 1024;

    /** What the menu's buttons ask of the reader. */
    public interface MenuListener {
        void onCatalogue();

        void onChangeSource();

        void onChooseBackground();

        void onComment();

        void onSystemBrightness();

        /**
         * Must not return null, because splitForSpeech reads its length straight away.
         */
        String getPageText();
    }

    public LinearLayout mTopLayout;
    public RelativeLayout mBottomLayout;
    public LinearLayout mDefuaultLayout;
    public ImageView mMoreImage;
    public ImageView mSwitchNight;
    public ImageView mComment;
    public ImageView mEyeshield;
    public StatusBarView mBarView;
    public SeekBar mChapterSeekBar;
    public TextView mRefreshTxt;
    public TextView mReportFailedTxt;
    public TextView mChangeSourceTxt;
    public TextView mBarrageSwitchView;
    public TextView mBarrageSendView;
    public LinearLayout mSetLayout;
    public RecyclerView mBgRecyclerView;
    public SeekBar mBrightnessSeekBar;
    public TextView mSystemBrightTxt;
    public TextView mSwitchCouplingTxt;
    public TextView mFontSizeTxt;
    public TextView mLinespaceTxt;
    public LinearLayout mReadAloudLayout;
    public TextView mPauseResumeView;
    public LinearLayout mBdTtsVoiceLayout;
    public LinearLayout mWifiTtsLayout;
    public TextView mWifiTtsTipTv;
    public TextView mAndroidTtsVioceBtn;
    public LinearLayout mAutoReadLayout;
    public TextView mAutoReadSpeedValue;
    public List<TextView> mPageTypeViews;
    public List<TextView> mReadAloudTypeViews;
    public List<TextView> mTimerViews;
    public List<TextView> mAutoReadTypeViews;

    /**
     * Stays null until the first startReadAloud, and becomes null again after release.
     */
    public TtsEngine tts;
    private MenuListener menuListener;
    /**
     * Set when the last pauseOrResume paused the engine; each startReadAloud clears it.
     */
    private boolean paused;
    /**
     * The read-aloud speed given to the engine, 0 to 15; TtsEngine starts at its stored speed, 5,
     * which nothing changes.
     */
    private int speed = 5;

    public NewBookReadMenuView(Context context) {
        this(context, null);
    }

    public NewBookReadMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout is inflated into this view before binding, so the bound views exist once the
        // constructor returns.
        inflate(context, R.layout.menu_view_reader, this);
        ButterKnife.bind(this);
        // The menu starts hidden; show makes it visible.
        setVisibility(GONE);
    }

    public void setMenuListener(MenuListener menuListener) {
        this.menuListener = menuListener;
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
        // Leaving the settings panel puts the default bar back, so the next show opens at the
        // bottom bar, not the settings.
        if (mSetLayout.getVisibility() == VISIBLE) {
            mSetLayout.setVisibility(GONE);
            mDefuaultLayout.setVisibility(VISIBLE);
        }
    }

    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    /**
     * Click handler for the menu's buttons, dispatched on the clicked view's id.
     */
    public void menuClick(View view) {
        switch (view.getId()) {
            case R.id.z6:
                hide();
                menuListener.onCatalogue();
                break;
            case R.id.z8:
                hide();
                menuListener.onChangeSource();
                break;
            case R.id.fg:
                hide();
                menuListener.onChooseBackground();
                break;
            case R.id.z_:
                hide();
                menuListener.onComment();
                break;
            case R.id.fn:
                startReadAloud();
                break;
            case R.id.ft:
                pauseOrResume();
                break;
            case R.id.fq:
                stopReadAloud();
                break;
            case R.id.fx:
                mDefuaultLayout.setVisibility(GONE);
                mSetLayout.setVisibility(VISIBLE);
                break;
            case R.id.f9:
                menuListener.onSystemBrightness();
                break;
            case R.id.fk:
            case R.id.fo:
                // The speed moves by one step and is clamped to 0..15; from 5, faster gives 6, at
                // 15 faster stays 15, and at 0 slower stays 0.
                speed = Math.max(0, Math.min(15, speed + (view.getId() == R.id.fo ? 1 : -1)));
                tts.setSpeed(String.valueOf(speed));
                // Stopping and starting again makes the new setting take effect from the start of
                // the page.
                tts.stop();
                startReadAloud();
                break;
            case R.id.fr:
            case R.id.fv:
            case R.id.fs:
            case R.id.fw:
                // The clicked voice's tag is stored as the reading theme and also loaded as the
                // voice model; startReadAloud then marks as selected the voice whose tag equals
                // ChapterCache.getThemeName().
                ChapterCache.setReadingTheme((String) view.getTag());
                tts.loadVoiceModel((String) view.getTag());
                tts.stop();
                startReadAloud();
                break;
            default:
                break;
        }
    }

    private void startReadAloud() {
        if (tts == null) {
            tts = new TtsEngine(getContext(), this);
        }
        paused = false;
        mDefuaultLayout.setVisibility(GONE);
        mReadAloudLayout.setVisibility(VISIBLE);
        mPauseResumeView.setText(R.string.tts_pause_reader);
        // Exactly the voices whose tag matches the stored theme name are marked selected.
        for (TextView voice : mReadAloudTypeViews) {
            voice.setSelected(voice.getTag().equals(ChapterCache.getThemeName()));
        }
        List<String> parts = splitForSpeech(menuListener.getPageText());
        // splitForSpeech never returns an empty list, so parts.get(0) exists even for an empty
        // page.
        if (parts.size() == 1) {
            tts.speak(parts.get(0));
        } else {
            List<SpeechSynthesizeBag> bags = new ArrayList<>();
            for (int i = 0; i < parts.size(); i++) {
                SpeechSynthesizeBag bag = new SpeechSynthesizeBag();
                bag.setText(parts.get(i));
                // Utterance ids are the piece indexes "0", "1", … in reading order.
                bag.setUtteranceId(String.valueOf(i));
                bags.add(bag);
            }
            tts.batchSpeak(bags);
        }
    }

    private void pauseOrResume() {
        // Before read aloud has started there is no engine, so the button does nothing.
        if (tts == null) {
            return;
        }
        if (paused) {
            tts.resume();
            mPauseResumeView.setText(R.string.tts_pause_reader);
        } else {
            tts.pause();
            mPauseResumeView.setText(R.string.tts_resume_reader);
        }
        // The flag is flipped only after the engine call, so it always matches the label just set.
        paused = !paused;
    }

    private void stopReadAloud() {
        if (tts != null) {
            tts.stop();
        }
        // The read-aloud bar closes even when no engine exists.
        mReadAloudLayout.setVisibility(GONE);
        mDefuaultLayout.setVisibility(VISIBLE);
    }

    /** Ends read aloud for good; the reader calls it when it closes. */
    public void release() {
        if (tts != null) {
            tts.release();
            // Clearing the field makes a later startReadAloud create a fresh engine.
            tts = null;
        }
    }

    /**
     * The text cut at sentence ends into parts the speech engine takes; a sentence longer than that
     * is cut at the limit.
     */
    static List<String> splitForSpeech(String text) {
        // part holds whole sentences up to the byte limit; sentence holds the sentence still being
        // read.
        List<String> parts = new ArrayList<>();
        StringBuilder part = new StringBuilder();
        StringBuilder sentence = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // The check runs before c is added, so a sentence never passes the limit. A
            // 400-character Chinese sentence (3 bytes each) is cut after 341 characters (1023
            // bytes), because a 342nd character would make 1026.
            if (bytes(sentence) + bytes(String.valueOf(c)) > MAX_SPEAK_BYTES) {
                add(parts, part, sentence);
            }
            sentence.append(c);
            // Full-width and ASCII sentence marks and newlines end a sentence; the last character
            // also closes one, so trailing text without a mark is not lost.
            if ("。！？!?.\n".indexOf(c) >= 0 || i == text.length() - 1) {
                add(parts, part, sentence);
            }
        }
        // Flushes the last part, which add only writes out when the next sentence would overflow
        // it.
        if (part.length() > 0) {
            parts.add(part.toString());
        }
        // Empty text yields one empty piece, so callers always get at least one.
        if (parts.isEmpty()) {
            parts.add(text);
        }
        return parts;
    }

    /**
     * Moves the sentence into the part, first writing the part out when the two together would
     * pass the limit; both builders are changed in place.
     */
    private static void add(List<String> parts, StringBuilder part, StringBuilder sentence) {
        if (bytes(part) + bytes(sentence) > MAX_SPEAK_BYTES) {
            parts.add(part.toString());
            part.setLength(0);
        }
        part.append(sentence);
        sentence.setLength(0);
    }

    /**
     * Counts UTF-8 bytes rather than chars, so "a" is 1 and "中" is 3.
     */
    private static int bytes(CharSequence text) {
        return text.toString().getBytes(StandardCharsets.UTF_8).length;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onProgress(String utteranceId, int progress) {
    }

    @Override
    public void onFinish() {
        // post runs the label change on the view's UI thread; the label stays there until the next
        // start or pause/resume sets it again.
        post(new Runnable() {
            @Override
            public void run() {
                mPauseResumeView.setText(R.string.tts_finished_reader);
            }
        });
    }

    @Override
    public void onError() {
        post(new Runnable() {
            @Override
            public void run() {
                mPauseResumeView.setText(R.string.tts_error_reader);
            }
        });
    }
}
