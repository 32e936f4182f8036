package com.veldania.souyue;

/** Application resources identifier constants. */
public final class R {

    public static final class color {
        public static final int about_permission_color = 0x7f0b0000;

        public static final int about_text_color = 0x7f0b0001;

        public static final int actions_bg = 0x7f0b0002;

        public static final int actions_category_list_bg = 0x7f0b0003;

        public static final int admintool_back = 0x7f0b0004;

        public static final int all_bg_color = 0x7f0b0005;

        public static final int all_titlebar_bg_color = 0x7f0b0006;

        public static final int approcal_list_item_top_color = 0x7f0b0007;

        public static final int approcal_list_title_color = 0x7f0b0008;

        public static final int background_color = 0x7f0b0009;

        public static final int background_color_eeeeee = 0x7f0b000a;

        public static final int background_tab_pressed = 0x7f0b000b;

        public static final int ball_circle_text_color = 0x7f0b000c;

        public static final int ball_text_color = 0x7f0b000d;

        public static final int black = 0x7f0b000e;

        public static final int black_overlay = 0x7f0b000f;

        public static final int blue_light = 0x7f0b0010;

        public static final int blue_operate = 0x7f0b0011;

        public static final int btn_send_text_color = 0x7f0b0012;

        public static final int card_addr_save_btn_bg = 0x7f0b0013;

        public static final int card_addr_save_btn_fore = 0x7f0b0014;

        public static final int card_color_blue = 0x7f0b0015;

        public static final int card_color_green = 0x7f0b0016;

        public static final int card_color_orange = 0x7f0b0017;

        public static final int card_color_purple = 0x7f0b0018;

        public static final int card_color_red = 0x7f0b0019;

        public static final int card_color_yellow = 0x7f0b001a;

        public static final int card_shadow = 0x7f0b001b;

        public static final int carlist_item_bg_color_selector = 0x7f0b001c;

        public static final int cate_item_name_text_color = 0x7f0b001d;

        public static final int channel_list_item_desc_color = 0x7f0b001e;

        public static final int channel_list_item_title_color = 0x7f0b001f;

        public static final int cheng = 0x7f0b0020;

        public static final int circle_default_circle_indicator_fill_color = 0x7f0b0021;

        public static final int circle_default_circle_indicator_page_color = 0x7f0b0022;

        public static final int circle_default_circle_indicator_stroke_color = 0x7f0b0023;

        public static final int circle_newinfo_black = 0x7f0b0024;

        public static final int circle_newinfo_blue = 0x7f0b0025;

        public static final int circle_select_circle_bgcolor = 0x7f0b0026;

        public static final int circle_select_circle_button_bgcolor = 0x7f0b0027;

        public static final int circle_select_circle_buttoncolor = 0x7f0b0028;

        public static final int circle_select_circle_titlecolor = 0x7f0b0029;

        public static final int city_item_font = 0x7f0b01b1;

        public static final int color_black2424 = 0x7f0b002a;

        public static final int color_black_33 = 0x7f0b002b;

        public static final int color_block_value = 0x7f0b002c;

        public static final int color_blue = 0x7f0b002d;

        public static final int color_edit_label = 0x7f0b002e;

        public static final int color_map_text = 0x7f0b002f;

        public static final int color_nav_text = 0x7f0b0030;

        public static final int color_nav_text_pressed = 0x7f0b0031;

        public static final int color_pay_bg = 0x7f0b0032;

        public static final int color_reg_btn_text = 0x7f0b0033;

        public static final int color_separate = 0x7f0b0034;

        public static final int color_share_bg = 0x7f0b0035;

        public static final int color_share_item_normal = 0x7f0b0036;

        public static final int color_share_item_selector = 0x7f0b0037;

        public static final int color_srp_content = 0x7f0b0038;

        public static final int color_srp_dialog = 0x7f0b0039;

        public static final int color_srp_title = 0x7f0b003a;

        public static final int color_text_share_to = 0x7f0b003b;

        public static final int color_txt_gray = 0x7f0b003c;

        public static final int comment_btn_font = 0x7f0b01b2;

        public static final int comment_label_text_color = 0x7f0b003d;

        public static final int comment_product_bg_color = 0x7f0b003e;

        public static final int common_action_bar_splitter = 0x7f0b003f;

        public static final int common_bg = 0x7f0b0040;

        public static final int common_list_background = 0x7f0b0041;

        public static final int common_list_background_color = 0x7f0b0042;

        public static final int common_signin_btn_dark_text_default = 0x7f0b0043;

        public static final int common_signin_btn_dark_text_disabled = 0x7f0b0044;

        public static final int common_signin_btn_dark_text_focused = 0x7f0b0045;

        public static final int common_signin_btn_dark_text_pressed = 0x7f0b0046;

        public static final int common_signin_btn_default_background = 0x7f0b0047;

        public static final int common_signin_btn_light_text_default = 0x7f0b0048;

        public static final int common_signin_btn_light_text_disabled = 0x7f0b0049;

        public static final int common_signin_btn_light_text_focused = 0x7f0b004a;

        public static final int common_signin_btn_light_text_pressed = 0x7f0b004b;

        public static final int common_signin_btn_text_dark = 0x7f0b01b3;

        public static final int common_signin_btn_text_light = 0x7f0b01b4;

        public static final int company_name_text = 0x7f0b004c;

        public static final int company_nav_text_color = 0x7f0b004d;

        public static final int company_profile = 0x7f0b004e;

        public static final int cricle_brief_color = 0x7f0b004f;

        public static final int cricle_jing_top_text_color = 0x7f0b0050;

        public static final int cricle_layout_bg_color = 0x7f0b0051;

        public static final int cricle_list_bg_color = 0x7f0b0052;

        public static final int cricle_list_item_topic_text_color = 0x7f0b0053;

        public static final int cricle_list_manage_quit_text_color = 0x7f0b0054;

        public static final int cricle_list_topic_text_color = 0x7f0b0055;

        public static final int cricle_manage_left_below_text_color = 0x7f0b0056;

        public static final int cricle_manage_left_text_color = 0x7f0b0057;

        public static final int cricle_manage_signature_count_text_color = 0x7f0b0058;

        public static final int cricle_manage_signature_counts_text_color = 0x7f0b0059;

        public static final int cricle_source_date_color = 0x7f0b005a;

        public static final int cricle_title_text_color = 0x7f0b005b;

        public static final int default_circle_indicator_fill_color = 0x7f0b005c;

        public static final int default_circle_indicator_page_color = 0x7f0b005d;

        public static final int default_circle_indicator_stroke_color = 0x7f0b005e;

        public static final int detail_blue = 0x7f0b005f;

        public static final int detail_come_from = 0x7f0b0060;

        public static final int detail_comment_line = 0x7f0b0061;

        public static final int detail_grey = 0x7f0b0062;

        public static final int detail_latest_color = 0x7f0b0063;

        public static final int detail_list_bottom_down = 0x7f0b0064;

        public static final int detail_red = 0x7f0b0065;

        public static final int detail_remen_color = 0x7f0b0066;

        public static final int detail_up_or_down_normal = 0x7f0b0067;

        public static final int detail_up_or_down_pressed = 0x7f0b0068;

        public static final int dialog_bg = 0x7f0b0069;

        public static final int dialog_bg_pressed = 0x7f0b006a;

        public static final int discover_bg = 0x7f0b006b;

        public static final int dotted_color = 0x7f0b006c;

        public static final int drawable_transparent_background = 0x7f0b006d;

        public static final int ent_background_color = 0x7f0b006e;

        public static final int ent_btn_gray_press = 0x7f0b006f;

        public static final int ent_btn_red_normal = 0x7f0b0070;

        public static final int ent_btn_red_press = 0x7f0b0071;

        public static final int ent_coupon_dialog_ok_btn = 0x7f0b0072;

        public static final int ent_coupon_psw_dialog = 0x7f0b0073;

        public static final int ent_exchange_result = 0x7f0b0074;

        public static final int ent_exchange_totalpay_bg = 0x7f0b0075;

        public static final int ent_goodsdetail_bg = 0x7f0b0076;

        public static final int ent_goodsdetail_driver = 0x7f0b0077;

        public static final int ent_goodsdetail_line = 0x7f0b0078;

        public static final int ent_goodsdetail_price = 0x7f0b0079;

        public static final int ent_my_consume_paymode = 0x7f0b007a;

        public static final int ent_my_consume_paytime = 0x7f0b007b;

        public static final int ent_my_consume_red = 0x7f0b007c;

        public static final int ent_settingsecurity_driver = 0x7f0b007d;

        public static final int ent_settingsecurity_edittext = 0x7f0b007e;

        public static final int ent_settingsecurity_text = 0x7f0b007f;

        public static final int ent_shop_cate_bg_normal = 0x7f0b0080;

        public static final int ent_shop_cate_border = 0x7f0b0081;

        public static final int ent_shop_cate_checked = 0x7f0b0082;

        public static final int ent_shop_cate_txt = 0x7f0b0083;

        public static final int ent_shop_cate_txt_disable = 0x7f0b0084;

        public static final int ent_square_open_card_press = 0x7f0b0085;

        public static final int ent_square_radiobtn_normal = 0x7f0b0086;

        public static final int ent_square_radiobtn_selected = 0x7f0b0087;

        public static final int entinfo_company_name_color = 0x7f0b0088;

        public static final int f2 = 0x7f0b0089;

        public static final int face_back = 0x7f0b008a;

        public static final int font_about_context = 0x7f0b008b;

        public static final int font_about_title = 0x7f0b008c;

        public static final int font_search_black = 0x7f0b008d;

        public static final int font_white = 0x7f0b008e;

        public static final int footer_text_color_normal = 0x7f0b008f;

        public static final int footer_text_color_selected = 0x7f0b0090;

        public static final int gotoself_color = 0x7f0b0091;

        public static final int gray = 0x7f0b0092;

        public static final int gray_66 = 0x7f0b0093;

        public static final int gray_7e = 0x7f0b0094;

        public static final int gray_99 = 0x7f0b0095;

        public static final int gray_cd = 0x7f0b0096;

        public static final int gray_chat_group = 0x7f0b0097;

        public static final int gray_division = 0x7f0b0098;

        public static final int graylight = 0x7f0b0099;

        public static final int groupqrcode_fouce = 0x7f0b009a;

        public static final int groupqrcode_normal = 0x7f0b009b;

        public static final int guide_text_color_normal = 0x7f0b009c;

        public static final int guide_text_color_pressed = 0x7f0b009d;

        public static final int guide_text_loading_faield = 0x7f0b009e;

        public static final int half_trans = 0x7f0b009f;

        public static final int half_transparent = 0x7f0b00a0;

        public static final int head_text = 0x7f0b00a1;

        public static final int home_head_bottom_line = 0x7f0b00a2;

        public static final int home_list_bottom_source = 0x7f0b00a3;

        public static final int home_list_bottom_white = 0x7f0b00a4;

        public static final int home_list_item_text_zh = 0x7f0b01b5;

        public static final int homenav_textcolor = 0x7f0b01b6;

        public static final int homepage_bottom_tabhost = 0x7f0b00a5;

        public static final int homepage_bottomline_color = 0x7f0b00a6;

        public static final int homepage_line_color = 0x7f0b00a7;

        public static final int homepage_recommend_bg_color = 0x7f0b00a8;

        public static final int huang = 0x7f0b00a9;

        public static final int im_alert_text_color = 0x7f0b00aa;

        public static final int im_chat_interest_text = 0x7f0b00ab;

        public static final int im_chat_pop_bg = 0x7f0b00ac;

        public static final int im_chat_pop_bgp = 0x7f0b00ad;

        public static final int im_chat_text_color = 0x7f0b00ae;

        public static final int im_chat_tiger_text = 0x7f0b01b7;

        public static final int im_coin_bg_color = 0x7f0b00af;

        public static final int im_count_number_back = 0x7f0b00b0;

        public static final int im_detail_color = 0x7f0b00b1;

        public static final int im_friends_already_friends_status_color = 0x7f0b00b2;

        public static final int im_friends_content = 0x7f0b00b3;

        public static final int im_friends_nickname = 0x7f0b00b4;

        public static final int im_friends_operation_text_color = 0x7f0b00b5;

        public static final int im_friends_status = 0x7f0b00b6;

        public static final int im_i_text_color = 0x7f0b00b7;

        public static final int im_i_text_color_right = 0x7f0b00b8;

        public static final int im_left_chat_tiger_text = 0x7f0b01b8;

        public static final int im_line_color = 0x7f0b00b9;

        public static final int im_listdriver_color = 0x7f0b00ba;

        public static final int im_msg_search = 0x7f0b00bb;

        public static final int im_multiple_txt_color = 0x7f0b01b9;

        public static final int im_noresult_text_color = 0x7f0b00bc;

        public static final int im_operation_text_color = 0x7f0b00bd;

        public static final int im_phoneno_text_color = 0x7f0b00be;

        public static final int im_pop_press_color = 0x7f0b00bf;

        public static final int im_search_listdriver_color = 0x7f0b00c0;

        public static final int im_sendtime = 0x7f0b00c1;

        public static final int im_service_content = 0x7f0b00c2;

        public static final int im_service_title = 0x7f0b00c3;

        public static final int im_servicemsg_selector = 0x7f0b00c4;

        public static final int im_share_dialog_background = 0x7f0b00c5;

        public static final int im_share_dialog_innerline = 0x7f0b00c6;

        public static final int im_share_pop_button_cancel = 0x7f0b00c7;

        public static final int im_share_pop_button_ok = 0x7f0b00c8;

        public static final int im_share_pop_button_press = 0x7f0b00c9;

        public static final int im_share_pop_hint = 0x7f0b00ca;

        public static final int im_share_pop_title = 0x7f0b00cb;

        public static final int im_srvmsg_line = 0x7f0b00cc;

        public static final int im_srvmsg_second_press = 0x7f0b00cd;

        public static final int im_textColorLink = 0x7f0b00ce;

        public static final int im_validator = 0x7f0b00cf;

        public static final int info_item_normal = 0x7f0b00d0;

        public static final int info_item_select = 0x7f0b00d1;

        public static final int info_text_color = 0x7f0b00d2;

        public static final int inquiry_contacts_bg_normal_color = 0x7f0b00d3;

        public static final int inquiry_contacts_inquirynumber_txt_color = 0x7f0b00d4;

        public static final int inquiry_contacts_nick_color = 0x7f0b00d5;

        public static final int inquiry_contacts_nick_color_normal = 0x7f0b00d6;

        public static final int inquiry_contacts_nick_color_selected = 0x7f0b00d7;

        public static final int inquiry_content_color = 0x7f0b00d8;

        public static final int inquiry_input_bg = 0x7f0b00d9;

        public static final int inquiry_list_title_color = 0x7f0b00da;

        public static final int inquiry_nick_color = 0x7f0b00db;

        public static final int inquiry_reply_divider_color = 0x7f0b00dc;

        public static final int inquiry_reply_user_select_bg_color = 0x7f0b00dd;

        public static final int inquiry_reply_user_unselect_bg_color = 0x7f0b00de;

        public static final int inquiry_time_color = 0x7f0b00df;

        public static final int item_description_color = 0x7f0b00e0;

        public static final int lan = 0x7f0b00e1;

        public static final int letter_bg_text_color = 0x7f0b00e2;

        public static final int list_divider_color = 0x7f0b00e3;

        public static final int list_item_bg_color_normal = 0x7f0b00e4;

        public static final int list_item_bg_color_selector = 0x7f0b00e5;

        public static final int list_item_desc_color = 0x7f0b00e6;

        public static final int list_item_title_color = 0x7f0b00e7;

        public static final int listview_bg = 0x7f0b00e8;

        public static final int ixvano_item_font = 0x7f0b01ba;

        public static final int lvse = 0x7f0b00e9;

        public static final int mag_tab_divider = 0x7f0b00ea;

        public static final int main_head_title = 0x7f0b00eb;

        public static final int main_head_title_shadow_color = 0x7f0b00ec;

        public static final int menu_btn_txt_color = 0x7f0b00ed;

        public static final int mine_color_purse_head_drivderLine = 0x7f0b00ee;

        public static final int mine_color_purse_head_titleZsb = 0x7f0b00ef;

        public static final int mine_headbg = 0x7f0b00f0;

        public static final int mine_text_light_blue = 0x7f0b00f1;

        public static final int mm_style_one_btn_text = 0x7f0b01bb;

        public static final int more_item_color_1 = 0x7f0b00f2;

        public static final int more_item_color_10 = 0x7f0b00f3;

        public static final int more_item_color_11 = 0x7f0b00f4;

        public static final int more_item_color_12 = 0x7f0b00f5;

        public static final int more_item_color_2 = 0x7f0b00f6;

        public static final int more_item_color_3 = 0x7f0b00f7;

        public static final int more_item_color_4 = 0x7f0b00f8;

        public static final int more_item_color_5 = 0x7f0b00f9;

        public static final int more_item_color_6 = 0x7f0b00fa;

        public static final int more_item_color_7 = 0x7f0b00fb;

        public static final int more_item_color_8 = 0x7f0b00fc;

        public static final int more_item_color_9 = 0x7f0b00fd;

        public static final int msg_tab_backcolor = 0x7f0b00fe;

        public static final int msg_tab_colors = 0x7f0b00ff;

        public static final int msgtab_header_line_color = 0x7f0b0100;

        public static final int my_info_zs_number = 0x7f0b0101;

        public static final int my_nologin_bg_color = 0x7f0b0102;

        public static final int my_nologin_desc_font_color = 0x7f0b0103;

        public static final int news_grid_tv_text_color = 0x7f0b0104;

        public static final int news_gv_bg_color = 0x7f0b0105;

        public static final int news_list_item_background_color = 0x7f0b0106;

        public static final int news_pull_refresh_view_bg_color = 0x7f0b0107;

        public static final int niming_color_selector = 0x7f0b01bc;

        public static final int ntool_text_color_selector = 0x7f0b01bd;

        public static final int offline_statement_color = 0x7f0b0108;

        public static final int overlay_light = 0x7f0b0109;

        public static final int pd_desc_left_color = 0x7f0b010a;

        public static final int pd_desc_right_color = 0x7f0b010b;

        public static final int pd_detail_bg_color = 0x7f0b010c;

        public static final int pd_detail_font_color = 0x7f0b010d;

        public static final int pd_title_color = 0x7f0b010e;

        public static final int ped_add_bg = 0x7f0b010f;

        public static final int ped_center_bg_normal = 0x7f0b0110;

        public static final int ped_center_bg_selected = 0x7f0b0111;

        public static final int ped_header_color_selector = 0x7f0b01be;

        public static final int ped_new_bottom_normal = 0x7f0b0112;

        public static final int ped_new_bottom_press = 0x7f0b0113;

        public static final int ped_team_black = 0x7f0b0114;

        public static final int ped_team_blue = 0x7f0b0115;

        public static final int ped_team_normal = 0x7f0b0116;

        public static final int ped_team_orange = 0x7f0b0117;

        public static final int plaza_item_title_color = 0x7f0b0118;

        public static final int plaza_sub_cata = 0x7f0b0119;

        public static final int plaza_sub_cata_h = 0x7f0b011a;

        public static final int pop_item_color_selector = 0x7f0b011b;

        public static final int pop_item_font = 0x7f0b01bf;

        public static final int pop_manager_item_color_selector = 0x7f0b011c;

        public static final int possible_result_points = 0x7f0b011d;

        public static final int primary = 0x7f0b011e;

        public static final int product_img_bg_color = 0x7f0b011f;

        public static final int product_listitem_bg_color = 0x7f0b0120;

        public static final int product_title_color = 0x7f0b0121;

        public static final int pstrip__yaowen_text_selected_color = 0x7f0b0122;

        public static final int pstrip_text__normal_color = 0x7f0b0123;

        public static final int pstrip_text_selected_color = 0x7f0b0124;

        public static final int pull_to_refresh_footer_bg_color = 0x7f0b0125;

        public static final int pull_to_refresh_header_bg_color = 0x7f0b0126;

        public static final int push_btn_off_color = 0x7f0b0127;

        public static final int push_btn_on_color = 0x7f0b0128;

        public static final int rank_title_color = 0x7f0b0129;

        public static final int recommendfriend_font_bg = 0x7f0b012a;

        public static final int relogin_highlight_text = 0x7f0b012b;

        public static final int result_view = 0x7f0b012c;

        public static final int rightletter_text_color = 0x7f0b012d;

        public static final int search_relativelayout_bg_color = 0x7f0b012e;

        public static final int secondary = 0x7f0b012f;

        public static final int selectedttext_color = 0x7f0b0130;

        public static final int selectttext_color = 0x7f0b0131;

        public static final int service_info_ll_bg_color = 0x7f0b0132;

        public static final int service_info_tv_text_color = 0x7f0b0133;

        public static final int service_info_tv_text_color_2 = 0x7f0b0134;

        public static final int setting_logout = 0x7f0b0135;

        public static final int small_tip_color = 0x7f0b0136;

        public static final int splash_bg_color = 0x7f0b0137;

        public static final int srp_pop_menu_disable_bg = 0x7f0b0138;

        public static final int srp_poptitle_allbg = 0x7f0b0139;

        public static final int srp_poptitle_bg = 0x7f0b013a;

        public static final int srp_poptitle_current_textColor = 0x7f0b013b;

        public static final int srp_poptitle_driverColor = 0x7f0b013c;

        public static final int srp_poptitle_normal_textColor = 0x7f0b013d;

        public static final int strip_color = 0x7f0b013e;

        public static final int subscribe_activity_bg = 0x7f0b013f;

        public static final int subscribe_gategory = 0x7f0b0140;

        public static final int subscribe_item_selected_stroke = 0x7f0b0141;

        public static final int subscribe_item_text_color_normal = 0x7f0b0142;

        public static final int subscribe_item_text_color_pressed = 0x7f0b0143;

        public static final int subscribe_text_color = 0x7f0b0144;

        public static final int tab_normal = 0x7f0b0145;

        public static final int tab_selected = 0x7f0b0146;

        public static final int tab_text_unselected = 0x7f0b0147;

        public static final int text_color = 0x7f0b0148;

        public static final int text_color_event_desc = 0x7f0b0149;

        public static final int text_color_event_item_bg = 0x7f0b014a;

        public static final int text_color_event_item_list = 0x7f0b014b;

        public static final int text_color_event_time = 0x7f0b014c;

        public static final int text_color_event_title = 0x7f0b014d;

        public static final int text_color_mendian_list = 0x7f0b014e;

        public static final int tg_textcolor_worldcup = 0x7f0b014f;

        public static final int tiezi_huifu_color = 0x7f0b0150;

        public static final int title_bar_font_selector = 0x7f0b01c0;

        public static final int title_base_button_text_color = 0x7f0b0151;

        public static final int title_color = 0x7f0b0152;

        public static final int title_fragment_bar_en_text_color = 0x7f0b0153;

        public static final int title_fragment_bar_font = 0x7f0b01c1;

        public static final int title_text_color = 0x7f0b0154;

        public static final int tmp2_list_divider_color = 0x7f0b0155;

        public static final int trade_about_btn_text_color = 0x7f0b0156;

        public static final int trade_background = 0x7f0b0157;

        public static final int trade_card_allbgcolor = 0x7f0b0158;

        public static final int trade_card_divider_color = 0x7f0b0159;

        public static final int trade_card_error_textcolor = 0x7f0b015a;

        public static final int trade_card_handlestatus_textcolor = 0x7f0b015b;

        public static final int trade_card_home_bottom_color = 0x7f0b015c;

        public static final int trade_card_home_date_text_color = 0x7f0b015d;

        public static final int trade_card_hrpendingmessagebg = 0x7f0b015e;

        public static final int trade_card_list_item_corner_bg = 0x7f0b015f;

        public static final int trade_card_list_item_textcolor_normal = 0x7f0b0160;

        public static final int trade_card_list_item_textcolor_pressed = 0x7f0b0161;

        public static final int trade_card_normal_textcolor = 0x7f0b0162;

        public static final int trade_card_rule_bg_normal = 0x7f0b0163;

        public static final int trade_card_rule_bg_press = 0x7f0b0164;

        public static final int trade_card_rule_right_bg = 0x7f0b0165;

        public static final int trade_card_sliding_menu_layout = 0x7f0b0166;

        public static final int trade_card_sliding_menu_title = 0x7f0b0167;

        public static final int trade_card_text_normal = 0x7f0b0168;

        public static final int trade_card_titlebar_bgcolor = 0x7f0b0169;

        public static final int trade_card_usermorebg = 0x7f0b016a;

        public static final int trade_carousel_title_bg_color = 0x7f0b016b;

        public static final int trade_carousel_title_color = 0x7f0b016c;

        public static final int trade_cate_navi_separate_corp = 0x7f0b016d;

        public static final int trade_cate_navi_title = 0x7f0b016e;

        public static final int trade_center_default_color = 0x7f0b016f;

        public static final int trade_enterprise_listitem_selected = 0x7f0b0170;

        public static final int trade_enterprise_sidebar_bottom_pressed_bg_color = 0x7f0b0171;

        public static final int trade_index_bottom_bg = 0x7f0b0172;

        public static final int trade_inquiry_view_item_normal = 0x7f0b0173;

        public static final int trade_map_pop_text_selector = 0x7f0b01c2;

        public static final int trade_nav_bottom_title = 0x7f0b01c3;

        public static final int trade_nav_bottom_title_press = 0x7f0b0174;

        public static final int trade_nav_bottom_title_unpress = 0x7f0b0175;

        public static final int trade_navitem_backgroundcolor = 0x7f0b0176;

        public static final int trade_navitem_divider = 0x7f0b0177;

        public static final int trade_navitem_text = 0x7f0b0178;

        public static final int trade_navitem_textpressed = 0x7f0b0179;

        public static final int trade_navitem_underline = 0x7f0b017a;

        public static final int trade_ped_datatext_normal = 0x7f0b017b;

        public static final int trade_ped_datatext_selected = 0x7f0b017c;

        public static final int trade_ped_line_walk = 0x7f0b017d;

        public static final int trade_ped_normal_bg = 0x7f0b017e;

        public static final int trade_ped_racelist_bg = 0x7f0b017f;

        public static final int trade_ped_racelist_time_bg = 0x7f0b0180;

        public static final int trade_ped_titlebartext_color = 0x7f0b0181;

        public static final int trade_ped_trainplan_num = 0x7f0b0182;

        public static final int trade_ped_trainplan_step = 0x7f0b0183;

        public static final int trade_qyzc_color = 0x7f0b0184;
    }

}
