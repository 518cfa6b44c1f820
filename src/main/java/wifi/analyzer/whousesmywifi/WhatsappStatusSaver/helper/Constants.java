/*
 * Holds only compile-time String constants: identifier strings, single folder and file names,
 * slash-separated relative paths, content-URI strings for the platform's external-storage
 * documents provider, MIME types and package names. Many values repeat one another as written-out
 * text rather than by concatenation. For example, whatsapp_status_path11 spells out
 * "/Android/media/", then WHATSAPP_PKG_NAME, then whatsapp_status_path, so renaming a shared
 * folder means editing every literal that contains it. Static final String fields set to literals
 * are inlined into the classes that read them at compile time, so a changed value reaches callers
 * only after they are recompiled. The class keeps no state and needs no call order.
 */
package wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper;

import androidx.annotation.Keep;

/**
 * Keep tells the Android shrinker not to remove or rename this class or its fields, so they stay
 * present under these names in a minified build.
 */
@Keep
public class Constants {
    /**
     * From here through isService each value equals its field name, except ad_configs and rated,
     * whose text differs from their names.
     */
    public static final String ad_configs = "msg_recover_ad_configs";
    /**
     * rated holds the same text as purchased further down, so the two constants work as the same
     * key; changing either value alone makes them address different entries.
     */
    public static final String rated = "purchased";
    public static final String isCameraAdded = "isCameraAdded";
    public static final String isOverLayGranted = "isOverLayGranted";
    public static final String isCameraOverLayEnabled = "isCameraOverLayEnabled";
    public static final String isService = "isService";
    /**
     * Each value in this group is its field name in lower case without the EXTRA_ prefix, except
     * EXTRA_STICKER_PACK_DATA, which is only "sticker_pack".
     */
    public static final String EXTRA_STICKER_PACK_ID = "sticker_pack_id";
    public static final String EXTRA_STICKER_PACK_NAME = "sticker_pack_name";
    public static final String EXTRA_STICKER_PACK_AUTHORITY = "sticker_pack_authority";
    public static final String EXTRA_SHOW_UP_BUTTON = "show_up_button";
    public static final String EXTRA_STICKER_PACK_DATA = "sticker_pack";
    /**
     * A bare file name with its .webp extension and no directory part.
     */
    public static final String TransParentImageName = "ic_icon.webp";
    public static final String EditStickerId = "editstickerid";
    public static final String EditStickerPackName = "editstickername";
    public static final String EditStickerPublisher = "editpublisher";
    public static final String EXTERNAL_STORAGE_PROVIDER_AUTHORITY =
            "com.android.externalstorage.documents";
    /**
     * The id here is percent-encoded, with %3A for ':' and %2F for '/', so it decodes to exactly
     * WHATSAPP_MEDIA_URI_DECODED. String.equals still treats the encoded and decoded forms as
     * different strings, so a comparison has to use the same form on both sides.
     */
    public static final String ANDROID_MEDIA_URI_DECODED = "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fmedia";
    /**
     * The text after "primary:" here is whatsApp_root_path. It extends WHATSAPP_MEDIA_URI_DECODED
     * by "/", WHATSAPP_PKG_NAME, "/", WHATSAPP_ROOT_NAME, "/" and WHATSAPP_MEDIA_FOLDER_NAME.
     */
    public static final String WHATSAPP_MEDIA_URI = "content://com.android.externalstorage.documents/tree/primary:Android/media/com.whatsapp/WhatsApp/Media";
    public static final String WHATSAPP_MEDIA_URI_DECODED = "content://com.android.externalstorage.documents/tree/primary:Android/media";
    /**
     * Each status URI is a media-root URI plus "/" and FOLDER_NAME_STATUSES. This one is
     * WHATSAPP_MEDIA_URI with it appended, and DECODED3 is WHATSAPPBusiness_MEDIA_URI with it
     * appended. DECODED5 follows the same shape with GB_WHATSAPP_PACKAGE_NAME and
     * GB_WHATSAPP_ROOT_NAME.
     */
    public static final String WHATSAPP_MEDIA_URI_DECODED2 = "content://com.android.externalstorage.documents/tree/primary:Android/media/com.whatsapp/WhatsApp/Media/.Statuses";
    public static final String WHATSAPP_MEDIA_URI_DECODED3 = "content://com.android.externalstorage.documents/tree/primary:Android/media/com.whatsapp.w4b/WhatsApp Business/Media/.Statuses";
    public static final String WHATSAPP_MEDIA_URI_DECODED5 = "content://com.android.externalstorage.documents/tree/primary:Android/media/com.gbwhatsapp/GBWhatsApp/Media/.Statuses";
    public static final String WHATSAPPBusiness_MEDIA_URI = "content://com.android.externalstorage.documents/tree/primary:Android/media/com.whatsapp.w4b/WhatsApp Business/Media";
    /**
     * The names from here through DOWNLOADS_APP_DIRECTORY_RESERVED_MEDIA_NAME are single folder
     * names with no separator. Several slash paths below contain them inline; for example,
     * new_whatsapp_deleted_media contains DOWNLOADS_APP_DIRECTORY_DELETED_MEDIA_NAME, and
     * whatsapp_reserved_media contains DOWNLOADS_APP_DIRECTORY_RESERVED_MEDIA_NAME.
     */
    public static final String DOWNLOADS_APP_DIRECTORY_NAME = "Save Status";
    public static final String DOWNLOADS_APP_DIRECTORY_STATUS_NAME = "WhatsApp Status";
    public static final String DOWNLOADS_APP_DIRECTORY_MSG_RECOVERY_NAME = "Message Recovery";
    public static final String DOWNLOADS_APP_DIRECTORY_DELETED_MEDIA_NAME = "WhatsApp DeletedMedia";
    public static final String DOWNLOADS_APP_DIRECTORY_DELETED_MEDIA_NAME_BIZ = "BusinessWA DeletedMedia";
    /**
     * The leading dot follows the Unix convention for hidden entries, which ls and similar
     * listings leave out by default; FOLDER_NAME_STATUSES and ReservedMedia use the same
     * convention.
     */
    public static final String DOWNLOADS_APP_DIRECTORY_RESERVED_MEDIA_NAME = ".WAReservedMedia";
    /**
     * Each root name is the folder directly under its package folder in the URI and *11 path
     * constants. For example, WHATSAPP_BUSINESS_ROOT_NAME follows WHATSAPP_BUSINESS_PKG_NAME in
     * WHATSAPPBusiness_MEDIA_URI.
     */
    public static final String WHATSAPP_ROOT_NAME = "WhatsApp";
    public static final String WHATSAPP_BUSINESS_ROOT_NAME = "WhatsApp Business";
    public static final String GB_WHATSAPP_ROOT_NAME = "GBWhatsApp";
    /**
     * A relative path with no leading or trailing slash, and the same text that follows "primary:"
     * in WHATSAPP_MEDIA_URI. "/" plus this path, plus "/" and FOLDER_NAME_STATUSES, gives
     * whatsapp_status_path11.
     */
    public static final String whatsApp_root_path = "Android/media/com.whatsapp/WhatsApp/Media";
    public static final String WHATSAPP_MEDIA_FOLDER_NAME = "Media";
    public static final String FOLDER_NAME_STATUSES = ".Statuses";
    /**
     * Each folder name here is its root name, a space and a type word. For example,
     * FOLDER_NAME_WHATSAPP_BUSINESS_IMAGES is WHATSAPP_BUSINESS_ROOT_NAME plus " Images", and
     * FOLDER_NAME_WHATSAPP_VN is WHATSAPP_ROOT_NAME plus " Voice Notes".
     */
    public static final String FOLDER_NAME_WHATSAPP_IMAGES = "WhatsApp Images";
    public static final String FOLDER_NAME_WHATSAPP_VIDEO = "WhatsApp Video";
    public static final String FOLDER_NAME_WHATSAPP_GIF = "WhatsApp Animated Gifs";
    public static final String FOLDER_NAME_WHATSAPP_AUDIO = "WhatsApp Audio";
    public static final String FOLDER_NAME_WHATSAPP_VN = "WhatsApp Voice Notes";
    public static final String FOLDER_NAME_WHATSAPP_DOCUMENTS = "WhatsApp Documents";
    public static final String FOLDER_NAME_WHATSAPP_BUSINESS_IMAGES = "WhatsApp Business Images";
    public static final String FOLDER_NAME_WHATSAPP_BUSINESS_VIDEO = "WhatsApp Business Video";
    public static final String FOLDER_NAME_WHATSAPP_BUSINESS_DOCUMENTS = "WhatsApp Business Documents";
    public static final String FOLDER_NAME_WHATSAPP_BUSINESS_VN = "WhatsApp Business Voice Notes";
    public static final String FOLDER_NAME_WHATSAPP_BUSINESS_AUDIO = "WhatsApp Business Audio";
    public static final String FOLDER_NAME_WHATSAPP_BUSINESS_GIF = "WhatsApp Business Animated Gifs";
    public static final String FOLDER_NAME_WHATSAPP_BUSINESS_STICKERS = "WhatsApp Business Stickers";
    public static final String FOLDER_NAME_WHATSAPP_STICKERS = "WhatsApp Stickers";

    public static final String FOLDER_NAME_RECOVERY_APP = "RecoveryApp";
    /**
     * FOLDER_NAME_DELETED_MEDIA and DeletedMedia hold the same text. MessageRecovery has no space
     * while DOWNLOADS_APP_DIRECTORY_MSG_RECOVERY_NAME has one, so those two names address
     * different folders.
     */
    public static final String FOLDER_NAME_DELETED_MEDIA = "DeletedMedia";
    public static final String ReservedMedia = ".ReservedMedia";
    public static final String DeletedMedia = "DeletedMedia";
    public static final String MessageRecovery = "MessageRecovery";
    /**
     * Both paths start and end with "/", so a base directory without a trailing separator goes in
     * front and a file name can follow directly. Each is "/Status Saver/MessageRecovery/" plus
     * DOWNLOADS_APP_DIRECTORY_DELETED_MEDIA_NAME or its _BIZ form, plus "/".
     */
    public static final String new_whatsapp_deleted_media = "/Status Saver/MessageRecovery/WhatsApp DeletedMedia/";
    public static final String new_whatsappbiz_deleted_media = "/Status Saver/MessageRecovery/BusinessWA DeletedMedia/";

    /**
     * The two reserved paths in this group end without a slash while the two deleted-media paths
     * end with one, so only the reserved ones need a separator before a file name is appended.
     */
    public static final String old_whatsapp_reserved_media = "/MessageRecovery/WhatsApp/.ReservedMedia";
    public static final String old_whatsapp_deleted_media = "MessageRecovery/WhatsApp/DeletedMedia/";
    public static final String old_whatsappbiz_reserved_media = "/MessageRecovery/WhatsApp Business/.ReservedMedia";
    public static final String old_whatsappbiz_deleted_media = "/MessageRecovery/WhatsApp Business/DeletedMedia/";

    /**
     * whatsappbiz_deleted_media holds the same text as old_whatsappbiz_deleted_media, so either
     * constant yields the same folder. The two reserved paths here both sit under "/Status
     * Saver/MessageRecovery/" and end with "/".
     */
    public static final String whatsapp_reserved_media = "/Status Saver/MessageRecovery/.WAReservedMedia/";
    public static final String whatsapp_deleted_media = "/MessageRecovery/WhatsApp/DeletedMedia/";
    public static final String whatsappbiz_reserved_media = "/Status Saver/MessageRecovery/.BizReservedMedia/";
    public static final String whatsappbiz_deleted_media = "/MessageRecovery/WhatsApp Business/DeletedMedia/";

    /**
     * The four .Statuses paths here and whatsapp_status_path each start with "/" and have no
     * trailing slash. The plain ones read "/" + root name + "/" + WHATSAPP_MEDIA_FOLDER_NAME + "/"
     * + FOLDER_NAME_STATUSES. Each parallel one puts "/parallel_intl/0" in front; for example,
     * parallel_biz_status_path is that prefix plus biz_status_path.
     */
    public static final String biz_status_path = "/WhatsApp Business/Media/.Statuses";
    public static final String gb_status_path = "/GBWhatsApp/Media/.Statuses";
    public static final String parallel_whatsapp_status_path = "/parallel_intl/0/WhatsApp/Media/.Statuses";
    public static final String parallel_biz_status_path = "/parallel_intl/0/WhatsApp Business/Media/.Statuses";
    public static final String app_bizstatus_path = "/MessageRecovery/WhatsApp Business/Statuses";

    public static final String whatsapp_status_path = "/WhatsApp/Media/.Statuses";
    public static final String whatsapp_saved_status = "/MessageRecovery/WhatsApp Statuses";
    /**
     * This path is "/Status Saver/" plus DOWNLOADS_APP_DIRECTORY_STATUS_NAME plus "/", and
     * app_profile_pics shares the same prefix and trailing slash.
     */
    public static final String whatsapp_saved_status1 = "/Status Saver/WhatsApp Status/";
    public static final String app_profile_pics = "/Status Saver/Profile pics/";
    /**
     * This path is whatsapp_images_path without its trailing slash, and
     * whatsapp_gallery_videos_path relates to whatsapp_videos_path the same way, so a file name
     * needs a "/" before it here but not there.
     */
    public static final String whatsapp_gallery_images_path = "/WhatsApp/Media/WhatsApp Images";

    public static final String whatsapp_gallery_videos_path = "/WhatsApp/Media/WhatsApp Video";

    /**
     * Both values equal their field names.
     */
    public static final String update_media_list = "update_media_list";
    public static final String is_internet = "is_internet";
    /**
     * These are type/subtype strings. MIME_TYPE_IMG_JPEG and MIME_TYPE_IMG_JPG are separate
     * values, so an exact string match for JPEG has to test both.
     */
    public static final String MIME_TYPE_VID_MP4 = "video/mp4";
    public static final String MIME_TYPE_IMG_JPEG = "image/jpeg";
    public static final String MIME_TYPE_IMG_JPG = "image/jpg";
    public static final String MIME_TYPE_IMG_PNG = "image/png";
    public static final String MIME_TYPE_VID_3GP = "video/3gpp";
    public static final String MIME_TYPE_VID_WAV = "video/wav";
    /**
     * Each of these first three package names is the folder under Android/media in the URI
     * constants and in the *11 paths of its kind. PARALLELL_SPACE_WHATSAPP_PACKAGE_NAME appears in
     * no path here; the parallel paths use "parallel_intl/0" instead.
     */
    public static final String WHATSAPP_PKG_NAME = "com.whatsapp";
    public static final String WHATSAPP_BUSINESS_PKG_NAME = "com.whatsapp.w4b";
    public static final String GB_WHATSAPP_PACKAGE_NAME = "com.gbwhatsapp";
    public static final String PARALLELL_SPACE_WHATSAPP_PACKAGE_NAME = "com.lbe.parallel.intl";
    /**
     * From here through exit_dialog_native each value equals its field name.
     */
    public static final String image_hint = "image_hint";
    public static final String video_hint = "video_hint";
    public static final String is_notificationFcm = "is_notificationFcm";
    public static final String isNotificationForStatus = "isNotificationForStatus";
    public static final String isExitBox = "isExitBox";
    public static final String isAutoSave = "isAutoSave";
    public static final String isServiceDailog = "isServiceDailog";
    public static final String isStatusServiceDailog = "isStatusServiceDailog";
    public static final String statusService = "statusService";
    public static final String status_service_flag = "status_service_flag";
    public static final String status_accounts = "status_accounts";
    public static final String gallery_accounts = "gallery_accounts";
    public static final String show_media_native = "show_media_native";
    public static final String manage_account = "manage_account";
    public static final String status_dashboard_native = "status_dashboard_native";
    public static final String status_dashboard_drawer_native = "status_dashboard_drawer_native";
    public static final String status_dashboard_imagelist_native = "status_dashboard_imagelist_native";
    public static final String status_dashboard_videolist_native = "status_dashboard_videolist_native";
    public static final String status_dashboard_downloadlist_native = "status_dashboard_downloadlist_native";
    public static final String dashboard_native = "dashboard_native";
    public static final String dashboard_drawer_native = "dashboard_drawer_native";
    public static final String media_recovery_dashboard_native = "media_recovery_dashboard_native";
    public static final String msg_recovery_dashboard_native = "msg_recovery_dashboard_native";
    public static final String msg_recovery_dashboard_drawer_native = "msg_recovery_dashboard_drawer_native";
    public static final String media_recovery_inlist_native = "media_recovery_inlist_native";
    public static final String splash_native = "splash_native";
    public static final String splash_inter = "splash_inter";
    public static final String home_status_btn_inter = "home_status_btn_inter";
    public static final String home_msg_btn_inter = "home_msg_btn_inter";
    public static final String status_back_inter = "status_back_inter";
    public static final String msg_recovery_back_inter = "msg_recovery_back_inter";
    public static final String isRated = "isRated";
    public static final String purchased = "purchased";
    public static final String isAccepted = "isAccepted";
    public static final String deatial_msg_list_native = "deatial_msg_list_native";
    public static final String open_ad = "open_ad";
    public static final String exit_dialog_native = "exit_dialog_native";
    /**
     * This is the only value in this block that differs from its field name, and it is a String,
     * not an int.
     */
    public static final String BILLING_REQUEST_CODE = "billing.result";

    /**
     * Each media group holds five paths in the same order: base app, business, gb, parallel base
     * and parallel business. The base and business paths read "/" + root name + "/" +
     * WHATSAPP_MEDIA_FOLDER_NAME + "/" + type folder + "/"; for example, whatsapp_images_path is
     * built from WHATSAPP_ROOT_NAME and FOLDER_NAME_WHATSAPP_IMAGES. Each parallel path is
     * "/parallel_intl/0" followed by the base or business path of the same type.
     */
    public static final String whatsapp_images_path = "/WhatsApp/Media/WhatsApp Images/";
    public static final String biz_images_path = "/WhatsApp Business/Media/WhatsApp Business Images/";
    public static final String gb_images_path = "/GBWhatsAp/Media/GBWhatsAp Images/";
    public static final String parallel_whatsapp_images_path = "/parallel_intl/0/WhatsApp/Media/WhatsApp Images/";
    public static final String parallel_biz_whatsapp_images_path = "/parallel_intl/0/WhatsApp Business/Media/WhatsApp Business Images/";

    public static final String whatsapp_videos_path = "/WhatsApp/Media/WhatsApp Video/";
    public static final String biz_videos_path = "/WhatsApp Business/Media/WhatsApp Business Video/";
    public static final String gb_videos_path = "/GBWhatsApp/Media/GBWhatsApp Video/";
    public static final String parallel_whatsapp_videos_path = "/parallel_intl/0/WhatsApp/Media/WhatsApp Video/";
    public static final String parallel_biz_whatsapp_videos_path = "/parallel_intl/0/WhatsApp Business/Media/WhatsApp Business Video/";

    public static final String whatsapp_gifs_path = "/WhatsApp/Media/WhatsApp Animated Gifs/";
    public static final String biz_gifs_path = "/WhatsApp Business/Media/WhatsApp Business Animated Gifs/";
    public static final String gb_gifs_path = "/GBWhatsApp/Media/GBWhatsApp Animated Gifs/";
    public static final String parallel_whatsapp_gifs_path = "/parallel_intl/0/WhatsApp/Media/WhatsApp Animated Gifs/";
    public static final String parallel_biz_whatsapp_gifs_path = "/parallel_intl/0/WhatsApp Business/Media/WhatsApp Business Animated Gifs/";

    /**
     * As in the groups above, each path here ends with "/", so a file name is appended with no
     * extra separator. The .Statuses paths further up have no trailing slash.
     */
    public static final String whatsapp_audio_path = "/WhatsApp/Media/WhatsApp Audio/";
    public static final String biz_audio_path = "/WhatsApp Business/Media/WhatsApp Business Audio/";
    public static final String gb_audio_path = "/GBWhatsApp/Media/GBWhatsApp Audio/";
    public static final String parallel_whatsapp_audio_path = "/parallel_intl/0/WhatsApp/Media/WhatsApp Audio/";
    public static final String parallel_biz_whatsapp_audio_path = "/parallel_intl/0/WhatsApp Business/Media/WhatsApp Business Audio/";

    public static final String whatsapp_voice_path = "/WhatsApp/Media/WhatsApp Voice Notes/";
    public static final String biz_voice_path = "/WhatsApp Business/Media/WhatsApp Business Voice Notes/";
    public static final String gb_voice_path = "/GBWhatsApp/Media/GBWhatsApp Voice Notes/";
    public static final String parallel_whatsapp_voice_path = "/parallel_intl/0/WhatsApp/Media/WhatsApp Voice Notes/";
    public static final String parallel_biz_whatsapp_voice_path = "/parallel_intl/0/WhatsApp Business/Media/WhatsApp Business Voice Notes/";

    public static final String whatsapp_docs_path = "/WhatsApp/Media/WhatsApp Documents/";
    public static final String biz_docs_path = "/WhatsApp Business/Media/WhatsApp Business Documents/";
    public static final String gb_docs_path = "/GBWhatsApp/Media/GBWhatsApp Documents/";
    public static final String parallel_whatsapp_docs_path = "/parallel_intl/0/WhatsApp/Media/WhatsApp Documents/";
    public static final String parallel_biz_whatsapp_docs_path = "/parallel_intl/0/WhatsApp Business/Media/WhatsApp Business Documents/";

    public static final String whatsapp_stickers_path = "/WhatsApp/Media/WhatsApp Stickers/";
    public static final String biz_stickers_path = "/WhatsApp Business/Media/WhatsApp Business Stickers/";
    public static final String gb_stickers_path = "/WhatsApp/Media/WhatsApp Stickers/";
    public static final String parallel_whatsapp_stickers_path = "/parallel_intl/0/WhatsApp/Media/WhatsApp Stickers/";
    public static final String parallel_biz_whatsapp_stickers_path = "/parallel_intl/0/WhatsApp Business/Media/WhatsApp Business Stickers/";

    /**
     * The *11 paths put "/Android/media" in front. The base, business and gb ones also add "/" and
     * a package name; for example, whatsapp_status_path11 is "/Android/media/" + WHATSAPP_PKG_NAME
     * + whatsapp_status_path. The parallel ones add no package; for example,
     * parallel_biz_status_path11 is "/Android/media" + parallel_biz_status_path.
     */
    public static final String whatsapp_status_path11 = "/Android/media/com.whatsapp/WhatsApp/Media/.Statuses";
    public static final String biz_status_path11 = "/Android/media/com.whatsapp.w4b/WhatsApp Business/Media/.Statuses";
    public static final String gb_status_path11 = "/Android/media/com.gbwhatsapp/GBWhatsApp/Media/.Statuses";
    public static final String parallel_whatsapp_status_path11 = "/Android/media/parallel_intl/0/WhatsApp/Media/.Statuses";
    public static final String parallel_biz_status_path11 = "/Android/media/parallel_intl/0/WhatsApp Business/Media/.Statuses";

    /**
     * Folder paths keep the trailing slash of their short forms. For example,
     * biz_images_path_path11 is "/Android/media/" + WHATSAPP_BUSINESS_PKG_NAME + biz_images_path.
     */
    public static final String whatsapp_images_path11 = "/Android/media/com.whatsapp/WhatsApp/Media/WhatsApp Images/";
    public static final String biz_images_path_path11 = "/Android/media/com.whatsapp.w4b/WhatsApp Business/Media/WhatsApp Business Images/";
    public static final String gb_images_path11 = "/Android/media/com.gbwhatsapp/GBWhatsAp/Media/GBWhatsAp Images/";
    public static final String parallel_whatsapp_images_path11 = "/Android/media/parallel_intl/0/WhatsApp/Media/WhatsApp Images/";
    public static final String parallel_biz_whatsapp_images_path11 = "/Android/media/parallel_intl/0/WhatsApp Business/Media/WhatsApp Business Images/";

    public static final String whatsapp_videos_path11 = "/Android/media/com.whatsapp/WhatsApp/Media/WhatsApp Video/";
    public static final String biz_videos_path11 = "/Android/media/com.whatsapp.w4b/WhatsApp Business/Media/WhatsApp Business Video/";
    public static final String gb_videos_path11 = "/Android/media/com.gbwhatsapp/GBWhatsApp/Media/GBWhatsApp Video/";
    public static final String parallel_whatsapp_videos_path11 = "/Android/media/parallel_intl/0/WhatsApp/Media/WhatsApp Video/";
    public static final String parallel_biz_whatsapp_videos_path11 = "/Android/media/parallel_intl/0/WhatsApp Business/Media/WhatsApp Business Video/";

    public static final String whatsapp_gifs_path11 = "/Android/media/com.whatsapp/WhatsApp/Media/WhatsApp Animated Gifs/";
    public static final String biz_gifs_path11 = "/Android/media/com.whatsapp.w4b/WhatsApp Business/Media/WhatsApp Business Animated Gifs/";
    public static final String gb_gifs_path11 = "/Android/media/com.gbwhatsapp/GBWhatsApp/Media/GBWhatsApp Animated Gifs/";
    public static final String parallel_whatsapp_gifs_path11 = "/Android/media/parallel_intl/0/WhatsApp/Media/WhatsApp Animated Gifs/";
    public static final String parallel_biz_whatsapp_gifs_path11 = "/Android/media/parallel_intl/0/WhatsApp Business/Media/WhatsApp Business Animated Gifs/";

    public static final String whatsapp_audio_path11 = "/Android/media/com.whatsapp/WhatsApp/Media/WhatsApp Audio/";
    public static final String biz_audio_path11 = "/Android/media/com.whatsapp.w4b/WhatsApp Business/Media/WhatsApp Business Audio/";
    public static final String gb_audio_path_11 = "/Android/media/com.gbwhatsapp/GBWhatsApp/Media/GBWhatsApp Audio/";
    public static final String parallel_whatsapp_audio_path11 = "/Android/media/parallel_intl/0//WhatsApp/Media/WhatsApp Audio/";
    public static final String parallel_biz_whatsapp_audio_path11 = "/Android/media/parallel_intl/0//WhatsApp Business/Media/WhatsApp Business Audio/";

    /**
     * Worked through, whatsapp_voice_path11 is "/Android/media/" + WHATSAPP_PKG_NAME + "/" +
     * WHATSAPP_ROOT_NAME + "/" + WHATSAPP_MEDIA_FOLDER_NAME + "/" + FOLDER_NAME_WHATSAPP_VN + "/".
     */
    public static final String whatsapp_voice_path11 = "/Android/media/com.whatsapp/WhatsApp/Media/WhatsApp Voice Notes/";
    public static final String biz_voice_path11 = "/Android/media/com.whatsapp.w4b/WhatsApp Business/Media/WhatsApp Business Voice Notes/";
    public static final String gb_voice_path11 = "/Android/media/com.gbwhatsapp/GBWhatsApp/Media/GBWhatsApp Voice Notes/";
    public static final String parallel_whatsapp_voice_path11 = "/Android/media/parallel_intl/0/WhatsApp/Media/WhatsApp Voice Notes/";
    public static final String parallel_biz_whatsapp_voice_path11 = "/Android/media/parallel_intl/0/WhatsApp Business/Media/WhatsApp Business Voice Notes/";

    public static final String whatsapp_docs_path11 = "/Android/media/com.whatsapp/WhatsApp/Media/WhatsApp Documents/";
    public static final String biz_docs_path11 = "/Android/media/com.whatsapp.w4b/WhatsApp Business/Media/WhatsApp Business Documents/";
    public static final String gb_docs_path_11 = "/Android/media/com.gbwhatsapp/GBWhatsApp/Media/GBWhatsApp Documents/";
    public static final String parallel_whatsapp_docs_path11 = "/Android/media/parallel_intl/0/WhatsApp/Media/WhatsApp Documents/";
    public static final String parallel_biz_whatsapp_docs_path11 = "/Android/media/parallel_intl/0/WhatsApp Business/Media/WhatsApp Business Documents/";

    /**
     * Like the other base paths in this file, whatsapp_stickers_path11 is "/Android/media/" +
     * WHATSAPP_PKG_NAME + whatsapp_stickers_path.
     */
    public static final String whatsapp_stickers_path11 = "/Android/media/com.whatsapp/WhatsApp/Media/WhatsApp Stickers/";
    public static final String biz_stickers_path11 = "/Android/media/com.whatsapp.w4b/WhatsApp Business/Media/WhatsApp Business Stickers/";
    public static final String gb_stickers_path11 = "/Android/media/com.gbwhatsapp/GBWhatsApp/Media/GBWhatsApp Stickers/";
    public static final String parallel_whatsapp_stickers_path11 = "/Android/media/parallel_intl/0/WhatsApp/Media/WhatsApp Stickers/";
    public static final String parallel_biz_whatsapp_stickers_path11 = "/Android/media/parallel_intl/0/WhatsApp Business/Media/WhatsApp Business Stickers/";

    /**
     * These three differ from GB_WHATSAPP_PACKAGE_NAME, WHATSAPP_PKG_NAME and
     * WHATSAPP_BUSINESS_PKG_NAME only in letter case. String.equals tells each pair apart, while
     * equalsIgnoreCase treats them as equal.
     */
    public static final String GB_WHATSAPP_PACKAGE_NAMECapital = "com.gbWhatsApp";
    public static final String WHATSAPP_PKG_NAMECapical = "com.WhatsApp";
    public static final String WHATSAPP_BUSINESS_PKG_NAMECapital = "com.WhatsApp.w4b";

}
