/*
 * Shares the selected status through the chooser with a Uri parsed from its path, rather than a
 * FileProvider Uri, using the same video type and text.
 */
package wifi.analyzer.whousesmywifi.WhatsappStatusSaver.activities

import android.content.Intent
import android.net.Uri
import android.util.Log
import wifi.analyzer.whousesmywifi.R

internal suspend fun sharePathCoroutine(screen: PlayerIntentScreen) {
    Log.i("TAG", "onCreate:4445  7899999999788778 544554")
    // The path is turned into a string and parsed as it stands; if the helper or its path is null,
    // !! throws.
    val uri = Uri.parse(screen.getStatusHelper()?.path!!.toString())
    Log.i("TAG", "onCreate:2222 $uri")


    val shareIntent = Intent(Intent.ACTION_SEND).apply {
        type = "video/*"
        putExtra(Intent.EXTRA_STREAM, uri)

        putExtra(
            Intent.EXTRA_TEXT,
            "You can save all WhatsApp status for free and fast.\n Download it here: :\n https://download.example/app"
        )
    }
    screen.startActivity(Intent.createChooser(shareIntent, screen.getString(R.string.share_status)))


}
