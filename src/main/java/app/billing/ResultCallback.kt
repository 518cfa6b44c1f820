package app.billing

/** Told whether the purchase query found the user premium. */
fun interface ResultCallback {
    fun onResult(status: Boolean)
}
