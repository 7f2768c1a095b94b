/*
 * Wires a reading-menu view's child widgets and click handling to the target passed to the
 * constructor, by looking up each widget by resource id inside a root view. The constructor does
 * all the work in one pass: it assigns typed widget fields on the target and attaches a debouncing
 * click listener to many of them. Every listener sends the clicked View to the same
 * target.menuClick, which must branch on the view itself or its id. It also builds four ordered
 * lists of option views that the target can iterate. Text labels for lookups come from a shared
 * short table through the private helper $.
 */
package com.nornenix.ebook.app.ui.book;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nornenix.ebook.app.widget.StatusBarView;

import muguayuedu.xsapps.cn.R;

/**
 * Binding object created for one NewBookReadMenuView; it holds no fields of its own, so the
 * constructor's side effects on the target are its whole effect.
 */
public class NewBookReadMenuView_ViewBinding implements Unbinder {
    /**
     * Static table shared by all instances and only read here; each $(start, end, key) call turns
     * one slice of it into a String, and several calls reuse the same slice and key.
     */
    private static short[] $ = new short[]{7394, 7405, 7393, 7400, 7392, 7332, 7331, 7401, 7376, 7403, 7412, 7368, 7397, 7421, 7403, 7409, 7408, 7331, 731, 724, 728, 721, 729, 669, 666, 720, 767, 722, 713, 713, 722, 720, 753, 732, 708, 722, 712, 713, 666, 5238, 5241, 5237, 5244, 5236, 5168, 5175, 5245, 5204, 5237, 5238, 5221, 5233, 5221, 5244, 5220, 5212, 5233, 5225, 5247, 5221, 5220, 5175, 6402, 6413, 6401, 6408, 6400, 6468, 6467, 6409, 6441, 6411, 6422, 6401, 6445, 6409, 6405, 6403, 6401, 6467, 6468, 6405, 6410, 6400, 6468, 6409, 6401, 6416, 6412, 6411, 6400, 6468, 6467, 6409, 6401, 6410, 6417, 6439, 6408, 6413, 6407, 6415, 6467, 1543, 1544, 1540, 1549, 1541, 1601, 1606, 1548, 1580, 1550, 1555, 1540, 1576, 1548, 1536, 1542, 1540, 1606, 444, 435, 447, 438, 446, 506, 509, 439, 393, 429, 435, 430, 441, 434, 404, 435, 445, 434, 430, 509, 506, 443, 436, 446, 506, 439, 447, 430, 434, 437, 446, 506, 509, 439, 447, 436, 431, 409, 438, 435, 441, 433, 509, 4899, 4908, 4896, 4905, 4897, 4965, 4962, 4904, 4886, 4914, 4908, 4913, 4902, 4909, 4875, 4908, 4898, 4909, 4913, 4962, 7683, 7692, 7680, 7689, 7681, 7749, 7746, 7688, 7718, 7690, 7688, 7688, 7680, 7691, 7697, 7746, 7749, 7684, 7691, 7681, 7749, 7688, 7680, 7697, 7693, 7690, 7681, 7749, 7746, 7688, 7680, 7691, 7696, 7718, 7689, 7692, 7686, 7694, 7746, 777, 774, 778, 771, 779, 847, 840, 770, 812, 768, 770, 770, 778, 769, 795, 840, 4175, 4160, 4172, 4165, 4173, 4105, 4110, 4164, 4204, 4176, 4172, 4186, 4161, 4160, 4172, 4165, 4173, 4110, 4105, 4168, 4167, 4173, 4105, 4164, 4172, 4189, 4161, 4166, 4173, 4105, 4110, 4164, 4172, 4167, 4188, 4202, 4165, 4160, 4170, 4162, 4110, 7191, 7192, 7188, 7197, 7189, 7249, 7254, 7196, 7220, 7176, 7188, 7170, 7193, 7192, 7188, 7197, 7189, 7254, 6593, 6606, 6594, 6603, 6595, 6535, 6528, 6602, 6629, 6598, 6613, 6641, 6606, 6594, 6608, 6528, 2505, 2502, 2506, 2499, 2507, 2447, 2440, 2498, 2540, 2503, 2510, 2527, 2523, 2506, 2525, 2556, 2506, 2506, 2500, 2541, 2510, 2525, 2440, 8192, 8207, 8195, 8202, 8194, 8262, 8257, 8203, 8244, 8195, 8192, 8212, 8195, 8213, 8206, 8242, 8222, 8210, 8257, 8262, 8199, 8200, 8194, 8262, 8203, 8195, 8210, 8206, 8201, 8194, 8262, 8257, 8203, 8195, 8200, 8211, 8229, 8202, 8207, 8197, 8205, 8257, 6416, 6431, 6419, 6426, 6418, 6486, 6481, 6427, 6436, 6419, 6416, 6404, 6419, 6405, 6430, 6434, 6414, 6402, 6481, 53, 58, 54, 63, 55, 115, 116, 62, 1, 54, 35, 60, 33, 39, 21, 50, 58, 63, 54, 55, 7, 43, 39, 116, 115, 50, 61, 55, 115, 62, 54, 39, 59, 60, 55, 115, 116, 62, 54, 61, 38, 16, 63, 58, 48, 56, 116, 391, 392, 388, 397, 389, 449, 454, 396, 435, 388, 401, 398, 403, 405, 423, 384, 392, 397, 388, 389, 437, 409, 405, 454, 7174, 7177, 7173, 7180, 7172, 7232, 7239, 7181, 7203, 7176, 7169, 7182, 7175, 7173, 7219, 7183, 7189, 7186, 7171, 7173, 7220, 7192, 7188, 7239, 7232, 7169, 7182, 7172, 7232, 7181, 7173, 7188, 7176, 7183, 7172, 7232, 7239, 7181, 7173, 7182, 7189, 7203, 7180, 7177, 7171, 7179, 7239, 717, 706, 718, 711, 719, 651, 652, 710, 744, 707, 714, 709, 716, 718, 760, 708, 734, 729, 712, 718, 767, 723, 735, 652, 1149, 1138, 1150, 1143, 1151, 1083, 1084, 1142, 1113, 1146, 1129, 1129, 1146, 1148, 1150, 1096, 1132, 1138, 1135, 1144, 1139, 1101, 1138, 1150, 1132, 1084, 1083, 1146, 1141, 1151, 1083, 1142, 1150, 1135, 1139, 1140, 1151, 1083, 1084, 1142, 1150, 1141, 1134, 1112, 1143, 1138, 1144, 1136, 1084, 10124, 10115, 10127, 10118, 10126, 10186, 10189, 10119, 10152, 10123, 10136, 10136, 10123, 10125, 10127, 10169, 10141, 10115, 10142, 10121, 10114, 10172, 10115, 10127, 10141, 10189, 2680, 2679, 2683, 2674, 2682, 2622, 2617, 2675, 2652, 2687, 2668, 2668, 2687, 2681, 2683, 2637, 2683, 2672, 2682, 2632, 2679, 2683, 2665, 2617, 2622, 2687, 2672, 2682, 2622, 2675, 2683, 2666, 2678, 2673, 2682, 2622, 2617, 2675, 2683, 2672, 2667, 2653, 2674, 2679, 2685, 2677, 2617, 5321, 5318, 5322, 5315, 5323, 5263, 5256, 5314, 5357, 5326, 5341, 5341, 5326, 5320, 5322, 5372, 5322, 5313, 5323, 5369, 5318, 5322, 5336, 5256, 8548, 8555, 8551, 8558, 8550, 8482, 8485, 8559, 8529, 8551, 8566, 8526, 8547, 8571, 8557, 8567, 8566, 8485, 6455, 6456, 6452, 6461, 6453, 6513, 6518, 6460, 6419, 6454, 6403, 6452, 6450, 6440, 6450, 6461, 6452, 6435, 6407, 6456, 6452, 6438, 6518, 8937, 8934, 8938, 8931, 8939, 8879, 8872, 8930, 8909, 8957, 8934, 8936, 8935, 8955, 8929, 8938, 8956, 8956, 8924, 8938, 8938, 8932, 8909, 8942, 8957, 8872, 3825, 3838, 3826, 3835, 3827, 3767, 3760, 3834, 3780, 3822, 3812, 3811, 3826, 3834, 3797, 3813, 3838, 3824, 3839, 3811, 3779, 3823, 3811, 3760, 3767, 3830, 3833, 3827, 3767, 3834, 3826, 3811, 3839, 3832, 3827, 3767, 3760, 3834, 3826, 3833, 3810, 3796, 3835, 3838, 3828, 3836, 3760, 4745, 4742, 4746, 4739, 4747, 4815, 4808, 4738, 4796, 4758, 4764, 4763, 4746, 4738, 4781, 4765, 4742, 4744, 4743, 4763, 4795, 4759, 4763, 4808, 400, 415, 403, 410, 402, 470, 465, 411, 421, 385, 415, 386, 405, 414, 437, 409, 387, 390, 410, 415, 408, 401, 418, 398, 386, 465, 470, 407, 408, 402, 470, 411, 403, 386, 414, 409, 402, 470, 465, 411, 403, 408, 387, 437, 410, 415, 405, 413, 465, 9037, 9026, 9038, 9031, 9039, 8971, 8972, 9030, 9080, 9052, 9026, 9055, 9032, 9027, 9064, 9028, 9054, 9051, 9031, 9026, 9029, 9036, 9087, 9043, 9055, 8972, 5027, 5036, 5024, 5033, 5025, 5093, 5090, 5032, 4995, 5034, 5035, 5041, 5014, 5036, 5055, 5024, 5009, 5053, 5041, 5090, 3817, 3814, 3818, 3811, 3819, 3759, 3752, 3810, 3779, 3814, 3809, 3818, 3836, 3839, 3822, 3820, 3818, 3803, 3831, 3835, 3752, 7343, 7328, 7340, 7333, 7341, 7401, 7406, 7332, 7323, 7340, 7336, 7341, 7304, 7333, 7334, 7356, 7341, 7301, 7336, 7344, 7334, 7356, 7357, 7406, 6611, 6620, 6608, 6617, 6609, 6549, 6546, 6616, 6629, 6612, 6592, 6598, 6608, 6631, 6608, 6598, 6592, 6616, 6608, 6627, 6620, 6608, 6594, 6546, 6549, 6612, 6619, 6609, 6549, 6616, 6608, 6593, 6621, 6618, 6609, 6549, 6546, 6616, 6608, 6619, 6592, 6646, 6617, 6620, 6614, 6622, 6546, 485, 490, 486, 495, 487, 419, 420, 494, 467, 482, 502, 496, 486, 465, 486, 496, 502, 494, 486, 469, 490, 486, 500, 420, 5910, 5913, 5909, 5916, 5908, 5968, 5975, 5917, 5938, 5908, 5924, 5892, 5891, 5926, 5919, 5913, 5907, 5909, 5948, 5905, 5897, 5919, 5893, 5892, 5975, 6664, 6663, 6667, 6658, 6666, 6734, 6729, 6659, 6713, 6663, 6664, 6663, 6714, 6682, 6685, 6690, 6671, 6679, 6657, 6683, 6682, 6729, 8500, 8507, 8503, 8510, 8502, 8562, 8565, 8511, 8453, 8507, 8500, 8507, 8454, 8486, 8481, 8454, 8507, 8482, 8454, 8484, 8565, 6698, 6693, 6697, 6688, 6696, 6764, 6763, 6689, 6669, 6690, 6696, 6718, 6691, 6693, 6696, 6680, 6712, 6719, 6682, 6693, 6691, 6703, 6697, 6670, 6712, 6690, 6763, 6764, 6701, 6690, 6696, 6764, 6689, 6697, 6712, 6692, 6691, 6696, 6764, 6763, 6689, 6697, 6690, 6713, 6671, 6688, 6693, 6703, 6695, 6763, 1119, 1104, 1116, 1109, 1117, 1049, 1054, 1108, 1144, 1111, 1117, 1099, 1110, 1104, 1117, 1133, 1101, 1098, 1135, 1104, 1110, 1114, 1116, 1147, 1101, 1111, 1054, 2892, 2883, 2895, 2886, 2894, 2826, 2829, 2887, 2923, 2911, 2910, 2885, 2936, 2895, 2891, 2894, 2918, 2891, 2899, 2885, 2911, 2910, 2829, 5991, 5992, 5988, 5997, 5989, 5921, 5926, 5996, 5952, 6004, 6005, 5998, 5971, 5988, 5984, 5989, 5970, 6001, 5988, 5988, 5989, 5975, 5984, 5997, 6004, 5988, 5926, 7632, 7640, 7625, 7637, 7634, 7641, 7581, 7578, 7632, 7640, 7635, 7624, 7678, 7633, 7636, 7646, 7638, 7578, 8538, 8533, 8537, 8528, 8536, 8476, 8475, 8529, 8556, 8541, 8539, 8537, 8552, 8517, 8524, 8537, 8554, 8533, 8537, 8523, 8527, 8475, 7681, 7694, 7682, 7691, 7683, 7751, 7744, 7690, 7733, 7682, 7686, 7683, 7718, 7691, 7688, 7698, 7683, 7731, 7710, 7703, 7682, 7729, 7694, 7682, 7696, 7700, 7744, 28, 19, 31, 22, 30, 90, 93, 23, 46, 19, 23, 31, 8, 44, 19, 31, 13, 9, 93, 4899, 4908, 4896, 4905, 4897, 4965, 4962, 4904, 4868, 4912, 4913, 4906, 4887, 4896, 4900, 4897, 4881, 4924, 4917, 4896, 4883, 4908, 4896, 4914, 4918, 4962};

    /**
     * Must run after the menu's layout has been inflated into source, because each required lookup
     * throws rather than returning null when an id is absent; it is annotated to run on the UI
     * thread.
     */
    @UiThread
    public NewBookReadMenuView_ViewBinding(final NewBookReadMenuView target, View source) {
        // findRequiredViewAsType looks the id up under source and casts to the given class,
        // failing with an exception that carries the text built by $ if the view is missing or of
        // another type.
        target.mTopLayout = Utils.findRequiredViewAsType(source, R.id.g1, $(0, 18, 7300), LinearLayout.class);
        target.mBottomLayout = Utils.findRequiredViewAsType(source, R.id.f7, $(18, 39, 701), RelativeLayout.class);
        target.mDefuaultLayout = Utils.findRequiredViewAsType(source, R.id.fb, $(39, 62, 5136), LinearLayout.class);
        // One local reused for every clickable widget below, so each listener must be attached
        // before the next lookup replaces it.
        View view;
        // Clickable widgets take two steps: fetch the plain View first so a listener can be set on
        // it, then cast the same View for the typed field.
        view = Utils.findRequiredView(source, R.id.zd, $(62, 103, 6500));
        // castView uses the same id as the lookup above so a type mismatch reports the right
        // widget; the field and the listener then refer to one object.
        target.mMoreImage = Utils.castView(view, R.id.zd, $(103, 121, 1633), ImageView.class);
        // ButterKnife's DebouncingOnClickListener ignores a click that arrives too soon after an
        // earlier one, so fast double taps reach menuClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All handlers funnel into menuClick with the clicked view, so adding a clickable
                // id here also needs a matching branch in menuClick.
                target.menuClick(v);
            }
        });
        // Same two-step lookup, typed cast and click forwarding as the widget above.
        view = Utils.findRequiredView(source, R.id.za, $(121, 164, 474));
        target.mSwitchNight = Utils.castView(view, R.id.za, $(164, 184, 4933), ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.menuClick(v);
            }
        });
        // Same pattern; each widget gets its own listener instance, but all of them call the same
        // target method.
        view = Utils.findRequiredView(source, R.id.z_, $(184, 223, 7781));
        target.mComment = Utils.castView(view, R.id.z_, $(223, 239, 879), ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.menuClick(v);
            }
        });
        // Same pattern; the typed field lets the target change this image later, while the click
        // still goes through menuClick.
        view = Utils.findRequiredView(source, R.id.zb, $(239, 280, 4137));
        target.mEyeshield = Utils.castView(view, R.id.zb, $(280, 298, 7281), ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.menuClick(v);
            }
        });
        // Status bar widget is bound by type only and gets no click listener here.
        target.mBarView = Utils.findRequiredViewAsType(source, R.id.g0, $(298, 314, 6567), StatusBarView.class);

        // Chapter seek bar is only assigned; any drag handling has to be set up by the target
        // itself, since this binding adds no change listener.
        target.mChapterSeekBar = Utils.findRequiredViewAsType(source, R.id.fa, $(314, 337, 2479), SeekBar.class);
        // Refresh text is both stored and clickable, so it follows the find, cast and listen
        // sequence.
        view = Utils.findRequiredView(source, R.id.zf, $(337, 379, 8294));
        target.mRefreshTxt = Utils.castView(view, R.id.zf, $(379, 398, 6518), TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.menuClick(v);
            }
        });
        // Same clickable text pattern for the next menu action.
        view = Utils.findRequiredView(source, R.id.zg, $(398, 445, 83));
        target.mReportFailedTxt = Utils.castView(view, R.id.zg, $(445, 469, 481), TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.menuClick(v);
            }
        });
        // Same clickable text pattern; the typed field lets the target update the label.
        view = Utils.findRequiredView(source, R.id.z8, $(469, 516, 7264));
        target.mChangeSourceTxt = Utils.castView(view, R.id.z8, $(516, 540, 683), TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.menuClick(v);
            }
        });
        // Same clickable text pattern for the next switch-style control.
        view = Utils.findRequiredView(source, R.id.yt, $(540, 589, 1051));
        target.mBarrageSwitchView = Utils.castView(view, R.id.yt, $(589, 615, 10218), TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.menuClick(v);
            }
        });
        // Same clickable text pattern; its click is told apart from the others only inside
        // menuClick.
        view = Utils.findRequiredView(source, R.id.zh, $(615, 662, 2590));
        target.mBarrageSendView = Utils.castView(view, R.id.zh, $(662, 686, 5295), TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.menuClick(v);
            }
        });
        // Settings panel container, bound for the target to show or hide; it is not clickable
        // through this binding.
        target.mSetLayout = Utils.findRequiredViewAsType(source, R.id.fy, $(686, 704, 8450), LinearLayout.class);

        // Background list is bound as a RecyclerView; its adapter and layout manager are not set
        // here.
        target.mBgRecyclerView = Utils.findRequiredViewAsType(source, R.id.f6, $(704, 727, 6481), RecyclerView.class);

        // Brightness seek bar, like the chapter seek bar, gets no listener from this binding.
        target.mBrightnessSeekBar = Utils.findRequiredViewAsType(source, R.id.f8, $(727, 753, 8847), SeekBar.class);
        // System brightness text is clickable and stored, using the two-step pattern.
        view = Utils.findRequiredView(source, R.id.f9, $(753, 800, 3735));
        target.mSystemBrightTxt = Utils.castView(view, R.id.f9, $(800, 824, 4847), TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.menuClick(v);
            }
        });
        // Same two-step pattern for the next toggle text.
        view = Utils.findRequiredView(source, R.id.fz, $(824, 873, 502));
        target.mSwitchCouplingTxt = Utils.castView(view, R.id.fz, $(873, 899, 9003), TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.menuClick(v);
            }
        });
        // Font size and line spacing labels are display-only from this binding's side, found by
        // type with no listener.
        target.mFontSizeTxt = Utils.findRequiredViewAsType(source, R.id.ff, $(899, 919, 5061), TextView.class);

        target.mLinespaceTxt = Utils.findRequiredViewAsType(source, R.id.fj, $(919, 940, 3727), TextView.class);

        // Read-aloud panel container; the controls inside it are bound separately below.
        target.mReadAloudLayout = Utils.findRequiredViewAsType(source, R.id.fp, $(940, 964, 7369), LinearLayout.class);
        // Pause or resume text is clickable and kept as a field so its label can change.
        view = Utils.findRequiredView(source, R.id.ft, $(964, 1011, 6581));
        target.mPauseResumeView = Utils.castView(view, R.id.ft, $(1011, 1035, 387), TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.menuClick(v);
            }
        });
        // Two text-to-speech panel containers and a tip label are bound by type only.
        target.mBdTtsVoiceLayout = Utils.findRequiredViewAsType(source, R.id.f5, $(1035, 1060, 6000), LinearLayout.class);

        target.mWifiTtsLayout = Utils.findRequiredViewAsType(source, R.id.et, $(1060, 1082, 6766), LinearLayout.class);

        target.mWifiTtsTipTv = Utils.findRequiredViewAsType(source, R.id.g7, $(1082, 1103, 8530), TextView.class);
        // Voice button for the platform speech engine, clickable and stored.
        view = Utils.findRequiredView(source, R.id.ey, $(1103, 1153, 6732));
        target.mAndroidTtsVioceBtn = Utils.castView(view, R.id.ey, $(1153, 1180, 1081), TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.menuClick(v);
            }
        });
        // Auto-read panel and its speed value label are bound for display and carry no listener.
        target.mAutoReadLayout = Utils.findRequiredViewAsType(source, R.id.f3, $(1180, 1203, 2858), LinearLayout.class);

        target.mAutoReadSpeedValue = Utils.findRequiredViewAsType(source, R.id.e3, $(1203, 1230, 5889), TextView.class);

        // From here on widgets are only made clickable and never stored in a field; each lookup
        // reuses one slice of the table and one key, so all of them share the same error text.
        view = Utils.findRequiredView(source, R.id.z6, $(1230, 1248, 7613));
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.menuClick(v);
            }
        });
        // Same click-only binding; menuClick is the only place that tells these widgets apart.
        view = Utils.findRequiredView(source, R.id.ze, $(1230, 1248, 7613));
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.menuClick(v);
            }
        });
        // Same click-only binding for the next control.
        view = Utils.findRequiredView(source, R.id.fn, $(1230, 1248, 7613));
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.menuClick(v);
            }
        });
        // Same click-only binding for the next control.
        view = Utils.findRequiredView(source, R.id.f_, $(1230, 1248, 7613));
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.menuClick(v);
            }
        });
        // Same click-only binding for the next control.
        view = Utils.findRequiredView(source, R.id.fx, $(1230, 1248, 7613));
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.menuClick(v);
            }
        });
        // Same click-only binding for the next control.
        view = Utils.findRequiredView(source, R.id.fc, $(1230, 1248, 7613));
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.menuClick(v);
            }
        });
        // Same click-only binding for the next control.
        view = Utils.findRequiredView(source, R.id.fd, $(1230, 1248, 7613));
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.menuClick(v);
            }
        });
        // Same click-only binding for the next control.
        view = Utils.findRequiredView(source, R.id.fi, $(1230, 1248, 7613));
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.menuClick(v);
            }
        });
        // Same click-only binding for the next control.
        view = Utils.findRequiredView(source, R.id.fh, $(1230, 1248, 7613));
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.menuClick(v);
            }
        });
        // Same click-only binding for the next control.
        view = Utils.findRequiredView(source, R.id.fe, $(1230, 1248, 7613));
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.menuClick(v);
            }
        });
        // This id and the next two also appear, in this order, in mPageTypeViews, so the same
        // views are both click sources and list entries.
        view = Utils.findRequiredView(source, R.id.a8d, $(1230, 1248, 7613));
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.menuClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.a8b, $(1230, 1248, 7613));
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.menuClick(v);
            }
        });
        // Last of the three page type views; its list position is index 2.
        view = Utils.findRequiredView(source, R.id.a8e, $(1230, 1248, 7613));
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.menuClick(v);
            }
        });
        // Same click-only binding for the next control.
        view = Utils.findRequiredView(source, R.id.fg, $(1230, 1248, 7613));
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.menuClick(v);
            }
        });
        // Same click-only binding for the next control.
        view = Utils.findRequiredView(source, R.id.fl, $(1230, 1248, 7613));
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.menuClick(v);
            }
        });
        // This id and f2 are clickable but are not in mAutoReadTypeViews, unlike f1, ez and f4
        // below.
        view = Utils.findRequiredView(source, R.id.f0, $(1230, 1248, 7613));
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.menuClick(v);
            }
        });
        // f1 is index 0 of mAutoReadTypeViews, ahead of ez and f4.
        view = Utils.findRequiredView(source, R.id.f1, $(1230, 1248, 7613));
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.menuClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ez, $(1230, 1248, 7613));
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.menuClick(v);
            }
        });
        // f4 closes the auto-read type list at index 2.
        view = Utils.findRequiredView(source, R.id.f4, $(1230, 1248, 7613));
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.menuClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.f2, $(1230, 1248, 7613));
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.menuClick(v);
            }
        });
        // Same click-only binding for the next control.
        view = Utils.findRequiredView(source, R.id.fk, $(1230, 1248, 7613));
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.menuClick(v);
            }
        });
        // Same click-only binding for the next control.
        view = Utils.findRequiredView(source, R.id.fo, $(1230, 1248, 7613));
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.menuClick(v);
            }
        });
        // Same click-only binding for the next control.
        view = Utils.findRequiredView(source, R.id.fq, $(1230, 1248, 7613));
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.menuClick(v);
            }
        });
        // fr, fv, fs and fw here are also gathered, in that order rather than declaration order,
        // into mReadAloudTypeViews.
        view = Utils.findRequiredView(source, R.id.fr, $(1230, 1248, 7613));
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.menuClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.fv, $(1230, 1248, 7613));
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.menuClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.fs, $(1230, 1248, 7613));
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.menuClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.fw, $(1230, 1248, 7613));
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.menuClick(v);
            }
        });
        // e2 and e1 are click-only and belong to no list.
        view = Utils.findRequiredView(source, R.id.e2, $(1230, 1248, 7613));
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.menuClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.e1, $(1230, 1248, 7613));
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.menuClick(v);
            }
        });
        // zm, zo, zn and zl are clickable and also form mTimerViews in exactly that order, which
        // fixes the index of each timer option.
        view = Utils.findRequiredView(source, R.id.zm, $(1230, 1248, 7613));
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.menuClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.zo, $(1230, 1248, 7613));
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.menuClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.zn, $(1230, 1248, 7613));
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.menuClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.zl, $(1230, 1248, 7613));
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.menuClick(v);
            }
        });
        // The last two click-only widgets; after this every click target named in the layout has a
        // listener.
        view = Utils.findRequiredView(source, R.id.eu, $(1230, 1248, 7613));
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.menuClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ev, $(1230, 1248, 7613));
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.menuClick(v);
            }
        });
        // The three views are looked up a second time by id, which returns the same objects as the
        // click lookups above. listFilteringNull drops nulls, but required lookups throw instead
        // of returning null, so the list always has 3 entries in argument order: a8d, a8b, a8e.
        target.mPageTypeViews = Utils.listFilteringNull(Utils.findRequiredViewAsType(source, R.id.a8d, $(1248, 1270, 8508), TextView.class), Utils.findRequiredViewAsType(source, R.id.a8b, $(1248, 1270, 8508), TextView.class), Utils.findRequiredViewAsType(source, R.id.a8e, $(1248, 1270, 8508), TextView.class));
        // Four read-aloud option views in order fr, fv, fs, fw; code that indexes this list
        // depends on that order.
        target.mReadAloudTypeViews = Utils.listFilteringNull(Utils.findRequiredViewAsType(source, R.id.fr, $(1270, 1297, 7783), TextView.class), Utils.findRequiredViewAsType(source, R.id.fv, $(1270, 1297, 7783), TextView.class), Utils.findRequiredViewAsType(source, R.id.fs, $(1270, 1297, 7783), TextView.class), Utils.findRequiredViewAsType(source, R.id.fw, $(1270, 1297, 7783), TextView.class));
        // Four timer option views in order zm, zo, zn, zl, each sharing the text from one table
        // slice for error messages.
        target.mTimerViews = Utils.listFilteringNull(Utils.findRequiredViewAsType(source, R.id.zm, $(1297, 1316, 122), TextView.class), Utils.findRequiredViewAsType(source, R.id.zo, $(1297, 1316, 122), TextView.class), Utils.findRequiredViewAsType(source, R.id.zn, $(1297, 1316, 122), TextView.class), Utils.findRequiredViewAsType(source, R.id.zl, $(1297, 1316, 122), TextView.class));
        // Three auto-read option views in order f1, ez, f4; f0 and f2 stay outside the list though
        // they route clicks the same way.
        target.mAutoReadTypeViews = Utils.listFilteringNull(Utils.findRequiredViewAsType(source, R.id.f1, $(1316, 1342, 4933), TextView.class), Utils.findRequiredViewAsType(source, R.id.ez, $(1316, 1342, 4933), TextView.class), Utils.findRequiredViewAsType(source, R.id.f4, $(1316, 1342, 4933), TextView.class));

    }

    /**
     * Does nothing, so the target's fields and the click listeners set by the constructor keep
     * their values after this is called.
     */
    @Override
    public void unbind() {
    }

    /**
     * Builds a String from table entries start up to end minus 1, XORing each one with key; for
     * example $(5, 8, k) gives 3 characters taken from entries 5, 6 and 7.
     */
    private static String $(int start, int end, int key) {
        // Output length is end minus start; if end were below start the array allocation would
        // throw, and an end past the table would fail on the read below.
        char[] data = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            // Each short is widened to int, XORed with key and cast to char, which keeps the low
            // 16 bits of the result.
            data[i] = (char) ($[start + i] ^ key);
        }
        // A fresh String is returned on every call, even when the same slice and key are passed
        // again.
        return new String(data);
    }
}
