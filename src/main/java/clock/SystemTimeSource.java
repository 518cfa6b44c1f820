/*
 * Clock time source that measures time since this class was initialized. It takes differences of
 * System.nanoTime and converts them to milliseconds for timestamps.
 */
package clock;

public final class SystemTimeSource implements Clock.TimeSource {
   public static final SystemTimeSource INSTANCE;
   /**
    * Set once at class initialization and before the static block below, so it already holds its
    * value when INSTANCE is built.
    */
   public static final long START_NANOS = System.nanoTime();

   @Override
   public Timestamp now()
   {
       return Clock.Monotonic.TimeMarks.timestampOf(elapsedMillis());
   }

   public long elapsedMillis()
   {
        return Clock.Monotonic.TimeMarks.nanosToMillis(elapsedNanos());
   }

   public final long convertDuration(long value, long sourceUnit)
   {
      return Durations.convert(value, sourceUnit, DurationUnit.NANOSECONDS);
   }

   public final long elapsedNanos()
   {
       // Only differences between nanoTime readings mean anything, so every reading here is taken
       // relative to START_NANOS.
       return System.nanoTime() - START_NANOS;
   }

   public final long elapsedSince(long start)
   {
      return Durations.difference(this.elapsedNanos(), start, DurationUnit.NANOSECONDS);
   }

   @Override
   public String toString()
   {
      return "TimeSource(System.nanoTime())";
   }

   public SystemTimeSource() {
   }

   static
   {
      INSTANCE = new SystemTimeSource();
   }
}
