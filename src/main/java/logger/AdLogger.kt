package logger

/** Holds the callback the ad manager reports its log switch to (AdManager.setLogCallback). */
object AdLogger {
    var callback: ((isShow: Boolean) -> Unit)? = null
        private set

    fun setCallback(logCallback: ((isShow: Boolean) -> Unit)?) {
        callback = logCallback
    }
}
