package app.decimal;

/**
 * Posts one action to the UI thread and then sleeps 300 ms. Mode 0 posts action 3, and any other
 * mode posts action 4.
 */
public final class AnimationThread extends Thread
{
  public final int mode;
  public final CalcLayoutBuilder player;

  public final ViewVisibilityGroup task;

  public AnimationThread(final CalcLayoutBuilder player,
                         final ViewVisibilityGroup task,
                         final int i)
  {
    this.mode = i;
    this.player = player;
    this.task = task;
  }

  @Override
  public void run()
  {
    switch(mode)
    {
      case 0:
      {
        try {
          player.activity.runOnUiThread(new B1.i_2(this,3));
          // The sleep only keeps this thread alive after posting. An interruption just prints the
          // stack trace.
          Thread.sleep(300);
        }
        catch (final InterruptedException e)
        {
          e.printStackTrace();
        }
        break;
      }
      default:
      {
        try {
          player.activity.runOnUiThread(new B1.i_2(this,4));
          Thread.sleep(300);
        }
        catch (final InterruptedException e)
        {
          e.printStackTrace();
        }
        break;
      }
    }
  }
}
