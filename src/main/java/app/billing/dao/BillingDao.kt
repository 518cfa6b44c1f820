/*
 * Room access to the stored store products: one InApp_Detail row per sku and any number of
 * InAppOffers rows per sku with their prices. runTransaction rebuilds both from the billing
 * library's ProductDetails. The lookups and canPurchase updates serve the repository that starts
 * purchases. Queries not marked suspend block the calling thread, while observeDetailBySku returns
 * LiveData that Room refreshes when the table changes.
 */
package app.billing.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.fast.billingclientkoin.database.entities.InAppOffers
import com.fast.billingclientkoin.database.entities.SkuDetail
import java.time.Period

@Dao
interface BillingDao {

    /**
     * REPLACE overwrites a row whose key clashes instead of failing the insert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertDetail(detail: SkuDetail)

    /**
     * Not suspend, so it runs directly inside the runTransaction transaction that calls it.
     */
    @Query("Delete from InApp_Detail where sku=:sku")
    fun deleteDetailBySku(sku: String)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertOffers(offers: InAppOffers)

    @Query("Delete from InAppOffers where sku=:sku")
    fun deleteOffersBySku(sku: String)

    @Query("Select * From InApp_Detail Where sku=:sku")
    fun observeDetailBySku(sku: String): LiveData<SkuDetail>

    @Query("SELECT * FROM InApp_Detail WHERE sku = :sku")
    fun getDetailBySku(sku: String): SkuDetail?

    @Query("Select * From InAppOffers Where sku=:sku")
    suspend fun getOffersBySku(sku: String): List<InAppOffers>

    @Query("UPDATE InApp_Detail SET canPurchase = :purchase WHERE sku = :sku")
    fun updateCanPurchaseBySku(sku: String, purchase: Boolean)

    /**
     * Has no WHERE clause, so it sets canPurchase on every product row at once.
     */
    @Query("UPDATE InApp_Detail SET canPurchase = :b ")
    fun setAllCanPurchase(b: Boolean)

    /**
     * Wraps the single update in a transaction, so it either applies fully or not at all.
     */
    @Transaction
    fun setCanPurchase(sku: String, purchase: Boolean) {
        updateCanPurchaseBySku(sku, purchase)
    }

    @Query("Select * from InApp_Detail")
    fun getAllDetails(): List<SkuDetail>

    /**
     * Replaces what is stored for the product (first: its id) with the details billing returned
     * (second): the product row and one row per pricing phase of its first offer.
     */
    @Transaction
    suspend fun runTransaction(value: Pair<String, ProductDetails>) {
        // The pair carries the sku as first and the billing details as second.
        val (sku, details) = value
        // Only the first subscription offer is kept. For a one-time product this is null, so
        // phases is empty and offerTag and offerToken are stored empty.
        val offer = details.subscriptionOfferDetails?.firstOrNull()
        val phases = offer?.pricingPhases?.pricingPhaseList.orEmpty()
        // Deleting before inserting drops phase rows that no longer exist. For example, if three
        // phases were stored and two now come back, REPLACE alone would leave the third row
        // behind.
        deleteDetailBySku(sku)
        deleteOffersBySku(sku)
        insertDetail(SkuDetail().apply {
            this.sku = sku
            productId = details.productId
            title = details.title
            description = details.description
            type = details.productType
            isSubscription = details.productType == BillingClient.ProductType.SUBS
            originalJson = details.toString()
            offerTag = offer?.offerTags?.firstOrNull().orEmpty()
            offerToken = offer?.offerToken.orEmpty()
            // Any phase priced at 0 micros counts as a trial.
            haveTrialPeriod = phases.any { it.priceAmountMicros == 0L }
        })
        phases.forEachIndexed { index, phase ->
            insertOffers(InAppOffers().apply {
                // Ids follow phase order, as sku-0, sku-1 and so on, so a rebuild with the same
                // phases lands on the same ids.
                offersId = "$sku-$index"
                offerToken = offer?.offerToken.orEmpty()
                this.sku = sku
                formattedPrice = phase.formattedPrice
                billingPeriod = phase.billingPeriod
                priceCurrencyCode = phase.priceCurrencyCode
                priceAmountMicros = phase.priceAmountMicros
                // Micros to currency units, so 4_990_000 becomes 4.99.
                convertedBillingAmount = phase.priceAmountMicros / 1_000_000.0
                billingCycleCount = phase.billingCycleCount
                recurrenceMode = phase.recurrenceMode
                // Approximate day count of the ISO period: P1Y gives 365 and P1M gives 30. P1W
                // gives 7, because Period.parse turns weeks into days.
                readableDurationDay = Period.parse(phase.billingPeriod).let { it.years * 365 + it.months * 30 + it.days }
            })
        }
        // A one-time price is stored as the single offer sku-0, with no billing period or offer
        // token.
        details.oneTimePurchaseOfferDetails?.let { price ->
            insertOffers(InAppOffers().apply {
                offersId = "$sku-0"
                this.sku = sku
                formattedPrice = price.formattedPrice
                priceCurrencyCode = price.priceCurrencyCode
                priceAmountMicros = price.priceAmountMicros
                convertedBillingAmount = price.priceAmountMicros / 1_000_000.0
            })
        }
    }
}
