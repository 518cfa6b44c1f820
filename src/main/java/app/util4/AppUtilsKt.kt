/*
 * Android helpers for toasts, delayed main-thread work, share, rate, email and web intents,
 * immersive-mode toggling and lifecycle-guarded callbacks. Most launchers wrap startActivity in
 * try/catch, so a missing handler is swallowed or logged instead of crashing. Two process-wide
 * callback slots live in top-level variables: the setters write them, the getters read them, and
 * both stay null until set.
 */
package app.util4

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.Toast

import androidx.annotation.StringRes
import androidx.core.net.toUri
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment

import ads.AdsUtils

/**
 * Shared activity-callback slot; it is null until setActionCallback stores one, and each later
 * call replaces it.
 */
private var actionCallback: ((Activity) -> Unit)? = null
private var errorCallback: ((Any?, Any?) -> Unit)? = null

fun Context.showToast(@StringRes resId: Int) =
    Toast.makeText(this, resId, Toast.LENGTH_SHORT).show()

/**
 * Posts to the main looper from whatever thread calls it; the returned Handler lets a caller
 * cancel the runnable with removeCallbacks before it runs.
 */
fun runDelayed(delay: Long, runnable: Runnable): Handler =
    Handler(Looper.getMainLooper()).also { it.postDelayed(runnable, delay) }

/**
 * Strips every "+" from the number, so "+92 300" becomes "92 300"; the message is URL-encoded
 * before it goes into the URL.
 */
fun buildWhatsAppIntent(phoneNumber: String, message: String, isBusiness: Boolean): Intent =
    Intent(Intent.ACTION_VIEW)
        .setData(
            "https://api.whatsapp.com/send?phone=${
                phoneNumber.replace(
                    "+",
                    ""
                )
            }&text=${Uri.encode(message)}".toUri()
        )
        .apply {
            // Pinning the package means only that WhatsApp variant can open the link; if it is
            // absent, startActivity throws ActivityNotFoundException, so launch it through
            // startActivitySafely.
            `package` = if (isBusiness) "com.whatsapp.w4b" else "com.whatsapp"
        }

fun getErrorCallback(): ((Any?, Any?) -> Unit)? = errorCallback
fun getActionCallback(): ((Activity) -> Unit)? = actionCallback

fun Activity.enableImmersive() {
    try {
        // Lets the window draw beyond the screen insets, behind the system bars.
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        // On Android 11 and up the bars are hidden through the insets controller; older versions
        // OR the legacy visibility flags into the decor view's existing ones.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowCompat.setDecorFitsSystemWindows(window, false)
            // hide the bars through the decor view's insets controller
            ViewCompat.getWindowInsetsController(window.decorView)?.run {
                systemBarsBehavior = 2
                hide(WindowInsetsCompat.Type.systemBars())
            }
        } else {
            @Suppress("DEPRECATION")
            window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or (
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            or View.SYSTEM_UI_FLAG_IMMERSIVE
                            or View.SYSTEM_UI_FLAG_FULLSCREEN
                            or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_LOW_PROFILE
                    )
        }
    } catch (e: Exception) {
    }
}

/**
 * Runs block only while the activity is neither finishing nor destroyed; an exception thrown
 * inside block is swallowed as well.
 */
fun Activity.invokeIfAlive(block: Activity.() -> Unit) {
    try {
        if (!isFinishing && !isDestroyed) block()
    } catch (e: Exception) {
    }
}

/**
 * Requires a non-null host activity and an added, non-detached fragment, then defers to
 * invokeIfAlive, which passes the host Activity to block.
 */
fun Fragment.invokeIfFragmentAlive(block: (Activity) -> Unit) {
    if (this.activity != null && this.isAdded && !this.isDetached) {
        activity?.invokeIfAlive { block(this) }
    }
}

fun Intent.startActivitySafely(context: Context) {
    // Checks that some installed app can handle the intent before starting it, so the else branch
    // shows a short toast instead of throwing.
    if (resolveActivity(context.packageManager) != null) {
        context.startActivity(this)
    } else {
        context.showToast(2132018178)
    }
}

fun Context.rateApp() {
    try {
        startActivity(
            Intent(
                Intent.ACTION_VIEW,
                "https://play.google.com/store/apps/details?id=${packageName}".toUri()
            )
        )
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

fun Context.openPrivacyPolicy() {
    try {
        startActivity(
            Intent(Intent.ACTION_VIEW)
                .setData("https://app-site.example/privacy-policy.html".toUri())
        )
    } catch (e: Exception) {
        Log.i(AdsUtils.logTag, "showmenu: 55655  ")
    }
}

fun Context.openTermsConditions() {
    try {
        startActivity(
            Intent(Intent.ACTION_VIEW)
                .setData("https://app-site.example/terms-conditions.html".toUri())
        )
    } catch (e: Exception) {
        Log.i(AdsUtils.logTag, "showmenu: 55655  ")
    }
}

fun Context.sendFeedbackEmail(appname: String, feedbackemail: String) {
    Log.i("Send email", "")
    try {
        startActivity(
            Intent(Intent.ACTION_SENDTO).apply {
                putExtra(Intent.EXTRA_EMAIL, arrayOf(feedbackemail))
                data = "mailto:".toUri()
                putExtra(Intent.EXTRA_SUBJECT, appname)
            }
        )
    } catch (e: Exception) {
    }
}

fun setErrorCallback(callback: ((Any?, Any?) -> Unit)?) {
    errorCallback = callback
}

fun setActionCallback(callback: ((Activity) -> Unit)?) {
    actionCallback = callback
}

fun View.setDebouncedClickListener(action: (View) -> Unit) {
    // Disables the view before running action and re-enables it 300 ms later on the main thread,
    // so repeat taps in that window are ignored.
    setOnClickListener {
        isEnabled = false
        action(this)
        runDelayed(300L) { isEnabled = true }
    }
}

fun Context.shareApp() {
    try {
        val appPackageName = packageName
        val intent = Intent()
        // NEW_TASK is needed because the receiver may be a non-Activity Context such as the
        // Application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.setAction(Intent.ACTION_SEND)
        intent.putExtra(
            Intent.EXTRA_TEXT,
            "You can save all WhatsApp status for free and fast.\n Download it here: :\n https://app-site.example/download"
        )
        intent.setType("text/plain")
        startActivity(intent)
    } catch (e: Exception) {
    }
}

fun Context.shareText(msg: String) {
    try {
        val intent = Intent()
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.setAction(Intent.ACTION_SEND)
        intent.putExtra(Intent.EXTRA_TEXT, msg)
        intent.setType("text/plain")
        startActivity(intent)
    } catch (e: Exception) {
    }
}

fun Activity.disableImmersive() {
    try {
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowCompat.setDecorFitsSystemWindows(window, true)
            // show the bars again through the decor view's insets controller
            ViewCompat.getWindowInsetsController(window.decorView)?.run {
                systemBarsBehavior = 2
                show(WindowInsetsCompat.Type.systemBars())
                show(WindowInsetsCompat.Type.navigationBars())
            }
        } else {
            // AND-ing with the inverted mask clears only those five bits: if visibility held
            // FULLSCREEN plus one unrelated bit, only the unrelated bit remains.
            window.decorView.systemUiVisibility = window.decorView.systemUiVisibility and (
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            or View.SYSTEM_UI_FLAG_IMMERSIVE
                            or View.SYSTEM_UI_FLAG_FULLSCREEN
                            or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_LOW_PROFILE
                    ).inv()
        }
    } catch (e: Exception) {
    }
}
