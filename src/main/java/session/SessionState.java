/*
 * Holds one lazily created instance whose showInitialScreen flag starts true in every process.
 * getInstance creates the instance on first use, so callers never get null.
 */
package session;

/** Values kept for the running process only; AppSettings stores showInitialScreen from here. */
public final class SessionState
{
  private static SessionState instance;

  public boolean showInitialScreen = true;

  public static void ensureLoaded()
  {
    if (instance == null)
    {
      instance = new SessionState();
    }
  }

  public static SessionState getInstance()
  {
    ensureLoaded();
    return instance;
  }
}
