/*
 * Connects to the Play billing service, loads this app's configured subscription and in-app
 * products, and records ownership as a stored premium flag plus per-product "can purchase" rows in
 * the DAO. After setup succeeds it queries existing purchases for both product types and fetches
 * product details for both lists. Two listeners append to one shared purchase list, and the
 * listener that answers second handles the combined list. New purchases arrive through
 * onPurchasesUpdated and are acknowledged. Results go out through three flows: raw purchase lists,
 * a map of product details, and a billing state for the UI.
 */
package app.billing

import com.google.gson.Gson
import android.content.Context
import android.util.Log
import app.ads.setPremium
import app.billing.config.StringResources
import app.billing.dao.BillingDao
import app.billing.errors.BillingError
import app.billing.utils.AppLogger
import app.billing.utils.BillingEvent
import app.billing.utils.ConnectivityChecker
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.ProductType
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.fast.billingclientkoin.billing.enums.BillingState
import com.fast.billingclientkoin.billing.model.BillingModel
import com.fast.billingclientkoin.database.entities.SkuDetail
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * The caller calls startBillingConnection before any query; each coroutine here runs in a fresh IO
 * scope that endBillingConnection does not cancel.
 */
class BillingManager(
    private val context: Context,
    private val sharedPreferences: ConnectivityChecker,
    private val inAppDatabase: BillingDao
) : PurchasesUpdatedListener, ProductDetailsResponseListener {
    /**
     * Lazy, so the class name is looked up only on first logging.
     */
    private val logTag: String by lazy { BillingManager::class.java.simpleName }
    private var billingClient: BillingClient? = null

    // Both purchase queries must answer before the combined list is handled
    private var subsQueried: Boolean = false
    private var inAppQueried: Boolean = false

    // first: subscription product ids, second: in-app product ids
    private val skuLists by lazy {
        // Read from string resources on first access, so the context must be able to resolve these
        // resources by then.
        Pair(
            listOf(
                context.getString(StringResources.subsSku1Id),
                context.getString(StringResources.subsSku2Id)
            ),
            listOf(context.getString(StringResources.inAppSkuId))
        )
    }

    val tag get() = logTag

    val activeClient: BillingClient? get() = billingClient
    /**
     * Backed by the "upgradeToPremium" preference and not cached, so every read reflects the
     * latest write from any setter.
     */
    var isPremium: Boolean
        get() = sharedPreferences.getBoolean("upgradeToPremium", false)
        set(value) {
            sharedPreferences.putBoolean("upgradeToPremium", value)
        }
    /**
     * Shares the "upgradeToPremium" key with isPremium, so a write through either property changes
     * both; this setter also logs the value read back.
     */
    private var isFullPremium: Boolean
        get() = sharedPreferences.getBoolean("upgradeToPremium", false)
        set(value) {
            sharedPreferences.putBoolean("upgradeToPremium", value)
            Log.d("PurchaseAcknowledged::", "setFullInApp:: $isPremium")
        }
    private val skuListsValue: Pair<List<String>, List<String>> get() = skuLists

    /**
     * No replay is configured, so a collector that subscribes late misses maps emitted earlier and
     * only sees later ones.
     */
    private val _purchaseEvent = MutableSharedFlow<Map<String, SkuDetail>>()
    val purchaseEvents = _purchaseEvent.asSharedFlow()

    init {
        AppLogger.log("Billing $tag init")
    }

    private val _billingEvent =
        MutableSharedFlow<List<Purchase>>()
    val billingEventsFlow = _billingEvent.asSharedFlow()

    /**
     * Starts as null until the first event, and as a StateFlow it keeps only the latest billing
     * state for new collectors.
     */
    private val _premiumState: MutableStateFlow<BillingEvent<BillingModel>?> = MutableStateFlow(null)
    val premiumStateFlow = _premiumState.asStateFlow()

    /**
     * Shared between the two query listeners and cleared at the start of each queryPurchases, so
     * it holds one round's combined results.
     */
    private val purchases: MutableList<Purchase> = mutableListOf()

    /**
     * Besides the optional callback, this writes the shared premium flag and sets every product's
     * purchasable state to the inverse. For example, status false marks all products as
     * purchasable.
     */
    private fun notifyQueryResult(status: Boolean, callback: ResultCallback?) {
        callback?.onResult(status)
        isPremium = status
        isFullPremium = status
        CoroutineScope(Dispatchers.IO).launch {
            inAppDatabase.setAllCanPurchase(!status)
        }
    }

    /**
     * Clearing the list and both flags before sending the two requests lets the second answer to
     * arrive see a complete list. The order in which the answers arrive is not fixed.
     */
    private fun queryPurchases(callback: ResultCallback? = null) {
        purchases.clear()
        subsQueried = false
        inAppQueried = false
        billingClient?.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder().setProductType(ProductType.SUBS).build(),
            PurchaseHistoryListener(callback)
        )
        billingClient?.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder().setProductType(ProductType.INAPP).build(),
            InAppPurchaseListener(callback)
        )

    }

    /**
     * Receives the combined SUBS and INAPP list and the result of whichever query answered last.
     * An empty list counts as not premium, whatever the response code.
     */
    private fun handleQueryPurchases(
        billingResult: BillingResult,
        productList: MutableList<Purchase>,
        callback: ResultCallback?
    ) {
        AppLogger.log("Billing $tag mainHandelQueryPurchase is called")
        if (productList.isEmpty()) {
            notifyQueryResult(false, callback)
            return
        }
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            if (productList.isNullOrEmpty()) {
                notifyQueryResult(false, callback)
                AppLogger.log("Billing $tag queryPurchases List Empty")
                return
            }
            CoroutineScope(Dispatchers.IO).launch {
                _billingEvent.emit(productList)
                var purchased = false
                productList.forEach { purchase ->
                    when {
                        // Reads only the first product id of each purchase, so every purchase must
                        // carry at least one product. A match in either list sets the same premium
                        // flag.
                        skuListsValue.first.contains(purchase.products[0]) -> {
                            purchased = true
                            isFullPremium = true
                        }

                        skuListsValue.second.contains(purchase.products[0]) -> {
                            purchased = true
                            isFullPremium = true
                        }
                    }
                }
                // Any owned configured product makes the UI state report ALREADY_PURCHASED.
                // Purchases whose products match neither list change nothing here.
                if (purchased) {
                    _premiumState.emit(
                        BillingEvent(
                            BillingModel(
                                state = BillingState.BillingError,
                                billingError = BillingError.ALREADY_PURCHASED
                            )
                        )
                    )
                }
            }
        } else {
            notifyQueryResult(false, callback)
            AppLogger.log("Billing $tag queryPurchases ${billingResult.debugMessage}")
        }
    }

    /**
     * Sets premium to the inverse of purchaseCompleted and stores purchaseCompleted as the
     * product's purchasable value. runCatching returns a failed Result instead of throwing.
     * Example: a successful acknowledgement passes false, which sets premium true and marks the
     * product as not purchasable.
     */
    private suspend fun updatePurchaseState(purchaseCompleted: Boolean, it: Purchase) =
        runCatching {
            when (it.skus[0]) {
                in skuListsValue.first -> {
                    isPremium = !purchaseCompleted
                }

                in skuListsValue.second -> {
                    isPremium = !purchaseCompleted
                }

                else -> {
                    isFullPremium = !purchaseCompleted
                }
            }
            inAppDatabase.setCanPurchase(it.skus[0], purchaseCompleted)
        }

    /**
     * SUBS uses the first product list; any other type string uses the second list and always
     * requests INAPP. The answer is delivered to onProductDetailsResponse, because this instance
     * is the listener.
     */
    private fun queryProductDetails(productType: String) {
        val params = QueryProductDetailsParams.newBuilder()
        val products = mutableListOf<QueryProductDetailsParams.Product>()
        when (productType) {
            ProductType.SUBS -> {
                skuListsValue.first.forEach {
                    AppLogger.log("Billing $tag Add SUBSCRIPTION_SKUS $it")
                    val product = QueryProductDetailsParams.Product.newBuilder().setProductId(it)
                        .setProductType(productType).build()
                    products.add(product)
                }
            }

            else -> {
                skuListsValue.second.forEach {
                    AppLogger.log("Billing $tag Add INAPP_SKUS")
                    val product = QueryProductDetailsParams.Product.newBuilder().setProductId(it)
                        .setProductType(ProductType.INAPP).build()
                    products.add(product)
                }
            }
        }

        params.setProductList(products)
        AppLogger.log("Billing $tag queryProductDetail")
        // Does nothing if no client exists yet, so startBillingConnection must run first.
        billingClient?.queryProductDetailsAsync(params.build(), this)
    }

    /**
     * Builds a new client on every call and replaces the stored reference, with this instance
     * receiving purchase updates. Purchase and detail queries are sent only after setup reports
     * OK.
     */
    fun startBillingConnection() {
        AppLogger.log("Billing $tag startBillingConnection Before ${billingClient?.connectionState}")
        billingClient =
            BillingClient.newBuilder(context).setListener(this).enablePendingPurchases().build()
        billingClient?.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                AppLogger.log("Billing $tag startBillingConnection")
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    queryPurchases()
                    AppLogger.log("Billing $tag Billing Response OK")
                    queryProductDetails(ProductType.SUBS)
                    queryProductDetails(ProductType.INAPP)
                } else {
                    AppLogger.log("Billing ${billingResult.debugMessage}")
                }
            }

            // Only logged here; reconnecting is triggered only from onProductDetailsResponse on
            // SERVICE_DISCONNECTED.
            override fun onBillingServiceDisconnected() {
                AppLogger.log("Billing $tag onBillingServiceDisconnected")
            }
        })
    }

    fun endBillingConnection() {
        billingClient?.endConnection()
        billingClient = null
    }

    /**
     * Response codes other than OK and SERVICE_DISCONNECTED are ignored, and an OK with an empty
     * list emits nothing.
     */
    override fun onProductDetailsResponse(
        billingResult: BillingResult,
        productDetailsList: MutableList<ProductDetails>
    ) {
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                var skuMap = mapOf<String, SkuDetail>()
                if (productDetailsList.isNullOrEmpty()) {
                    AppLogger.log("Billing $tag onProductDetailsResponse list Null or Empty")
                    return
                }
                productDetailsList.associateBy { it.productId }
                // Each product is written to the DAO first, and then every stored detail is read
                // back. So the emitted map, keyed by sku, also includes rows stored before this
                // response.
                CoroutineScope(Dispatchers.IO).launch {
                    productDetailsList.forEach {
                        AppLogger.log("$tag Products ${Gson().toJson(it)}")
                        inAppDatabase.runTransaction(Pair(it.productId, it))
                    }
                    skuMap = inAppDatabase.getAllDetails().associateBy { it.sku }
                    _purchaseEvent.emit(skuMap)
                }

            }

            // Drops the client, then builds a new one after a 1000 ms pause on an IO coroutine.
            // The new connection queries purchases and details again.
            BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> {
                endBillingConnection()
                // Reconnect after a short pause
                CoroutineScope(Dispatchers.IO).launch {
                    delay(1000)
                    startBillingConnection()
                }
            }
        }
    }

    /**
     * Only an OK response with a non-empty list reaches the acknowledge path. Every other case,
     * including OK with null or empty, reports an error. For example, OK with an empty list maps
     * through the else branch to USER_CANCEL.
     */
    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        productList: MutableList<Purchase>?
    ) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && productList.isNullOrEmpty()) {
            // An empty successful update falls through to the error report below
        }
        if ((billingResult.responseCode == BillingClient.BillingResponseCode.OK) && !productList.isNullOrEmpty()) {
            // The raw list is emitted before acknowledging, and the purchases are acknowledged one
            // by one in list order.
            CoroutineScope(Dispatchers.IO).launch {
                _billingEvent.emit(productList)
                productList.forEach { product ->
                    acknowledgePurchase(product)
                }
            }
            return
        }
        CoroutineScope(Dispatchers.IO).launch {
            _premiumState.emit(
                BillingEvent(
                    BillingModel(
                        state = BillingState.BillingError,
                        billingError = billingResult.toBillingError(productList)
                    )
                )
            )
        }
    }

    @Synchronized
    private fun BillingResult.toBillingError(productList: MutableList<Purchase>?): BillingError {
        val billingResultCode: Int = responseCode

        val billingError = when (billingResultCode) {
            BillingClient.BillingResponseCode.USER_CANCELED -> {
                BillingError.USER_CANCEL
            }

            BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> {
                BillingError.INFORMATION_UNAVAILABLE
            }

            BillingClient.BillingResponseCode.ITEM_UNAVAILABLE -> {
                BillingError.INFORMATION_UNAVAILABLE
            }

            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                productList?.forEach { }
                BillingError.ALREADY_PURCHASED
            }

            BillingClient.BillingResponseCode.ITEM_NOT_OWNED -> {
                BillingError.ITEM_NOT_OWNED
            }

            BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> {
                BillingError.INTERNET_NOT_AVAILABLE
            }

            BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE -> {
                BillingError.INTERNET_NOT_AVAILABLE
            }

            else -> {
                BillingError.USER_CANCEL
            }
        }
        AppLogger.log("Billing $tag extractErrorOfBilling ${billingError.description()}")
        return billingError
    }

    /**
     * Ownership is checked against the purchase list from the latest query round. A match in the
     * subscription list sets the full flag, and a match in the in-app list sets isPremium; both
     * write the same preference.
     */
    fun onProductSelected(productDetails: SkuDetail): Job {
        if (isProductOwned(productDetails.productId)) {
            when (productDetails.productId) {
                in skuListsValue.first -> {
                    isFullPremium = true
                }

                in skuListsValue.second -> {
                    isPremium = true
                }
            }
        }
        return CoroutineScope(Dispatchers.IO).launch {
            _premiumState.emit(
                BillingEvent(
                    BillingModel(
                        state = BillingState.BillingError,
                        billingError = BillingError.ALREADY_PURCHASED
                    )
                )
            )
        }
    }

    /**
     * Iterates a copy of the shared list. Only PURCHASED entries count, so a pending purchase is
     * not treated as owned.
     */
    private fun isProductOwned(productId: String): Boolean =
        purchases.toList().any { purchase ->
            purchase.purchaseState == Purchase.PurchaseState.PURCHASED &&
                purchase.products.contains(productId)
        }

    /**
     * Null or already acknowledged purchases are skipped entirely, so their stored state is not
     * updated here. The response arrives later in a callback, not when this call returns.
     */
    private suspend fun acknowledgePurchase(purchase: Purchase?) {
        if ((purchase != null) && !purchase.isAcknowledged) {
            val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchase.purchaseToken)
                .build()
            billingClient?.acknowledgePurchase(
                acknowledgePurchaseParams
            ) {
                // Both conditions must hold: acknowledgement OK and state PURCHASED. A pending
                // purchase that was acknowledged OK goes to the else branch and is stored as still
                // purchasable.
                if (it.responseCode == BillingClient.BillingResponseCode.OK &&
                    purchase.purchaseState == Purchase.PurchaseState.PURCHASED
                ) {
                    CoroutineScope(Dispatchers.IO).launch {
                        _premiumState.emit(
                            BillingEvent(
                                BillingModel(
                                    state = BillingState.ProductPurchased,
                                    billingError = null
                                )
                            )
                        )
                        Log.d(
                            "PurchaseAcknowledged::",
                            "setInApp:: PURCHASED $isPremium" + " set $purchase"
                        )
                        // Runs after the ProductPurchased event is emitted.
                        // updatePurchaseState(false, …) then sets premium true and marks the
                        // product as not purchasable.
                        context.setPremium(true)
                        updatePurchaseState(false, purchase)
                    }
                } else {
                    CoroutineScope(Dispatchers.IO).launch {
                        Log.d(
                            "PurchaseAcknowledged::",
                            "setInApp:: else $isPremium" + " set $purchase"
                        )
                        updatePurchaseState(true, purchase)
                    }
                }
            }
        }
    }


    /**
     * Reuses the parent's callback but sets the INAPP flag instead. It hands off the combined list
     * only if the SUBS answer has already arrived.
     */
    private inner class InAppPurchaseListener(callback: ResultCallback?) : PurchaseHistoryListener(callback) {
        override fun onQueryPurchasesResponse(
            billingResult: BillingResult,
            productList: MutableList<Purchase>
        ) {
            inAppQueried = true
            purchases.addAll(productList)
            AppLogger.log("Billing $tag BillingClient IN_APP queryPurchasesAsync InSubscriptionResponse:$subsQueried  and ProductList:${Gson().toJson(purchases)}")
            if (subsQueried)
                handleQueryPurchases(billingResult, purchases, callback)
        }
    }

    /**
     * Returns the same flow as premiumStateFlow.
     */
    fun isPremiumState() : StateFlow<BillingEvent<BillingModel>?>{
        return premiumStateFlow
    }

    /**
     * Handles the SUBS answer. It appends to the shared list and hands off only if the INAPP
     * answer came first. Open so the in-app listener can share the callback field.
     */
    private open inner class PurchaseHistoryListener(protected val  callback: ResultCallback? = null) : PurchasesResponseListener {
        override fun onQueryPurchasesResponse(
            billingResult: BillingResult,
            productList: MutableList<Purchase>
        ) {
            subsQueried = true
            purchases.addAll(productList)
            AppLogger.log("Billing $tag BillingClient SUBS queryPurchasesAsync InappResponse:$inAppQueried  and ProductList:${Gson().toJson(purchases)}")
            if (inAppQueried)
                handleQueryPurchases(billingResult, purchases, callback)
        }
    }
}
