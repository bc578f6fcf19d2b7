package app.decimal;

/** Callback that does nothing when invoked. */
public final class StepsCallbackNoOp implements K0.b_2
{
  /**
   * Empty body, so invoking this callback has no effect.
   */
  @Override
  public void a()
  {
  }
}
