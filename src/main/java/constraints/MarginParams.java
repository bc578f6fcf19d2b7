package constraints;

import androidx.constraintlayout.widget.ConstraintLayout;

/** Layout params for the bars; a size of 0 is MATCH_CONSTRAINT inside a ConstraintLayout. */
public final class MarginParams extends ConstraintLayout.LayoutParams
{
  public MarginParams(final int width, final int height)
  {
    super(width, height);
  }
}
