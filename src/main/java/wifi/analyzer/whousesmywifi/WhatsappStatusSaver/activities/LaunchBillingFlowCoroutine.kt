/*
 * Starts the Play Billing purchase screen for one product id from the subscription screen. It
 * first asks the billing helper for flow parameters and then needs a ready client before calling
 * launchBillingFlow. Every failure path only logs and returns, so callers get no signal back.
 */
package wifi.analyzer.whousesmywifi.WhatsappStatusSaver.activities

import android.util.Log
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult

suspend fun HomeSubscriptionActivity.launchBillingFlow(
    purposeCode: String
) {
    Log.d("Billing client", "startSubscriptionPurchase sku " + purposeCode)
    val billingFlowParams: BillingFlowParams? = getBillingHelper().checkPurchase(purposeCode)
    Log.d("Billing client", "billingFlowParams " + billingFlowParams)
    if (billingFlowParams != null) {
        val billingClient = getBillingHelper().getBillingClient()
        if (billingClient != null && billingClient.isReady) {
            Log.d("Billing client", "connected")
            val billingResult: BillingResult? = billingClient.launchBillingFlow(this, billingFlowParams)
            Log.d("Billing Result", "not null")
            // Only a response code of OK counts as launched, while a null result or any other code
            // is logged with its debug message.
            if (billingResult != null && billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                Log.d("Billing flow", "launched successfully")
            } else {
                Log.d("Failed to", "launch billing flow: ${billingResult?.debugMessage}")
            }
        } else {
            Log.d("Billing client", " is not ready.")
        }
    } else {
        Log.d("Failed to create", " billing flow params or product not purchasable.")
    }
}
