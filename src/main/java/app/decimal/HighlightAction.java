/*
 * Recolours every view in an AnimationThread's group when run, with the colour picked by the
 * action number. The thread's group and its builder's context are read only at run time, so both
 * must be set before the action runs. The views are coloured in list order.
 */
package app.decimal;

import android.widget.TextView;

import androidx.core.content.ContextCompat;

import calculator.division.multiplication.schoolcalc.R;

/**
 * Posted by AnimationThread on the UI thread. Action 3 shows the views of the thread's group in
 * the hint colour, so the digits being worked on match the hint text; action 4 gives them back
 * the colour the cells are made with.
 */
public final class HighlightAction implements Runnable
{
  public final AnimationThread thread;
  public final int action;

  public HighlightAction(final AnimationThread thread, final int action)
  {
    this.thread = thread;
    this.action = action;
  }

  @Override
  public void run()
  {
    // Any action other than 3, not only 4, picks the cell colour.
    final int colour = action == 3 ? R.color.hintColor : R.color.cellTxtColorFirst;
    // Each view is cast to TextView, so the group must hold only TextViews or run throws
    // ClassCastException.
    for (int i = 0; i < thread.group.views.size(); i++)
    {
      ((TextView) thread.group.views.get(i)).setTextColor(ContextCompat.getColor(thread.builder.context, colour));
    }
  }
}
