/*
 * Queries the monthly product by id, merges the result with the stored SkuDetail through the
 * billing helper, logs it and binds it to the view.
 */
package wifi.analyzer.whousesmywifi.WhatsappStatusSaver.activities

import android.util.Log
import com.fast.billingclientkoin.database.entities.SkuDetail
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun HomeSubscriptionActivity.loadMonthlySkuDetail(
    monthlyProductId: String,
    skuDetailsList: SkuDetail
) {
    val skuContentList = getBillingHelper().queryProduct(monthlyProductId)
    val skuDetails = getBillingHelper().buildInAppCompleteDetail(
        skuDetailsList,
        skuContentList
    )
    Log.d("SubscriptionActivity::", skuDetails.toString())
    // Binding runs on the main dispatcher whatever context the caller used.
    withContext(Dispatchers.Main) {
        bindMonthlyDetail(binding, skuDetails)
    }
}
