package listeners

import android.widget.CompoundButton
import wifi.analyzer.whousesmywifi.activities.PrivacyCheckScreen

/** The privacy check box: the continue button works only while the box is ticked. */
class CheckChangeHandler(private val activity: PrivacyCheckScreen) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        activity.binding?.continueButton?.isEnabled = isChecked
    }
}
