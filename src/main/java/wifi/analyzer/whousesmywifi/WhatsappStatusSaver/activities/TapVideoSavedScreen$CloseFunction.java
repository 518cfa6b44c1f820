/*
 * Callback that closes the saved-video screen: invoking it logs a line, sends a back press through
 * that screen's back dispatcher, then returns the Unit instance.
 */
package wifi.analyzer.whousesmywifi.WhatsappStatusSaver.activities;

import android.util.Log;

import core.Unit;

import functions.Callback;

import runtime.ReferenceBase;

public final class TapVideoSavedScreen$CloseFunction extends ReferenceBase implements Callback {
  public TapVideoSavedScreen$CloseFunction(Object binding) {
    super(0, binding, TapVideoSavedScreen.class, "closefun", "closefun()V", 0);
  }

  @Override
  public final Object invoke() {
    // The receiver must be a TapVideoSavedScreen, or this cast fails.
    TapVideoSavedScreen screen = (TapVideoSavedScreen) this.receiver;
    Log.i("TAG", "closefun: ggghghghghghgh  ");
    screen.getOnBackPressedDispatcher().onBackPressed();
    return Unit.INSTANCE;
  }
}
