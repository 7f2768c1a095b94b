/*
 * Binds the book detail screen's views into BookDetailActivity's fields and sends taps on many of
 * them to one handler, target.menuClick. The constructor looks up each view in the source view by
 * resource id, checks or casts it to the field's class, and passes along a string built at run
 * time by the $ helper from the shared short table. Views that need a field and a listener are
 * fetched once as a raw View, then cast for the field and given a listener. Views that are only
 * tap targets get a listener and no field.
 */
package com.nornenix.ebook.app.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import ui.binding.ButterKnifeUtils;
import butterknife.internal.DebouncingOnClickListener;

import com.nornenix.ebook.app.ad.ads.AdViewBangDan;
import com.nornenix.ebook.app.ad.ads.AdViewRectangle;
import com.nornenix.ebook.app.ui.view.TopCommentLayout;
import com.nornenix.ebook.app.widget.ExpandableTextView;
import com.google.android.flexbox.FlexboxLayout;
import com.milalor.ui.widget.PublicLoadingView;

import muguayuedu.xsapps.cn.R;

public class BookDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the chars of every string this class builds, back to back. Each string is a slice
   * [start, end) decoded with its own key. Slices are addressed by absolute position, so inserting
   * or removing a value shifts every later slice and garbles those strings. New data belongs at
   * the end.
   */
  private static short[] $ = 
  {8824, 8823, 8827, 8818, 8826, 8766, 8761, 8819, 8782, 8811, 8828, 8818, 8823, 8829, 8786, 8817, 8831, 8826, 8823, 8816, 8825, 8776, 8823, 8827, 8809, 8761, 2363, 2356, 2360, 2353, 2361, 2429, 2426, 2367, 2353, 2344, 2351, 2324, 2352, 2364, 2362, 2360, 2315, 2356, 2360, 2346, 2426, 5503, 5488, 5500, 5493, 5501, 5433, 5438, 5489, 5500, 5496, 5501, 5500, 5483, 5461, 5496, 5472, 5494, 5484, 5485, 5438, 6394, 6389, 6393, 6384, 6392, 6332, 6331, 6385, 6365, 6377, 6376, 6388, 6387, 6382, 6350, 6393, 6399, 6373, 6399, 6384, 6393, 6382, 6346, 6389, 6393, 6379, 6331, 1641, 1638, 1642, 1635, 1643, 1583, 1576, 1634, 1629, 1642, 1644, 1632, 1634, 1634, 1642, 1633, 1643, 1629, 1642, 1644, 1654, 1644, 1635, 1642, 1661, 1625, 1638, 1642, 1656, 1576, 5707, 5700, 5704, 5697, 5705, 5645, 5642, 5696, 5743, 5698, 5698, 5702, 5732, 5699, 5721, 5727, 5698, 5736, 5717, 5725, 5708, 5699, 5705, 5704, 5753, 5717, 5721, 5642, 5109, 5114, 5110, 5119, 5111, 5043, 5044, 5118, 5074, 5111, 5111, 5084, 5089, 5079, 5110, 5119, 5056, 5115, 5110, 5119, 5109, 5073, 5063, 5044, 5043, 5106, 5117, 5111, 5043, 5118, 5110, 5095, 5115, 5116, 5111, 5043, 5044, 5118, 5110, 5117, 5094, 5072, 5119, 5114, 5104, 5112, 5044, 165, 170, 166, 175, 167, 227, 228, 174, 130, 167, 167, 140, 177, 135, 166, 175, 144, 171, 166, 175, 165, 129, 151, 228, 1402, 1397, 1401, 1392, 1400, 1340, 1339, 1393, 1364, 1401, 1405, 1400, 1365, 1393, 1405, 1403, 1401, 1339, 3017, 3014, 3018, 3011, 3019, 2959, 2952, 3010, 3041, 3022, 3010, 3018, 3067, 3031, 3035, 2952, 7094, 7097, 7093, 7100, 7092, 7152, 7159, 7101, 7057, 7077, 7076, 7096, 7103, 7074, 7044, 7080, 7076, 7159, 1570, 1581, 1569, 1576, 1568, 1636, 1635, 1577, 1541, 1585, 1584, 1580, 1579, 1590, 1547, 1584, 1580, 1569, 1590, 1542, 1579, 1579, 1583, 1552, 1596, 1584, 1635, 3020, 3011, 3023, 3014, 3022, 2954, 2957, 3015, 3065, 3013, 3039, 3032, 3017, 3023, 3070, 3026, 3038, 2957, 7424, 7439, 7427, 7434, 7426, 7494, 7489, 7435, 7474, 7455, 7446, 7427, 7474, 7454, 7442, 7489, 2214, 2217, 2213, 2220, 2212, 2272, 2279, 2221, 2190, 2213, 2231, 2179, 2216, 2209, 2224, 2228, 2213, 2226, 2196, 2217, 2221, 2213, 2196, 2232, 2228, 2279, 4290, 4301, 4289, 4296, 4288, 4228, 4227, 4297, 4330, 4289, 4307, 4327, 4300, 4293, 4308, 4304, 4289, 4310, 4336, 4301, 4304, 4296, 4289, 4336, 4316, 4304, 4227, 6069, 6074, 6070, 6079, 6071, 6131, 6132, 6078, 6034, 6054, 6055, 6075, 6076, 6049, 6046, 6076, 6049, 6070, 6023, 6059, 6055, 6132, 6721, 6734, 6722, 6731, 6723, 6663, 6656, 6730, 6772, 6739, 6726, 6741, 6769, 6726, 6731, 6738, 6722, 6771, 6751, 6739, 6656, 6663, 6726, 6729, 6723, 6663, 6730, 6722, 6739, 6735, 6728, 6723, 6663, 6656, 6730, 6722, 6729, 6738, 6756, 6731, 6734, 6724, 6732, 6656, 2762, 2757, 2761, 2752, 2760, 2700, 2699, 2753, 2815, 2776, 2765, 2782, 2810, 2765, 2752, 2777, 2761, 2808, 2772, 2776, 2699, 3662, 3649, 3661, 3652, 3660, 3592, 3599, 3653, 3709, 3672, 3652, 3655, 3657, 3660, 3689, 3677, 3676, 3648, 3655, 3674, 3708, 3678, 3599, 2937, 2934, 2938, 2931, 2939, 2879, 2872, 2930, 2898, 2942, 2933, 2928, 2925, 2891, 2921, 2872, 5597, 5586, 5598, 5591, 5599, 5531, 5532, 5590, 5615, 5594, 5596, 5629, 5591, 5598, 5571, 5593, 5588, 5571, 5623, 5594, 5570, 5588, 5582, 5583, 5532, 416, 431, 419, 426, 418, 486, 481, 427, 402, 425, 438, 389, 425, 427, 427, 419, 424, 434, 394, 423, 447, 425, 435, 434, 481, 8173, 8162, 8174, 8167, 8175, 8107, 8108, 8166, 8138, 8175, 8157, 8162, 8174, 8188, 8137, 8170, 8165, 8172, 8143, 8170, 8165, 8108, 1813, 1818, 1814, 1823, 1815, 1875, 1876, 1822, 1842, 1815, 1829, 1818, 1814, 1796, 1841, 1810, 1821, 1812, 1847, 1810, 1821, 1855, 1818, 1821, 1814, 1829, 1818, 1814, 1796, 1876, 3101, 3090, 3102, 3095, 3103, 3163, 3164, 3094, 3130, 3103, 3113, 3102, 3096, 3087, 3098, 3093, 3100, 3095, 3102, 3117, 3090, 3102, 3084, 3164, 4887, 4895, 4878, 4882, 4885, 4894, 4954, 4957, 4887, 4895, 4884, 4879, 4921, 4886, 4883, 4889, 4881, 4957 };

    /**
     * Each lookup passes source, an id and a $-built string to ButterKnifeUtils and stores the
     * result straight into the target's field. The class argument must match the field's declared
     * type. For example, $(0, 26, 8734) yields a 26-char string whose char i is $[i] XOR 8734.
     */
    @UiThread
    public BookDetailActivity_ViewBinding(final BookDetailActivity target, View source) {
        target.mPublicLoadingView = ButterKnifeUtils.findRequiredViewAsType(source, R.id.yk, $(0, 26, 8734), PublicLoadingView.class);
        target.blurImageView = ButterKnifeUtils.findRequiredViewAsType(source, R.id.eb, $(26, 47, 2397), ImageView.class);
        target.headerLayout = ButterKnifeUtils.findRequiredViewAsType(source, R.id.ec, $(47, 67, 5401), RelativeLayout.class);
        target.mAuthorRecyclerView = ButterKnifeUtils.findRequiredViewAsType(source, R.id.e9, $(67, 94, 6300), RecyclerView.class);
        target.mRecommendRecyclerView = ButterKnifeUtils.findRequiredViewAsType(source, R.id.ei, $(94, 124, 1551), RecyclerView.class);
        target.mBookIntroExpandeTxt = ButterKnifeUtils.findRequiredViewAsType(source, R.id.ee, $(124, 152, 5677), ExpandableTextView.class);
        // One local is reused for every view that needs a listener. That is harmless because the
        // listeners capture only target, which is why the parameter is final, and never this
        // variable.
        View view;
        // The shelf button needs both a typed field and a click handler. It is fetched once as a
        // plain View, cast for the field, and the same instance gets the listener.
        view = ButterKnifeUtils.findRequiredView(source, R.id.at, $(152, 199, 5011));
        target.mAddOrDelShelfBT = ButterKnifeUtils.castView(view, R.id.at, $(199, 223, 195), TextView.class);
        // Butter Knife's DebouncingOnClickListener drops taps that arrive while an earlier one is
        // still pending. Every listener here calls the same menuClick with the tapped view, so
        // menuClick must tell the views apart from the view it is given.
        view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View source) {
            target.menuClick(source);
        }
    });
        target.mHeadImage = ButterKnifeUtils.findRequiredViewAsType(source, R.id.ay, $(223, 241, 1308), ImageView.class);
        target.mNameTxt = ButterKnifeUtils.findRequiredViewAsType(source, R.id.b0, $(241, 257, 2991), TextView.class);
        target.mAuthorTxt = ButterKnifeUtils.findRequiredViewAsType(source, R.id.au, $(257, 275, 7120), TextView.class);
        target.mAuthorOtherBookTxt = ButterKnifeUtils.findRequiredViewAsType(source, R.id.e8, $(275, 302, 1604), TextView.class);
        target.mSourceTxt = ButterKnifeUtils.findRequiredViewAsType(source, R.id.b6, $(302, 320, 2986), TextView.class);
        target.mTypeTxt = ButterKnifeUtils.findRequiredViewAsType(source, R.id.b_, $(320, 336, 7526), TextView.class);
        target.mNewChapterTimeTxt = ButterKnifeUtils.findRequiredViewAsType(source, R.id.b1, $(336, 362, 2240), TextView.class);
        target.mNewChapterTitleTxt = ButterKnifeUtils.findRequiredViewAsType(source, R.id.b2, $(362, 389, 4260), TextView.class);
        target.mAuthorMoreTxt = ButterKnifeUtils.findRequiredViewAsType(source, R.id.e6, $(389, 411, 6099), TextView.class);
        // This uses the same fetch, cast and listen sequence as the shelf button, here for the
        // star value text.
        view = ButterKnifeUtils.findRequiredView(source, R.id.b9, $(411, 455, 6695));
        target.mStarValueTxt = ButterKnifeUtils.castView(view, R.id.b9, $(455, 476, 2732), TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View source) {
            target.menuClick(source);
        }
    });
        target.mUploadAuthorTv = ButterKnifeUtils.findRequiredViewAsType(source, R.id.bb, $(476, 499, 3624), TextView.class);
        target.mMajorTv = ButterKnifeUtils.findRequiredViewAsType(source, R.id.az, $(499, 515, 2847), TextView.class);
        target.mTagFlexboxLayout = ButterKnifeUtils.findRequiredViewAsType(source, R.id.ax, $(515, 540, 5563), FlexboxLayout.class);
        target.mTopCommentLayout = ButterKnifeUtils.findRequiredViewAsType(source, R.id.dk, $(540, 565, 454), TopCommentLayout.class);
        target.mAdViewBangDan = ButterKnifeUtils.findRequiredViewAsType(source, R.id.d4, $(565, 587, 8075), AdViewBangDan.class);
        // Unlike its neighbours, this one is stored as a plain View with no class argument, so any
        // view type at this id is accepted.
        target.mAdViewBangDanLineView = ButterKnifeUtils.findRequiredView(source, R.id.d5, $(587, 617, 1907));
        target.mAdRectangleView = ButterKnifeUtils.findRequiredViewAsType(source, R.id.da, $(617, 641, 3195), AdViewRectangle.class);
        // The string is decoded once and shared by all ten click-only lookups below, instead of
        // building a separate one for each.
        String description = $(641, 659, 4986);
        // From here to the end of the constructor, views get only a listener. No field holds them,
        // so the listener set up here is their only link to the activity.
        view = ButterKnifeUtils.findRequiredView(source, R.id.e_, description);
        view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View source) {
            target.menuClick(source);
        }
    });
        view = ButterKnifeUtils.findRequiredView(source, R.id.en, description);
        view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View source) {
            target.menuClick(source);
        }
    });
        view = ButterKnifeUtils.findRequiredView(source, R.id.b3, description);
        view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View source) {
            target.menuClick(source);
        }
    });
        view = ButterKnifeUtils.findRequiredView(source, R.id.av, description);
        view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View source) {
            target.menuClick(source);
        }
    });
        view = ButterKnifeUtils.findRequiredView(source, R.id.b4, description);
        view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View source) {
            target.menuClick(source);
        }
    });
        view = ButterKnifeUtils.findRequiredView(source, R.id.b5, description);
        view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View source) {
            target.menuClick(source);
        }
    });
        view = ButterKnifeUtils.findRequiredView(source, R.id.aw, description);
        view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View source) {
            target.menuClick(source);
        }
    });
        view = ButterKnifeUtils.findRequiredView(source, R.id.ef, description);
        view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View source) {
            target.menuClick(source);
        }
    });
        view = ButterKnifeUtils.findRequiredView(source, R.id.e5, description);
        view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View source) {
            target.menuClick(source);
        }
    });
        view = ButterKnifeUtils.findRequiredView(source, R.id.eh, description);
        view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View source) {
            target.menuClick(source);
        }
    });
    }

    /**
     * Builds a string from table slice [start, end) by XORing each short with key and narrowing to
     * char. The result is end - start chars long. If end < start the array allocation throws, and
     * if end exceeds the table length the index throws.
     */
    private static String $(int start, int end, int key) {
        char[] data = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            data[i] = (char) ($[start + i] ^ key);
        }
        return new String(data);
    }

    // The binding implemented Unbinder without unbind(); the views are left in place.
    @Override
    public void unbind() {
    }
}
