/*
 * Callback given to the video adapter that closes the live-video screen: invoking it logs a line,
 * sets Common.backfromvideo to true and finishes the TapVideoScreen it was built with, then
 * returns Unit.
 */
package wifi.analyzer.whousesmywifi.WhatsappStatusSaver.activities;

import android.app.Activity;
import android.util.Log;

import core.Unit;

import functions.Callback;

import runtime.ReferenceBase;

import wifi.analyzer.whousesmywifi.WhatsappStatusSaver.helper.Common;

public final class TapVideoScreen$BackCloseFunction extends ReferenceBase implements Callback {
  public TapVideoScreen$BackCloseFunction(Object binding) {
    super(0, binding, TapVideoScreen.class, "closefun", "closefun()V", 0);
  }

  @Override
  public final Object invoke() {
    Activity screen = (TapVideoScreen) this.receiver;
    Log.i("TAG", "closefun: ggghghghghghgh  ");
    Common.backfromvideo = Boolean.TRUE;
    screen.finish();
    return Unit.INSTANCE;
  }
}
