package com.nornenix.ebook.app.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.nornenix.ebook.app.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.net.LocalProxy;

/**
 * Screen tests that start at the home: HTTP goes to the local server, which answers "{}" and keeps
 * the URLs asked for; each test waits for the app's background work before it ends.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenCase {
    @Rule
    public final LocalProxy proxy = new LocalProxy();
    /**
     * The server adds to this list in request order. A test may clear it so that only the requests
     * made after that point are counted.
     */
    protected List<String> urls;
    protected MainActivity home;

    @Before
    public void serve() {
        urls = Ui.serve(proxy.server);
    }

    @After
    public void drain() throws InterruptedException {
        Ui.drain();
    }

    /** Starts the home and opens the screen behind one of its title-bar menu entries. */
    protected <T extends Activity> T fromHome(int menuItem, Class<T> screen) {
        // setup() takes the home through create, start and resume, so its title-bar menu exists
        // before the click.
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(home).clickMenuItem(menuItem);
        // This throws unless the click started exactly this screen.
        return Ui.next(home, screen);
    }
}
