/*
 * States a billing flow can report: initialization, restored history, a purchase or an error.
 */
package com.fast.billingclientkoin.billing.enums

import androidx.annotation.Keep

@Keep
enum class BillingState {
    BillingInitialized,
    PurchaseHistoryRestored,
    ProductPurchased,
    BillingError,
}
