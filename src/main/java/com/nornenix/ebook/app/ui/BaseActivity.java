package com.nornenix.ebook.app.ui;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.nornenix.ebook.app.widget.HeaderView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's screens: sets the layout, binds its views, then runs initView and initData.
 */
public abstract class BaseActivity extends AppCompatActivity {
    private Unbinder unbinder;

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init runs before setContentView, so a subclass can read intent extras before any view
        // exists.
        init(savedInstanceState);
        setContentView(getLayoutId());
        // Bind only after setContentView. ButterKnife looks views up in the content view, so
        // binding earlier would find none.
        unbinder = ButterKnife.bind(this);
        initImmersionBar();
        // initView and initData run after binding, so bound fields are already set there. initData
        // always follows initView.
        initView();
        initData();
    }

    /** Runs before the content view is set, for what the views depend on (intent extras ...). */
    public void init(Bundle savedInstanceState) {
    }

    /** Shows the title in the title view with the given id. */
    public void initTopBarOnlyTitle(int viewId, String title) {
        ((TextView) findViewById(viewId)).setText(title);
    }

    public void initTopBarOnlyTitle(int viewId, int titleRes) {
        initTopBarOnlyTitle(viewId, getString(titleRes));
    }

    /** A header bar with no title of its own (its tabs or its caller fill it). */
    public void initTopBarOnlyTitle(HeaderView headerView) {
        headerView.setTitle("");
    }

    public void initTopBarOnlyTitle(HeaderView headerView, int titleRes) {
        headerView.setTitle(getString(titleRes));
    }

    public boolean isSwipeBackEnable() {
        return true;
    }

    /** A menu resource shown in the title bar, or 0 for none. */
    public int getToolBarMenuView() {
        return 0;
    }

    public void onItemMenuSelected(MenuItem item) {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate only when a menu is given. Inflating resource 0 throws.
        if (getToolBarMenuView() != 0) {
            getMenuInflater().inflate(getToolBarMenuView(), menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Subclasses see every item. The super call still runs, so the default handling of the up
        // button is kept.
        onItemMenuSelected(item);
        return super.onOptionsItemSelected(item);
    }

    public void initImmersionBar() {
        initImmersionBar(true);
    }

    /** Dark status-bar icons on a light bar, or light icons on a dark one. */
    public void initImmersionBar(boolean darkFont) {
        View decor = getWindow().getDecorView();
        // Only the light-status-bar bit changes and other flags stay as they are. For example,
        // flags 0x0400 with darkFont become 0x2400, and without it 0x2400 goes back to 0x0400.
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(darkFont ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /** When true, a touch outside the focused text field hides the soft keyboard. */
    public boolean isTouchHideKeybord() {
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View focus = getCurrentFocus();
        // The check runs once per gesture, on ACTION_DOWN, and only while a text field holds
        // focus.
        if (isTouchHideKeybord() && ev.getAction() == MotionEvent.ACTION_DOWN && focus instanceof EditText) {
            Rect rect = new Rect();
            focus.getGlobalVisibleRect(rect);
            // A press inside the field keeps the keyboard open. Only a press outside it hides the
            // keyboard.
            if (!rect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(focus.getWindowToken(), 0);
            }
        }
        // The event is always passed on, so the touched view still receives it after the keyboard
        // hides.
        return super.dispatchTouchEvent(ev);
    }

    public void post(Runnable runnable) {
        // Posting through the decor view means the runnable runs on the UI thread.
        getWindow().getDecorView().post(runnable);
    }

    public void postDelayed(Runnable runnable, long delayMillis) {
        getWindow().getDecorView().postDelayed(runnable, delayMillis);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbinder stays null if binding never ran. Unbinding clears the bound view fields.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
