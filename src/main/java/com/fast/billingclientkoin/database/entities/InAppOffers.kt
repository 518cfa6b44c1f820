package com.fast.billingclientkoin.database.entities

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One pricing phase of a product's offer, in the order billing lists them: a free trial first, the
 * base price last.
 */
@Keep
@Entity(tableName = "InAppOffers")
class InAppOffers {
    @PrimaryKey
    var offersId: String = ""
    var offerToken: String = ""
    var sku: String = ""
    var formattedPrice: String = ""
    var billingPeriod: String = ""
    var priceCurrencyCode: String = ""
    var priceAmountMicros: Long = 0
    var convertedBillingAmount: Double = 0.0
    var billingCycleCount: Int = 0
    var recurrenceMode: Int = 0
    var readableDurationDay: Int = 0
}
