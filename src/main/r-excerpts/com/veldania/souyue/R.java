package com.veldania.souyue;

public final class R {
	public static final class styleable {
	        public static final int swipelistviewstyle_right_width = 0;  
	
	public static final int[] swipelistviewstyle = {  
        0x7f0100b7  
};  
		
		public static final int ViewPagerIndicator_vpiCirclePageIndicatorStyle = 0;
		public static final int ViewPagerIndicator_vpiIconPageIndicatorStyle = 1;
		public static final int ViewPagerIndicator_vpiLinePageIndicatorStyle = 2;
		public static final int ViewPagerIndicator_vpiTabPageIndicatorStyle = 4;
		public static final int ViewPagerIndicator_vpiTitlePageIndicatorStyle = 3;
		public static final int ViewPagerIndicator_vpiUnderlinePageIndicatorStyle = 5;
		public static final int[] ViewPagerIndicator = { 0x7f0100ab,
				0x7f0100ac, 0x7f0100ad, 0x7f0100ae, 0x7f0100af, 0x7f0100b0 };
		
		public static final int ent_slid_indicator_indicatorStyle = 0;
		public static final int ent_slid_indicator_lineColor = 4;
		public static final int ent_slid_indicator_text = 1;
		public static final int ent_slid_indicator_textAlign = 3;
		public static final int ent_slid_indicator_textColor = 5;
		public static final int ent_slid_indicator_textSize = 2;
		public static final int[] ent_slid_indicator = { 0x7f0100b1, 0x7f0100b2, 0x7f0100b3 ,0x7f0100b4, 0x7f0100b5, 0x7f0100b6 };

		public static final int GifView_freezesAnimation = 0;
		public static final int[] GifView = { 0x7f010037 };
		
		public static final int GifTextureView_gifSource = 0;
		public static final int GifTextureView_isOpaque = 1;
		public static final int[] GifTextureView = { 0x7f010035, 0x7f010036 };


			public static final int Gallery1_android_galleryItemBackground = 0x00000000;
			public static final int PagerSlidingTabStrip_pstsIndicatorColor = 0;
			public static final int PagerSlidingTabStrip_pstsUnderlineColor = 1;
			public static final int PagerSlidingTabStrip_pstsDividerColor = 2;
			public static final int PagerSlidingTabStrip_pstsIndicatorHeight = 3;
			public static final int PagerSlidingTabStrip_pstsUnderlineHeight = 4;
			public static final int PagerSlidingTabStrip_pstsDividerPadding = 5;
			public static final int PagerSlidingTabStrip_pstsTabPaddingLeftRight = 6;
			public static final int PagerSlidingTabStrip_pstsScrollOffset = 7;
			public static final int PagerSlidingTabStrip_pstsTabBackground = 8;
			public static final int PagerSlidingTabStrip_pstsShouldExpand = 9;
			public static final int PagerSlidingTabStrip_pstsTextAllCaps = 10;
			public static final int PagerSlidingTabStrip_isyaowen = 11;
			public static final int[] PagerSlidingTabStrip = {
				0x7f010052, 0x7f010053, 0x7f010054, 0x7f010055, 0x7f010056, 0x7f010057, 0x7f010058, 0x7f010059, 0x7f01005a, 0x7f01005b, 0x7f01005c, 0x7f01005d
			};
			public static final int TradeCircleLayout_innerRadius = 0;
			public static final int TradeCircleLayout_sliceDivider = 1;
			public static final int TradeCircleLayout_innerCircle = 2;
			public static final int TradeCircleLayout_angleOffset = 3;
			public static final int TradeCircleLayout_angleRange = 4;
			public static final int TradeCircleLayout_innerSpaceRadius = 5;
			public static final int TradeCircleLayout_layoutMode = 6;
			public static final int TradeCircleLayout_dividerWidth = 7;
			public static final int[] TradeCircleLayout = {
				0x7f0100a3, 0x7f0100a4, 0x7f0100a5, 0x7f0100a6, 0x7f0100a7, 0x7f0100a8, 0x7f0100a9, 0x7f0100aa
			};
			public static final int TitleContentTextView_titleStyle = 0;
			public static final int TitleContentTextView_textTitle = 1;
			public static final int TitleContentTextView_titleSize = 2;
			public static final int TitleContentTextView_titleColor = 3;
			public static final int TitleContentTextView_space = 4;
			public static final int TitleContentTextView_titleEllipLines = 5;
			public static final int TitleContentTextView_totalEllipLines = 6;
			public static final int[] TitleContentTextView = {
				0x7f01000c, 0x7f01009d, 0x7f01009e, 0x7f01009f, 0x7f0100a0, 0x7f0100a1, 0x7f0100a2
			};
			public static final int ActionsContentView_fade_type = 0;
			public static final int ActionsContentView_spacing_type = 1;
			public static final int ActionsContentView_swiping_type = 2;
			public static final int ActionsContentView_spacing = 3;
			public static final int ActionsContentView_actions_spacing = 4;
			public static final int ActionsContentView_actions_layout = 5;
			public static final int ActionsContentView_content_layout = 6;
			public static final int ActionsContentView_shadow_drawable = 7;
			public static final int ActionsContentView_shadow_width = 8;
			public static final int ActionsContentView_fade_max_value = 9;
			public static final int ActionsContentView_fling_duration = 10;
			public static final int ActionsContentView_swiping_edge_width = 11;
			public static final int[] ActionsContentView = {
				0x7f010002, 0x7f010009, 0x7f01000b, 0x7f010011, 0x7f010012,
				0x7f010013, 0x7f010014, 0x7f010015, 0x7f010016, 0x7f010017,
				0x7f010018, 0x7f010019
			};
			public static final int SlidingMenu_mode = 0;
			public static final int SlidingMenu_viewAbove = 1;
			public static final int SlidingMenu_viewBehind = 2;
			public static final int SlidingMenu_behindOffset = 3;
			public static final int SlidingMenu_behindWidth = 4;
			public static final int SlidingMenu_behindScrollScale = 5;
			public static final int SlidingMenu_touchModeAbove = 6;
			public static final int SlidingMenu_shadowDrawable = 7;
			public static final int SlidingMenu_shadowWidth = 8;
			public static final int SlidingMenu_behindFadeEnabled = 9;
			public static final int SlidingMenu_behindFadeDegree = 10;
			public static final int SlidingMenu_selectorEnabled = 11;
			public static final int SlidingMenu_selectorDrawable = 12;
			public static final int[] SlidingMenu = {
				0x7f01008b, 0x7f01008c, 0x7f01008d, 0x7f01008e, 0x7f01008f, 0x7f010090, 0x7f010091, 0x7f010092, 0x7f010093, 0x7f010094, 0x7f010095, 0x7f010096, 0x7f010097
			};
			public static final int CircleFlowIndicator_activeColor = 0;
			public static final int CircleFlowIndicator_inactiveColor = 1;
			public static final int CircleFlowIndicator_radius = 2;
			public static final int CircleFlowIndicator_centered = 3;
			public static final int CircleFlowIndicator_fadeOut = 4;
			public static final int CircleFlowIndicator_inactiveType = 5;
			public static final int CircleFlowIndicator_activeType = 6;
			public static final int[] CircleFlowIndicator = {
				0x7f01001e, 0x7f01001f, 0x7f010020, 0x7f010021, 0x7f010022, 0x7f010023, 0x7f010024
			};
			public static final int CirclePageIndicator_centered = 4;
			public static final int CirclePageIndicator_fillColor = 5;
			public static final int CirclePageIndicator_pageColor = 6;
			public static final int CirclePageIndicator_radius = 3;
			public static final int CirclePageIndicator_snap = 7;
			public static final int CirclePageIndicator_strokeColor = 8;
			public static final int CirclePageIndicator_strokeWidth = 2;
			public static final int CirclePageIndicator_android_orientation = 0;
			public static final int CirclePageIndicator_android_background = 1;
			public static final int[] CirclePageIndicator = {
				0x010100c4, 0x010100d4, 0x7f01000a, 0x7f010020, 0x7f010021, 0x7f010025, 0x7f010026, 0x7f010027, 0x7f010028
			};

			public static final int PullToRefresh_tptrRefreshableViewBackground = 0;
			public static final int PullToRefresh_tptrHeaderBackground = 1;
			public static final int PullToRefresh_tptrHeaderTextColor = 2;
			public static final int PullToRefresh_tptrHeaderSubTextColor = 3;
			public static final int PullToRefresh_tptrMode = 4;
			public static final int PullToRefresh_tptrShowIndicator = 5;
			public static final int PullToRefresh_tptrDrawable = 6;
			public static final int PullToRefresh_tptrDrawableStart = 7;
			public static final int PullToRefresh_tptrDrawableEnd = 8;
			public static final int PullToRefresh_tptrOverScroll = 9;
			public static final int PullToRefresh_tptrHeaderTextAppearance = 10;
			public static final int PullToRefresh_tptrSubHeaderTextAppearance = 11;
			public static final int PullToRefresh_tptrAnimationStyle = 12;
			public static final int PullToRefresh_tptrScrollingWhileRefreshingEnabled = 13;
			public static final int PullToRefresh_tptrListViewExtrasEnabled = 14;
			public static final int PullToRefresh_tptrRotateDrawableWhilePulling = 15;
			public static final int PullToRefresh_tptrAdapterViewBackground = 16;
			public static final int PullToRefresh_tptrDrawableTop = 17;
			public static final int PullToRefresh_tptrDrawableBottom = 18;
			public static final int[] PullToRefresh = {
				0x7f01005e, 0x7f01005f, 0x7f010060, 0x7f010061, 0x7f010062, 0x7f010063, 0x7f010064, 0x7f010065, 0x7f010066, 0x7f010067, 0x7f010068, 0x7f010069, 0x7f01006a, 0x7f01006b, 0x7f01006c, 0x7f01006d, 0x7f01006e, 0x7f01006f, 0x7f010070
			};
			public static final int RoundProgressBar_style = 7;
			public static final int RoundProgressBar_textIsDisplayable = 6;
			public static final int RoundProgressBar_im_textColor = 3;
			public static final int RoundProgressBar_im_textSize = 4;
			public static final int RoundProgressBar_im_roundWidth = 2;
			public static final int RoundProgressBar_im_roundColor = 0;
			public static final int RoundProgressBar_im_roundProgressColor = 1;
			public static final int RoundProgressBar_im_max = 5;
			public static final int[] RoundProgressBar = {
				0x7f010083, 0x7f010084, 0x7f010085, 0x7f010086, 0x7f010087, 0x7f010088, 0x7f010089, 0x7f01008a
			};
			public static final int PullToRefreshListView_isfirst = 0;
			public static final int PullToRefreshListView_ptrAdapterViewBackground = 1;
			public static final int PullToRefreshListView_ptrHeaderBackground = 2;
			public static final int PullToRefreshListView_ptrHeaderTextColor = 3;
			public static final int PullToRefreshListView_ptrHeaderSubTextColor = 4;
			public static final int PullToRefreshListView_ptrMode = 5;
			public static final int PullToRefreshListView_ptrShowIndicator = 6;
			public static final int PullToRefreshListView_ptrDrawable = 7;
			public static final int PullToRefreshListView_ptrOverScroll = 8;
			public static final int[] PullToRefreshListView = {
				0x7f010071, 0x7f010072, 0x7f010073, 0x7f010074, 0x7f010075, 0x7f010076, 0x7f010077, 0x7f010078, 0x7f010079
			};
			public static final int LoadingImageView_imageAspectRatioAdjust = 0;
			public static final int LoadingImageView_imageAspectRatio = 1;
			public static final int LoadingImageView_circleCrop = 2;
			public static final int[] LoadingImageView = {
				0x7f01004f, 0x7f010050, 0x7f010051
			};
			public static final int DiscrollView_LayoutParams_discrollve_alpha = 0;
			public static final int[] DiscrollView_LayoutParams = {
				0x7f010029
			};
			public static final int ExpandLinearLayout_divide = 0;
			public static final int ExpandLinearLayout_divideHeight = 1;
			public static final int[] ExpandLinearLayout = {
				0x7f01002a, 0x7f01002b
			};
			public static final int CharTextView_chars = 0;
			public static final int CharTextView_charsColor = 1;
			public static final int CharTextView_needEllip = 2;
			public static final int CharTextView_ellipLines = 3;
			public static final int[] CharTextView = {
				0x7f01001a, 0x7f01001b, 0x7f01001c, 0x7f01001d
			};
			public static final int HListView_android_entries = 0;
			public static final int HListView_android_divider = 1;
			public static final int HListView_hlv_dividerWidth = 2;
			public static final int HListView_hlv_headerDividersEnabled = 3;
			public static final int HListView_hlv_footerDividersEnabled = 4;
			public static final int HListView_hlv_overScrollHeader = 5;
			public static final int HListView_hlv_overScrollFooter = 6;
			public static final int HListView_hlv_measureWithChild = 7;
			public static final int[] HListView = {
				0x010100b2, 0x01010129, 0x7f010038, 0x7f010039, 0x7f01003a, 0x7f01003b, 0x7f01003c, 0x7f01003d
			};
			public static final int AbsHListView_android_listSelector = 0;
			public static final int AbsHListView_android_drawSelectorOnTop = 1;
			public static final int AbsHListView_android_scrollingCache = 2;
			public static final int AbsHListView_android_cacheColorHint = 3;
			public static final int AbsHListView_android_choiceMode = 4;
			public static final int AbsHListView_android_smoothScrollbar = 5;
			public static final int AbsHListView_hlv_stackFromRight = 6;
			public static final int AbsHListView_hlv_transcriptMode = 7;
			public static final int[] AbsHListView = {
				0x010100fb, 0x010100fc, 0x010100fe, 0x01010101, 0x0101012b, 0x01010231, 0x7f01000f, 0x7f010010
			};
	
	
	
			public static final int ArcMenu_fromDegrees = 1;
			public static final int ArcMenu_childSize = 0;
			public static final int ArcMenu_toDegrees = 2;
			public static final int ArcLayout_fromDegrees = 1;
			public static final int ArcLayout_childSize = 0;
			public static final int ArcLayout_toDegrees = 2;
			public static final int[] ArcMenu = {
				0x7f010000, 0x7f010003, 0x7f01000d
			};
			public static final int[] ArcLayout = {
				0x7f010000, 0x7f010003, 0x7f01000d
			};
			public static final int[] TV_PARENT = {
				0x7f010001, 0x7f010098, 0x7f010099, 0x7f01009a, 0x7f01009b,0x7f01009c
			};
			public static final int TV_PARENT_contentStyle = 0;
			public static final int TV_PARENT_needVerticalCenter = 1;
			public static final int TV_PARENT_needElipsis = 2;
			public static final int TV_PARENT_textContent = 3;
			public static final int TV_PARENT_contentSize = 4;
			public static final int TV_PARENT_contentColor = 5;
			public static final int[] Gallery1 = {
				0x0101004c
			};
			public static final int HoloCircleSeekBar_wheel_size = 0;
			public static final int HoloCircleSeekBar_pointer_size = 1;
			public static final int HoloCircleSeekBar_max = 2;
			public static final int HoloCircleSeekBar_show_text = 3;
			public static final int HoloCircleSeekBar_start_angle = 4;
			public static final int HoloCircleSeekBar_end_angle = 5;
			public static final int HoloCircleSeekBar_text_size = 6;
			public static final int HoloCircleSeekBar_init_position = 7;
			public static final int HoloCircleSeekBar_color = 8;
			public static final int HoloCircleSeekBar_wheel_active_color = 9;
			public static final int HoloCircleSeekBar_wheel_unactive_color = 10;
			public static final int HoloCircleSeekBar_pointer_color = 11;
			public static final int HoloCircleSeekBar_pointer_halo_color = 12;
			public static final int HoloCircleSeekBar_text_color = 13;
			public static final int[] HoloCircleSeekBar = {
				0x7f01003e, 0x7f01003f, 0x7f010040, 0x7f010041, 0x7f010042, 0x7f010043, 0x7f010044, 0x7f010045, 0x7f010046, 0x7f010047, 0x7f010048, 0x7f010049, 0x7f01004a, 0x7f01004b
			};

	public static final int RoundImageView_border_thickness = 0;
	public static final int RoundImageView_border_outside_color = 1;
	public static final int RoundImageView_border_inside_color = 2;
	public static final int[] RoundImageView = { 0x7f010080, 0x7f010081, 0x7f010082 };

	public static final int RoundAngleImageView_roundWidth = 0;
	public static final int RoundAngleImageView_roundHeight = 1;
	public static final int[] RoundAngleImageView = { 0x7f01007e, 0x7f01007f };

	public static final int ExpandableHListView_hlv_groupIndicator = 3;
	public static final int ExpandableHListView_hlv_childIndicatorGravity = 1;
	public static final int ExpandableHListView_hlv_childDivider = 2;
	public static final int ExpandableHListView_hlv_indicatorGravity = 0;
	public static final int ExpandableHListView_hlv_indicatorPaddingTop = 6;
	public static final int ExpandableHListView_hlv_indicatorPaddingLeft = 5;
	public static final int ExpandableHListView_hlv_childIndicator = 4;
	public static final int ExpandableHListView_hlv_childIndicatorPaddingTop = 8;
	public static final int ExpandableHListView_hlv_childIndicatorPaddingLeft = 7;
	public static final int[] ExpandableHListView = {
		0x7f01002c, 0x7f01002d, 0x7f01002e, 0x7f01002f, 0x7f010030, 0x7f010031, 0x7f010032, 0x7f010033, 0x7f010034
	};

	public static final int LinearLayoutForListView_divider = 0;
	public static final int LinearLayoutForListView_dividerHeight = 1;
	public static final int LinearLayoutForListView_itemSelector = 2;
	public static final int[] LinearLayoutForListView = {
		0x7f01004c, 0x7f01004d, 0x7f01004e
	};

	public static final int PullToRefreshcircle_adapterViewBackground = 0;
	public static final int PullToRefreshcircle_headerBackground = 1;
	public static final int PullToRefreshcircle_headerTextColor = 2;
	public static final int PullToRefreshcircle_mode1 = 3;
	public static final int[] PullToRefreshcircle = {
		0x7f01007a, 0x7f01007b, 0x7f01007c, 0x7f01007d
	};
}
}
