/*
 * Logs the image choice and stores the given count as sort order.
 */
package wifi.analyzer.whousesmywifi

import android.util.Log

//Image choice call
fun showImageChoiceOption(fragment: StatusFragment,optioncount: Int) {
        Log.i("TAG", "showchoiceoption:  images call ")
        fragment.settings.setSortOrder(optioncount)
    }
