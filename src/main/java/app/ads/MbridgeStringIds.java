/*
 * Holds integer identifiers for strings as static constants, on a class that cannot be
 * instantiated directly. Forty-three named fields carry literal values, and twenty blank finals,
 * declared in two runs on either side of them, are all filled by the static initializer.
 */
package app.ads;

/**
 * Resource ID holder class.
 */
public abstract class MbridgeStringIds {
    /**
     * These blank finals are read at run time through this class, which initializes it on first
     * access. Because they are not constant expressions, they cannot be switch case labels.
     */
    public static final int string_7f140042;
    public static final int string_7f14037f;
    public static final int string_7f1403a1;
    public static final int string_7f1403f4;
    public static final int string_7f1403f6;
    public static final int string_7f140406;
    public static final int string_7f140407;
    public static final int string_7f140408;
    public static final int string_7f140467;
    public static final int string_7f140468;
    public static final int string_7f140469;
    public static final int string_7f14046a;
    public static final int string_7f14046b;
    /**
     * Each literal field here is a compile-time constant copied into the classes that read it, so
     * changing a value means recompiling them. The values step by one from 2132018235 to
     * 2132018277 in declaration order.
     */
    public static final int mbridge_cm_feedback_btn_text = 2132018235;
    public static final int mbridge_cm_feedback_dialog_close_close = 2132018236;
    public static final int mbridge_cm_feedback_dialog_close_submit = 2132018237;
    public static final int mbridge_cm_feedback_dialog_content_fraud = 2132018238;
    public static final int mbridge_cm_feedback_dialog_content_misleading = 2132018239;
    public static final int mbridge_cm_feedback_dialog_content_not_play = 2132018240;
    public static final int mbridge_cm_feedback_dialog_content_other = 2132018241;
    public static final int mbridge_cm_feedback_dialog_content_por_violence = 2132018242;
    public static final int mbridge_cm_feedback_dialog_content_sound_problems = 2132018243;
    public static final int mbridge_cm_feedback_dialog_privacy_des = 2132018244;
    public static final int mbridge_cm_feedback_dialog_submit_notice = 2132018245;
    public static final int mbridge_cm_feedback_dialog_title = 2132018246;
    public static final int mbridge_download_notify_cancel = 2132018247;
    public static final int mbridge_download_notify_continue = 2132018248;
    public static final int mbridge_download_notify_download_failed = 2132018249;
    public static final int mbridge_download_notify_download_finish_to_install = 2132018250;
    public static final int mbridge_download_notify_download_interrupt = 2132018251;
    public static final int mbridge_download_notify_downloading = 2132018252;
    public static final int mbridge_download_notify_ins = 2132018253;
    public static final int mbridge_download_notify_ins_progress_des = 2132018254;
    public static final int mbridge_download_notify_network_error = 2132018255;
    public static final int mbridge_download_notify_open = 2132018256;
    public static final int mbridge_download_notify_open_progress_des = 2132018257;
    public static final int mbridge_download_notify_pause = 2132018258;
    public static final int mbridge_download_notify_prefix_download = 2132018259;
    public static final int mbridge_download_notify_prefix_pause = 2132018260;
    public static final int mbridge_download_notify_start_download = 2132018261;
    public static final int mbridge_download_notify_update_finish_to_install = 2132018262;
    public static final int mbridge_download_notify_update_package = 2132018263;
    public static final int mbridge_reward_appdesc = 2132018264;
    public static final int mbridge_reward_apptitle = 2132018265;
    public static final int mbridge_reward_clickable_cta_btntext = 2132018266;
    public static final int mbridge_reward_endcard_ad = 2132018267;
    public static final int mbridge_reward_endcard_vast_notice = 2132018268;
    public static final int mbridge_reward_heat_count_unit = 2132018269;
    public static final int mbridge_reward_install = 2132018270;
    public static final int mbridge_reward_video_view_reward_time_complete = 2132018271;
    public static final int mbridge_reward_video_view_reward_time_left = 2132018272;
    public static final int mbridge_reward_video_view_reward_time_left_skip_time = 2132018273;
    public static final int mbridge_reward_viewed_text_str = 2132018274;
    public static final int mbridge_splash_count_time_can_skip = 2132018275;
    public static final int mbridge_splash_count_time_can_skip_not = 2132018276;
    public static final int mbridge_splash_count_time_can_skip_s = 2132018277;
    /**
     * This is the second run of blank finals, and the static initializer below assigns these
     * together with the thirteen above.
     */
    public static final int string_7f1404fe;
    public static final int string_7f140503;
    public static final int string_7f14050d;
    public static final int string_7f140522;
    public static final int string_7f140523;
    public static final int string_7f140524;
    public static final int string_7f140525;

    static {
        // Each blank final must be assigned exactly once here or compilation fails. The
        // assignments follow declaration order: first the thirteen declared above the named block,
        // then the seven declared below it.
        string_7f140042 = 2132017218;
        string_7f14037f = 2132018047;
        string_7f1403a1 = 2132018081;
        string_7f1403f4 = 2132018164;
        string_7f1403f6 = 2132018166;
        string_7f140406 = 2132018182;
        string_7f140407 = 2132018183;
        string_7f140408 = 2132018184;
        // These five take consecutive values just past the named run, and 2132018278 is left
        // unused by this class.
        string_7f140467 = 2132018279;
        string_7f140468 = 2132018280;
        string_7f140469 = 2132018281;
        string_7f14046a = 2132018282;
        string_7f14046b = 2132018283;
        // None of the twenty values falls between 2132018235 and 2132018277, so every ID in the
        // class is distinct.
        string_7f1404fe = 2132018430;
        string_7f140503 = 2132018435;
        string_7f14050d = 2132018445;
        // The last four assignments take consecutive values from 2132018466 to 2132018469.
        string_7f140522 = 2132018466;
        string_7f140523 = 2132018467;
        string_7f140524 = 2132018468;
        string_7f140525 = 2132018469;
    }
}
