/*
 * Stand-in for the GDT ad SDK's native ad data (com.qq.e, not served by any registry): a
 * placeholder picture ad titled "Ad" with no text, icon, link or video. Once bound it reports its
 * exposure, and a tap on a click view reports a click.
 */

package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.List;

import muguayuedu.xsapps.cn.R;

public class NativeUnifiedADData {
    /** The pattern of a picture with a title and a description. */
    private static final int PATTERN_IMAGE = 1;

    private NativeADEventListener listener;
    private boolean destroyed;

    public int getAdPatternType() {
        return PATTERN_IMAGE;
    }

    public String getTitle() {
        return "Ad";
    }

    public String getDesc() {
        return "";
    }

    public String getImgUrl() {
        return "";
    }

    public String getIconUrl() {
        return "";
    }

    public String getButtonText() {
        return "";
    }

    public boolean isWeChatCanvasAd() {
        return false;
    }

    public boolean isAppAd() {
        return false;
    }

    public int getAppStatus() {
        return 0;
    }

    public int getProgress() {
        return 0;
    }

    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams logoParams,
            List<View> clickViews, List<View> customClickViews) {
        for (View view : clickViews) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null && !destroyed) {
                        listener.onADClicked();
                    }
                }
            });
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null && !destroyed) {
                    listener.onADExposed();
                }
            }
        });
    }

    public void bindImageViews(List<ImageView> imageViews, int defaultImage) {
        for (ImageView imageView : imageViews) {
            imageView.setImageResource(R.drawable.tr_ad_placeholder_bg);
        }
    }

    public void bindMediaView(MediaView mediaView, VideoOption option, NativeADMediaListener mediaListener) {
    }

    public void setVideoMute(boolean mute) {
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
