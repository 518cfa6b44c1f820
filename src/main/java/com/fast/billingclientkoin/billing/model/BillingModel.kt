/*
 * Pairs a billing state with a BillingError; because billingError is nullable, non-error states
 * can carry null.
 */
package com.fast.billingclientkoin.billing.model

import app.billing.errors.BillingError

import androidx.annotation.Keep

import com.fast.billingclientkoin.billing.enums.BillingState

@Keep
data class BillingModel(
    val state: BillingState,
    val billingError: BillingError?
)
