/*
 * Queries the yearly product by id, combines it with the stored SkuDetail through the billing
 * helper, logs the merged detail and shows it in the yearly view.
 */
package wifi.analyzer.whousesmywifi.WhatsappStatusSaver.activities

import android.util.Log
import com.fast.billingclientkoin.database.entities.SkuDetail
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun HomeSubscriptionActivity.loadYearlySkuDetail(
    yearlyProductId: String,
    skuDetailsList: SkuDetail
) {
    val skuContentList = getBillingHelper().queryProduct(yearlyProductId)
    val skuDetails = getBillingHelper().buildInAppCompleteDetail(
        skuDetailsList,
        skuContentList
    )
    Log.d("SubscriptionActivity:: yearly", skuDetails.toString())
    // The view binding is switched to the main dispatcher regardless of the caller's context.
    withContext(Dispatchers.Main) {
        bindYearlyDetail(binding, skuDetails)
    }
}
