/*
 * Drives the direct-chat screen under Robolectric. The screen is opened with a faked network
 * country, the number and message fields are filled through its data binding, and the send control
 * is clicked. The tests check the toast shown for an empty number, that an unlisted country does
 * not close the screen, and the exact WhatsApp link started when a WhatsApp activity is
 * registered.
 */
package wifi.analyzer.whousesmywifi.WhatsappStatusSaver.activities

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.telephony.TelephonyManager
import app.databinding.FormBaseBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import wifi.analyzer.whousesmywifi.R

@RunWith(RobolectricTestRunner::class)
class DirectChatActivityTest {
    private val context = RuntimeEnvironment.getApplication()

    /** On a British network, so the country code starts as +44. */
    private fun open(): DirectChatActivity {
        // Set before the activity is built, because the screen picks its starting country code
        // during setup.
        shadowOf(context.getSystemService(TelephonyManager::class.java)).setNetworkCountryIso("gb")
        return Robolectric.buildActivity(DirectChatActivity::class.java).setup().get()
    }

    @Test
    fun openChatWithNoNumberAsksForOne() {
        val activity = open()
        // fifthText is the control that opens the chat; with the number field empty it only shows
        // a toast.
        activity.adHolder<FormBaseBinding>()!!.fifthText.performClick()
        assertEquals(context.getString(R.string.please_enter_mobile_number), ShadowToast.getTextOfLatestToast())
        // No activity is started while the number is missing.
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun aNetworkCountryMissingFromTheListStillOpensTheScreen() {
        // US Minor Outlying Islands: a network code the country list has no entry for.
        shadowOf(context.getSystemService(TelephonyManager::class.java)).setNetworkCountryIso("um")
        val activity = Robolectric.buildActivity(DirectChatActivity::class.java).setup().get()
        assertFalse(activity.isFinishing)
    }

    @Test
    fun numberAndMessageOpenTheWhatsAppChat() {
        // WhatsApp is installed: one of its activities views https links.
        val whatsapp = ComponentName("com.whatsapp", "com.whatsapp.Conversation")
        shadowOf(context.packageManager).addActivityIfNotPresent(whatsapp)
        shadowOf(context.packageManager).addIntentFilterForActivity(whatsapp, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataScheme("https")
        })
        val activity = open()
        val binding = activity.adHolder<FormBaseBinding>()!!
        // A UK number without its country code; the screen prefixes the 44 taken from the network
        // country.
        binding.editTextForm.setText("7700900123")
        binding.editTextMessage.setText("Hello")

        binding.fifthText.performClick()

        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("com.whatsapp", intent.`package`)
        // The link joins country code 44 and the number in the phone parameter and carries the
        // message as text.
        assertEquals("https://api.whatsapp.com/send?phone=447700900123&text=Hello", intent.dataString)
    }
}
