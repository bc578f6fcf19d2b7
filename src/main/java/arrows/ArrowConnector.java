/*
 * Builds one thin coloured View, adds it to a ConstraintLayout and ties it by constraints to two
 * existing views, then leaves it invisible for other code to show. The steps run in a fixed order:
 * add the view, clone the layout's constraints, connect, apply, then set visibility.
 */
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
    // MATCH_CONSTRAINT width lets the left and right connections below set the span; the height is
    // fixed at 10 px.
    arrowView.setLayoutParams(
        new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, 10));
    arrowView.setId(View.generateViewId());
    arrowView.setBackgroundColor(ContextCompat.getColor(context, 2131099709));
    arrowView.setMinimumHeight(8);
    // constraintSetFor adds arrowView to the layout before cloning, so applyTo finds it as a
    // child.
    final ConstraintSet set = ViewBinder.constraintSetFor(layout, arrowView, layout);
    // Any mode other than 1 hangs the line below from.
    if (mode == 1)
    {
      set.connect(arrowView.getId(), ConstraintSet.BOTTOM, from.getId(), ConstraintSet.TOP, 0);
    }
    else
    {
      set.connect(arrowView.getId(), ConstraintSet.TOP, from.getId(), ConstraintSet.BOTTOM, 0);
    }
    // from and to must already have ids in this layout for these connections to resolve.
    set.connect(arrowView.getId(), ConstraintSet.LEFT, from.getId(), ConstraintSet.LEFT, 0);
    set.connect(arrowView.getId(), ConstraintSet.RIGHT, to.getId(), ConstraintSet.RIGHT, 0);
    set.applyTo(layout);
    arrowView.setVisibility(View.INVISIBLE);
  }
}
