package example

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The README's start command: does the host's part only. It resolves the launcher from the manifest, starts
 * it, lets the splash move on and prints the screen shown with its visible texts; three launches in a row
 * show a first run, the next start and a later one.
 */
@RunWith(RobolectricTestRunner::class)
class StartExample {
    @Test
    fun start() {
        val context = RuntimeEnvironment.getApplication()
        for (launch in 1..3) {
            val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
            val splash = show(launch, intent)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15))
            shadowOf(splash).nextStartedActivity?.let { show(launch, it) }
        }
    }

    private fun show(launch: Int, intent: Intent): Activity {
        val type = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        val activity = Robolectric.buildActivity(type, intent).setup().get()
        println("launch $launch: ${type.simpleName} ${texts(activity.window.decorView)}")
        return activity
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
