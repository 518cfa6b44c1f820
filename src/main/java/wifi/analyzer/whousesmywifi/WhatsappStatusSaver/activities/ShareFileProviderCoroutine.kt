/*
 * Shares the selected status file as a video through the system chooser, exposing it with a
 * content Uri from the app's FileProvider.
 */
package wifi.analyzer.whousesmywifi.WhatsappStatusSaver.activities

import android.content.Intent
import android.util.Log
import androidx.core.content.FileProvider
import wifi.analyzer.whousesmywifi.R

internal suspend fun shareFileProviderCoroutine(screen: PlayerIntentScreen) {
    Log.i("TAG", "onCreate:4445  7899999999788778 544554")
    // The authority is the package name plus .fileprovider and has to match the provider the app
    // declares; a null helper or file makes !! throw before anything is shared.
    val uri = FileProvider.getUriForFile(screen.application, screen.application.packageName + ".fileprovider",screen.getStatusHelper()?.file!!)
    Log.i("TAG", "onCreate:2222 $uri")


    // The wildcard video type lets any app that accepts videos appear, and EXTRA_TEXT sends a
    // message along with the stream.
    val shareIntent = Intent(Intent.ACTION_SEND).apply {
        type = "video/*"
        putExtra(Intent.EXTRA_STREAM, uri)
        putExtra(
            Intent.EXTRA_TEXT,
            "You can save all WhatsApp status for free and fast.\n Download it here::\n https://download.example/app"
        )

    }
    screen.startActivity(Intent.createChooser(shareIntent, screen.getString(R.string.share_status)))


}
