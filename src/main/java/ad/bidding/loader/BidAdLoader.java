/*
 * Runs one bidding request through AdRequestManager and turns its outcome into a BidResult handed
 * to the caller's Callback. loadAd checks the request, reports the slot value, records a start
 * time, then registers an anonymous listener whose onAdLoaded or onAdError sets a numeric result
 * code, the elapsed time and any bid data from the response. filterAds keeps only the placement's
 * segment configs whose code matches an ad in the response, and decode rebuilds log text from a
 * short array by XOR with a key. The result code is kept in a one-element array so both listener
 * methods can update the same value.
 */
package ad.bidding.loader;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import mediation.sdk.core.ads.model.AdMetaInfo;
import mediation.sdk.core.ads.model.AdResponse;
import mediation.sdk.core.ads.model.PlacementConfig;
import mediation.sdk.core.ads.model.SegmentConfig;
import mediation.sdk.core.ads.request.AdRequestManager;
import ad.report.AdEventReporter;
import sdk.core.internal.device.ListUtils;

import com.bytedance.msdk.adapter.util.Logger;
import com.bytedance.msdk.adapter.util.TTLogUtil;
import com.bytedance.msdk.api.AdError;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 发起竞价请求，并将请求结果整理为 BidResult 回调给调用方
 */
public class BidAdLoader implements EventParams {
    // 加密的日志字符串，由 decode 按区间和密钥解出
    private static short[] ENCODED_CHARS = {21925, 24202, 2774, 2752, 2775, 2771, 2752, 2775, 2693, 2759, 2764, 2753, 2753, 2764,
            2763, 2754, 30196, 29817, -32430, 26343, 2699, 2699, 2699, 2699, 2699, 2699, -2625, 577, 577, 600, 624, 625,
            636, 628, 609, 636, 634, 635, 582, 593, 606};

    /**
     * 从策略组中筛选出类型为 0 且代码与响应广告列表中某一项相同的配置
     *
     * @param csjList
     * @param placementConfig
     * @return 任一参数为空时返回 null
     */
    private List<SegmentConfig> filterAds(List<SegmentConfig> csjList, PlacementConfig placementConfig) {
        // Returns null, not an empty list, when the response list or the placement's segment list
        // is null or empty. Callers must treat both null and empty as "no match".
        if (csjList == null || csjList.size() == 0 || placementConfig == null || placementConfig.getSegmentList() == null
                || placementConfig.getSegmentList().size() == 0) {
            return null;
        }

        List<SegmentConfig> filterConfigList = new ArrayList<>();
        // The outer loop walks the placement's segments, so the output keeps placement order, not
        // response order. Example: segments [A(type 0,"x"), B(type 1,"y"), C(type 0,"z")] against
        // response codes ["z","x"] give [A, C]; B is dropped because its type is not 0.
        for (SegmentConfig policyConfig : placementConfig.getSegmentList()) {
            for (SegmentConfig item : csjList) {
                // Null entries on either side are skipped rather than failing the whole filter.
                if (policyConfig == null || item == null) {
                    continue;
                }
                // A segment qualifies only with type 0, a non-empty code and a code equal to the
                // response item's code; a null response code never matches because equals is
                // called on the segment's code.
                if (policyConfig.getType() != 0 || TextUtils.isEmpty(policyConfig.getCode()) ||
                        !policyConfig.getCode().equals(item.getCode())) {
                    continue;
                }
                filterConfigList.add(policyConfig);
                // Stops at the first matching response item, so one segment is added at most once
                // even if several response ads share its code. A segment that appears twice in the
                // placement list is still added twice.
                break;
            }

        }
        // May be empty when nothing matched, which the caller handles the same way as null.
        return filterConfigList;
    }

    /**
     * For a missing request, slot, placement config or config list, the callback gets null
     * directly and no request is made. Otherwise the result reaches the callback only through the
     * listener's onAdLoaded or onAdError, always as a non-null BidResult.
     */
    @Override
    public void loadAd(AdLoadRequest adLoadRequest, @NonNull Callback listener) {
        if (adLoadRequest == null || adLoadRequest.adSlot == null || adLoadRequest.placementConfig == null || ListUtils.isEmpty(
                adLoadRequest.configList)) {
            listener.onResult(null);
            return;
        }

        // The log tag is the ad unit's second-level tag plus a suffix rebuilt by decode from the
        // outer array's first 27 entries.
        String tag = TTLogUtil.getTagSecondLevel(adLoadRequest.adSlot.getAdUnitId()) + decode(0, 27, 2725);
        Logger.e(decode(27, 41, 533), tag);

        // The slot value is reported before the request is sent, so it is sent even if the request
        // later fails.
        AdEventReporter.sendSlotValueEvent(adLoadRequest.adSlot, adLoadRequest.placementConfig.getSlotValue());

        // Start time shared by both listener methods for costTime.
        final long startTime = System.currentTimeMillis();
        // Default code 4 is what onAdLoaded reports when the response is unusable and carries no
        // ads. A one-element array is used because the anonymous listener cannot assign a captured
        // local.
        final int[] resultCode = {4};

        // The listener captures adLoadRequest, listener, startTime and resultCode from this call.
        AdRequestManager.getInstance().requestAds(adLoadRequest.adSlot, adLoadRequest.configList, adLoadRequest
                .params, adLoadRequest.placementConfig, adLoadRequest.extraParams, adLoadRequest.loadOptions, new AdRequestManager.AdRequestListener() {
            // 加密的日志字符串，由 decode 按区间和密钥解出
            private static short[] ENCODED_CHARS = {1266, 1252, 1267, 1271, 1252, 1267, 1185, 1251, 1256, 1253, 1253, 1256,
                    1263, 1254, 31696, 31325, -28810, 26819, 20556, -29867, 21087, 1199, 1199, 1199, 1199, 1199,
                    1199, 1199, 1199, 1199, 1199, 1199, 1199, 1199, 7051, 7051, 7058, 7098, 7099, 7094, 7102, 7083,
                    7094, 7088, 7089, 7052, 7067, 7060, 9344, 9366, 9345, 9349, 9366, 9345, 9427, 9361, 9370, 9367,
                    9367, 9370, 9373, 9364, 23458, 23087, -20732, 18609, 28734, 31335, 32194, -22058, 9437, 9437,
                    9437, 9437, 9437, 9437, -9239, 16771, 18333, 17402, -21721, 29229, -9217, 27573, 18514, 17402,
                    -21721, 29229, 9348, 9370, 9373, 9373, 9366, 9345, 16771, 18333, 9437, 9437, 9437, 9437, 9437,
                    9437, 3817, 3839, 3816, 3820, 3839, 3816, 3770, 3832, 3827, 3838, 3838, 3827, 3828, 3837, 29131,
                    28742, -31379, 25304, 23127, 20494, 27786, 23557, 3764, 3764, 3764, 3764, 3764, 3764, -3712,
                    3480, 3470, 3481, 3485, 3470, 3481, 3531, 3465, 3458, 3471, 3471, 3458, 3461, 3468, 29370,
                    29495, -31204, 25001, 22822, 21375, 28667, 24436, 3525, 3525, 3525, 3525, 3525, 3525, 3484,
                    3466, 3487, 3470, 3481, 3469, 3466, 3463, 3463, 3520, 3480, 3470, 3481, 3485, 3470, 3481, 3531,
                    3465, 3458, 3471, 3471, 3458, 3461, 3468, 32642, 26738, 3531, 3531, 3480, 3465, 3512, 3463,
                    3460, 3487, 3490, 3471, -3343, 4889, 4879, 4888, 4892, 4879, 4888, 4938, 4872, 4867, 4878, 4878,
                    4867, 4868, 4877, 27707, 28086, -26467, 32552, 18343, 19966, 29050, 16885, 4932, 4932, 4932,
                    4932, 4932, 4932, 4893, 4875, 4894, 4879, 4888, 4876, 4875, 4870, 4870, 4929, 4873, 4870, 4867,
                    4879, 4868, 4894, 4938, 4872, 4867, 4878, 4878, 4867, 4868, 4877, 29052, 19056, -31396, 19967,
                    23965, 19733, 18208, 4938, 4873, 4870, 4867, 4879, 4868, 4894, 4903, 4895, 4870, 4894, 4867,
                    4921, 4870, 4869, 4894, 4899, 4878, -5008, 8455, 8465, 8454, 8450, 8465, 8454, 8532, 8470, 8477,
                    8464, 8464, 8477, 8474, 8467, 24101, 24488, -21885, 19766, 30137, 32736, 17252, 29675, 8538,
                    8538, 8538, 8538, 8538, 8538, 8455, 8465, 8454, 8450, 8465, 8454, 8532, 8470, 8477, 8464, 8464,
                    8477, 8474, 8467, 21277, 17645, 8532, 8532, 8455, 8470, 8487, 8472, 8475, 8448, 8509, 8464,
                    -8594, 4435, 4421, 4434, 4438, 4421, 4434, 4352, 4418, 4425, 4420, 4420, 4425, 4430, 4423,
                    28273, 28668, -25897, 32098, 17901, 20404, 29488, 17343, 4366, 4366, 4366, 4366, 4366, 4366,
                    4419, 4428, 4425, 4421, 4430, 4436, 4352, 4418, 4425, 4420, 4420, 4425, 4430, 4423, 29494,
                    18490, -30954, 20405, 24535, 20319, 17770, 4352, 4419, 4428, 4425, 4421, 4430, 4436, 4461, 4437,
                    4428, 4436, 4425, 4467, 4428, 4431, 4436, 4457, 4420, -4550, 902, 912, 903, 899, 912, 903, 981,
                    919, 924, 913, 913, 924, 923, 914, 31908, 32041, -30718, 28599, 22328, 23905, 23236, -28976,
                    987, 987, 987, 987, 987, 987, 28500, 25852, -29663, 21803, 902, 912, 903, 899, 912, 903, 951,
                    924, 913, 913, 924, 923, 914, 952, 922, 913, 912, 921, 29965, 21126, 26245, 24731, 195, 213,
                    194, 198, 213, 194, 144, 210, 217, 212, 212, 217, 222, 215, 21345, 29440, 211, 223, 222, 214,
                    217, 215, -28809, 26543, 20022, -68, -26704, -30415, -28291, 25856, 25209, 21350, -28163, 32734,
                    158, 158, 158, 158, 158, 158, -86, 6791, 6801, 6790, 6786, 6801, 6790, 6868, 6806, 6813, 6800,
                    6800, 6813, 6810, 6803, 26021, 25640, -28413, 30390, 20025, 17504, 17349, -26671, 6874, 6874,
                    6874, 6874, 6874, 6874, 6811, 6810, 6834, 6805, 6813, 6808, 6868, 6868, 6790, 6801, 6791, 6785,
                    6808, 6784, 6862, 3089, 3089, 3080, 3104, 3105, 3116, 3108, 3121, 3116, 3114, 3115, 3094, 3073,
                    3086};

            @Override
            public void onAdLoaded(AdResponse adResponse) {
                String tag = TTLogUtil.getTagSecondLevel(adLoadRequest.adSlot.getAdUnitId()) + decode(0, 34, 1153);
                String logTag = decode(34, 48, 7135);
                Logger.e(logTag, tag);
                // The end time is taken before the response is processed, so costTime covers only
                // the request, not this method's work.
                long endTime = System.currentTimeMillis();

                SegmentConfig winCallbackPolicy = null;
                BidResult result = null;
                // Unusable response: the code becomes 2 if the response still has ads, otherwise
                // it stays 4, and no ad list is set on the result.
                if (adLoadRequest == null || adLoadRequest.placementConfig == null || adResponse == null || adResponse.getMetaInfo() == null) {
                    if (adResponse != null && !ListUtils.isEmpty(adResponse.getAdList())) {
                        resultCode[0] = 2;
                    }

                    Logger.e(logTag, TTLogUtil.getTagSecondLevel(adLoadRequest.adSlot.getAdUnitId()) + decode(397, 451, 1013));
                } else {
                    AdMetaInfo adMetaInfo = adResponse.getMetaInfo();
                    if (adLoadRequest.adSlot != null) {
                        // The slot is changed in place, so the caller's adSlot carries the
                        // response's win and fail callbacks after this point.
                        adLoadRequest.adSlot.setWinCallback(adMetaInfo.getWinCallback()); // 设置winCallback
                        adLoadRequest.adSlot.setFailCallback(adMetaInfo.getFailCallback()); // 设置fail
                    }
                    String bidInfo = null;
                    // With meta type 2 the bid info is used as a key to find a segment config in
                    // the placement; for any other type a non-empty bid info is kept as a string
                    // and placed on a new result.
                    if (adMetaInfo.getType() == 2) {
                        winCallbackPolicy = adLoadRequest.placementConfig.getSegmentConfig(adMetaInfo.getBidInfo());
                    } else if (!TextUtils.isEmpty(adMetaInfo.getBidInfo())) {
                        bidInfo = adMetaInfo.getBidInfo();
                        result = new BidResult();
                        result.bidInfo = bidInfo;
                    }

                    // Neither a matching segment nor a bid info string was found, so the code is 2
                    // when ads exist, else stays 4, and no ad list is set.
                    if (winCallbackPolicy == null && TextUtils.isEmpty(bidInfo)) {
                        if (!ListUtils.isEmpty(adResponse.getAdList())) {
                            resultCode[0] = 2;
                        }
                        Logger.e(logTag, TTLogUtil.getTagSecondLevel(adLoadRequest.adSlot.getAdUnitId()) + decode(48, 102, 9459));
                    } else {
                        Logger.e(logTag, TTLogUtil.getTagSecondLevel(adLoadRequest.adSlot.getAdUnitId()) + decode(102, 131, 3738));
                        CopyOnWriteArrayList<SegmentConfig> filterList = new CopyOnWriteArrayList<>();
                        // Only a segment of type 2 gets the meta info and is placed first in the
                        // list; a found segment of another type is left out of the list but still
                        // picks code 1 or 3 below.
                        if (winCallbackPolicy != null && winCallbackPolicy.getType() == 2) {
                            winCallbackPolicy.setMetaInfo(adMetaInfo);
                            filterList.add(winCallbackPolicy);
                        }
                        // 根据响应的广告列表过滤策略组
                        List<SegmentConfig> configServiceList = filterAds(adResponse.getAdList(), adLoadRequest.placementConfig);
                        // Codes chosen here: 1 for matched ads with a found segment, 6 for matched
                        // ads with only bid info, 3 for a found segment with no matched ads, 7 for
                        // bid info with no matched ads.
                        if (configServiceList != null && configServiceList.size() > 0) {
                            if (winCallbackPolicy != null) {
                                Logger.e(logTag, TTLogUtil.getTagSecondLevel(adLoadRequest.adSlot.getAdUnitId()) + decode(131, 196, 3563) + winCallbackPolicy.getCode());
                                resultCode[0] = 1;
                            } else {
                                Logger.e(logTag, TTLogUtil.getTagSecondLevel(adLoadRequest.adSlot.getAdUnitId()) + decode(196, 274, 4970) + bidInfo);
                                resultCode[0] = 6;
                            }
                            // Matched segments follow the winning segment, so the list may hold it
                            // plus the filtered configs in placement order.
                            filterList.addAll(configServiceList);
                        } else {
                            if (winCallbackPolicy != null) {
                                Logger.e(logTag, TTLogUtil.getTagSecondLevel(adLoadRequest.adSlot.getAdUnitId()) + decode(274, 329, 8564) + winCallbackPolicy.getCode());
                                resultCode[0] = 3;
                            } else {
                                Logger.e(logTag, TTLogUtil.getTagSecondLevel(adLoadRequest.adSlot.getAdUnitId()) + decode(329, 397, 4384) + bidInfo);
                                resultCode[0] = 7;
                            }
                        }
                        if (result == null) {
                            result = new BidResult();
                        }
                        result.adList = filterList;
                    }
                }

                // These fields are copied whenever a response exists, even when the bid branch
                // above failed, so a result can carry extra info or the filtered flag with code 2
                // or 4.
                if (adResponse != null) {
                    String bidInfo = adResponse.getExtraInfo();
                    if (!TextUtils.isEmpty(bidInfo)) {
                        if (result == null) {
                            result = new BidResult();
                        }
                        result.extraInfo = bidInfo;
                    }

                    if (adResponse.isFiltered()) {
                        Logger.e(logTag, TTLogUtil.getTagSecondLevel(adLoadRequest.adSlot.getAdUnitId()) + decode(451, 492, 176));
                        if (result == null) {
                            result = new BidResult();
                        }
                        result.filtered = true;
                    }

                    if (!ListUtils.isEmpty(adResponse.getExtraList())) {
                        if (result == null) {
                            result = new BidResult();
                        }
                        result.extraList = adResponse.getExtraList();
                    }

                }

                // Ensures the callback never gets null from this path, even when nothing above
                // created a result.
                if (result == null) {
                    result = new BidResult();
                }
                result.resultCode = resultCode[0];
                // Example: start 1000 ms and end 1350 ms give costTime 350.
                result.costTime = endTime - startTime;

                if (listener != null) {
                    listener.onResult(result);
                }
            }

            // Every error gives code 5, except an error whose code is -1, which gives 4, the same
            // code as an unusable response. The result holds only the code, elapsed time and the
            // error itself.
            @Override
            public void onAdError(AdError adError) {
                resultCode[0] = 5;
                if (adError != null && adError.code == -1) {
                    resultCode[0] = 4;
                }
                String tag = TTLogUtil.getTagSecondLevel(adLoadRequest.adSlot.getAdUnitId()) + decode(492, 535, 6900) + resultCode[0];
                Logger.e(decode(535, 549, 3141), tag);
                BidResult result = new BidResult();
                result.resultCode = resultCode[0];
                // Elapsed time here is measured at the moment the error is handled.
                result.costTime = System.currentTimeMillis() - startTime;
                result.adError = adError;
                if (listener != null) {
                    listener.onResult(result);
                }
            }

            // This copy reads the listener's own ENCODED_CHARS, which hides the outer array inside
            // the listener. Each element in [start, end) is XORed with key and cast to char, which
            // keeps the low 16 bits, so negative shorts still yield valid chars; the text has end
            // minus start characters.
            private static String decode(int start, int end, int key) {
                char[] chars = new char[end - start];
                for (int i = 0; i < end - start; i++) {
                    chars[i] = (char) (ENCODED_CHARS[start + i] ^ key);
                }
                return new String(chars);
            }
        });
    }

    /**
     * Same XOR rebuild as the listener's copy but over the outer array; end must not be less than
     * start or the array size is negative, and end must not exceed the array length.
     */
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (ENCODED_CHARS[start + i] ^ key);
        }
        return new String(chars);
    }
}
