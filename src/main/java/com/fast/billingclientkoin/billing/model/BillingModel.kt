package com.fast.billingclientkoin.billing.model

import billing.BillingError

import androidx.annotation.Keep

import com.fast.billingclientkoin.billing.enums.BillingState

@Keep
data class BillingModel(
    val state: BillingState,
    val errorType: BillingError?
)
