/*
 * Holds a false enabled flag and four ThreadLocal slots. All of them are created once at class
 * initialization, and isEnabled reports the flag.
 */
package clock;

public abstract class ThreadLocalPool {
    public static final boolean ENABLED;
    public static final ThreadLocal[] threadLocals;

    public static final boolean isEnabled()
    {
        return ENABLED;
    }

    static
    {
        ENABLED = false;
        threadLocals = new ThreadLocal[4];

        for (int i = 0; i < 4; i++)
        {
            threadLocals[i]=new ThreadLocal();
        }
    }
}
