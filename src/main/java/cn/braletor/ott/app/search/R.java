package cn.braletor.ott.app.search;

public final class R {

    public static final class anim {
        public static final int appear_alpha_anim = 453246976;
        public static final int disappear_alpha_anim = 453246977;
    }

    public static final class array {
        public static final int item1 = 453509120;
        public static final int item2 = 453509121;
        public static final int item3 = 453509122;
        public static final int item4 = 453509123;
        public static final int item5 = 453509124;
        public static final int item6 = 453509125;
        public static final int item7 = 453509126;
        public static final int item8 = 453509127;
        public static final int item9 = 453509128;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 453312512;
        public static final int activity_vertical_margin = 453312513;
        public static final int item_high = 453312514;
        public static final int item_margin = 453312515;
        public static final int item_minHW = 453312516;
        public static final int item_with = 453312517;
    }

    public static final class drawable {
        public static final int keyboard_full_dele_normal = 453115904;
        public static final int keyboard_full_dele_selector = 453115905;
        public static final int keyboard_full_dele_seleted = 453115906;
        public static final int keyboard_fullkey_bg_normal = 453115907;
        public static final int keyboard_fullkey_bg_selected = 453115908;
        public static final int keyboard_fullkey_bg_selector = 453115909;
        public static final int keyboard_key_bg_normal = 453115910;
        public static final int keyboard_key_bg_selected = 453115911;
        public static final int keyboard_key_bg_selector = 453115912;
        public static final int keyboard_layer_bg_normal = 453115913;
        public static final int keyboard_layer_bg_selector = 453115914;
        public static final int keyboard_letter_selector = 453115915;
        public static final int keyboard_num_selector = 453115916;
        public static final int keyboard_t9_dele_normal = 453115917;
        public static final int keyboard_t9_dele_seleted = 453115918;
        public static final int keyboard_t9_delet_bg_selector = 453115919;
        public static final int keyboard_type_btn_normal = 453115920;
        public static final int keyboard_type_btn_selected = 453115921;
        public static final int keyboard_type_btn_selector = 453115922;
        public static final int keyboard_type_btn_selector2 = 453115923;
        public static final int loading_progressbar = 453115924;
        public static final int loading_style = 453115925;
        public static final int search_channel_empty = 453115926;
        public static final int search_channel_item_selected = 453115927;
        public static final int search_channel_item_selector = 453115928;
        public static final int search_menu_bg = 453115929;
        public static final int search_result_empty = 453115930;
    }

    public static final class id {
        public static final int activity_search = 453574656;
        public static final int andtext = 453574712;
        public static final int bgImg = 453574662;
        public static final int botPannel = 453574698;
        public static final int centerPanel = 453574695;
        public static final int contentLayout = 453574663;
        public static final int empty = 453574720;
        public static final int gl_keys = 453574694;
        public static final int icon1 = 453574690;
        public static final int icon2 = 453574691;
        public static final int icon3 = 453574692;
        public static final int icon4 = 453574693;
        public static final int imgLayout = 453574677;
        public static final int item1 = 453574700;
        public static final int item2 = 453574701;
        public static final int item3 = 453574702;
        public static final int item4 = 453574703;
        public static final int item5 = 453574704;
        public static final int item6 = 453574705;
        public static final int item7 = 453574706;
        public static final int item8 = 453574707;
        public static final int item9 = 453574708;
        public static final int itemClear = 453574709;
        public static final int itemDelete = 453574710;
        public static final int iv_empty_pic = 453574671;
        public static final int iv_focus = 453574681;
        public static final int iv_glass = 453574683;
        public static final int iv_pic = 453574680;
        public static final int keyboard_type_fullkb = 453574689;
        public static final int keyboard_type_t9 = 453574688;
        public static final int label_view = 453574667;
        public static final int layer = 453574711;
        public static final int leftPanel = 453574696;
        public static final int letterTextView = 453574676;
        public static final int ll_clear_tip = 453574666;
        public static final int ll_empty = 453574719;
        public static final int loading = 453574718;
        public static final int numTextView = 453574675;
        public static final int pb_loading = 453574661;
        public static final int rightPanel = 453574697;
        public static final int rl_hotrecom = 453574658;
        public static final int rl_keys = 453574699;
        public static final int rl_poster = 453574679;
        public static final int rv_allseacrh = 453574674;
        public static final int rv_channels = 453574713;
        public static final int rv_serarchresult = 453574717;
        public static final int rv_youlike = 453574669;
        public static final int search_view_channel = 453574660;
        public static final int search_view_keyboard = 453574657;
        public static final int search_view_keyboard_full = 453574687;
        public static final int search_view_keyboard_t9 = 453574686;
        public static final int search_view_result = 453574659;
        public static final int tv_channelName = 453574678;
        public static final int tv_emptytip = 453574670;
        public static final int tv_hotrecom = 453574665;
        public static final int tv_hotsearching = 453574673;
        public static final int tv_keyword = 453574684;
        public static final int tv_line = 453574685;
        public static final int tv_message = 453574664;
        public static final int tv_num = 453574714;
        public static final int tv_search_empty_tip = 453574672;
        public static final int tv_search_keyword = 453574716;
        public static final int tv_video_name = 453574682;
        public static final int tv_youlike = 453574668;
        public static final int tv_yu = 453574715;
    }

    public static final class layout {
        public static final int activity_search = 453181440;
        public static final int delete_record_dialog = 453181441;
        public static final int fg_hotrecom = 453181442;
        public static final int fg_search_result_empty = 453181443;
        public static final int item_keyboard_t9 = 453181444;
        public static final int list_bottom_layout2 = 453181445;
        public static final int list_focus2 = 453181446;
        public static final int list_top_layout2 = 453181447;
        public static final int ly_item_search_channel = 453181448;
        public static final int ly_item_search_result = 453181449;
        public static final int ly_search_keyboard = 453181450;
        public static final int merge_icons = 453181451;
        public static final int search_list_item2 = 453181452;
        public static final int view_keyboard_full = 453181453;
        public static final int view_keyboard_layer = 453181454;
        public static final int view_keyboard_t9 = 453181455;
        public static final int view_searchchannel = 453181456;
        public static final int view_searchresult = 453181457;
    }

    public static final class style {
        public static final int AppTheme = 453378048;
        public static final int KeyBoardCenterItemTextStyle = 453378049;
        public static final int KeyBoardCenterNumTextStyle = 453378050;
        public static final int KeyBoardItemTextStyle = 453378051;
        public static final int KeyBoardLayerTextStyle = 453378052;
        public static final int KeyBoardLetterTextStyle = 453378053;
    }

    public static final class color {
        public static final int colorAccent = 453443584;
        public static final int colorPrimary = 453443585;
        public static final int colorPrimaryDark = 453443586;
        public static final int keyboard_keyword_enabled = 453443587;
        public static final int keyboard_keyword_normal = 453443588;
        public static final int keyboard_layer_normal = 453443589;
        public static final int keyboard_letter_normal = 453443590;
        public static final int keyboard_letter_selected = 453443591;
        public static final int keyboard_num_normal = 453443592;
        public static final int keyboard_num_selected = 453443593;
        public static final int keyboard_type_btn_normal = 453443594;
        public static final int keyboard_type_btn_selected = 453443595;
        public static final int search_result_title_2 = 453443596;
        public static final int serach_channel_menu_selected = 453443597;
        public static final int keyboard_layer_selector = 453443598;
        public static final int keyboard_type_btn_selector = 453443599;
    }

    public static final class styleable {
        public static final int[] AutoTextView = {2130772138};
        public static final int AutoTextView_atv_empty_width = 0;
        public static final int[] ButtonBarContainerTheme = {2130772139, 2130772140};
        public static final int ButtonBarContainerTheme_metaButtonBarButtonStyle = 1;
        public static final int ButtonBarContainerTheme_metaButtonBarStyle = 0;
        public static final int[] HorizontalScrollView = {2130772216};
        public static final int HorizontalScrollView_fillViewport = 0;
        public static final int[] LabelsView = {2130772162, 2130772163, 2130772164, 2130772165, 2130772166, 2130772167, 2130772168};
        public static final int LabelsView_label_background_res = 3;
        public static final int LabelsView_label_clickable = 4;
        public static final int LabelsView_label_padding = 6;
        public static final int LabelsView_max_labels = 0;
        public static final int LabelsView_show_cross = 5;
        public static final int LabelsView_text_color = 1;
        public static final int LabelsView_text_size = 2;
        public static final int[] RoundedImageView = {16843037, 2130772204, 2130772205, 2130772206, 2130772207, 2130772208, 2130772209, 2130772210, 2130772211, 2130772212, 2130772213, 2130772214, 2130772215};
        public static final int RoundedImageView_android_scaleType = 0;
        public static final int RoundedImageView_riv_border_color = 7;
        public static final int RoundedImageView_riv_border_width = 6;
        public static final int RoundedImageView_riv_corner_radius = 1;
        public static final int RoundedImageView_riv_corner_radius_bottom_left = 4;
        public static final int RoundedImageView_riv_corner_radius_bottom_right = 5;
        public static final int RoundedImageView_riv_corner_radius_top_left = 2;
        public static final int RoundedImageView_riv_corner_radius_top_right = 3;
        public static final int RoundedImageView_riv_mutate_background = 8;
        public static final int RoundedImageView_riv_oval = 9;
        public static final int RoundedImageView_riv_tile_mode = 10;
        public static final int RoundedImageView_riv_tile_mode_x = 11;
        public static final int RoundedImageView_riv_tile_mode_y = 12;
        public static final int[] ScrollView = {2130772216};
        public static final int ScrollView_fillViewport = 0;
        public static final int[] SpringIndicator = {2130772230, 2130772231, 2130772232, 2130772233, 2130772234, 2130772235, 2130772236, 2130772237};
        public static final int SpringIndicator_siIndicatorColor = 4;
        public static final int SpringIndicator_siIndicatorColors = 5;
        public static final int SpringIndicator_siRadiusMax = 6;
        public static final int SpringIndicator_siRadiusMin = 7;
        public static final int SpringIndicator_siSelectedTextColor = 1;
        public static final int SpringIndicator_siTextBg = 2;
        public static final int SpringIndicator_siTextColor = 0;
        public static final int SpringIndicator_siTextSize = 3;
        public static final int[] TvRecyclerView = {16842948, 2130772266, 2130772267, 2130772268, 2130772269, 2130772270, 2130772271, 2130772272, 2130772273, 2130772274, 2130772275};
        public static final int TvRecyclerView_android_orientation = 0;
        public static final int TvRecyclerView_tv_isInterceptKeyEvent = 7;
        public static final int TvRecyclerView_tv_isMenu = 8;
        public static final int TvRecyclerView_tv_isSelectFirstVisiblePosition = 9;
        public static final int TvRecyclerView_tv_layoutManager = 1;
        public static final int TvRecyclerView_tv_loadMoreBeforehandCount = 10;
        public static final int TvRecyclerView_tv_numColumns = 2;
        public static final int TvRecyclerView_tv_numRows = 3;
        public static final int TvRecyclerView_tv_selectedItemIsCentered = 6;
        public static final int TvRecyclerView_tv_selectedItemOffsetEnd = 5;
        public static final int TvRecyclerView_tv_selectedItemOffsetStart = 4;
        public static final int[] TvRecyclerView_DividerItemDecoration = {16843049, 2130772276, 2130772277};
        public static final int TvRecyclerView_DividerItemDecoration_android_divider = 0;
        public static final int TvRecyclerView_DividerItemDecoration_tv_horizontalDivider = 2;
        public static final int TvRecyclerView_DividerItemDecoration_tv_verticalDivider = 1;
        public static final int[] TvRecyclerView_SpacingItemDecoration = {16843028, 16843029};
        public static final int TvRecyclerView_SpacingItemDecoration_android_horizontalSpacing = 0;
        public static final int TvRecyclerView_SpacingItemDecoration_android_verticalSpacing = 1;
        public static final int[] TvRecyclerView_SpannableGridViewChild = {2130772278, 2130772279};
        public static final int TvRecyclerView_SpannableGridViewChild_tv_colSpan = 0;
        public static final int TvRecyclerView_SpannableGridViewChild_tv_rowSpan = 1;
        public static final int[] TvRecyclerView_StaggeredGridViewChild = {2130772280};
        public static final int TvRecyclerView_StaggeredGridViewChild_tv_span = 0;
        public static final int[] ViewPagerIndicator = {2130772286};
        public static final int ViewPagerIndicator_vpiTabPageIndicatorStyle = 0;
    }
}
