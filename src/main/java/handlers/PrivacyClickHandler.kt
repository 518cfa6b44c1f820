package handlers

import android.content.Intent
import android.view.View
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.activities.SplashScreenNew
import wifi.analyzer.whousesmywifi.activities.PrivacyCheckScreen

/**
 * The privacy screen's continue button: with the terms agreed to, the app starts at its splash
 * screen and the privacy screen leaves the back stack.
 */
class PrivacyClickHandler(private val activity: PrivacyCheckScreen) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.startActivity(Intent(activity, SplashScreenNew::class.java))
        activity.finish()
    }
}
