package arrows;

import android.content.Context;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import widgets.ViewBinder;

/**
 * A hidden line from the left of from to the right of to, under from (mode 0) or above it
 * (mode 1).
 */
public final class ArrowConnector
{
  public final View arrowView;

  public ArrowConnector(final Context context, final ConstraintLayout layout, final View from,
                        final View to, final int mode)
  {
    arrowView = new View(context);
    arrowView.setLayoutParams(new ConstraintLayout.LayoutParams(0, 10));
    arrowView.setId(View.generateViewId());
    arrowView.setBackgroundColor(ContextCompat.getColor(context, 2131099709));
    arrowView.setMinimumHeight(8);
    final ConstraintSet set = ViewBinder.constraintSetFor(layout, arrowView, layout);
    if (mode == 1)
    {
      set.connect(arrowView.getId(), 4, from.getId(), 3, 0);
    }
    else
    {
      set.connect(arrowView.getId(), 3, from.getId(), 4, 0);
    }
    set.connect(arrowView.getId(), 1, from.getId(), 1, 0);
    set.connect(arrowView.getId(), 2, to.getId(), 2, 0);
    set.applyTo(layout);
    arrowView.setVisibility(View.INVISIBLE);
  }
}
