/*
 * Contract through which screens reach billing: client readiness and connection, the stored
 * product details and offers, purchase flow parameters, and the premium state as a StateFlow of
 * billing events.
 */
package app.billing.repo

import androidx.lifecycle.LiveData
import app.billing.utils.BillingEvent
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.fast.billingclientkoin.billing.model.BillingModel
import com.fast.billingclientkoin.database.entities.InAppOffers
import com.fast.billingclientkoin.database.entities.SkuDetail
import kotlinx.coroutines.flow.StateFlow

interface BillingRepository {
    fun isReady(): Boolean
    fun observeSku(sku: String): LiveData<SkuDetail>
    fun startBillingConnection()
    fun getBillingClient(): BillingClient
    suspend fun queryProduct(sku: String): List<InAppOffers>
    /**
     * Null means no purchase can be started for this sku right now.
     */
    suspend fun checkPurchase(sku: String): BillingFlowParams?
    fun getBillingEvents(): StateFlow<BillingEvent<BillingModel>?>
}
