/*
 * An abstract FrameLayout that loads one self-rendered native ad from the com.qq.e ad library and
 * fills a subclass-supplied layout with it. The constructor inflates getLayoutId() and caches the
 * child views. loadAd then requests a single ad, stores it, notifies the callback and calls
 * renderAd. renderAd fills title, text, images or video according to the ad's pattern type,
 * registers click areas, and forwards ad events to the same callback. Button labels and log texts
 * come from short tables that a static or listener-local decode rebuilds by XOR.
 */
package com.fenrelia.gg.sdk.gdt.widget.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.fenrelia.gg.sdk.R;
import com.fenrelia.gg.sdk.TrAdSdk;
import com.fenrelia.gg.sdk.core.widget.TrNiceImageView;

import ads.sdk.core.dispatch.callback.AdEventCallback;

import java.util.ArrayList;
import java.util.List;

/*NativeUnifiedAD - 广点通第三方自渲染广告*/
public abstract class TrGdtNativeUnifiedAD extends FrameLayout {
    /**
     * Table for the static decode; bindButtonText picks ranges from it, and each char is entry XOR
     * key.
     */
    private static short[] encoded = {24075, 21022, 16977, 31419, 31419, 31166, 26960, -27203, 32414, 32423, 22303, 19047,
            -29935, -26942, 25279, 18692, -30606, 16910, -28350, 6223, 24477, 22810};
    /**
     * The currently held ad; loadAd and release destroy it before dropping the reference.
     */
    public NativeUnifiedADData nativeAd;
    /**
     * Starts in day mode; only the banner subclass reads or changes it.
     */
    public boolean dayMode = true;
    /**
     * May be null; every use below checks for that first.
     */
    public final AdEventCallback callback;
    public NativeAdContainer adContainer;
    public LinearLayout adLayout;
    public TrNiceImageView logoImage;
    public MediaView mediaView;
    public ImageView posterImage;
    public TextView detailButton;
    public TextView titleText;
    public TextView descText;

    public TrGdtNativeUnifiedAD(Context context, AdEventCallback callback) {
        super(context);
        this.callback = callback;
        // initViews calls the abstract getLayoutId while the subclass constructor has not run yet,
        // so an override must not rely on subclass fields.
        initViews();
    }

    /**
     * Each field is looked up by id in the inflated layout. findViewById gives null for ids the
     * layout lacks, and renderAd uses these views without checks.
     */
    public final void initViews() {
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this);
        adContainer = findViewById(R.id.native_ad_container);
        adLayout = findViewById(R.id.gdt_native_ad_layout);
        logoImage = findViewById(R.id.gdt_native_img_logo);
        mediaView = findViewById(R.id.gdt_media_view);
        posterImage = findViewById(R.id.gdt_poster_img);
        detailButton = findViewById(R.id.gdt_native_btn_detail);
        titleText = findViewById(R.id.text_title);
        descText = findViewById(R.id.text_desc);
    }

    /**
     * The video plays automatically and muted in place, with cover image and progress bar. It has
     * sound on the detail page, which clicks can open, and no user playback controls.
     */
    private VideoOption getVideoOption() {
        VideoOption.Builder builder = new VideoOption.Builder();
        builder.setAutoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS);
        builder.setAutoPlayMuted(true);
        builder.setDetailPageMuted(false);
        builder.setNeedCoverImage(true);
        builder.setNeedProgressBar(true);
        builder.setEnableDetailPage(true);
        builder.setEnableUserControl(false);
        return builder.build();
    }

    /**
     * Attaches the ad's video to mediaView. The listener only writes debug logs for each playback
     * event.
     */
    public final void bindVideo(final NativeUnifiedADData ad) {
        VideoOption videoOption = getVideoOption();
        ad.bindMediaView(mediaView, videoOption, new NativeADMediaListener() {
            // Each callback below decodes two back-to-back ranges, a 20-entry log tag followed by
            // a message, each with its own key.
            private final short[] encoded = {-18268, -18302, -18249, -18284, -18300, -18242, -18287, -18300, -18279, -18298,
                    -18283, -18267, -18274, -18279, -18282, -18279, -18283, -18284, -18255, -18252, -19191, -19192,
                    -19152, -19185, -19198, -19197, -19191, -19163, -19190, -19185, -19195, -19187, -19197, -19198,
                    -26900, -26934, -26881, -26916, -26932, -26890, -26919, -26932, -26927, -26930, -26915, -26899,
                    -26922, -26927, -26914, -26927, -26915, -26916, -26887, -26884, -32606, -32605, -32613, -32604,
                    -32599, -32600, -32606, -32626, -32606, -32608, -32579, -32607, -32600, -32583, -32600, -32599,
                    -32521, -32531, -16141, -16171, -16160, -16189, -16173, -16151, -16186, -16173, -16178, -16175,
                    -16190, -16142, -16183, -16178, -16191, -16178, -16190, -16189, -16154, -16157, -11870, -11869,
                    -11877, -11868, -11863, -11864, -11870, -11896, -11841, -11841, -11870, -11841, -11785, -11795,
                    29457, 29495, 29442, 29473, 29489, 29451, 29476, 29489, 29484, 29491, 29472, 29456, 29483, 29484,
                    29475, 29484, 29472, 29473, 29444, 29441, 25749, 25748, 25772, 25747, 25758, 25759, 25749, 25779,
                    25748, 25747, 25742, 25792, 25818, 9851, 9821, 9832, 9803, 9819, 9825, 9806, 9819, 9798, 9817, 9802,
                    9850, 9793, 9798, 9801, 9798, 9802, 9803, 9838, 9835, 5946, 5947, 5891, 5948, 5937, 5936, 5946,
                    5913, 5946, 5940, 5937, 5936, 5937, 5999, 6005, -1766, -1732, -1783, -1750, -1734, -1792, -1745,
                    -1734, -1753, -1736, -1749, -1765, -1760, -1753, -1752, -1753, -1749, -1750, -1777, -1782, -7980,
                    -7979, -7955, -7982, -7969, -7970, -7980, -7945, -7980, -7974, -7969, -7982, -7979, -7972, -8063,
                    -8037, 3874, 3844, 3889, 3858, 3842, 3896, 3863, 3842, 3871, 3840, 3859, 3875, 3864, 3871, 3856,
                    3871, 3859, 3858, 3895, 3890, 71, 70, 126, 65, 76, 77, 71, 120, 73, 93, 91, 77, 18, 8, -12485,
                    -12515, -12504, -12533, -12517, -12511, -12530, -12517, -12538, -12519, -12534, -12486, -12543,
                    -12538, -12535, -12538, -12534, -12533, -12498, -12501, -14431, -14432, -14440, -14425, -14422,
                    -14421, -14431, -14436, -14421, -14417, -14422, -14409, -16316, -16286, -16297, -16268, -16284,
                    -16290, -16271, -16284, -16263, -16282, -16267, -16315, -16258, -16263, -16266, -16263, -16267,
                    -16268, -16303, -16300, -13831, -13832, -13888, -13825, -13838, -13837, -13831, -13884, -13837,
                    -13851, -13853, -13829, -13837, -13908, -13898, -23252, -23286, -23233, -23268, -23284, -23242,
                    -23271, -23284, -23279, -23282, -23267, -23251, -23274, -23279, -23266, -23279, -23267, -23268,
                    -23239, -23236, -21814, -21813, -21773, -21812, -21823, -21824, -21814, -21770, -21807, -21820,
                    -21801, -21807, 7525, 7491, 7542, 7509, 7493, 7551, 7504, 7493, 7512, 7495, 7508, 7524, 7519, 7512,
                    7511, 7512, 7508, 7509, 7536, 7541, 5486, 5487, 5463, 5480, 5477, 5476, 5486, 5458, 5493, 5486,
                    5489};

            @Override
            public void onVideoInit() {
                Log.d(decode(106, 126, 29509), decode(126, 139, 25850));
            }

            @Override
            public void onVideoLoading() {
                Log.d(decode(174, 194, -1714), decode(194, 210, -8005));
            }

            @Override
            public void onVideoReady() {
                Log.d(decode(244, 264, -12433), decode(264, 276, -14386));
            }

            @Override
            public void onVideoLoaded(int duration) {
                Log.d(decode(139, 159, 9775), decode(159, 174, 5973));
            }

            @Override
            public void onVideoStart() {
                Log.d(decode(311, 331, -23176), decode(331, 343, -21851));
            }

            @Override
            public void onVideoPause() {
                Log.d(decode(210, 230, 3958), decode(230, 244, 40));
            }

            @Override
            public void onVideoResume() {
                Log.d(decode(276, 296, -16368), decode(296, 311, -13930));
            }

            @Override
            public void onVideoCompleted() {
                Log.d(decode(34, 54, -26952), decode(54, 72, -32563));
            }

            @Override
            public void onVideoError(AdError adError) {
                Log.d(decode(72, 92, -16217), decode(92, 106, -11827));
            }

            @Override
            public void onVideoStop() {
                Log.d(decode(343, 363, 7473), decode(363, 374, 5377));
            }

            @Override
            public void onVideoClicked() {
                Log.d(decode(0, 20, -18192), decode(20, 34, -19098));
            }

            // 从编码表中还原字符串
            private String decode(int start, int end, int key) {
                char[] chars = new char[end - start];
                for (int i = 0; i < end - start; i++) {
                    chars[i] = (char) (encoded[start + i] ^ key);
                }
                return new String(chars);
            }
        });
    }

    public void loadAd(String adId) {
        // Destroying the previous ad first means the view never holds two ads at once.
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
        NativeUnifiedAD nativeUnifiedAD = new NativeUnifiedAD(getContext(), adId, new NativeADUnifiedListener() {
            private final short[] encoded = {25937, -32028, -29514, -17351, 4522, -24096, -30583, 24946, -18312, -26590,
                    -4406, -4401, -4395, -4398, -24420, -27428};

            @Override
            public void onADLoaded(List<NativeUnifiedADData> list) {
                // Only the first ad in the list is used. A null or empty list is reported as error
                // code 83008 with a decoded message.
                if (list != null && list.size() > 0) {
                    nativeAd = list.get(0);

                    if (callback != null) {
                        // The callback is told before renderAd runs, so at that moment the view's
                        // contents are not filled yet.
                        callback.onAdLoaded(TrGdtNativeUnifiedAD.this);
                    }
                    renderAd(nativeAd);
                } else {
                    if (callback != null) {
                        callback.onAdError(83008, decode(0, 16, -4442));
                    }
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                if (callback != null) {
                    callback.onAdError(adError.getErrorCode(), adError.getErrorMsg());
                }
            }

            // 从编码表中还原字符串
            private String decode(int start, int end, int key) {
                char[] chars = new char[end - start];
                for (int i = 0; i < end - start; i++) {
                    chars[i] = (char) (encoded[start + i] ^ key);
                }
                return new String(chars);
            }
        });
        // Requests exactly one ad; results arrive in the listener above.
        nativeUnifiedAD.loadData(1);
    }

    /**
     * Frees the ad and removes the inflated children; the view fields still point to those removed
     * views.
     */
    public void release() {
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
        removeAllViews();
    }

    /**
     * Pattern types 1 and 2 load the poster image, 3 fills the three-image title and text, and 4
     * hides the poster. Any other type skips the switch and only gets the icon, button and
     * bindings.
     */
    public final void renderAd(final NativeUnifiedADData ad) {
        switch (ad.getAdPatternType()) {
            case 1:
            case 2:
                // For type 2 the poster is shown here and then hidden again further down once the
                // video is bound.
                TrAdSdk.loadImageGlide(ad.getImgUrl(), posterImage);
                posterImage.setVisibility(View.VISIBLE);
                titleText.setText(ad.getTitle());
                descText.setText(ad.getDesc());
                break;
            case 3:
                //三图片
                TextView title3Image = findViewById(R.id.native_3img_title);
                title3Image.setText(ad.getTitle());
                TextView desc3Image = findViewById(R.id.native_3img_desc);
                desc3Image.setText(ad.getDesc());
                break;
            case 4:
                posterImage.setVisibility(View.GONE);
                titleText.setText(ad.getTitle());
                descText.setText(ad.getDesc());
                break;
        }

        // The icon and the button label are set for every pattern type.
        TrAdSdk.loadImageGlide(ad.getIconUrl(), logoImage);
        bindButtonText(detailButton, ad);

        /*设置广告交互区域*/

        List<View> clickView = new ArrayList<>();
        clickView.add(adLayout);
        /*设置自定义点击响应区域*/

        List<View> customClickView = new ArrayList<>();
        customClickView.add(adLayout);

        // The same layout serves as both the click area and the custom click area, and null passes
        // no layout params to the container.
        ad.bindAdToView(getContext(), adContainer, null, clickView, customClickView);

        /*绑定不同形式的图片View*/

        List<ImageView> imageList = new ArrayList<>();
        // Types 1 and 4 bind the single poster, and type 3 binds three image views. Type 2 leaves
        // the list empty and goes on to the video branch.
        if ((ad.getAdPatternType() == 1)
                || (ad.getAdPatternType() == 4)) {
            imageList.add(posterImage);
        } else if (ad.getAdPatternType() == 3) {
            imageList.add(findViewById(R.id.img_1));
            imageList.add(findViewById(R.id.img_2));
            imageList.add(findViewById(R.id.img_3));
        }

        if (!imageList.isEmpty()) {
            // Hands the image views to the ad object, with 0 as the second argument.
            ad.bindImageViews(imageList, 0);
        } else {
            // A video ad swaps the poster for the media view, binds playback and then forces it
            // muted.
            if (ad.getAdPatternType() == 2) {
                posterImage.setVisibility(View.GONE);
                mediaView.setVisibility(View.VISIBLE);
                bindVideo(ad);
                ad.setVideoMute(true);
            } else if ((ad.getAdPatternType() == 1)
                    || (ad.getAdPatternType() == 4)) {
                clickView.add(posterImage);
            } else {
                clickView.add(this.findViewById(R.id.native_3img_ad_container));
            }
        }

        //设置广告状态监听器
        ad.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADError(AdError error) {
                // 广告错误回调
                if (callback != null) {
                    callback.onAdError(error.getErrorCode(), error.getErrorMsg());
                }
            }

            @Override
            public void onADExposed() {
                // 广告曝光回调
                if (callback != null) {
                    callback.onAdExposed();
                }
            }

            @Override
            public void onADClicked() {
                // 广告点击回调
                if (callback != null) {
                    callback.onAdClick();
                }
            }

            @Override
            public void onADStatusChanged() {
                //广告状态改变回调
                bindButtonText(detailButton, ad);
            }
        });

    }

    /**
     * The label is chosen by ad kind. WeChat canvas ads and non-app ads use the ad's own text, or
     * a decoded default when that text is empty. App ads get fixed decoded labels for statuses 1,
     * 8 and 16. Status 4 shows getProgress() followed by the one-char string at entry 19; progress
     * 42 gives "42" plus that char. Other statuses fall back like the other kinds.
     */
    public static void bindButtonText(TextView button, NativeUnifiedADData ad) {
        String btnText = ad.getButtonText();
        if (ad.isWeChatCanvasAd()) {
            button.setText(TextUtils.isEmpty(btnText) ? decode(0, 5, 3504) : btnText);
        } else if (ad.isAppAd()) {
            switch (ad.getAppStatus()) {
                case 1:
                    button.setText(decode(20, 22, 2994));
                    break;
                case 4:
                    button.setText(ad.getProgress() + decode(19, 20, 6250));
                    break;
                case 8:
                    button.setText(decode(17, 19, 6535));
                    break;
                case 16:
                    button.setText(decode(13, 17, 1807));
                    break;
                default:
                    button.setText(TextUtils.isEmpty(btnText) ? decode(9, 13, 1132) : btnText);
                    break;
            }
        } else {
            button.setText(TextUtils.isEmpty(btnText) ? decode(5, 9, 7771) : btnText);
        }
    }

    // 从编码表中还原字符串
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (encoded[start + i] ^ key);
        }
        return new String(chars);
    }

    /**
     * Called from the constructor; the returned layout must contain every id that initViews and
     * renderAd look up.
     */
    public abstract int getLayoutId();
}
