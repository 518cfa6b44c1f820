/*
 * Keeps AppOpenAdManager.currentActivity pointing at the activity most recently created, started
 * or resumed, and clears the manager's loading dialog when that activity is destroyed.
 * AppOpenAdManager registers it with the application when app-level ads are on.
 */
package app.ads

import android.app.Activity
import android.app.Application
import android.os.Bundle

class ActivityTracker(
    private val manager: AppOpenAdManager,
) : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(
        activity: Activity,
        p1: Bundle?,
    ) {
        manager.currentActivity = activity
    }

    override fun onActivityStarted(activity: Activity) {
        // While showAd has flagged an ad as showing, a newly started activity does not replace the
        // host, though created and resumed ones still do.
        if (!manager.isAdActivityShowing) {
            manager.currentActivity = activity
        }
    }

    override fun onActivityResumed(activity: Activity) {
        manager.currentActivity = activity
    }

    override fun onActivityPaused(p0: Activity) {}

    override fun onActivityStopped(p0: Activity) {}

    override fun onActivitySaveInstanceState(
        p0: Activity,
        p1: Bundle,
    ) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Destroying the current activity drops the dialog reference, so showAd's dialog guard no
        // longer blocks.
        if (activity === manager.currentActivity) {
            manager.loadingDialog = null
        }
    }
}
