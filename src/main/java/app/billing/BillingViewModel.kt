/*
 * Lets the UI work with billing by passing connection, product-query, purchase-check and event
 * calls to the BillingRepository. Premium status is read from the application object, not from
 * billing. The repository owns the connection, so call startBillingConnection before relying on
 * queryProduct or checkPurchase, and use isBillingReady to see whether the connection is up.
 * buildInAppCompleteDetail turns a product's ordered offer list into the flat price model a
 * purchase screen shows.
 */
package app.billing

import app.ads.isPremium
import app.billing.repo.BillingRepository
import app.billing.utils.AppLogger
import androidx.lifecycle.ViewModel
import com.android.billingclient.api.BillingClient
import com.fast.billingclientkoin.billing.model.InAppCompleteRequiredDetail
import com.fast.billingclientkoin.database.entities.InAppOffers
import com.fast.billingclientkoin.database.entities.SkuDetail
import wifi.analyzer.whousesmywifi.base.MyApplication

/**
 * Keeps no state besides the injected repository, which every forwarding method below shares.
 */
class BillingViewModel(private val billingRepository: BillingRepository) : ViewModel() {
    
    /**
     * Readiness comes only from the repository, so this can be false while isPremium is true from
     * the stored flag.
     */
    fun isBillingReady(): Boolean = billingRepository.isReady()

    /**
     * Premium (bought, or granted for a day by a rewarded ad): the is_premium flag that the ads code reads
     * (AdUtils.isPremium), so whatever this says, every ad placement agrees with.
     */
    fun isPremium(): Boolean = MyApplication.getInstance().isPremium()

    // The same check under the names its callers use.
    fun isPremiumUser(): Boolean = isPremium()
    /**
     * Changing isPremium changes all six at once, and none of them asks the billing client.
     */
    fun isPurchased(): Boolean = isPremium()
    fun isUserPurchased(): Boolean = isPremium()
    fun isAdsRemoved(): Boolean = isPremium()
    fun hasAdsLoaded(): Boolean = isPremium()
    fun isAdBlocked(): Boolean = isPremium()

     fun observeSku(sku: String) = billingRepository.observeSku(sku)

     /**
      * The log line is written before the call is passed on, so the attempt shows in the log even
      * if the repository call throws.
      */
     fun startBillingConnection() {
        AppLogger.log("Billing BillingProcessorViewModel startBillingConnection")
        billingRepository.startBillingConnection()
    }

     fun getBillingClient(): BillingClient = billingRepository.getBillingClient()

     suspend fun queryProduct(sku:String) = billingRepository.queryProduct(sku)

     suspend fun checkPurchase(sku: String) = billingRepository.checkPurchase(sku)

     fun getBillingEvents() = billingRepository.getBillingEvents()

    /**
     * Convert SkuDetail (single or list of offers) to InAppCompleteRequiredDetail model.
     */
    fun buildInAppCompleteDetail(skuDetails: SkuDetail, offers: List<InAppOffers>): InAppCompleteRequiredDetail {
        // Fills a fresh model by offer count. With 1 offer, that offer is the base price. With 2,
        // the first is an intro phase and the second is the base price. With 3 or more, the first
        // three are trial, offer and base, and any further entries are ignored. An empty list
        // returns the model with its defaults untouched.
        val inAppCompleteRequiredDetail = InAppCompleteRequiredDetail()
        if (offers.size == 1) {
            // Base price only
            inAppCompleteRequiredDetail.freeTrailAvailable = false
            inAppCompleteRequiredDetail.offerAvailable = false
            inAppCompleteRequiredDetail.actualAmount = offers[0].convertedBillingAmount
            inAppCompleteRequiredDetail.currency = offers[0].priceCurrencyCode
        } else if (offers.size == 2) {
            // One pricing phase + base offer
            val basePricingLists = offers[0]
            val baseOfferList = offers[1]
            // The trial comes from the product flag, not from the phase price, so a free first
            // phase on a product whose haveTrialPeriod is false shows no trial.
            if (skuDetails.haveTrialPeriod) {
                inAppCompleteRequiredDetail.freeTrailAvailable = true
                inAppCompleteRequiredDetail.readableDuration = basePricingLists.readableDurationDay
            }
            // Only a paid first phase counts as an offer. For phases priced at 0 micros and then
            // 4990000 micros, offerAvailable keeps its default and actualAmount comes from the
            // second entry.
            if (basePricingLists.priceAmountMicros > 0) {
                inAppCompleteRequiredDetail.offerAvailable = true
                inAppCompleteRequiredDetail.offerAmount = basePricingLists.convertedBillingAmount
                inAppCompleteRequiredDetail.offerFormatedAmount = basePricingLists.formattedPrice
            }
            inAppCompleteRequiredDetail.currency = baseOfferList.priceCurrencyCode
            inAppCompleteRequiredDetail.actualAmount = baseOfferList.convertedBillingAmount
        } else if (offers.size > 2) {
            // Here the trial and offer flags are set without checking haveTrialPeriod or the
            // micros of the first two phases.
            val firsPricingLists = offers[0]
            val secondOfferPricingList = offers[1]
            val thirdPricingList = offers[2]
            // First is free trial, second is pricing phase and third is base price.
            inAppCompleteRequiredDetail.freeTrailAvailable = true
            inAppCompleteRequiredDetail.offerAvailable = true
            inAppCompleteRequiredDetail.readableDuration = firsPricingLists.readableDurationDay
            inAppCompleteRequiredDetail.offerAmount = secondOfferPricingList.convertedBillingAmount
            inAppCompleteRequiredDetail.currency = thirdPricingList.priceCurrencyCode
            inAppCompleteRequiredDetail.actualAmount = thirdPricingList.convertedBillingAmount
        }
        return inAppCompleteRequiredDetail
    }
}
