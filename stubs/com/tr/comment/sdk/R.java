package com.tr.comment.sdk;

/**
 * Stand-in for the comment SDK's resource class: its resources live in the app's res
 * (*_comment.xml and tr_sdk_* drawables), so each name maps to the app's id.
 */
public final class R {

    public static final class string {
        public static final int tr_sdk_tourists_txt = muguayuedu.xsapps.cn.R.string.tr_sdk_tourists_txt;
        public static final int tr_sdk_official_author_title = muguayuedu.xsapps.cn.R.string.tr_sdk_official_author_title;
        public static final int tr_sdk_comment_request_failed_txt = muguayuedu.xsapps.cn.R.string.tr_sdk_comment_request_failed_txt;
    }

    public static final class color {
        public static final int tr_sdk_comment_colorPrimary = muguayuedu.xsapps.cn.R.color.tr_sdk_comment_colorPrimary;
        public static final int tr_sdk_comment_4f6883 = muguayuedu.xsapps.cn.R.color.tr_sdk_comment_4f6883;
    }

    public static final class drawable {
        public static final int tr_sdk_shape_list_division_line = muguayuedu.xsapps.cn.R.drawable.tr_sdk_shape_list_division_line;
        public static final int tr_sdk_shape_list_division_line_night = muguayuedu.xsapps.cn.R.drawable.tr_sdk_shape_list_division_line_night;
        public static final int tr_sdk_face_ac = muguayuedu.xsapps.cn.R.drawable.tr_sdk_face_ac;
    }
}
