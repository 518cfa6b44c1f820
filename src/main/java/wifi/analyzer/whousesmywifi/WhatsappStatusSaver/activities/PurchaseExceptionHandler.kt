/*
 * Supplies a coroutine exception handler that, once installed in a context, receives uncaught
 * coroutine exceptions and only prints them to standard output with a purchase tag.
 */
package wifi.analyzer.whousesmywifi.WhatsappStatusSaver.activities

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class PurchaseExceptionHandler(key: CoroutineExceptionHandler.Key) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        println("startSubscriptionPurchase:: got $exception")
    }
}
