package com.pelrodor;

public final class R {

  private R() {
  }

  public static final class color {

    public static int black = 0x7f050021;

    public static int white = 0x7f0502ef;

    public static int purple_200 = 0x7f0502da;

    public static int purple_500 = 0x7f0502db;

    public static int purple_700 = 0x7f0502dc;

    public static int teal_200 = 0x7f0502e9;

    public static int teal_700 = 0x7f0502ea;

    private color() {
    }
  }

  public static final class drawable {

    public static int alipay_qr = 0x7f070077;

    public static int ic_accessibility = 0x7f070087;

    public static int ic_accessibility_lock = 0x7f070088;

    public static int ic_accessibility_lock_filled = 0x7f070089;

    public static int ic_accessibility_notification = 0x7f07008a;

    public static int ic_check = 0x7f070092;

    public static int ic_folder = 0x7f070095;

    public static int ic_language = 0x7f070097;

    public static int ic_launcher_background = 0x7f070098;

    public static int ic_launcher_foreground = 0x7f070099;

    public static int ic_notification = 0x7f0700a1;

    public static int ic_privacy = 0x7f0700a2;

    public static int ic_security = 0x7f0700a4;

    public static int wx_qr = 0x7f0700f1;

    private drawable() {
    }
  }

  public static final class mipmap {

    public static int ic_launcher = 0x7f0d0000;

    public static int ic_launcher_round = 0x7f0d0001;

    private mipmap() {
    }
  }

  public static final class string {

    public static int about_build_time_label = 0x7f0f001b;

    public static int about_contributors = 0x7f0f001c;

    public static int about_developer = 0x7f0f001d;

    public static int about_developer_avatar = 0x7f0f001e;

    public static int about_feedback = 0x7f0f001f;

    public static int about_feedback_desc = 0x7f0f0020;

    public static int about_github = 0x7f0f0021;

    public static int about_github_desc = 0x7f0f0022;

    public static int about_open_bilibili_failed = 0x7f0f0023;

    public static int about_open_failed = 0x7f0f0024;

    public static int about_others = 0x7f0f0025;

    public static int about_qq_not_installed = 0x7f0f0026;

    public static int about_sponsor = 0x7f0f0027;

    public static int about_sponsor_action_eat = 0x7f0f0028;

    public static int about_sponsor_action_insist = 0x7f0f0029;

    public static int about_sponsor_first_message = 0x7f0f002a;

    public static int about_sponsor_second_message = 0x7f0f002b;

    public static int about_sponsor_summary = 0x7f0f002c;

    public static int about_sponsor_toast = 0x7f0f002d;

    public static int about_support = 0x7f0f002e;

    public static int about_title = 0x7f0f002f;

    public static int about_version_label = 0x7f0f0030;

    public static int accessibility_manager_boot_summary = 0x7f0f0031;

    public static int accessibility_manager_boot_title = 0x7f0f0032;

    public static int accessibility_manager_capability_enhanced_web = 0x7f0f0033;

    public static int accessibility_manager_capability_gestures = 0x7f0f0034;

    public static int accessibility_manager_capability_key_events = 0x7f0f0035;

    public static int accessibility_manager_capability_magnification = 0x7f0f0036;

    public static int accessibility_manager_capability_read_screen = 0x7f0f0037;

    public static int accessibility_manager_capability_touch_exploration = 0x7f0f0038;

    public static int accessibility_manager_copy_failed = 0x7f0f0039;

    public static int accessibility_manager_copy_success = 0x7f0f003a;

    public static int accessibility_manager_detail_capabilities_title = 0x7f0f003b;

    public static int accessibility_manager_detail_close_button = 0x7f0f003c;

    public static int accessibility_manager_detail_description_title = 0x7f0f003d;

    public static int accessibility_manager_detail_events_title = 0x7f0f003e;

    public static int accessibility_manager_detail_feedback_title = 0x7f0f003f;

    public static int accessibility_manager_detail_flags_title = 0x7f0f0040;

    public static int accessibility_manager_detail_none = 0x7f0f0041;

    public static int accessibility_manager_detail_scope_global = 0x7f0f0042;

    public static int accessibility_manager_detail_scope_title = 0x7f0f0043;

    public static int accessibility_manager_detail_service_name = 0x7f0f0044;

    public static int accessibility_manager_detail_settings_button = 0x7f0f0045;

    public static int accessibility_manager_detail_title = 0x7f0f0046;

    public static int accessibility_manager_disable_success = 0x7f0f0047;

    public static int accessibility_manager_empty = 0x7f0f0048;

    public static int accessibility_manager_enable_success = 0x7f0f0049;

    public static int accessibility_manager_event_accessibility_focus = 0x7f0f004a;

    public static int accessibility_manager_event_accessibility_focus_cleared = 0x7f0f004b;

    public static int accessibility_manager_event_announcement = 0x7f0f004c;

    public static int accessibility_manager_event_assist_click = 0x7f0f004d;

    public static int accessibility_manager_event_assist_context = 0x7f0f004e;

    public static int accessibility_manager_event_gesture_begin = 0x7f0f004f;

    public static int accessibility_manager_event_gesture_end = 0x7f0f0050;

    public static int accessibility_manager_event_input_text_begin = 0x7f0f0051;

    public static int accessibility_manager_event_input_text_end = 0x7f0f0052;

    public static int accessibility_manager_event_notification_state_changed = 0x7f0f0053;

    public static int accessibility_manager_event_text_selection_changed = 0x7f0f0054;

    public static int accessibility_manager_event_touch_begin = 0x7f0f0055;

    public static int accessibility_manager_event_touch_end = 0x7f0f0056;

    public static int accessibility_manager_event_touch_exploration_gesture_end = 0x7f0f0057;

    public static int accessibility_manager_event_touch_exploration_gesture_start = 0x7f0f0058;

    public static int accessibility_manager_event_view_clicked = 0x7f0f0059;

    public static int accessibility_manager_event_view_focused = 0x7f0f005a;

    public static int accessibility_manager_event_view_long_clicked = 0x7f0f005b;

    public static int accessibility_manager_event_view_scrolled = 0x7f0f005c;

    public static int accessibility_manager_event_view_selected = 0x7f0f005d;

    public static int accessibility_manager_event_view_text_changed = 0x7f0f005e;

    public static int accessibility_manager_event_view_text_traversed = 0x7f0f005f;

    public static int accessibility_manager_event_window_content_changed = 0x7f0f0060;

    public static int accessibility_manager_event_window_state_changed = 0x7f0f0061;

    public static int accessibility_manager_event_windows_changed = 0x7f0f0062;

    public static int accessibility_manager_feedback_audible = 0x7f0f0063;

    public static int accessibility_manager_feedback_braille = 0x7f0f0064;

    public static int accessibility_manager_feedback_generic = 0x7f0f0065;

    public static int accessibility_manager_feedback_haptic = 0x7f0f0066;

    public static int accessibility_manager_feedback_spoken = 0x7f0f0067;

    public static int accessibility_manager_feedback_visual = 0x7f0f0068;

    public static int accessibility_manager_flag_default = 0x7f0f0069;

    public static int accessibility_manager_flag_include_not_important_views = 0x7f0f006a;

    public static int accessibility_manager_flag_report_view_ids = 0x7f0f006b;

    public static int accessibility_manager_flag_request_enhanced_web_accessibility = 0x7f0f006c;

    public static int accessibility_manager_flag_request_filter_key_events = 0x7f0f006d;

    public static int accessibility_manager_flag_request_touch_exploration = 0x7f0f006e;

    public static int accessibility_manager_flag_retrieve_window_content = 0x7f0f006f;

    public static int accessibility_manager_grant_failed = 0x7f0f0070;

    public static int accessibility_manager_grant_success = 0x7f0f0071;

    public static int accessibility_manager_keep_alive_toast = 0x7f0f0072;

    public static int accessibility_manager_lock_added = 0x7f0f0073;

    public static int accessibility_manager_lock_content_description_locked = 0x7f0f0074;

    public static int accessibility_manager_lock_content_description_unlocked = 0x7f0f0075;

    public static int accessibility_manager_lock_removed = 0x7f0f0076;

    public static int accessibility_manager_no_description = 0x7f0f0077;

    public static int accessibility_manager_notification_channel = 0x7f0f0078;

    public static int accessibility_manager_notification_content = 0x7f0f0079;

    public static int accessibility_manager_notification_denied = 0x7f0f007a;

    public static int accessibility_manager_notification_placeholder = 0x7f0f007b;

    public static int accessibility_manager_notification_title = 0x7f0f007c;

    public static int accessibility_manager_open_settings_failed = 0x7f0f007d;

    public static int accessibility_manager_permission_missing_toast = 0x7f0f007e;

    public static int accessibility_manager_permission_title = 0x7f0f007f;

    public static int accessibility_manager_pin = 0x7f0f0080;

    public static int accessibility_manager_pinned_tag = 0x7f0f0081;

    public static int accessibility_manager_self_service_detail_desc = 0x7f0f0082;

    public static int accessibility_manager_self_service_detail_events = 0x7f0f0083;

    public static int accessibility_manager_self_service_detail_flags = 0x7f0f0084;

    public static int accessibility_manager_self_service_forced = 0x7f0f0085;

    public static int accessibility_manager_self_service_hint = 0x7f0f0086;

    public static int accessibility_manager_self_service_required = 0x7f0f0087;

    public static int accessibility_manager_services_title = 0x7f0f0088;

    public static int accessibility_manager_shizuku_action_grant = 0x7f0f0089;

    public static int accessibility_manager_shizuku_action_open = 0x7f0f008a;

    public static int accessibility_manager_shizuku_desc = 0x7f0f008b;

    public static int accessibility_manager_shizuku_not_running = 0x7f0f008c;

    public static int accessibility_manager_shizuku_request_failed = 0x7f0f008d;

    public static int accessibility_manager_shizuku_request_sent = 0x7f0f008e;

    public static int accessibility_manager_shizuku_title = 0x7f0f008f;

    public static int accessibility_manager_shizuku_version = 0x7f0f0090;

    public static int accessibility_manager_title = 0x7f0f0091;

    public static int accessibility_manager_toast_summary = 0x7f0f0092;

    public static int accessibility_manager_toast_title = 0x7f0f0093;

    public static int accessibility_manager_unpin = 0x7f0f0094;

    public static int accessibility_service_description = 0x7f0f0095;

    public static int accessibility_service_label = 0x7f0f0096;

    public static int app_name = 0x7f0f0098;

    public static int appearance_section_title = 0x7f0f009a;

    public static int archive_extracting = 0x7f0f025a;

    public static int archive_no_theme_found = 0x7f0f009b;

    public static int archive_scanning = 0x7f0f009c;

    public static int archive_select_button = 0x7f0f009d;

    public static int archive_select_theme_title = 0x7f0f009e;

    public static int auto_check_updates_summary = 0x7f0f009f;

    public static int auto_check_updates_title = 0x7f0f00a0;

    public static int back = 0x7f0f00a2;

    public static int cancel = 0x7f0f00b0;

    public static int color_dark = 0x7f0f00b7;

    public static int color_light = 0x7f0f00b8;

    public static int color_mode = 0x7f0f00b9;

    public static int color_system = 0x7f0f00ba;

    public static int confirm = 0x7f0f00bb;

    public static int copy_failed = 0x7f0f00bc;

    public static int copying_theme = 0x7f0f00bd;

    public static int custom_background_alpha_label = 0x7f0f00be;

    public static int custom_background_alpha_value = 0x7f0f00bf;

    public static int custom_background_blur_label = 0x7f0f00c0;

    public static int custom_background_blur_value = 0x7f0f00c1;

    public static int custom_background_clear_summary = 0x7f0f00c2;

    public static int custom_background_clear_title = 0x7f0f00c3;

    public static int custom_background_darken_summary = 0x7f0f00c4;

    public static int custom_background_darken_title = 0x7f0f00c5;

    public static int custom_background_pick_summary = 0x7f0f00c6;

    public static int custom_background_pick_summary_selected = 0x7f0f00c7;

    public static int custom_background_pick_title = 0x7f0f00c8;

    public static int custom_background_section_title = 0x7f0f00c9;

    public static int custom_background_summary = 0x7f0f00ca;

    public static int custom_background_title = 0x7f0f00cb;

    public static int custom_content_alpha_label = 0x7f0f00cc;

    public static int custom_content_alpha_value = 0x7f0f00cd;

    public static int donate_alipay = 0x7f0f00d0;

    public static int donate_description = 0x7f0f00d1;

    public static int donate_save_failed = 0x7f0f00d2;

    public static int donate_save_hint = 0x7f0f00d3;

    public static int donate_save_success = 0x7f0f00d4;

    public static int donate_scan_tip = 0x7f0f00d5;

    public static int donate_thanks = 0x7f0f00d6;

    public static int donate_wechat = 0x7f0f00d7;

    public static int download_complete = 0x7f0f00d8;

    public static int download_failed = 0x7f0f00d9;

    public static int download_install = 0x7f0f00da;

    public static int download_started = 0x7f0f00db;

    public static int empty_folder = 0x7f0f00dd;

    public static int enter_app = 0x7f0f00de;

    public static int exclude_recents_summary = 0x7f0f00e1;

    public static int exclude_recents_title = 0x7f0f00e2;

    public static int home_accessibility_manager_summary = 0x7f0f00e7;

    public static int home_accessibility_status_off = 0x7f0f00e8;

    public static int home_accessibility_status_on = 0x7f0f00e9;

    public static int home_accessibility_title = 0x7f0f00ea;

    public static int home_install_summary = 0x7f0f00eb;

    public static int home_install_title = 0x7f0f00ec;

    public static int home_pan123_summary = 0x7f0f00ed;

    public static int home_pan123_title = 0x7f0f00ee;

    public static int home_shizuku_ciallo = 0x7f0f00ef;

    public static int home_shizuku_countdown_fetching = 0x7f0f00f0;

    public static int home_shizuku_countdown_format = 0x7f0f00f1;

    public static int home_shizuku_countdown_ready = 0x7f0f00f2;

    public static int home_shizuku_countdown_title = 0x7f0f00f3;

    public static int home_shizuku_countdown_unavailable = 0x7f0f00f4;

    public static int home_shizuku_open_failed = 0x7f0f00f5;

    public static int home_shizuku_permission_granted = 0x7f0f00f6;

    public static int home_shizuku_permission_missing = 0x7f0f00f7;

    public static int home_shizuku_request_failed = 0x7f0f00f8;

    public static int home_shizuku_requesting_permission = 0x7f0f00f9;

    public static int home_shizuku_status_connected = 0x7f0f00fa;

    public static int home_shizuku_status_disconnected = 0x7f0f00fb;

    public static int home_shizuku_title = 0x7f0f00fc;

    public static int home_shizuku_version = 0x7f0f00fd;

    public static int home_shizuku_version_unknown = 0x7f0f00fe;

    public static int home_tools_title = 0x7f0f00ff;

    public static int input_url_hint = 0x7f0f0103;

    public static int interception_disabled_toast = 0x7f0f0104;

    public static int interception_enabled_toast = 0x7f0f0105;

    public static int interception_tile_subtitle_off = 0x7f0f0106;

    public static int interception_tile_subtitle_on = 0x7f0f0107;

    public static int interception_toggle_summary = 0x7f0f0108;

    public static int interception_toggle_title = 0x7f0f0109;

    public static int keep_alive_channel_desc = 0x7f0f010b;

    public static int keep_alive_channel_name = 0x7f0f010c;

    public static int keep_alive_notification_content = 0x7f0f010d;

    public static int keep_alive_notification_permission_required = 0x7f0f010e;

    public static int keep_alive_notification_title = 0x7f0f010f;

    public static int keep_alive_summary = 0x7f0f0110;

    public static int keep_alive_title = 0x7f0f0111;

    public static int lang_en = 0x7f0f0112;

    public static int lang_zh_cn = 0x7f0f0113;

    public static int lang_zh_tw = 0x7f0f0114;

    public static int language_label = 0x7f0f0115;

    public static int local_install_desc = 0x7f0f0116;

    public static int log_alarm_intercepted = 0x7f0f0117;

    public static int log_broadcast_action = 0x7f0f0118;

    public static int log_clear_confirm_message = 0x7f0f0119;

    public static int log_clear_confirm_title = 0x7f0f011a;

    public static int log_count_unit = 0x7f0f011b;

    public static int log_detail_file_size = 0x7f0f011c;

    public static int log_detail_size = 0x7f0f011d;

    public static int log_empty = 0x7f0f011e;

    public static int log_file = 0x7f0f011f;

    public static int log_file_not_found = 0x7f0f0120;

    public static int log_file_size_label = 0x7f0f0121;

    public static int log_intercept_status = 0x7f0f0122;

    public static int log_label_alarm_intercept = 0x7f0f0123;

    public static int log_label_theme_install = 0x7f0f0124;

    public static int log_list_title = 0x7f0f0125;

    public static int log_size = 0x7f0f0126;

    public static int log_stat_alarm_intercept = 0x7f0f0127;

    public static int log_stat_entries = 0x7f0f0128;

    public static int log_stat_log_size = 0x7f0f0129;

    public static int log_stat_never = 0x7f0f012a;

    public static int log_stat_theme_install = 0x7f0f012b;

    public static int log_stat_times = 0x7f0f012c;

    public static int log_statistics_card_title = 0x7f0f012d;

    public static int log_statistics_title = 0x7f0f012e;

    public static int log_status_success = 0x7f0f012f;

    public static int log_summary = 0x7f0f0130;

    public static int log_theme_install_failed = 0x7f0f0131;

    public static int log_theme_install_success = 0x7f0f0132;

    public static int log_title = 0x7f0f0133;

    public static int log_total_count = 0x7f0f0134;

    public static int miui_uninstall_content = 0x7f0f019d;

    public static int miui_uninstall_title = 0x7f0f019e;

    public static int next_step = 0x7f0f01de;

    public static int online_install_desc = 0x7f0f01e0;

    public static int pan123_account_label = 0x7f0f01e1;

    public static int pan123_action_login = 0x7f0f01e2;

    public static int pan123_action_logout = 0x7f0f01e3;

    public static int pan123_back_folder = 0x7f0f01e4;

    public static int pan123_base_url_label = 0x7f0f01e5;

    public static int pan123_delete_button = 0x7f0f01e6;

    public static int pan123_delete_failed = 0x7f0f01e7;

    public static int pan123_delete_success = 0x7f0f01e8;

    public static int pan123_download_button = 0x7f0f01e9;

    public static int pan123_download_failed = 0x7f0f01ea;

    public static int pan123_download_success = 0x7f0f01eb;

    public static int pan123_download_url_failed = 0x7f0f01ec;

    public static int pan123_downloading = 0x7f0f01ed;

    public static int pan123_drive_empty = 0x7f0f01ee;

    public static int pan123_drive_failed = 0x7f0f01ef;

    public static int pan123_drive_file_count = 0x7f0f01f0;

    public static int pan123_drive_info_title = 0x7f0f01f1;

    public static int pan123_drive_login_hint = 0x7f0f01f2;

    public static int pan123_drive_space = 0x7f0f01f3;

    public static int pan123_fetch_failed = 0x7f0f01f4;

    public static int pan123_file_size = 0x7f0f01f5;

    public static int pan123_input_credentials = 0x7f0f01f6;

    public static int pan123_input_share_key = 0x7f0f01f7;

    public static int pan123_install_button = 0x7f0f01f8;

    public static int pan123_invalid_share_link = 0x7f0f01f9;

    public static int pan123_load_files_button = 0x7f0f01fa;

    public static int pan123_loading = 0x7f0f01fb;

    public static int pan123_login_button = 0x7f0f01fc;

    public static int pan123_login_card_title = 0x7f0f01fd;

    public static int pan123_login_failed = 0x7f0f01fe;

    public static int pan123_login_required = 0x7f0f01ff;

    public static int pan123_login_status_logged_in = 0x7f0f0200;

    public static int pan123_login_status_logged_out = 0x7f0f0201;

    public static int pan123_login_success = 0x7f0f0202;

    public static int pan123_logout_button = 0x7f0f0203;

    public static int pan123_logout_success = 0x7f0f0204;

    public static int pan123_more_actions = 0x7f0f0205;

    public static int pan123_no_files_hint = 0x7f0f0206;

    public static int pan123_open_folder = 0x7f0f0207;

    public static int pan123_page_title = 0x7f0f0208;

    public static int pan123_parse_button = 0x7f0f0209;

    public static int pan123_parse_copied = 0x7f0f020a;

    public static int pan123_password_label = 0x7f0f020b;

    public static int pan123_path_label = 0x7f0f020c;

    public static int pan123_refresh = 0x7f0f020d;

    public static int pan123_share_card_title = 0x7f0f020e;

    public static int pan123_share_key_label = 0x7f0f020f;

    public static int pan123_share_link_label = 0x7f0f0210;

    public static int pan123_share_pwd_label = 0x7f0f0211;

    public static int pan123_tab_drive = 0x7f0f0212;

    public static int pan123_tab_share = 0x7f0f0213;

    public static int permission_accessibility_desc = 0x7f0f0219;

    public static int permission_accessibility_title = 0x7f0f021a;

    public static int permission_already_granted = 0x7f0f021b;

    public static int permission_desc = 0x7f0f021c;

    public static int permission_notification_desc = 0x7f0f021d;

    public static int permission_notification_title = 0x7f0f021e;

    public static int permission_storage_desc = 0x7f0f021f;

    public static int permission_storage_title = 0x7f0f0220;

    public static int permission_title = 0x7f0f0221;

    public static int privacy_accept = 0x7f0f0222;

    public static int privacy_content = 0x7f0f0223;

    public static int privacy_reject = 0x7f0f0224;

    public static int privacy_title = 0x7f0f0225;

    public static int qs_tile_interception_label = 0x7f0f0226;

    public static int receive_time_st = 0x7f0f0229;

    public static int save_image_permission_denied = 0x7f0f022a;

    public static int select_theme_file = 0x7f0f022f;

    public static int settings_accessibility_manager_summary = 0x7f0f0231;

    public static int settings_accessibility_manager_title = 0x7f0f0232;

    public static int setup_complete = 0x7f0f0233;

    public static int tab_local = 0x7f0f023d;

    public static int tab_online = 0x7f0f023e;

    public static int theme_bottom_nav_follow_alpha_summary = 0x7f0f0240;

    public static int theme_bottom_nav_follow_alpha_title = 0x7f0f0241;

    public static int theme_bottom_nav_section_title = 0x7f0f0242;

    public static int theme_bottom_nav_style_floating = 0x7f0f0243;

    public static int theme_bottom_nav_style_normal = 0x7f0f0244;

    public static int theme_bottom_nav_style_summary = 0x7f0f0245;

    public static int theme_bottom_nav_style_title = 0x7f0f0246;

    public static int theme_copied = 0x7f0f0247;

    public static int theme_manager_not_found = 0x7f0f0248;

    public static int theme_picker_archive_not_supported = 0x7f0f025b;

    public static int theme_settings_section_title = 0x7f0f0249;

    public static int theme_settings_summary = 0x7f0f024a;

    public static int theme_settings_title = 0x7f0f024b;

    public static int theme_storage_access_clear_summary = 0x7f0f024c;

    public static int theme_storage_access_clear_title = 0x7f0f024d;

    public static int theme_storage_access_summary_granted = 0x7f0f024e;

    public static int theme_storage_access_summary_missing = 0x7f0f024f;

    public static int theme_storage_access_title = 0x7f0f0250;

    public static int theme_storage_section_title = 0x7f0f0251;

    public static int theme_url_label = 0x7f0f0252;

    public static int title_home = 0x7f0f0253;

    public static int title_settings = 0x7f0f0254;

    public static int welcome_language_desc = 0x7f0f0257;

    public static int welcome_language_title = 0x7f0f0258;

    public static int welcome_title = 0x7f0f0259;

    private string() {
    }
  }

  public static final class style {

    public static int Theme_ThemeStore = 0x7f100275;

    private style() {
    }
  }

  public static final class xml {

    public static int accessibility_service_config = 0x7f120000;

    public static int backup_rules = 0x7f120001;

    public static int data_extraction_rules = 0x7f120002;

    private xml() {
    }
  }
}
