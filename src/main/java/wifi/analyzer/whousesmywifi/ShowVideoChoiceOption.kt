/*
 * Logs the video choice, then stores the given count as retry count.
 */
package wifi.analyzer.whousesmywifi

import android.util.Log

//Video choice call
fun showVideoChoiceOption(fragment: StatusFragment,optioncount: Int) {
        Log.i("TAG", "showchoiceoption:  video call ")

        fragment.settings.setRetryCount(optioncount)

    }
