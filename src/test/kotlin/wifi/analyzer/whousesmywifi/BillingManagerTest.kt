/*
 * Starts the real billing connection under Robolectric, where no store app is present, and checks
 * that the app stays unpaid. The manager's isPremium must be false, and no purchase may be found
 * for the monthly subscription id. The billing database is in-memory, so nothing survives the
 * test.
 */
package wifi.analyzer.whousesmywifi

import android.os.Looper
import androidx.room.Room
import app.billing.BillingManager
import app.billing.manager.BillingRepositoryImpl
import app.billing.utils.ConnectivityChecker
import com.fast.billingclientkoin.database.BillingDatabase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BillingManagerTest {
    @Test
    fun realBillingClientWithoutStoreLeavesTheAppUnpaid() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        val dao = Room.inMemoryDatabaseBuilder(context, BillingDatabase::class.java).allowMainThreadQueries().build().getDao()
        val manager = BillingManager(context, ConnectivityChecker(context), dao)
        manager.startBillingConnection()
        // Runs the queued main-looper work so the connection attempt's callbacks finish before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(manager.isPremium)
        // The repository shares the manager's DAO and must find no purchase for the monthly SKU
        // string resource.
        assertNull(BillingRepositoryImpl(manager, dao).checkPurchase(context.getString(R.string.subs_sku_monthly)))
    }
}
