package app.ads;

import U4.e_2;

import W4.d_2;

import java.util.Iterator;

/**
 * Holds the state of AdUtils.iterateAll between suspensions; the fields are public so that method
 * can save and restore them.
 */
public final class LoopContinuation extends d_2 {
   public int state;
   public Object value;
   /**
    * Keeps the loop position across a suspension so iteration resumes where it stopped instead of
    * restarting.
    */
   public Iterator iterator;

   /**
    * Stores the resumed value first so it is in place when iterateAll is re-entered with this same
    * object.
    */
   public final Object invokeSuspend(Object result) {
      this.value = result;
      // Flags the continuation as resumed so the suspend function restores its saved state.
      state |= Integer.MIN_VALUE;
      return AdUtils.iterateAll(this);
   }

   public LoopContinuation(e_2 completion) {
      super(completion);
   }
}
