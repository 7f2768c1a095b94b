package ads.dispatch.platform.gdt.zoom;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fenrelia.gg.sdk.gdt.widget.gdtv.TrSplashZoomOutLayout;
import com.qq.e.ads.splash.SplashAD;

import app.net.util.UnitConverter;

/**
 * Zooms a GDT splash out: its view leaves the splash container and goes on in a small draggable
 * window at the bottom end corner of the screen.
 */
public class SplashZoomOutHelper {
    private static final SplashZoomOutHelper instance = new SplashZoomOutHelper();

    public static SplashZoomOutHelper getInstance() {
        return instance;
    }

    /** Returns the small window holding the splash view. */
    public TrSplashZoomOutLayout startZoomOut(SplashAD splashAd, View splashView, View decorView) {
        // addView throws for a view that already has a parent, so the splash leaves its container
        // first.
        if (splashView.getParent() != null) {
            ((ViewGroup) splashView.getParent()).removeView(splashView);
        }
        int margin = UnitConverter.dpToPx(16);
        TrSplashZoomOutLayout window = new TrSplashZoomOutLayout(decorView.getContext(), margin);
        // The splash fills the window; the window is 120 x 200 dp, 16 dp from the edges, at the
        // bottom end, which follows layout direction.
        window.addView(splashView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(UnitConverter.dpToPx(120),
                UnitConverter.dpToPx(200));
        params.gravity = Gravity.BOTTOM | Gravity.END;
        // The decor view must be a ViewGroup; the window goes on top of the screen's content.
        params.setMargins(margin, margin, margin, margin);
        ((ViewGroup) decorView).addView(window, params);
        return window;
    }
}
