package com.fast.billingclientkoin.database.entities

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One store product as last read from billing; canPurchase is false once the product is owned.
 */
@Keep
@Entity(tableName = "InApp_Detail")
class SkuDetail {
    @PrimaryKey
    var sku: String = ""
    var canPurchase: Boolean = true
    var originalJson: String = ""
    var productId: String = ""
    var title: String? = null
    var description: String? = null
    var isSubscription: Boolean = false
    var offerTag: String = ""
    var offerToken: String = ""
    var type: String = ""
    var haveTrialPeriod: Boolean = false
}
