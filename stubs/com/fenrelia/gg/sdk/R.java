package com.fenrelia.gg.sdk;

/**
 * Stand-in for the ad wrapper SDK's resource class (com.fenrelia.gg, not served by any registry):
 * its layouts and ids live in the app's resources (files *_ads.xml and layouts tr_ad_sdk_*).
 */
public final class R {
    public static final class layout {
        public static final int tr_ad_sdk_splash_skip_view = muguayuedu.xsapps.cn.R.layout.tr_ad_sdk_splash_skip_view;
        public static final int tr_ad_sdk_gdt_native_unified_banner = muguayuedu.xsapps.cn.R.layout.tr_ad_sdk_gdt_native_unified_banner;
        public static final int tr_ad_sdk_gdt_native_unified_page = muguayuedu.xsapps.cn.R.layout.tr_ad_sdk_gdt_native_unified_page;
        public static final int tr_ad_sdk_gdt_native_unified_rectangle = muguayuedu.xsapps.cn.R.layout.tr_ad_sdk_gdt_native_unified_rectangle;
    }

    public static final class id {
        public static final int time = muguayuedu.xsapps.cn.R.id.time;
        public static final int native_ad_container = muguayuedu.xsapps.cn.R.id.native_ad_container;
        public static final int gdt_native_ad_layout = muguayuedu.xsapps.cn.R.id.gdt_native_ad_layout;
        public static final int gdt_native_img_logo = muguayuedu.xsapps.cn.R.id.gdt_native_img_logo;
        public static final int gdt_media_view = muguayuedu.xsapps.cn.R.id.gdt_media_view;
        public static final int gdt_poster_img = muguayuedu.xsapps.cn.R.id.gdt_poster_img;
        public static final int gdt_native_btn_detail = muguayuedu.xsapps.cn.R.id.gdt_native_btn_detail;
        public static final int text_title = muguayuedu.xsapps.cn.R.id.text_title;
        public static final int text_desc = muguayuedu.xsapps.cn.R.id.text_desc;
        public static final int native_3img_title = muguayuedu.xsapps.cn.R.id.native_3img_title;
        public static final int native_3img_desc = muguayuedu.xsapps.cn.R.id.native_3img_desc;
        public static final int img_1 = muguayuedu.xsapps.cn.R.id.img_1;
        public static final int img_2 = muguayuedu.xsapps.cn.R.id.img_2;
        public static final int img_3 = muguayuedu.xsapps.cn.R.id.img_3;
        public static final int native_3img_ad_container = muguayuedu.xsapps.cn.R.id.native_3img_ad_container;
    }
}
