package app.billing.utils

/** One billing outcome handed to the screens that wait for it. */
class BillingEvent<T>(private val content: T) {
    fun getContent(): T = content
}
