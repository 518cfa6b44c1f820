/*
 * Holds integer identifiers for layouts as static constants, on a class that cannot be
 * instantiated directly and has no behavior beyond these values. Forty-seven fields get literal
 * values where they are declared, and eight are blank finals that the static initializer fills
 * when the class is first initialized.
 */
package app.ads;

/**
 * Resource ID holder class.
 */
public abstract class MbridgeLayoutIds {
    /**
     * These eight have no value at declaration, so they are not constant expressions. Each read
     * goes through this class at run time and triggers its initialization, and none of them can
     * serve as a switch case label.
     */
    public static final int layout_7f0d0025;
    public static final int layout_7f0d0030;
    public static final int layout_7f0d0031;
    public static final int layout_7f0d0036;
    public static final int layout_7f0d0044;
    public static final int layout_7f0d0068;
    public static final int layout_7f0d008d;
    public static final int layout_7f0d010e;
    /**
     * Fields with literal values are compile-time constants, so classes that use them hold the
     * number itself, and a change here reaches those classes only after they are recompiled. The
     * values rise by one per field in declaration order, from 2131558580 to 2131558626.
     */
    public static final int mbridge_activity = 2131558580;
    public static final int mbridge_alertview_layout = 2131558581;
    public static final int mbridge_bt_container = 2131558582;
    public static final int mbridge_cm_alertview = 2131558583;
    public static final int mbridge_cm_feedback_notice_layout = 2131558584;
    public static final int mbridge_cm_feedbackview = 2131558585;
    public static final int mbridge_cm_loading_layout = 2131558586;
    public static final int mbridge_interstitial_activity = 2131558587;
    public static final int mbridge_more_offer_activity = 2131558588;
    public static final int mbridge_nativex_fullbasescreen = 2131558589;
    public static final int mbridge_nativex_fullscreen_top = 2131558590;
    public static final int mbridge_nativex_mbmediaview = 2131558591;
    public static final int mbridge_nativex_playerview = 2131558592;
    public static final int mbridge_order_layout_item = 2131558593;
    public static final int mbridge_order_layout_list_landscape = 2131558594;
    public static final int mbridge_order_layout_list_portrait = 2131558595;
    public static final int mbridge_playercommon_player_view = 2131558596;
    public static final int mbridge_reward_activity_video_templete = 2131558597;
    public static final int mbridge_reward_activity_video_templete_transparent = 2131558598;
    public static final int mbridge_reward_clickable_cta = 2131558599;
    public static final int mbridge_reward_end_card_layout_landscape = 2131558600;
    public static final int mbridge_reward_end_card_layout_landscape_1302 = 2131558601;
    public static final int mbridge_reward_end_card_layout_portrait = 2131558602;
    public static final int mbridge_reward_end_card_layout_portrait_1302 = 2131558603;
    public static final int mbridge_reward_end_card_more_offer_item = 2131558604;
    public static final int mbridge_reward_endcard_h5 = 2131558605;
    public static final int mbridge_reward_endcard_native_half_landscape = 2131558606;
    public static final int mbridge_reward_endcard_native_half_portrait = 2131558607;
    public static final int mbridge_reward_endcard_native_hor = 2131558608;
    public static final int mbridge_reward_endcard_native_land = 2131558609;
    public static final int mbridge_reward_endcard_vast = 2131558610;
    public static final int mbridge_reward_layer_floor = 2131558611;
    public static final int mbridge_reward_layer_floor_302 = 2131558612;
    public static final int mbridge_reward_layer_floor_5002010 = 2131558613;
    public static final int mbridge_reward_layer_floor_802 = 2131558614;
    public static final int mbridge_reward_layer_floor_902 = 2131558615;
    public static final int mbridge_reward_layer_floor_904 = 2131558616;
    public static final int mbridge_reward_layer_floor_bottom = 2131558617;
    public static final int mbridge_reward_layer_floor_half_portrait = 2131558618;
    public static final int mbridge_reward_more_offer_view = 2131558619;
    public static final int mbridge_reward_videoend_cover = 2131558620;
    public static final int mbridge_reward_videoview_item = 2131558621;
    public static final int mbridge_reward_view_tag_item = 2131558622;
    public static final int mbridge_same_choice_one_layout_landscape = 2131558623;
    public static final int mbridge_same_choice_one_layout_portrait = 2131558624;
    public static final int mbridge_splash_landscape = 2131558625;
    public static final int mbridge_splash_portrait = 2131558626;

    static {
        // Java requires each blank final above to be assigned exactly once here, and a missing or
        // repeated assignment fails compilation. None of these values falls inside the run of the
        // named fields, so no two fields in the class share an ID.
        layout_7f0d0025 = 2131558437;
        layout_7f0d0030 = 2131558448;
        layout_7f0d0031 = 2131558449;
        layout_7f0d0036 = 2131558454;
        layout_7f0d0044 = 2131558468;
        layout_7f0d0068 = 2131558504;
        layout_7f0d008d = 2131558541;
        // This last value lies above the named run, while the other seven lie below it.
        layout_7f0d010e = 2131558670;
    }
}
