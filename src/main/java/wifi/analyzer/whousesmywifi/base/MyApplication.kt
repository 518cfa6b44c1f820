package wifi.analyzer.whousesmywifi.base

import android.app.Application

/** The app's Application class (minimal): keeps the running instance for the code that reads it. */
class MyApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    companion object {
        lateinit var instance: MyApplication

        @JvmName("instanceOf")
        fun getInstance(): MyApplication = instance
    }
}
