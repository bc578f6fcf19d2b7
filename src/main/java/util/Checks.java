package util;

public final class Checks
{
  public static boolean areEqual(final Object a, final Object b)
  {
    return a == null ? b == null : a.equals(b);
  }
}
