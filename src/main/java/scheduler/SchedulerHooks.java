/*
 * Optional, swappable hooks that can replace schedulers. initHook wraps the Callable that builds a
 * scheduler, while computeHook maps a scheduler that is already built. Both hooks are volatile
 * statics read once per call, and each entry point rejects a null argument before reading them.
 * Throwables from the callable or from a hook are passed through ExceptionHelper.wrapOrThrow.
 */
package scheduler;

import io.reactivex.functions.Function;

import java.util.concurrent.Callable;

import io.reactivex.Scheduler;

import io.reactivex.internal.util.ExceptionHelper;

public abstract class SchedulerHooks {
    public static volatile Function computeHook;
    public static volatile Function initHook;

    public static Scheduler initScheduler(Callable<Scheduler> defaultScheduler) {
        if (defaultScheduler == null)
        {
            throw new NullPointerException("scheduler == null");
        }

        // Read into a local once, so a concurrent reset to null cannot land between the check and
        // the call.
        Function f = initHook;
        if (f == null)
        {
            Scheduler defaultScheduler2=callDirect(defaultScheduler);
            return defaultScheduler2;
        }
        else
        {
            // The hook receives the Callable itself rather than a built scheduler.
            Scheduler ret = applyCallableHook(f, defaultScheduler);
            return ret;
        }
    }

    public static Scheduler applyComputeHook(Scheduler defaultScheduler) {
        if (defaultScheduler == null)
        {
           throw new NullPointerException("scheduler == null");
        }
        Function f = computeHook;
        if (f == null)
        {
           return defaultScheduler;
        }
        else
        {
            // Unlike the init path, the hook's result is returned without a null check.
            Scheduler ret = (Scheduler)applyInitHook(f, defaultScheduler);
            return ret;
        }
    }

    public static Scheduler callDirect(Callable<Scheduler> callable) {

        try
        {
            // The null check is inside the try, so its exception also goes through
            // ExceptionHelper.wrapOrThrow.
            Scheduler scheduler = (Scheduler)callable.call();
            Scheduler result = scheduler;

            if (result == null)
            {
               throw new NullPointerException("Scheduler Callable returned null");
            }
            else
            {
               return result;
            }
        }
        catch(Throwable e)
        {
            throw ExceptionHelper.wrapOrThrow(e);
        }
    }

    public static Scheduler applyCallableHook(Function function, Callable<Scheduler> callable) {
       // The null check runs outside applyInitHook's try, so a null result raises a plain
       // NullPointerException rather than one passed through wrapOrThrow.
       Scheduler scheduler = (Scheduler)applyInitHook(function, callable);
       Scheduler result = (Scheduler)scheduler;
      if (result == null)
      {
         throw new NullPointerException("Scheduler Callable returned null");
      }
      else
      {
         return result;
      }
    }

    /**
     * Any Throwable from the function is passed to ExceptionHelper.wrapOrThrow, and the exception it
     * returns is thrown.
     */
    public static Object applyInitHook(Function function, Object start)
    {
        try
        {
            Object o = function.apply(start);
            return o;
        }
        catch (Throwable throwable)
        {
            throw ExceptionHelper.wrapOrThrow(throwable);
        }
    }
}
