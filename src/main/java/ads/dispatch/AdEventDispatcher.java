/*
 * Forwards ad lifecycle events (load, show, exposure, click, close, reward, render and errors) for
 * banner, interstitial, reward video, native/feed and splash ads to caller-supplied callbacks,
 * writing a log line through AdLogger for each. Every log line is built by joining the country
 * argument, and for errors the message, with text pieces produced by decode, which XORs a slice of
 * the static ENCODED table with a per-call key. Most notify methods log first and then call the
 * matching callback only when the listener is non-null. The log-only methods ignore their
 * listener. No instance state is kept, so the methods can be called in any order, and the class is
 * abstract, so it is used through subclasses.
 */
package ads.dispatch;

import android.view.View;

import ads.dispatch.callback.AdCallback;
import ads.dispatch.callback.AdCallbackSimple;
import ads.dispatch.callback.AdEventCallback;
import ads.dispatch.callback.AdListener;
import ads.dispatch.callback.RewardAdCallback;
import ads.dispatch.callback.SplashAdCallback;

/**
 * 广告事件分发器
 */
public abstract class AdEventDispatcher {
    /**
     * Shared table read by every decode call through [start, end) index ranges. Each range must
     * lie inside this array, or decode throws ArrayIndexOutOfBoundsException before anything is
     * logged or any callback runs.
     */
    private static short[] ENCODED = {};

    // ==================== 通用错误处理 ====================
    public void notifyRequestFailed(String country, AdCallback errCallback) {
        // Unlike the per-ad-type methods, the country goes first here, with no text piece before
        // it. The expression 8357>>>0 is an unsigned shift by zero, so the key is just 8357.
        AdLogger.log(country + decode(449, 462, 8357>>>0));
        // The same range and key are decoded a second time, so the callback gets the same text
        // that was logged. The numeric code 83007 is passed through unchanged.
        if (errCallback != null) errCallback.onError(83007, decode(449, 462, 8357>>>0));
    }
    public void notifyLoadFailed(String country, AdCallback errCallback) {
        AdLogger.log(country + decode(557, 565, 8659>>>0));
        // Works like notifyRequestFailed, but with its own range and the fixed code 83003. A null
        // callback means the failure is only logged.
        if (errCallback != null) errCallback.onError(83003, decode(557, 565, 8659>>>0));
    }

    // ==================== Banner ====================
    public void logBannerEvent(String country, AdListener listener) {
        // Log-only: the listener parameter is accepted but never used, so passing null is fine
        // here.
        AdLogger.log(decode(173, 178, 931>>>0) + country + decode(178, 187, 3312>>>0));
    }
    public void notifyBannerLoaded(String country, AdListener listener) {
        AdLogger.log(decode(70, 75, 5237>>>0) + country + decode(75, 84, 6044>>>0));
        // The null check lets callers that don't need events pass null. The log line is still
        // written in that case.
        if (listener != null) listener.onAdLoaded();
    }
    public void notifyBannerShow(String country, AdListener listener) {
        AdLogger.log(decode(134, 139, 6059>>>0) + country + decode(139, 146, 7310>>>0));
        if (listener != null) listener.onAdShow();
    }
    public void notifyBannerClick(String country, AdListener listener) {
        AdLogger.log(decode(487, 492, 5639>>>0) + country + decode(492, 502, 7406>>>0));
        if (listener != null) listener.onAdClick();
    }
    public void notifyBannerClose(String country, AdListener listener) {
        AdLogger.log(decode(565, 570, 9785>>>0) + country + decode(570, 579, 3021>>>0));
        if (listener != null) listener.onAdClose();
    }
    public void notifyBannerCached(String country, AdListener listener) {
        AdLogger.log(decode(377, 382, 3662>>>0) + country + decode(382, 391, 4248>>>0));
        if (listener != null) listener.onVideoCached();
    }
    public void notifyBannerError(int errCode, String country, String msg, AdListener listener) {
        // Error log lines put msg between the two decoded pieces and the country at the end,
        // instead of placing the country in the middle.
        AdLogger.log(decode(257, 262, 9440>>>0) + msg + decode(262, 272, 2809>>>0) + country);
        // The listener gets errCode and country, not msg, so the message text only appears in the
        // log.
        if (listener != null) listener.onError(errCode, country);
    }
    public void logAdRequest(String country, AdListener listener) {
        // The first piece decodes 5 chars from ENCODED[0..4], and the second decodes 11 chars from
        // ENCODED[5..15].
        AdLogger.log(decode(0, 5, 225>>>0) + country + decode(5, 16, 5200>>>0));
    }

    // ==================== Interstitial ====================
    public void notifyInterstitialClick(String country, AdCallbackSimple listener) {
        // Interstitial prefixes are 3 chars long, for example the range 391 to 394, while banner
        // and reward use 5 and native uses 4 or 7.
        AdLogger.log(decode(391, 394, 8244>>>0) + country + decode(394, 404, 7261>>>0));
        if (listener != null) listener.onAdClick();
    }
    public void notifyInterstitialLoadComplete(String country, AdCallbackSimple listener) {
        AdLogger.log(decode(16, 19, 485>>>0) + country + decode(19, 28, 5153>>>0));
        if (listener != null) listener.onAdLoaded();
    }
    public void notifyInterstitialClosed(String country, AdCallbackSimple listener) {
        AdLogger.log(decode(502, 505, 8343>>>0) + country + decode(505, 514, 6421>>>0));
        if (listener != null) listener.onAdClosed();
    }
    public void notifyInterstitialError(int errCode, String country, String msg, AdCallbackSimple listener) {
        // Same shape as the banner error path: msg goes into the log, while errCode and country go
        // to the listener.
        AdLogger.log(decode(272, 275, 1167>>>0) + msg + decode(275, 285, 1248>>>0) + country);
        if (listener != null) listener.onError(errCode, country);
    }
    public void logInterstitialStart(String country, AdCallbackSimple listener) {
        // Log-only, like the other log methods, so the listener is not used.
        AdLogger.log(decode(84, 87, 6355>>>0) + country + decode(87, 96, 1900>>>0));
    }
    public void notifyInterstitialExposure(String country, AdCallbackSimple listener) {
        AdLogger.log(decode(579, 582, 7927>>>0) + country + decode(582, 591, 3761>>>0));
        if (listener != null) listener.onAdExposure();
    }

    // ==================== Video/Reward ====================
    public void notifyRewardError(int errCode, String country, String msg, RewardAdCallback listener) {
        AdLogger.log(decode(300, 305, 9646>>>0) + msg + decode(305, 315, 7125>>>0) + country);
        // The RewardAdCallback error hook gets the country as its second argument, the same as the
        // other ad types.
        if (listener != null) listener.onError(errCode, country);
    }
    public void notifyRewardLoaded(String country, RewardAdCallback listener) {
        AdLogger.log(decode(44, 49, 9074>>>0) + country + decode(49, 58, 1845>>>0));
        if (listener != null) listener.onAdLoaded();
    }
    public void notifyRewardExposure(String country, RewardAdCallback listener) {
        AdLogger.log(decode(607, 612, 7155>>>0) + country + decode(612, 621, 904>>>0));
        if (listener != null) listener.onAdExposure();
    }
    public void notifyRewardClose(String country, RewardAdCallback listener) {
        AdLogger.log(decode(530, 535, 1781>>>0) + country + decode(535, 544, 2080>>>0));
        if (listener != null) listener.onAdClose();
    }
    public void notifyRewardGranted(String country, RewardAdCallback listener) {
        AdLogger.log(decode(200, 205, 7942>>>0) + country + decode(205, 214, 8825>>>0));
        // onReward is the only reward-specific hook. It runs after the log line, so the grant is
        // always logged, even when no listener is given.
        if (listener != null) listener.onReward();
    }
    public void notifyRewardClick(String country, RewardAdCallback listener) {
        // The order is reversed compared with the other methods: the callback runs before logging.
        // If the callback throws, the log line is skipped.
        if (listener != null) listener.onAdClick();
        // The second piece here is 10 chars long (426 to 436), while most show and load suffixes
        // are 9.
        AdLogger.log(decode(421, 426, 6472>>>0) + country + decode(426, 436, 276>>>0));
    }
    public void logRewardVideo(String country, RewardAdCallback listener) {
        AdLogger.log(decode(241, 246, 5384>>>0) + country + decode(246, 257, 5736>>>0));
    }
    public void logRewardEvent(String country, RewardAdCallback listener) {
        AdLogger.log(decode(159, 164, 9433>>>0) + country + decode(164, 173, 5449>>>0));
    }
    public void notifyRewardCached(String country, RewardAdCallback listener) {
        AdLogger.log(decode(227, 232, 3578>>>0) + country + decode(232, 241, 8046>>>0));
        if (listener != null) listener.onVideoCached();
    }
    public void notifyRewardShow(String country, RewardAdCallback listener) {
        AdLogger.log(decode(110, 115, 4105>>>0) + country + decode(115, 122, 4672>>>0));
        if (listener != null) listener.onAdShow();
    }

    // ==================== Native/自渲染 ====================
    public void notifyNativeError(int errCode, String country, String msg, AdEventCallback listener) {
        // Native error prefixes take 7 chars (285 to 292), and the suffix takes 8.
        AdLogger.log(decode(285, 292, 3533>>>0) + msg + decode(292, 300, 8421>>>0) + country);
        if (listener != null) listener.onError(errCode, country);
    }
    public void notifyNativeClick(String country, AdEventCallback listener) {
        AdLogger.log(decode(96, 100, 9449>>>0) + country + decode(100, 110, 8187>>>0));
        if (listener != null) listener.onAdClick();
    }
    public void notifyNativeHidden(String country, AdEventCallback listener) {
        AdLogger.log(decode(146, 150, 8705>>>0) + country + decode(150, 159, 4616>>>0));
        if (listener != null) listener.onAdClose();
    }
    public void notifyFeedExposure(String country, AdEventCallback listener) {
        AdLogger.log(decode(187, 191, 1718>>>0) + country + decode(191, 200, 4599>>>0));
        // Feed and native exposure both end in onAdExposure. They differ only in the decoded
        // ranges, so the log line is the only way to tell them apart.
        if (listener != null) listener.onAdExposure();
    }
    public void notifyNativeExposure(String country, AdEventCallback listener) {
        AdLogger.log(decode(591, 598, 8761>>>0) + country + decode(598, 607, 6701>>>0));
        if (listener != null) listener.onAdExposure();
    }
    public void logNativeRequest(String country, AdEventCallback listener) {
        AdLogger.log(decode(28, 35, 6716>>>0) + country + decode(35, 44, 2924>>>0));
    }
    public void notifyNativeAdClick(String country, AdEventCallback listener) {
        AdLogger.log(decode(404, 411, 3231>>>0) + country + decode(411, 421, 8574>>>0));
        if (listener != null) listener.onAdClick();
    }
    public void notifyNativeClose(String country, AdEventCallback listener) {
        AdLogger.log(decode(514, 521, 5825>>>0) + country + decode(521, 530, 974>>>0));
        // notifyNativeHidden and this method both end in onAdClose, with different log text.
        if (listener != null) listener.onAdClose();
    }
    public void notifyNativeRender(View view, String country, AdEventCallback listener) {
        AdLogger.log(decode(328, 335, 4366>>>0) + country + decode(335, 344, 7380>>>0));
        // The rendered view is passed straight to the listener and is not checked for null.
        if (listener != null) listener.onRenderSuccess(view);
    }
    public void notifyFeedRender(View view, String country, AdEventCallback listener) {
        AdLogger.log(decode(474, 478, 5701>>>0) + country + decode(478, 487, 580>>>0));
        // Same callback as notifyNativeRender, but with the 4-char feed prefix range (474 to 478).
        if (listener != null) listener.onRenderSuccess(view);
    }
    public void logNativeEvent(String country, AdEventCallback listener) {
        AdLogger.log(decode(214, 218, 1795>>>0) + country + decode(218, 227, 6405>>>0));
    }
    public void notifyFeedError(int errCode, String country, String msg, AdEventCallback listener) {
        AdLogger.log(decode(462, 466, 5748>>>0) + msg + decode(466, 474, 3880>>>0) + country);
        // The listener gets the country, not msg, as with every other error method.
        if (listener != null) listener.onError(errCode, country);
    }

    // ==================== Splash ====================
    public void notifySplashClick(String country, SplashAdCallback listener) {
        AdLogger.log(decode(436, 439, 5818>>>0) + country + decode(439, 449, 2551>>>0));
        if (listener != null) listener.onAdClick();
    }
    public void notifySplashDismiss(String country, SplashAdCallback listener) {
        AdLogger.log(decode(544, 547, 2963>>>0) + country + decode(547, 557, 1832>>>0));
        // Splash uses onAdDismiss instead of a close hook.
        if (listener != null) listener.onAdDismiss();
    }
    public void notifySplashExposure(String country, SplashAdCallback listener) {
        AdLogger.log(decode(621, 624, 4471>>>0) + country + decode(624, 635, 5367>>>0));
        if (listener != null) listener.onAdExposure();
    }
    public void notifySplashError(int errCode, String country, String msg, SplashAdCallback listener) {
        AdLogger.log(decode(315, 318, 697>>>0) + msg + decode(318, 328, 5595>>>0) + country);
        // As with the other error paths, errCode is forwarded unchanged.
        if (listener != null) listener.onError(errCode, country);
    }
    public void notifySplashLoaded(String country, SplashAdCallback listener) {
        AdLogger.log(decode(58, 61, 4351>>>0) + country + decode(61, 70, 2485>>>0));
        if (listener != null) listener.onAdLoaded();
    }
    public void logSplashEvent(String country, SplashAdCallback listener) {
        AdLogger.log(decode(122, 125, 8286>>>0) + country + decode(125, 134, 9707>>>0));
    }
    public void logStatus(String country) {
        // A single 33-char piece (344 to 377) is appended after the country. No listener is
        // involved.
        AdLogger.log(country + decode(344, 377, 9963>>>0));
    }

    // 将 [start, end) 区间的字符与 key 异或解码
    private static String decode(int start, int end, int key) {
        // The length is end minus start, so decode(449, 462, ...) builds a 13-char string. If end
        // equals start, the result is an empty string.
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            // Each short is promoted to int, XORed with the key, and cast back to char, which
            // keeps the low 16 bits. For example, decode(0, 5, 225) XORs ENCODED[0] to ENCODED[4]
            // each with 225.
            chars[index] = (char) (ENCODED[start + index] ^ key);
        }
        // A new String is built on every call, with no caching, so repeated ranges are decoded
        // again each time.
        return new String(chars);
    }
}
