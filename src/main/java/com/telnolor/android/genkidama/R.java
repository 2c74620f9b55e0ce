package com.telnolor.android.genkidama;

public final class R {
    public static final class anim {
        public static final int alpha=0x7f040000;
        public static final int fade_in_out=0x7f040001;
    }
    public static final class attr {
        public static final int admaker_site=0x7f010000;
        public static final int admaker_url=0x7f010002;
        public static final int admaker_zone=0x7f010001;
        public static final int myad_banner=0x7f010003;
        public static final int myad_banner_url=0x7f010004;
        public static final int myad_icon=0x7f010005;
        public static final int myad_icon_url=0x7f010006;
    }
    public static final class color {
        public static final int alpha=0x7f070008;
        public static final int alpha_3f=0x7f070009;
        public static final int black=0x7f070001;
        public static final int gray_1f=0x7f070006;
        public static final int gray_3f=0x7f070007;
        public static final int of_transparent=0x7f070000;
        public static final int red=0x7f070003;
        public static final int red_blue=0x7f070005;
        public static final int white=0x7f070002;
        public static final int yellow=0x7f070004;
    }
    public static final class drawable {
        public static final int ball=0x7f020000;
        public static final int ball_icon=0x7f020001;
        public static final int banner=0x7f020002;
        public static final int bk_orange=0x7f020003;
        public static final int boom=0x7f020004;
        public static final int btn_android=0x7f020005;
        public static final int btn_android_down=0x7f020006;
        public static final int btn_android_up=0x7f020007;
        public static final int btn_edit=0x7f020008;
        public static final int btn_edit_down=0x7f020009;
        public static final int btn_edit_up=0x7f02000a;
        public static final int btn_main=0x7f02000b;
        public static final int btn_main_down=0x7f02000c;
        public static final int btn_main_up=0x7f02000d;
        public static final int btn_others=0x7f02000e;
        public static final int btn_others_down=0x7f02000f;
        public static final int btn_others_up=0x7f020010;
        public static final int energy=0x7f020011;
        public static final int frame_layout_shape=0x7f020012;
        public static final int icon=0x7f020013;
        public static final int iconad=0x7f020014;
        public static final int mail_icon=0x7f020015;
        public static final int main_bg=0x7f020016;
        public static final int of_achievement_icon_frame=0x7f020017;
        public static final int of_achievement_icon_locked=0x7f020018;
        public static final int of_achievement_icon_unlocked=0x7f020019;
        public static final int of_achievement_notification_bkg=0x7f02001a;
        public static final int of_achievement_notification_locked=0x7f02001b;
        public static final int of_feint_points_white=0x7f02001c;
        public static final int of_icon=0x7f02001d;
        public static final int of_icon_dashboard_exit=0x7f02001e;
        public static final int of_icon_dashboard_home=0x7f02001f;
        public static final int of_icon_dashboard_settings=0x7f020020;
        public static final int of_icon_highscore_notification=0x7f020021;
        public static final int of_ll_logo=0x7f020022;
        public static final int of_native_loader=0x7f020023;
        public static final int of_native_loader_frame=0x7f020024;
        public static final int of_native_loader_leaf=0x7f020025;
        public static final int of_native_loader_progress=0x7f020026;
        public static final int of_native_loader_progress_01=0x7f020027;
        public static final int of_native_loader_progress_02=0x7f020028;
        public static final int of_native_loader_progress_03=0x7f020029;
        public static final int of_native_loader_progress_04=0x7f02002a;
        public static final int of_native_loader_progress_05=0x7f02002b;
        public static final int of_native_loader_progress_06=0x7f02002c;
        public static final int of_native_loader_progress_07=0x7f02002d;
        public static final int of_native_loader_progress_08=0x7f02002e;
        public static final int of_native_loader_progress_09=0x7f02002f;
        public static final int of_native_loader_progress_10=0x7f020030;
        public static final int of_native_loader_progress_11=0x7f020031;
        public static final int of_native_loader_progress_12=0x7f020032;
        public static final int of_notification_bkg=0x7f020033;
        public static final int open_feint_icon=0x7f020034;
        public static final int tutorial0=0x7f020035;
        public static final int tutorial1=0x7f020036;
        public static final int tutorial2=0x7f020037;
        public static final int tutorial3=0x7f020038;
        public static final int tutorial4=0x7f020039;
    }
    public static final class id {
        public static final int ad=0x7f0b000f;
        public static final int adView=0x7f0b0000;
        public static final int ad_rank=0x7f0b0024;
        public static final int btnMore=0x7f0b000c;
        public static final int btnPlay=0x7f0b0009;
        public static final int btnScore=0x7f0b000a;
        public static final int btnSetting=0x7f0b000b;
        public static final int btn_adapps=0x7f0b000e;
        public static final int btn_clear=0x7f0b0022;
        public static final int btn_otherapps=0x7f0b000d;
        public static final int btn_rankball_openfeint=0x7f0b002a;
        public static final int btn_rankball_share=0x7f0b0029;
        public static final int btn_share=0x7f0b0020;
        public static final int exit_feint=0x7f0b002e;
        public static final int frameLayout=0x7f0b0019;
        public static final int helpGallery=0x7f0b0006;
        public static final int home=0x7f0b002c;
        public static final int iv_help_item=0x7f0b0007;
        public static final int iv_icon=0x7f0b0001;
        public static final int iv_rankball=0x7f0b0025;
        public static final int layout=0x7f0b002b;
        public static final int listBox=0x7f0b0023;
        public static final int nested_window_root=0x7f0b0018;
        public static final int of_achievement_icon=0x7f0b0011;
        public static final int of_achievement_icon_frame=0x7f0b0012;
        public static final int of_achievement_notification=0x7f0b0010;
        public static final int of_achievement_progress_icon=0x7f0b0016;
        public static final int of_achievement_score=0x7f0b0014;
        public static final int of_achievement_score_icon=0x7f0b0015;
        public static final int of_achievement_text=0x7f0b0013;
        public static final int of_icon=0x7f0b001c;
        public static final int of_ll_logo_image=0x7f0b001b;
        public static final int of_text=0x7f0b001d;
        public static final int of_text1=0x7f0b001e;
        public static final int of_text2=0x7f0b001f;
        public static final int progress=0x7f0b0017;
        public static final int settings=0x7f0b002d;
        public static final int test=0x7f0b0005;
        public static final int tv_boxlist_power=0x7f0b0004;
        public static final int tv_boxlist_time=0x7f0b0002;
        public static final int tv_help_item=0x7f0b0008;
        public static final int tv_rank_title=0x7f0b0021;
        public static final int tv_rankball_power=0x7f0b0028;
        public static final int tv_rankball_text_power=0x7f0b0027;
        public static final int tv_rankball_time=0x7f0b0026;
        public static final int tv_text_power=0x7f0b0003;
        public static final int web_view=0x7f0b001a;
    }
    public static final class layout {
        public static final int adlantis=0x7f030000;
        public static final int box_row=0x7f030001;
        public static final int help=0x7f030002;
        public static final int help_item=0x7f030003;
        public static final int main=0x7f030004;
        public static final int of_achievement_notification=0x7f030005;
        public static final int of_native_loader=0x7f030006;
        public static final int of_nested_window=0x7f030007;
        public static final int of_simple_notification=0x7f030008;
        public static final int of_two_line_notification=0x7f030009;
        public static final int otherapps=0x7f03000a;
        public static final int rank=0x7f03000b;
        public static final int rankball=0x7f03000c;
        public static final int setting_custom_title=0x7f03000d;
        public static final int test=0x7f03000e;
    }
    public static final class menu {
        public static final int of_dashboard=0x7f0a0000;
    }
    public static final class raw {
        public static final int se_boom=0x7f060000;
        public static final int se_coming=0x7f060001;
        public static final int se_shot=0x7f060002;
        public static final int se_start=0x7f060003;
    }
    public static final class string {
        public static final int app_name=0x7f080036;
        public static final int game_text_help01_1=0x7f08003d;
        public static final int game_text_help01_2=0x7f08003e;
        public static final int game_text_help02_1=0x7f08003f;
        public static final int game_text_help02_2=0x7f080040;
        public static final int game_text_help03_1=0x7f080041;
        public static final int game_text_help03_2=0x7f080042;
        public static final int game_text_power=0x7f08003c;
        public static final int game_text_success=0x7f080043;
        public static final int game_text_tapscreen=0x7f080044;
        public static final int hello=0x7f080035;
        public static final int help_tv_00=0x7f080045;
        public static final int help_tv_01=0x7f080046;
        public static final int help_tv_02=0x7f080047;
        public static final int help_tv_03=0x7f080048;
        public static final int help_tv_04=0x7f080049;
        public static final int of_achievement_load_null=0x7f080008;
        public static final int of_achievement_unlock_null=0x7f080007;
        public static final int of_achievement_unlocked=0x7f080018;
        public static final int of_banned_dialog=0x7f080025;
        public static final int of_bitmap_decode_error=0x7f08001a;
        public static final int of_cancel=0x7f080014;
        public static final int of_cant_compress_blob=0x7f080016;
        public static final int of_crash_report_query=0x7f080022;
        public static final int of_device=0x7f08000f;
        public static final int of_error_parsing_error_message=0x7f08001c;
        public static final int of_exit_feint=0x7f080027;
        public static final int of_file_not_found=0x7f08001b;
        public static final int of_home=0x7f080024;
        public static final int of_id_cannot_be_null=0x7f080002;
        public static final int of_io_exception_on_download=0x7f080015;
        public static final int of_ioexception_reading_body=0x7f08001e;
        public static final int of_key_cannot_be_null=0x7f080000;
        public static final int of_loading_feint=0x7f080010;
        public static final int of_low_memory_profile_pic=0x7f08000a;
        public static final int of_malformed_request_error=0x7f08002b;
        public static final int of_name_cannot_be_null=0x7f080003;
        public static final int of_no=0x7f080011;
        public static final int of_no_blob=0x7f080017;
        public static final int of_no_video=0x7f080023;
        public static final int of_nodisk=0x7f08000c;
        public static final int of_now_logged_in_as_format=0x7f080020;
        public static final int of_null_icon_url=0x7f080006;
        public static final int of_offline_notification=0x7f080028;
        public static final int of_offline_notification_line2=0x7f080029;
        public static final int of_ok=0x7f080013;
        public static final int of_operation_not_permitted_due_to_parental_controls=0x7f08000d;
        public static final int of_profile_pic_changed=0x7f080021;
        public static final int of_profile_picture_download_failed=0x7f08000b;
        public static final int of_profile_url_null=0x7f080009;
        public static final int of_score_submitted_notification=0x7f08002a;
        public static final int of_sdcard=0x7f08000e;
        public static final int of_secret_cannot_be_null=0x7f080001;
        public static final int of_server_error_code_format=0x7f08001d;
        public static final int of_settings=0x7f080026;
        public static final int of_switched_accounts=0x7f08001f;
        public static final int of_timeout=0x7f080019;
        public static final int of_unexpected_response_format=0x7f080004;
        public static final int of_unknown_server_error=0x7f080005;
        public static final int of_yes=0x7f080012;
        public static final int open_feint_dailog_no=0x7f08002f;
        public static final int open_feint_dailog_text=0x7f08002d;
        public static final int open_feint_dailog_title=0x7f08002c;
        public static final int open_feint_dailog_yes=0x7f08002e;
        public static final int open_feint_list_cancel=0x7f080031;
        public static final int open_feint_list_open_leaderboards=0x7f080033;
        public static final int open_feint_list_submit_leaderboards=0x7f080032;
        public static final int open_feint_list_title=0x7f080030;
        public static final int open_feint_no_data=0x7f080034;
        public static final int result_clear_no=0x7f080059;
        public static final int result_clear_text=0x7f080057;
        public static final int result_clear_title=0x7f080056;
        public static final int result_clear_yes=0x7f080058;
        public static final int result_edit=0x7f080055;
        public static final int result_share_content=0x7f080054;
        public static final int result_share_subject=0x7f080053;
        public static final int result_share_text=0x7f080052;
        public static final int setting_category_sys=0x7f08004a;
        public static final int setting_category_sys_camera=0x7f08004d;
        public static final int setting_category_sys_effect=0x7f08004b;
        public static final int setting_category_sys_help=0x7f08004e;
        public static final int setting_category_sys_vibration=0x7f08004c;
        public static final int setting_check_off=0x7f080050;
        public static final int setting_check_on=0x7f08004f;
        public static final int setting_share=0x7f080051;
        public static final int top_tv_more=0x7f08003a;
        public static final int top_tv_otherapps=0x7f08003b;
        public static final int top_tv_score=0x7f080039;
        public static final int top_tv_setting=0x7f080038;
        public static final int top_tv_start=0x7f080037;
    }
    public static final class style {
        public static final int AudioFileInfoOverlayText_black=0x7f090005;
        public static final int AudioFileInfoOverlayText_black_white=0x7f090003;
        public static final int AudioFileInfoOverlayText_blue=0x7f090006;
        public static final int AudioFileInfoOverlayText_orange=0x7f090004;
        public static final int AudioFileInfoOverlayText_red=0x7f090007;
        public static final int OFLoading=0x7f090000;
        public static final int OFNestedWindow=0x7f090001;
        public static final int PreferencesTheme=0x7f090002;
    }
    public static final class styleable {
        public static final int[] AdManager = {
        };
        public static final int[] braverex_android_mycorelib_AdManager = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004, 0x7f010005, 0x7f010006
        };
        public static final int braverex_android_mycorelib_AdManager_admaker_site = 0;
        public static final int braverex_android_mycorelib_AdManager_admaker_url = 2;
        public static final int braverex_android_mycorelib_AdManager_admaker_zone = 1;
        public static final int braverex_android_mycorelib_AdManager_myad_banner = 3;
        public static final int braverex_android_mycorelib_AdManager_myad_banner_url = 4;
        public static final int braverex_android_mycorelib_AdManager_myad_icon = 5;
        public static final int braverex_android_mycorelib_AdManager_myad_icon_url = 6;
    }
    public static final class xml {
        public static final int setting=0x7f050000;
    }
}
