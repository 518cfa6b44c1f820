/*
 * Mutable pricing and offer details for an in-app product, with numeric and formatted amounts side
 * by side; the defaults mean no offer, no trial, zero amounts and currency PKR.
 */
package com.fast.billingclientkoin.billing.model

import androidx.annotation.Keep

@Keep
data class InAppCompleteRequiredDetail(
    var offerAvailable: Boolean = false,
    var freeTrailAvailable: Boolean = false,
    var offerAmount: Double = 0.0,
    var offerFormatedAmount: String = "",
    var actualAmount: Double = 0.0,
    var formatedActualAmount: String = "",
    var amount: Double = 0.0,
    var formatedAmount: String = "",
    var readableDuration: Int = 0,
    var currency: String = "PKR"
)
