/*
 * Groups views that are shown or hidden together. A group is built empty, from one view, or from
 * every cell of a DigitRow, and more views can be appended in order.
 */
package app.decimal;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import rows.DigitRow;

import java.util.ArrayList;

public final class ViewVisibilityGroup
{
  public final Context context;
  public final ArrayList views;

  public ViewVisibilityGroup(final Context context)
  {
    this.context = context;
    views = new ArrayList();
  }

  public ViewVisibilityGroup(final Context context, final View v)
  {
    this(context);
    views.add(v);
  }

  public ViewVisibilityGroup(final Context context, final DigitRow row)
  {
    this(context);
    // The row's cells are copied when the group is built, so cells added to the row afterwards are
    // not included.
    views.addAll((ArrayList) row.cells);
  }

  public void addView(final View v)
  {
    views.add(v);
  }

  public void hideAll()
  {
    // INVISIBLE keeps each view's space in the layout, unlike GONE, so hiding a group does not
    // shift the others.
    for(int i = 0; i<views.size(); ++i)
    {
      ((View) views.get(i)).setVisibility(View.INVISIBLE);
    }
  }


  public void showAll()
  {
    for(int i = 0; i<views.size(); ++i)
    {
      if(views.get(i) instanceof TextView)
      {
        ((TextView) views.get(i)).setVisibility(View.VISIBLE);
      }
      else
      {
        ((View) views.get(i)).setVisibility(View.VISIBLE);
      }
    }
  }
}
