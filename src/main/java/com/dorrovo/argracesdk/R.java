package com.dorrovo.argracesdk;

public final class R {
    private R() {
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int jpush_ic_action_cancle = 2131230948;
        public static final int jpush_ic_action_close = 2131230949;
        public static final int jpush_ic_action_close2 = 2131230950;
        public static final int jpush_ic_richpush_actionbar_back = 2131230951;
        public static final int jpush_ic_richpush_actionbar_divider = 2131230952;
        public static final int jpush_richpush_btn_selector = 2131230953;
        public static final int jpush_richpush_progressbar = 2131230954;
    }

    public static final class id {
        private id() {
        }

        public static final int actionbarLayoutId = 2131296339;
        public static final int banner_body = 2131296362;
        public static final int banner_content_root = 2131296363;
        public static final int banner_image = 2131296364;
        public static final int banner_image_only = 2131296365;
        public static final int banner_root = 2131296366;
        public static final int banner_text_container = 2131296367;
        public static final int banner_title = 2131296368;
        public static final int imgRichpushBtnBack = 2131296637;
        public static final int imgView = 2131296638;
        public static final int layout_version_2 = 2131296759;
        public static final int popLayoutId = 2131296964;
        public static final int pushPrograssBar = 2131296979;
        public static final int push_notification_banner_icon = 2131296980;
        public static final int push_notification_banner_img = 2131296981;
        public static final int push_notification_banner_layout = 2131296982;
        public static final int push_notification_big_icon = 2131296983;
        public static final int push_notification_content = 2131296984;
        public static final int push_notification_content_one_line = 2131296985;
        public static final int push_notification_date = 2131296986;
        public static final int push_notification_dot = 2131296987;
        public static final int push_notification_fb_content = 2131296988;
        public static final int push_notification_fb_content_no_like1 = 2131296989;
        public static final int push_notification_fb_content_no_like2 = 2131296990;
        public static final int push_notification_fb_content_no_like3 = 2131296991;
        public static final int push_notification_fb_content_no_like4 = 2131296992;
        public static final int push_notification_for_bottom_margin = 2131296993;
        public static final int push_notification_header_expand = 2131296994;
        public static final int push_notification_header_neg_fb = 2131296995;
        public static final int push_notification_layout_lefttop = 2131296996;
        public static final int push_notification_layout_time = 2131296997;
        public static final int push_notification_main_layout = 2131296998;
        public static final int push_notification_null = 2131296999;
        public static final int push_notification_small_icon = 2131297000;
        public static final int push_notification_style_1 = 2131297001;
        public static final int push_notification_style_1_banner_icon = 2131297002;
        public static final int push_notification_style_1_big_icon = 2131297003;
        public static final int push_notification_style_1_content = 2131297004;
        public static final int push_notification_style_1_date = 2131297005;
        public static final int push_notification_style_1_main_layout = 2131297006;
        public static final int push_notification_style_1_title = 2131297007;
        public static final int push_notification_style_default = 2131297008;
        public static final int push_notification_sub_title = 2131297009;
        public static final int push_notification_title = 2131297010;
        public static final int push_root_view = 2131297011;
        public static final int rlRichpushTitleBar = 2131297037;
        public static final int tvRichpushTitle = 2131297299;
        public static final int v = 2131297505;
        public static final int v21 = 2131297506;
        public static final int wvPopwin = 2131297563;
    }

    public static final class string {
        private string() {
        }

        public static final int app_name = 2131886174;
        public static final int jg_channel_name_p_default = 2131886596;
        public static final int jg_channel_name_p_high = 2131886597;
        public static final int jg_channel_name_p_low = 2131886598;
        public static final int jg_channel_name_p_min = 2131886599;
    }

    public static final class layout {
        private layout() {
        }

        public static final int jpush_inapp_banner = 2131493045;
        public static final int jpush_popwin_layout = 2131493046;
        public static final int jpush_webview_layout = 2131493047;
        public static final int push_notification = 2131493161;
        public static final int push_notification_large = 2131493162;
        public static final int push_notification_middle = 2131493163;
    }

    public static final class style {
        private style() {
        }

        public static final int ActivityTranslucent = 2131951616;
        public static final int DialogTransparent = 2131951865;
        public static final int JPushTheme = 2131951893;
        public static final int MyDialogStyle = 2131951907;
    }

    public static final class xml {
        private xml() {
        }

        public static final int util_code_provider_paths = 2132082697;
    }
}
