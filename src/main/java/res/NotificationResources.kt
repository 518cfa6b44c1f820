/*
 * Gathers the resource ids that the update notification and dialog use, in three groups: the
 * layouts, the views inside them, and the small icon.
 */
package res

import wifi.analyzer.whousesmywifi.R

/** Resources of the update notification and dialog (app/update). */
object NotificationLayouts {
    val notification = R.layout.update_notification
    val dialog = R.layout.update_dialog
}

object NotificationViewIds {
    val title = R.id.update_title
    val shortDesc = R.id.update_short_desc
    val longDesc = R.id.update_long_desc
    val icon = R.id.update_icon
    val feature = R.id.update_feature
    val dialogTitle = R.id.update_dialog_title
    val dialogMessage = R.id.update_dialog_message
    val dialogButton = R.id.update_dialog_button
}

object NotificationIcons {
    /**
     * This drawable comes from the platform's resources, not from the app's R.
     */
    val smallIcon = android.R.drawable.stat_sys_download_done
}
