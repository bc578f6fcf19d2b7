/*
 * Creates a row of invisible monospace TextView cells in a ConstraintLayout, chains them by
 * constraints and writes a number's plain string into them, lined up on a point column. Both
 * constructors follow the same order: add the cells, clone the layout's constraints, connect,
 * apply, and then call place with the text from DecimalNumber.toPlainString. The second
 * constructor copies the column positions of an existing row, so digits stack vertically. Callers
 * read the public cells list to show or recolour digits later.
 */
package rows;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import app.decimal.DecimalNumber;
import widgets.ViewBinder;

import java.util.ArrayList;

/**
 * A row of hidden digit cells holding one number, placed as CalcLayoutBuilder places its rows:
 * the integer part (with its sign) ends in column point - 1.
 */
public final class DigitRow
{
  /**
   * addCells fills this in left-to-right order, so index j is column j.
   */
  public final ArrayList<TextView> cells = new ArrayList<>();

  /**
   * The first cell hangs from the anchor's top (topMode 0) or bottom (topMode 1) and starts 20
   * from startAnchorId's left; the others follow 5 apart on its top line.
   */
  public DigitRow(final Context context, final ConstraintLayout layout, final DecimalNumber n,
                  final int size, final int point, final int topAnchorId, final int topMode,
                  final int topMargin, final int startAnchorId, final int skip, final boolean pad)
  {
    // The cells must be in the layout before the set is cloned, so the clone includes them.
    addCells(context, layout, size);
    final ConstraintSet set = ViewBinder.startConstraintSet("SchoolCalc", "Text Views Created", "SchoolCalc", "Creating Constrain Set", layout);
    // size must be at least 1, because cells.get(0) throws on an empty row.
    final int first = cells.get(0).getId();
    set.connect(first, ConstraintSet.TOP, topAnchorId,
                topMode == 1 ? ConstraintSet.BOTTOM : ConstraintSet.TOP, topMargin);
    set.connect(first, ConstraintSet.LEFT, startAnchorId, ConstraintSet.LEFT, 20);
    for (int j = 1; j < cells.size(); j++)
    {
      set.connect(cells.get(j).getId(), ConstraintSet.TOP, first, ConstraintSet.TOP, 0);
      set.connect(cells.get(j).getId(), ConstraintSet.LEFT, cells.get(j - 1).getId(),
                  ConstraintSet.RIGHT, 5);
    }
    // applyAndGetDigits applies the set before the string is produced, so the cells are positioned
    // before text goes in.
    place(ViewBinder.applyAndGetDigits(set, layout, "SchoolCalc", "Constraint Set Applied", n), point, skip, pad);
  }

  /**
   * One cell per cell of above, in the same columns, hanging under anchorId's bottom.
   */
  public DigitRow(final Context context, final ConstraintLayout layout, final DigitRow above,
                  final DecimalNumber n, final int point, final int anchorId)
  {
    // The row takes as many cells as above has; above must have at least one.
    addCells(context, layout, above.cells.size());
    final ConstraintSet set = ViewBinder.startConstraintSet("SchoolCalc", "Text Views Created", "SchoolCalc", "Creating Constrain Set", layout);
    final int first = cells.get(0).getId();
    set.connect(first, ConstraintSet.TOP, anchorId, ConstraintSet.BOTTOM, 0);
    for (int j = 0; j < cells.size(); j++)
    {
      final int id = cells.get(j).getId();
      if (j > 0)
      {
        set.connect(id, ConstraintSet.TOP, first, ConstraintSet.TOP, 0);
      }
      // Pinning each cell's left and right to the cell above centres it under that cell, so
      // columns match even when widths differ.
      set.connect(id, ConstraintSet.LEFT, above.cells.get(j).getId(), ConstraintSet.LEFT, 0);
      set.connect(id, ConstraintSet.RIGHT, above.cells.get(j).getId(), ConstraintSet.RIGHT, 0);
    }
    // Rows built this way always skip columns 0 and 1 and never pad.
    place(ViewBinder.applyAndGetDigits(set, layout, "SchoolCalc", "Constraint Set Applied", n), point, 2, false);
  }

  private void addCells(final Context context, final ConstraintLayout layout, final int size)
  {
    for (int j = 0; j < size; j++)
    {
      // context is cast to Activity, so it must be one.
      final TextView cell = ViewBinder.createCell((Activity) context, " ", TypedValue.COMPLEX_UNIT_SP, 24.0F);
      cell.setTextColor(ContextCompat.getColor(context, 2131099710));
      cell.setGravity(Gravity.CENTER_HORIZONTAL);
      ViewBinder.setWrapLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, cell);
      // addCell gives the cell a fresh id, adds it to the layout and hides it.
      ViewBinder.addCell(cell, Typeface.MONOSPACE, View.INVISIBLE, layout, cell);
      cells.add(cell);
    }
  }

  /**
   * Characters falling before column skip are used up but not drawn, and those past the row end
   * are dropped. With pad, the next cell gets "." when no point was drawn, else "0", and the
   * rest get "0".
   */
  private void place(final String s, final int point, final int skip, final boolean pad)
  {
    final int size = cells.size();
    int start;
    if (point <= 0)
    {
      start = size - point;
    }
    else if (point <= size)
    {
      // The integer part's length, sign included, is subtracted so that its last digit lands in
      // column point - 1. For "12.5" with size 7 and point 4 the integer part is "12", so start is
      // 2 and the cells read "  12.5" before padding.
      start = point - (s.contains(".") ? s.split("\\.", 2)[0].length() : s.length());
    }
    else
    {
      // When point is past the row end, writing starts at column 0.
      start = 0;
    }
    int position = start;
    boolean hasPoint = false;
    for (; position < s.length() + start; position++)
    {
      // Example: "12.5" with start 2 and skip 3 skips the '1' in column 2 and gives "   2.5 ".
      if (position < skip)
      {
        continue;
      }
      // Text that runs past the last cell is cut off here, and position then equals size, so no
      // padding follows.
      if (position >= size)
      {
        break;
      }
      final char c = s.charAt(position - start);
      cells.get(position).setText("" + c);
      // This records whether a point was written, so padding adds "." only when it is still
      // missing.
      hasPoint = hasPoint || c == '.';
    }
    // position is the first cell not yet written. For "12" with size 7 and point 4 it is 4, which
    // gets ".", and columns 5–6 get "0", giving "  12.00".
    if (pad && position < size)
    {
      cells.get(position).setText(hasPoint ? "0" : ".");
      for (int j = position + 1; j < size; j++)
      {
        cells.get(j).setText("0");
      }
    }
  }
}
