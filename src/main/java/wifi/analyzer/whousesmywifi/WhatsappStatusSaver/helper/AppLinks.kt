/*
 * Holds three nullable link and contact strings, each bound by annotation to a remote config key;
 * all start as null.
 */
package wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper

import serialization.RemoteConfigKey
import androidx.annotation.Keep

@Keep
class AppLinks {
    @RemoteConfigKey(value = "PrivacyPolicy")
    var privacyPolicy: String? = null

    @RemoteConfigKey(value = "TermAndCondition")
    var termAndCondition: String? = null

    @RemoteConfigKey(value = "Feedback_Email")
    var feedbackEmail: String? = null

}
