package constraints;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

/** A ConstraintSet that takes its starting constraints from a layout. */
public final class ConstraintSetBuilder extends ConstraintSet
{
  public void cloneFrom(final ConstraintLayout layout)
  {
    clone(layout);
  }
}
