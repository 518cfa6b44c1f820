/*
 * Handles an app start for an AppOpenAdManager. It logs the start, and shows the manager's ad with
 * its current activity and stored callbacks when the application's open-ad preference is on. Then
 * it turns that preference on.
 */
package app.ads;

import S4.I_2;

import U4.e_2;

import V4.c_2;

import W4.b_2;

import W4.l_2;

import d5.p_2;

import S4.t_2;

public final class StartupHandler extends l_2 implements p_2 {
    public final AppOpenAdManager owner;

    public StartupHandler(AppOpenAdManager owner, e_2 completion) {
        super(2, completion);
        this.owner = owner;
    }

    public final e_2 create(Object value, e_2 completion) {
        return new StartupHandler(this.owner, completion);
    }

    /**
     * Builds a new handler for the same owner, ignoring the scope argument, and runs its body
     * right away.
     */
    public final Object invoke(Object scope, Object completion) {
        return ((StartupHandler)this.create(scope, (e_2)completion)).invokeSuspend(I_2.a);
    }

    public final Object invokeSuspend(Object result) {
        c_2.e();
        t_2.b(result);
        AdUtils.log("ON_START", null, 1, null);
        if (AdPrefsKt.isOpenAdEnabled(this.owner.application)) {
            AppOpenAdManager manager = this.owner;
            manager.showAd(manager.currentActivity, manager.showStartCallback, manager.showEndCallback, manager.showFailCallback, manager.dismissCallback, manager.onResultCallback, manager.onCompleteCallback);
        } else {
            b_2.c(AdUtils.log("else", null, 1, null));
        }

        // This runs after the check on both paths, so switching the preference off skips only one
        // start's ad.
        AdPrefsKt.setOpenAdEnabled(this.owner.application, true);
        return I_2.a;
    }
}
