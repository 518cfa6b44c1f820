package app.billing.config

import wifi.analyzer.whousesmywifi.R

/** The store product ids, kept as string resources. */
object StringResources {
    val subsSku1Id = R.string.subs_sku_monthly
    val subsSku2Id = R.string.subs_sku_yearly
    val inAppSkuId = R.string.inapp_sku_lifetime
}
