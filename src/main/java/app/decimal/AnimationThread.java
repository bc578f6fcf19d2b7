/*
 * Runs on its own thread, posts one HighlightAction to the UI thread of the builder's activity,
 * then sleeps 300 ms. Mode 0 posts action kind 3, and every other mode posts kind 4.
 */
package app.decimal;

public final class AnimationThread extends Thread
{
  public final int mode;
  public final CalcLayoutBuilder builder;

  public final ViewVisibilityGroup group;

  public AnimationThread(final CalcLayoutBuilder builder,
                         final ViewVisibilityGroup group,
                         final int mode)
  {
    this.mode = mode;
    this.builder = builder;
    this.group = group;
  }

  @Override
  public void run()
  {
    switch(mode)
    {
      case 0:
      {
        try {
          // The action is posted before the sleep, so the pause only holds this background thread
          // open and does not delay the highlight itself.
          builder.activity.runOnUiThread(new HighlightAction(this,3));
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
          builder.activity.runOnUiThread(new HighlightAction(this,4));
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
