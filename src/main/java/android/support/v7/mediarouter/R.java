package android.support.v7.mediarouter;

public final class R
{

    public static final class string
    {

        public static final int abc_action_bar_home_description = 0x7f0e0000;
        public static final int abc_action_bar_home_description_format = 0x7f0e0001;
        public static final int abc_action_bar_home_subtitle_description_format = 0x7f0e0002;
        public static final int abc_action_bar_up_description = 0x7f0e0003;
        public static final int abc_action_menu_overflow_description = 0x7f0e0004;
        public static final int abc_action_mode_done = 0x7f0e0005;
        public static final int abc_activity_chooser_view_see_all = 0x7f0e0006;
        public static final int abc_activitychooserview_choose_application = 0x7f0e0007;
        public static final int abc_search_hint = 0x7f0e000a;
        public static final int abc_searchview_description_clear = 0x7f0e000b;
        public static final int abc_searchview_description_query = 0x7f0e000c;
        public static final int abc_searchview_description_search = 0x7f0e000d;
        public static final int abc_searchview_description_submit = 0x7f0e000e;
        public static final int abc_searchview_description_voice = 0x7f0e000f;
        public static final int abc_shareactionprovider_share_with = 0x7f0e0010;
        public static final int abc_shareactionprovider_share_with_application = 0x7f0e0011;
        public static final int abc_toolbar_collapse_description = 0x7f0e0012;
        public static final int mr_media_route_button_content_description = 0x7f0e00b9;
        public static final int mr_media_route_chooser_searching = 0x7f0e00ba;
        public static final int mr_media_route_chooser_title = 0x7f0e00bb;
        public static final int mr_media_route_controller_disconnect = 0x7f0e00bc;
        public static final int mr_media_route_controller_no_info_available = 0x7f0e00bd;
        public static final int mr_media_route_controller_pause = 0x7f0e00be;
        public static final int mr_media_route_controller_play = 0x7f0e00bf;
        public static final int mr_media_route_controller_settings_description = 0x7f0e00c0;
        public static final int mr_media_route_controller_stop = 0x7f0e00c1;
        public static final int mr_system_route_name;
        public static final int mr_user_route_category_name;
        public static final int status_bar_notification_info_overflow = 0x7f0e010f;

        static
        {
            mr_system_route_name = 0x7f0e00c2;
            mr_user_route_category_name = 0x7f0e00c3;
        }

        public string()
        {
        }
    }


    public R()
    {
    }
}
