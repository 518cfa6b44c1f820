package wifi.analyzer.whousesmywifi.base

import ads.AdsRepository
import ads.AdsViewModel
import android.app.Application
import androidx.room.Room
import app.status.repository.StatusRepository
import app.status.viewmodel.StatusViewModel
import com.google.android.exoplayer2.database.StandaloneDatabaseProvider
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.google.firebase.FirebaseApp
import media.MediaViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import recovery.RecoveryRepository
import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.domain.db.AppDB
import java.io.File

/** The app's Application class: keeps the running instance and starts Firebase and Koin. */
class MyApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        // From the google_* string resources; without a network its fetches fail and defaults apply.
        FirebaseApp.initializeApp(this)
        // One container per application instance (Robolectric makes one per test in the same process).
        stopKoin()
        startKoin {
            androidContext(this@MyApplication)
            modules(app.di.module, appModule)
        }
    }

    companion object {
        lateinit var instance: MyApplication

        @JvmName("instanceOf")
        fun getInstance(): MyApplication = instance

        private val mediaCache by lazy {
            SimpleCache(File(instance.cacheDir, "media"), LeastRecentlyUsedCacheEvictor(100L * 1024 * 1024),
                StandaloneDatabaseProvider(instance))
        }

        /** The players' shared disk cache. */
        fun getCache(): SimpleCache = mediaCache

        private val appModule = module {
            single { Room.databaseBuilder(get(), AppDB::class.java, AppDB.DATABASE_NAME).build() }
            single { get<AppDB>().recoveryUserDao }
            single { get<AppDB>().messagesModelDao }
            single { StatusRepository() }
            single { AdsRepository() }
            single { this@Companion.instance }
            viewModel { RecoveryRepository(get(), get()) }
            viewModel { StatusViewModel(get()) }
            viewModel { AdsViewModel(get()) }
            viewModel { MediaViewModel(get()) }
        }
    }
}
