/*
 * Static helpers that split cell creation and the ConstraintSet cycle (clone, connect, apply) into
 * separate calls, with debug logging between the steps. To make a cell, callers use createCell,
 * setWrapLayout and addCell. Then startConstraintSet or constraintSetFor gives them a set cloned
 * from the layout to connect views in. Last, applyAndGetDigits applies the set and returns the
 * number's text.
 */
package widgets;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import app.decimal.DecimalNumber;

/** Small steps that the layout builders repeat for every cell and label they add. */
public final class ViewBinder
{
  public static TextView createCell(final Activity activity, final String text, final int unit, final float size)
  {
    final TextView cell = new TextView(activity);
    cell.setText(text);
    cell.setTextSize(unit, size);
    return cell;
  }

  public static void setWrapLayout(final int width, final int height, final View view)
  {
    view.setLayoutParams(new ViewGroup.LayoutParams(width, height));
  }

  /**
   * The typeface goes on cell, but the id, parent and visibility go on view; DigitRow passes the
   * same object for both.
   */
  public static void addCell(final TextView cell, final Typeface typeface, final int visibility,
                             final ConstraintLayout layout, final View view)
  {
    cell.setTypeface(typeface);
    // The view needs a fresh id before it can be an endpoint in a ConstraintSet.
    view.setId(View.generateViewId());
    layout.addView(view);
    view.setVisibility(visibility);
  }

  public static ConstraintSet startConstraintSet(final String tag, final String msg, final String tag2,
                                                 final String msg2, final ConstraintLayout layout)
  {
    Log.d(tag, msg);
    Log.d(tag2, msg2);
    final ConstraintSet set = new ConstraintSet();
    // Cloning copies the constraints of the layout's current children, so views must be added
    // before this call.
    set.clone(layout);
    return set;
  }

  public static String applyAndGetDigits(final ConstraintSet set, final ConstraintLayout layout, final String tag,
                                         final String msg, final DecimalNumber number)
  {
    // The set is applied before the text is produced; the number itself is only read.
    set.applyTo(layout);
    Log.d(tag, msg);
    return number.toPlainString();
  }

  /**
   * Sets the layout params, a new id and a text colour, but adds the view to no layout.
   */
  public static void styleView(final int width, final int height, final TextView view, final Context context,
                               final int colourId)
  {
    setWrapLayout(width, height, view);
    view.setId(View.generateViewId());
    view.setTextColor(ContextCompat.getColor(context, colourId));
  }

  public static void setTextStyled(final TextView view, final float size, final String text, final int visibility)
  {
    // TextView.setTextSize(float) reads the size in scaled pixels (sp).
    view.setTextSize(size);
    view.setText(text);
    view.setVisibility(visibility);
  }

  public static ConstraintSet constraintSetFor(final ConstraintLayout layout, final View view,
                                               final ConstraintLayout source)
  {
    // The view is added to layout, but the set is cloned from source; the callers shown pass the
    // same layout for both.
    layout.addView(view);
    final ConstraintSet set = new ConstraintSet();
    set.clone(source);
    return set;
  }

  public static String buildString(final StringBuilder sb, final String first, final String second)
  {
    // Appends to the caller's builder, so the result keeps anything already in it and the builder
    // stays changed.
    return sb.append(first).append(second).toString();
  }
}
