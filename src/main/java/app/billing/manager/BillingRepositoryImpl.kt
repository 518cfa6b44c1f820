/*
 * Implements BillingRepository by combining BillingManager, which holds the live client and
 * premium state, with BillingDao, which holds the stored products and offers. checkPurchase joins
 * the two: it reads the stored row, asks the client for fresh product details and builds the
 * parameters a purchase flow is launched with.
 */
package app.billing.manager

import app.billing.BillingManager
import app.billing.dao.BillingDao
import app.billing.repo.BillingRepository
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.QueryProductDetailsParams
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

class BillingRepositoryImpl(
    private val billingManager: BillingManager,
    private val billingDao: BillingDao
) : BillingRepository {

    /**
     * Also false while no client exists at all.
     */
    override fun isReady() = billingManager.activeClient?.isReady == true

    override fun observeSku(sku: String) = billingDao.observeDetailBySku(sku)

    override fun startBillingConnection() = billingManager.startBillingConnection()

    /**
     * Throws a NullPointerException if activeClient is null, so callers use it only once a client
     * exists.
     */
    override fun getBillingClient() = billingManager.activeClient!!

    /**
     * Reads stored offers only and makes no store request.
     */
    override suspend fun queryProduct(sku: String) = billingDao.getOffersBySku(sku)

    /**
     * Flow parameters for buying the product, or null when the client isn't ready, the product is
     * owned already or the store doesn't know it.
     */
    override suspend fun checkPurchase(sku: String): BillingFlowParams? {
        val client = billingManager.activeClient?.takeIf { it.isReady } ?: return null
        // A missing row or canPurchase false ends the call before any store query.
        val detail = billingDao.getDetailBySku(sku)?.takeIf { it.canPurchase } ?: return null
        val product = QueryProductDetailsParams.Product.newBuilder().setProductId(sku).setProductType(detail.type).build()
        val params = QueryProductDetailsParams.newBuilder().setProductList(listOf(product)).build()
        // Suspends until the query callback returns and takes its first result whatever the
        // response code. An empty list yields null and ends the call.
        val details: ProductDetails = suspendCancellableCoroutine { continuation ->
            client.queryProductDetailsAsync(params) { _, list -> continuation.resume(list.firstOrNull()) }
        } ?: return null
        val productParams = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details)
        // runTransaction stores an offer token only for subscriptions, so one-time products are
        // launched without one.
        if (detail.offerToken.isNotEmpty()) productParams.setOfferToken(detail.offerToken)
        return BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(productParams.build())).build()
    }

    override fun getBillingEvents() = billingManager.isPremiumState()
}
