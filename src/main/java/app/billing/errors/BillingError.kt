package app.billing.errors

import androidx.annotation.Keep

/** Why a purchase or a product query failed. */
@Keep
enum class BillingError {
    USER_CANCEL,
    INFORMATION_UNAVAILABLE,
    ALREADY_PURCHASED,
    ITEM_NOT_OWNED,
    INTERNET_NOT_AVAILABLE;

    fun description() = name.lowercase().replace('_', ' ')
}
