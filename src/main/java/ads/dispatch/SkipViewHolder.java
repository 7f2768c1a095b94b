/*
 * Builds a countdown view from a layout, keeps its time TextView, and supplies FrameLayout
 * parameters that place it in the top-end corner with 30 dp top and 20 dp right margins.
 * createView must run before setCountdown, since only createView sets skipText.
 */
package ads.dispatch;

import app.net.util.UnitConverter;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrelia.gg.sdk.R;

public class SkipViewHolder {

    public TextView skipText;

    public View createView(Context content) {
        View view = View.inflate(content, R.layout.tr_ad_sdk_splash_skip_view, null);
        skipText = view.findViewById(R.id.time);
        return view;
    }

    public ViewGroup.LayoutParams createLayoutParams() {
        // The parameters are FrameLayout ones, so the view's parent should be a FrameLayout; the
        // RelativeLayout constants only supply WRAP_CONTENT.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.TOP | Gravity.END;
        params.topMargin = UnitConverter.dpToPx(30.0F);
        params.rightMargin = UnitConverter.dpToPx(20.0F);
        return params;
    }

    public void setCountdown(int countdown) {
        // Shows the number as plain text; for example, 5 is shown as "5".
        skipText.setText(countdown + "");
    }

}
