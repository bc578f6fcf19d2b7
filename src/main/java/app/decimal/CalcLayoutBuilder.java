/*
 * Builds step-by-step written-arithmetic worksheets in a ConstraintLayout: column addition and
 * subtraction, long multiplication with partial products, and long division in three page layouts.
 * Each is drawn as rows of monospaced TextView cells, placed by ConstraintSet connections either
 * to a first row or to the cell above. A build method places operand, mark and result rows, then
 * groups views into ViewVisibilityGroup steps and appends them through addStep in the order they
 * are meant to appear. The addition, subtraction and division builders also rebuild hintPanel,
 * stepKinds and stepHints, whose entries match steps by index; addition and subtraction rebuild
 * stepViews as well. Numbers go into rows with their integer part ending on a fixed column;
 * characters that fall into reserved leading columns are dropped, and fractional tails are padded
 * with a point and zeros.
 */
package app.decimal;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import arrows.ArrowConnector;
import lists.ListAccess;
import rows.DigitRow;
import session.SessionState;
import widgets.ViewBinder;

import java.util.ArrayList;

/**
 * One instance keeps a single steps list across calls. The hint fields are replaced by each
 * addition, subtraction or division call, so they describe only the latest worksheet while steps
 * may still hold earlier ones. The Context passed in must be an Activity, because every build
 * method casts it to one.
 */
public final class CalcLayoutBuilder {

    /**
     * One kind per hint slot, in step order. 0 marks a slot with an empty hint or the opening
     * entry. 1 marks a slot filled from a column's digits, or, in the divisions, from the trial
     * multiples for a quotient digit; its text can still be empty.
     */
    public ArrayList<Integer> stepKinds;
    /**
     * Hint lines per slot, parallel to stepKinds. Addition and subtraction slots hold one line. A
     * division slot for a quotient digit holds a question line followed by ten trial lines for k =
     * 0 to 9, the same count as the eleven TextViews stacked in hintPanel; other division slots
     * stay empty lists.
     */
    public ArrayList<ArrayList<String>> stepHints;
    /**
     * The TextViews that hint lines are shown in: one line to the right of the bar for addition
     * and subtraction, eleven stacked lines for the divisions. Multiplication does not touch it,
     * so it keeps the last value another builder set, or null.
     */
    public ViewVisibilityGroup hintPanel = null;
    /**
     * Filled only by buildSum and buildSubtraction. Entry 0 is null so that entry k lines up with
     * stepHints entry k. Each later entry holds the two operand cells of the column that the
     * matching hint talks about; these groups are kept here, not in steps.
     */
    public ArrayList<ViewVisibilityGroup> stepViews = null;
    public final Context context;
    public final Activity activity;
    /**
     * Reveal order of the worksheet. Only addStep adds to it and nothing in this class removes
     * entries, so a second build call appends after the first call's steps. The divisions write
     * hints at steps.size() − 1, an index that counts those older steps too.
     */
    public final ArrayList<ViewVisibilityGroup> steps;
    public int counter;
    /**
     * Text of the note shown under the result when buildSubtraction had to swap its operands
     * because the difference was negative.
     */
    public final String title;
    /**
     * The constructor appends a space to this prefix and puts a space in front of both suffixes.
     * As a result, prefix + count + suffix reads as separate words around the number of places the
     * point moves.
     */
    public final String remainderPrefix;
    public final String remainderSuffix;
    /**
     * Used instead of remainderSuffix when the point moves the other way; the count is then
     * written as a positive number.
     */
    public final String deficitSuffix;
    /**
     * Put in front of the true result in the closing label of a division, and of a multiplication
     * with a decimal factor.
     */
    public final String quotientPrefix;

    /**
     * Chooses one of six sets of string resources from the language tag. The tag is matched with
     * contains, so a region-qualified tag such as "de-AT" still finds its branch. The tests run in
     * the order el, es, fr, de, it, and a tag matching none of them takes the last set.
     */
    public CalcLayoutBuilder(Context context, Activity activity, String language) {
        this.context = context;
        this.activity = activity;
        this.steps = new ArrayList<>();
        counter = 0;

        if (language.contains("el")) {
            title = context.getResources().getString(2131689569);
            remainderPrefix = context.getResources().getString(2131689706) + " ";
            remainderSuffix = " " + context.getResources().getString(2131689825);
            deficitSuffix = " " + context.getResources().getString(2131689832);
            quotientPrefix = context.getResources().getString(2131689636) + " ";
            context.getResources().getString(2131689625);
        } else if (language.contains("es")) {
            title = context.getResources().getString(2131689567);
            remainderPrefix = context.getResources().getString(2131689704) + " ";
            remainderSuffix = " " + context.getResources().getString(2131689823);
            deficitSuffix = " " + context.getResources().getString(2131689830);
            quotientPrefix = context.getResources().getString(2131689634) + " ";
            context.getResources().getString(2131689623);
        } else if (language.contains("fr")) {
            title = context.getResources().getString(2131689568);
            remainderPrefix = context.getResources().getString(2131689705) + " ";
            remainderSuffix = " " + context.getResources().getString(2131689824);
            deficitSuffix = " " + context.getResources().getString(2131689831);
            quotientPrefix = context.getResources().getString(2131689635) + " ";
            context.getResources().getString(2131689624);
        } else if (language.contains("de")) {
            title = context.getResources().getString(2131689565);
            remainderPrefix = context.getResources().getString(2131689702) + " ";
            remainderSuffix = " " + context.getResources().getString(2131689821);
            deficitSuffix = " " + context.getResources().getString(2131689828);
            quotientPrefix = context.getResources().getString(2131689632) + " ";
            context.getResources().getString(2131689621);
        } else if (language.contains("it")) {
            title = context.getResources().getString(2131689570);
            remainderPrefix = context.getResources().getString(2131689707) + " ";
            remainderSuffix = " " + context.getResources().getString(2131689826);
            deficitSuffix = " " + context.getResources().getString(2131689833);
            quotientPrefix = context.getResources().getString(2131689637) + " ";
            context.getResources().getString(2131689626);
        } else {
            title = context.getResources().getString(2131689566);
            remainderPrefix = context.getResources().getString(2131689703) + " ";
            remainderSuffix = " " + context.getResources().getString(2131689822);
            deficitSuffix = " " + context.getResources().getString(2131689829);
            quotientPrefix = context.getResources().getString(2131689633) + " ";
            context.getResources().getString(2131689622);
        }
    }

    /**
     * Steps are only appended, so the index a step gets here is its position in reveal order. It
     * is also the index the divisions use when they set a hint with steps.size() − 1 right after
     * this call.
     */
    public final void addStep(ViewVisibilityGroup step) {
        steps.add(step);
    }

    /**
     * Lays out n1, a "+" row with n2, an invisible bar, a carry row above n1 and the sum under the
     * bar. It then adds one step per result column, walking right to left. The opening step gets
     * the operand rows and the bar; each column step gets a result digit and its carry mark, and a
     * hint and the operand cells are stored under the same index.
     */
    public final void buildSum(ConstraintLayout constraintLayout, DecimalNumber n1, DecimalNumber n2) {
        // The sum is computed first because its width decides the grid: 58 + 67 = 125 has one more
        // integer digit than either operand.
        DecimalNumber sum = n1.add(n2);
        sum.toPlainString();
        int n1_left_size = n1.integerDigits();
        int n1_right_size = n1.fractionLength();
        int n2_left_size = n2.integerDigits();
        int n2_right_size = n2.fractionLength();
        int sum_left_size = sum.integerDigits();
        int sum_right_size = sum.fractionLength();
        // The widest integer part of the three numbers sets how far the point column sits from the
        // left, so operands and sum share one column for their last integer digit.
        int lefts_size = Math.max(Math.max(n1_left_size, n2_left_size), sum_left_size);
        // digits_size adds the widest fractionLength of the three numbers to that integer width.
        int digits_size = Math.max(Math.max(n1_right_size, n2_right_size), sum_right_size) + lefts_size;

        // Two extra columns lead the grid: the placement loops below never write positions 0 and
        // 1, and column 0 later gets the operator sign. left_size is the column just after the
        // last integer digit. For 12.5 + 3.75 = 16.25 the integer parts are 2, 1 and 2 digits
        // wide, so lefts_size is 2 and left_size is 4, putting integer digits in columns 2 and 3.
        int size = digits_size + 2;
        int left_size = lefts_size + 2;
        int start1 = constraintLayout.getId();
        int start2 = constraintLayout.getId();
        // The first operand row comes from DigitRow. Its cells list is the column grid that every
        // other row of this worksheet centres on, and its size decides how many cells those rows
        // get.
        DigitRow digitRow = new DigitRow(this.context, constraintLayout, n1, size, left_size, start1, 0, 20, start2, 2, true);
        ArrayList<TextView> n1s = (ArrayList) digitRow.cells;
        ViewVisibilityGroup step = new ViewVisibilityGroup(this.context, digitRow);
        // The first n1 cell's id is the vertical anchor: the second operand row hangs from its
        // bottom edge.
        int n1s_bottom = n1s.get(0).getId();
        // Throws ClassCastException if the builder was made with a Context that is not an
        // Activity.
        Activity host = (Activity) this.context;

        // Create the boxes below the first number
        ArrayList<TextView> sum_row = new ArrayList<>();
        int n1s_size = ((ArrayList) digitRow.cells).size();
        // One cell per n1 cell, so cell j of this row always sits in the same column as cell j
        // above it.
        for (int j = 0; j < n1s_size; j++) {
            TextView cell = ViewBinder.createCell(host, " ", 2, 24.0F);
            cell.setTextColor(ContextCompat.getColor(this.context, 2131099710));
            // Gravity 1 is CENTER_HORIZONTAL, which keeps a single character centred in its
            // column.
            cell.setGravity(1);
            ViewBinder.setWrapLayout(-2, -2, cell);
            ViewBinder.addCell(cell, Typeface.MONOSPACE, 4, constraintLayout, cell);
            sum_row.add(cell);
        }

        // Modify constraints for the added textviews
        ConstraintSet sum_set = ViewBinder.startConstraintSet("SchoolCalc", "Text Views Created", "SchoolCalc", "Creating Constrain Set", constraintLayout);
        View sum_first = sum_row.get(0);
        Log.d("SchoolCalc", "Creating Constraint Set");
        // The ConstraintSet sides used throughout are 1 LEFT, 2 RIGHT, 3 TOP and 4 BOTTOM. The
        // first cell hangs from the bottom of the first n1 cell; tying both its left and right to
        // that cell centres it in the same column.
        sum_set.connect(sum_first.getId(), 3, n1s_bottom, 4, 0);
        View n1_first = n1s.get(0);
        sum_set.connect(sum_first.getId(), 1, n1_first.getId(), 1, 0);
        sum_set.connect(sum_first.getId(), 2, n1_first.getId(), 2, 0);
        for (int j = 1; j < sum_row.size(); j++) {
            View above = n1s.get(j);
            View cell = sum_row.get(j);
            TextView previous = sum_row.get(j - 1);
            // Every later cell shares the first cell's top, so the row stays on one line, and it
            // is centred between the left and right edges of the n1 cell in its column.
            sum_set.connect(cell.getId(), 3, sum_row.get(0).getId(), 3, 0);
            sum_set.connect(cell.getId(), 1, above.getId(), 1, 0);
            sum_set.connect(cell.getId(), 2, above.getId(), 2, 0);
        }
        Log.d("SchoolCalc", "Constraint Set created");

        //Add the numbers
        String output_s = ViewBinder.applyAndGetDigits(sum_set, constraintLayout, "SchoolCalc", "Constraint Set Applied", n2);

        // The start column is chosen so n2's integer part ends at column left_size − 1, lining its
        // point up with the other rows. For left_size 4 and "3.75", the integer part "3" has
        // length 1, so the start is 3: "3" goes in column 3, "." in 4, "7" in 5 and "5" in 6.
        int num1_start_id;
        if (left_size <= 0) {
            num1_start_id = n1s_size - left_size;
        } else if (left_size > 0 && left_size <= n1s_size) {
            num1_start_id = left_size - (output_s.contains(".") ? output_s.split("\\.", 2)[0].length() : output_s.length());
        } else {
            num1_start_id = 0;
        }

        int position = num1_start_id;
        int n2_last_non_zero = 0;
        int k = 0;
        // Positions below 2 consume a character without writing it, which keeps the operator
        // columns clear. The loop stops at the row's end and drops whatever does not fit.
        // n2_last_non_zero turns 1 once a point has been written.
        for (; position < output_s.length() + num1_start_id; position++) {
            if (position < 2) {
                k++;
            } else {
                if (position >= sum_row.size()) {
                    break;
                }
                sum_row.get(position).setText("" + output_s.charAt(k));
                if (output_s.charAt(k) == '.') {
                    n2_last_non_zero = 1;
                }
                k++;
            }
        }

        // Pads the fraction so every row reaches the end. The first free cell gets "." when no
        // point was written and "0" when one was, and every cell after it gets "0"; "3" starting
        // at column 3 of a seven-cell row becomes "3", ".", "0", "0". When the digits end exactly
        // at the row's end, as "67" in columns 3–4 of a five-cell row, nothing is added.
        if (position < sum_row.size()) {
            TextView next = sum_row.get(position);
            if (n2_last_non_zero == 0) {
                next.setText(".");
            } else {
                next.setText("0");
            }
        }

        // Fill Empty on First Row
        for (int j = position + 1; j < sum_row.size(); j++) {
            sum_row.get(j).setText("0");
        }

        // Add Step with result numbers
        step.views.addAll(sum_row);
        // Column 0 is never written by the placement loop, so it is free for the operator sign,
        // drawn bold.
        sum_row.get(0).setText("+");
        sum_row.get(0).setTextColor(ContextCompat.getColor(this.context, 2131099709));
        sum_row.get(0).setTypeface(null, Typeface.BOLD);

        // Add divider bar between elements
        View a1 = sum_row.get(0);
        // Index digits_size + 1 is the last cell, since the row has digits_size + 2 cells, so the
        // bar spans the full row.
        View a2 = sum_row.get(digits_size + 1);
        ConstraintSet bar_set = new ConstraintSet();
        View bar = new View(this.context);
        // A width of 0 is ConstraintLayout's match-constraint, so the bar takes its width from its
        // left and right connections; its height is fixed at 10 pixels.
        bar.setLayoutParams(new ConstraintLayout.LayoutParams(0, 10));
        // The id must be set before clone, because ConstraintSet.clone throws when a child of the
        // layout has no id. The same holds for each view given an id with generateViewId below.
        bar.setId(View.generateViewId());
        bar.setBackgroundColor(ContextCompat.getColor(this.context, 2131099709));
        bar.setMinimumHeight(8);
        constraintLayout.addView(bar);
        // addView comes before clone, so the cloned set already has an entry for the bar to
        // connect.
        bar_set.clone(constraintLayout);
        bar_set.connect(bar.getId(), 3, a1.getId(), 4, 0);
        bar_set.connect(bar.getId(), 1, a1.getId(), 1, 0);
        bar_set.connect(bar.getId(), 2, a2.getId(), 2, 0);
        bar_set.applyTo(constraintLayout);
        // The bar starts hidden and is handed to the opening step along with the operand rows.
        bar.setVisibility(View.INVISIBLE);
        step.addView(bar);
        // When steps was empty on entry, this step is index 0, the index of the first stepHints
        // and stepKinds entries written further down.
        this.addStep(step);

        // Carry row above the first number
        int emptyStart = constraintLayout.getId();
        ArrayList<TextView> empty_row = new ArrayList<>();
        int created;
        for (created = 0; created < size; created++) {
            TextView cell = new TextView(this.context);
            cell.setText(" ");
            cell.setTextSize(10.0F);
            cell.setTextColor(ContextCompat.getColor(this.context, 2131099710));
            cell.setGravity(1);
            ViewBinder.setWrapLayout(-2, -2, cell);
            cell.setTypeface(Typeface.MONOSPACE);
            cell.setId(View.generateViewId());
            constraintLayout.addView(cell);
            // Carry cells start hidden; the column steps built later hold them.
            cell.setVisibility(View.INVISIBLE);
            empty_row.add(cell);
        }
        Log.d("SchoolCalc", "Text Views Created:" + created);

        Log.d("SchoolCalc", "Creating Constrain Set");
        ConstraintSet empty_set = new ConstraintSet();
        empty_set.clone(constraintLayout);
        View empty_first = empty_row.get(0);
        Log.d("SchoolCalc", "Creating Constraint Set");
        empty_set.connect(empty_first.getId(), 3, emptyStart, 3, 0);
        empty_set.connect(empty_first.getId(), 1, n1s.get(0).getId(), 1, 0);
        empty_set.connect(empty_first.getId(), 2, n1s.get(0).getId(), 2, 0);
        for (int j = 1; j < empty_row.size(); j++) {
            View cell = empty_row.get(j);
            TextView previous = empty_row.get(j - 1);
            empty_set.connect(cell.getId(), 3, empty_row.get(0).getId(), 3, 0);
            empty_set.connect(cell.getId(), 1, n1s.get(j).getId(), 1, 0);
            empty_set.connect(cell.getId(), 2, n1s.get(j).getId(), 2, 0);
        }
        Log.d("SchoolCalc", "Constraint Set created");
        empty_set.applyTo(constraintLayout);
        Log.d("SchoolCalc", "Constraint Set Applied");

        // Carry over ------------------------------
        boolean carry = false;
        // Columns are walked right to left down to column 1. The point column is skipped with
        // continue, so a carry crosses the point; other text that does not parse as an integer,
        // such as ' ', counts as 0.
        for (int j = empty_row.size() - 1; j >= 1; j--) {
            if (n1s.get(j).getText().toString().equals(".")) {
                continue;
            }
            // A cell that does not parse as an integer leaves its value at 0.
            int n1_temp = 0;
            int n2_temp = 0;
            int sum_temp;

            try {
                n1_temp = Integer.parseInt(n1s.get(j).getText().toString());
            } catch (Exception ignored) {
            }

            try {
                n2_temp = Integer.parseInt(sum_row.get(j).getText().toString());
            } catch (Exception ignored) {
            }

            // carry records whether the column to the right reached 10; if it did, 1 is added to
            // this column's sum.
            if (carry) {
                sum_temp = n1_temp + n2_temp + 1;
            } else {
                sum_temp = n1_temp + n2_temp;
            }
            // With 8 over 7 in the last column, 15 ≥ 10 writes "+1" one column to the left. In the
            // next column 5 + 6 + 1 = 12 marks the column beyond. A column blank on both rows then
            // gives 0 + 0 + 1 = 1 and clears carry.
            if (sum_temp >= 10) {

                carry = true;
                try {
                    // When n1's cell just left of this column holds the point, the mark is written
                    // two columns left, so it sits over the next digit rather than over the point.
                    if (n1s.get(j - 1).getText().equals(".")) {
                        empty_row.get(j - 2).setText("+1");
                        empty_row.get(j - 2).setTextColor(ContextCompat.getColor(this.context, 2131099701));
                    } else {
                        empty_row.get(j - 1).setText("+1");
                        empty_row.get(j - 1).setTextColor(ContextCompat.getColor(this.context, 2131099701));
                    }
                } catch (NumberFormatException ignored) {
                }
            } else {
                carry = false;
            }
        }

        // The result row hangs from the bottom of the bar.
        int result_top = bar.getId();

        ArrayList<TextView> result_row = new ArrayList<>();
        int result_size = sum_row.size();
        // Same cell count as the second operand row, and each cell is centred on the cell above it
        // in that row, so the result keeps the shared column grid.
        for (int j = 0; j < result_size; j++) {
            TextView cell = ViewBinder.createCell(host, " ", 2, 24.0F);
            cell.setTextColor(ContextCompat.getColor(this.context, 2131099710));
            cell.setGravity(1);
            ViewBinder.setWrapLayout(-2, -2, cell);
            ViewBinder.addCell(cell, Typeface.MONOSPACE, 4, constraintLayout, cell);
            result_row.add(cell);
        }

        // Modify constraints for the added textviews
        ConstraintSet result_set = ViewBinder.startConstraintSet("SchoolCalc", "Text Views Created", "SchoolCalc", "Creating Constrain Set", constraintLayout);
        View result_first = result_row.get(0);
        Log.d("SchoolCalc", "Creating Constraint Set");
        result_set.connect(result_first.getId(), 3, result_top, 4, 0);
        View sum_row_first = sum_row.get(0);
        result_set.connect(result_first.getId(), 1, sum_row_first.getId(), 1, 0);
        result_set.connect(result_first.getId(), 2, sum_row_first.getId(), 2, 0);
        for (int j = 1; j < result_row.size(); j++) {
            View above = sum_row.get(j);
            View cell = result_row.get(j);
            TextView previous = result_row.get(j - 1);
            result_set.connect(cell.getId(), 3, result_row.get(0).getId(), 3, 0);
            result_set.connect(cell.getId(), 1, above.getId(), 1, 0);
            result_set.connect(cell.getId(), 2, above.getId(), 2, 0);
        }
        Log.d("SchoolCalc", "Constraint Set created");

        // Add the numbers
        String s7 = ViewBinder.applyAndGetDigits(result_set, constraintLayout, "SchoolCalc", "Constraint Set Applied", sum);

        int result_start;
        if (left_size <= 0) {
            result_start = result_size - left_size;
        } else if (left_size > 0 && left_size <= result_size) {
            result_start = left_size - (s7.contains(".") ? s7.split("\\.", 2)[0].length() : s7.length());
        } else {
            result_start = 0;
        }

        int result_position = result_start;
        int result_char = 0;
        int result_has_point = 0;
        for (; result_position < s7.length() + result_start; result_position++) {
            if (result_position < 2) {
                result_char++;
            } else {
                if (result_position >= result_row.size()) {
                    break;
                }
                result_row.get(result_position).setText("" + s7.charAt(result_char));
                if (s7.charAt(result_char) == '.') {
                    result_has_point = 1;
                }
                result_char++;
            }
        }
        // Same padding as for the second operand row, so the sum's fraction is filled out with a
        // point and zeros to the row's end.
        if (result_position < result_row.size()) {
            TextView next = result_row.get(result_position);
            if (result_has_point == 0) {
                next.setText(".");
            } else {
                next.setText("0");
            }
        }
        for (int j = result_position + 1; j < result_row.size(); j++) {
            result_row.get(j).setText("0");
        }

        // ---------- second hints window ----------
        this.hintPanel = new ViewVisibilityGroup(this.context);
        stepHints = new ArrayList<>();
        stepKinds = new ArrayList<>();
        TextView seconds_step = new TextView(this.context);
        // The single hint TextView sits 30 pixels below the bar's top and 60 pixels right of the
        // bar's right end, beside the worksheet.
        ViewBinder.styleView(-2, -2, seconds_step, this.context, 2131099699);
        ViewBinder.setTextStyled(seconds_step, 24.0F, "2+4=6", 4);
        ConstraintSet c6 = ViewBinder.constraintSetFor(constraintLayout, seconds_step, constraintLayout);
        c6.connect(seconds_step.getId(), 3, bar.getId(), 3, 30);
        c6.connect(seconds_step.getId(), 1, bar.getId(), 2, 60);
        c6.applyTo(constraintLayout);
        this.hintPanel.addView(seconds_step);

        // register hint
        ArrayList<String> hints = new ArrayList<>();
        hints.add("2+4=6");
        stepKinds.add(0);
        stepHints.add(hints);

        // stepViews gets a null at index 0 for the same reason, so index k of all three lists
        // refers to one slot.
        stepViews = new ArrayList<>();
        stepViews.add(null);
        // carry_hint is the carry as the hint text sees it, kept apart from the boolean carry used
        // for the marks. It moves right to left along with the loop below.
        DecimalNumber carry_hint = new DecimalNumber("0");
        DecimalNumber ten_hint = new DecimalNumber("10");
        // Walks the result from its last cell leftwards and stops at column 0 or at the first
        // blank cell. That blank sits just left of the sum's leading digit, because placement
        // fills every cell from the start column to the row's end. Each pass adds one step and
        // exactly one entry to stepKinds, stepHints and stepViews, which keeps them aligned.
        for (int i = result_row.size() - 1; i > 0 && !result_row.get(i).getText().toString().equals(" "); i--) {

            ViewVisibilityGroup step1 = new ViewVisibilityGroup(this.context);
            step1.addView(result_row.get(i));

            // The carry sits one column left, or two when that column holds the point
            int carry_index;
            // This digit's carry mark is one cell left, or two when the result cell to the left
            // holds the point. At i == 1 there is no room to look past, so column 0 is used.
            if (i >= 2) {
                carry_index = i - 1;
                if (result_row.get(carry_index).getText().toString().equals(".")) {
                    carry_index = i - 2;
                }
            } else {
                carry_index = i - 1;
            }
            // The column step reveals the result digit together with the carry mark it produced.
            step1.addView(empty_row.get(carry_index));
            addStep(step1);

            TextView n1_element = n1s.get(i);
            TextView n2_element = sum_row.get(i);

            // A point column gets an empty hint of kind 0 and leaves carry_hint as it is, so a
            // carry from the first fraction digit still shows in the units hint.
            if (result_row.get(i).getText().toString().equals(".")) {
                // register hint
                ArrayList<String> empty_hints = new ArrayList<>();
                empty_hints.add("");
                stepKinds.add(0);
                stepHints.add(empty_hints);

            } else if (n1_element.getText().toString().equals(" ") || n2_element.getText().toString().equals(" ")) {

                // Both cells are blank in a column filled only by the carry, such as the leading 1
                // of 58 + 67 = 125; the hint is empty.
                if (n1_element.getText().toString().equals(" ") && n2_element.getText().toString().equals(" ")) {

                    // register hint
                    ArrayList<String> empty_hints = new ArrayList<>();
                    empty_hints.add("");
                    stepKinds.add(0);
                    stepHints.add(empty_hints);
                } else if (n1_element.getText().toString().equals(" ") && !n2_element.getText().toString().equals(" ")) {
                    DecimalNumber n2_decimal = new DecimalNumber(n2_element.getText().toString());
                    DecimalNumber temp_out = n2_decimal.add(carry_hint);
                    String temp_n2_elem = "";
                    if (!carry_hint.isZero()) {
                        temp_n2_elem = n2_element.getText().toString() + " + " + carry_hint.toPlainString() + " = " + temp_out.toPlainString();
                    }
                    // Update carry
                    carry_hint = temp_out.add(ten_hint.negate()).isPositive() || temp_out.add(ten_hint.negate()).isZero() ? new DecimalNumber("1") : new DecimalNumber("0");

                    ArrayList<String> new_hint_line = new ArrayList<>();
                    new_hint_line.add(temp_n2_elem);
                    stepKinds.add(1);
                    stepHints.add(new_hint_line);
                } else {
                    // Mirror of the branch above for a digit only in n1; the local named
                    // n2_decimal holds n1's digit here.
                    DecimalNumber n2_decimal = new DecimalNumber(n1_element.getText().toString());
                    DecimalNumber temp_out = n2_decimal.add(carry_hint);
                    String temp_n2_elem = "";
                    if (!carry_hint.isZero()) {
                        temp_n2_elem = n1_element.getText().toString() + " + " + carry_hint.toPlainString() + " = " + temp_out.toPlainString();
                    }

                    // Update carry
                    carry_hint = temp_out.add(ten_hint.negate()).isPositive() || temp_out.add(ten_hint.negate()).isZero() ? new DecimalNumber("1") : new DecimalNumber("0");

                    ArrayList<String> new_hint_line = new ArrayList<>();
                    new_hint_line.add(temp_n2_elem);
                    stepKinds.add(1);
                    stepHints.add(new_hint_line);
                }
            } else {
                // Both digits are present. With no carry the hint reads "8 + 7 = 15"; with a carry
                // it lists the carry as well, as in "5 + 6 + 1 = 12".
                DecimalNumber n1_decimal = new DecimalNumber(n1_element.getText().toString());
                DecimalNumber n2_decimal = new DecimalNumber(n2_element.getText().toString());
                DecimalNumber out_result = n1_decimal.add(n2_decimal).add(carry_hint);
                // If no carry
                String temp_n2_elem;
                if (carry_hint.isZero()) {
                    temp_n2_elem = n1_element.getText().toString() + " + " + n2_element.getText().toString() + " = " + out_result.toPlainString();
                } else { // recognise carry
                    temp_n2_elem = n1_element.getText().toString() + " + " + n2_element.getText().toString() + " + " + carry_hint.toPlainString() + " = " + out_result.toPlainString();
                }

                // Update carry
                carry_hint = out_result.add(ten_hint.negate()).isPositive() || out_result.add(ten_hint.negate()).isZero() ? new DecimalNumber("1") : new DecimalNumber("0");
                ArrayList<String> new_hint_line = new ArrayList<>();
                new_hint_line.add(temp_n2_elem);
                stepKinds.add(1);
                stepHints.add(new_hint_line);
            }

            // The column's two operand cells go to stepViews under the same index as its hint, not
            // into steps.
            ViewVisibilityGroup step2 = new ViewVisibilityGroup(this.context);
            step2.addView(n1_element);
            step2.addView(n2_element);
            stepViews.add(step2);
        }
    }

    /**
     * Draws a long division: the quotient row on top, the divisor row under its left part, and the
     * dividend to the divisor's right, split off by a vertical bar. For each quotient digit it
     * adds the next partial dividend brought down (from the second digit on), a step for the digit
     * with its trial-multiple hints, the product to subtract under a bar, and the difference.
     * Closing labels give the point shift and the true result when the operands have different
     * numbers of decimals.
     */
    public final void buildEnglishDivision(ConstraintLayout constraintLayout, DecimalNumber n1, DecimalNumber d, int precision) {
        String N1_0 = n1.toPlainString();
        String D_0 = d.toPlainString();
        // get the number of decimal places of n1 and d
        int n = n1.fractionDigits();
        int m = d.fractionDigits();

        // remove the '.' from the strings representing n1 and d
        N1_0 = N1_0.replace(".", "");
        D_0 = D_0.replace(".", "");

        DecimalNumber n1_d = new DecimalNumber(N1_0, 10);
        DecimalNumber d_d = new DecimalNumber(D_0, 10);

        String num1 = n1_d.toPlainString();
        String divisor_s = d_d.toPlainString();

        // The last element of the returned list is a flag, kept out of records and compared with
        // "1" further down. records holds the working values that the block loop reads four at a
        // time.
        ArrayList result_list = n1_d.divide(d_d, precision + m);
        ArrayList<DecimalNumber> records = new ArrayList<>();
        for (int i = 0; i < result_list.size() - 1; i++) {
            records.add((DecimalNumber) result_list.get(i));
        }
        // The value fromEnd(1, records) picks here is used as the quotient of the scaled integers.
        DecimalNumber result = ListAccess.fromEnd(1, records);
        // Undoes the scaling. The scaled quotient equals the true one times 10^(n − m), so the
        // point is moved by n − m places. For 7.5 ÷ 0.25, 75 ÷ 25 = 3, and with n = 1 and m = 2
        // the true result is 30.
        String result_s = result.shiftRight(n).shiftLeft(m).toPlainString();

        String num2_s = result.toPlainString();
        int num2_length_left = result.integerDigits();

        // left_size is the same in every branch: the dividend length minus the quotient's integer
        // digits, plus the divisor length, the quotient length and 2. Only right_size changes. It
        // leaves room for a point and zeros up to precision when the flag is not "1" and the
        // quotient has at most precision decimals.
        int left_size;
        int right_size;
        if (!((DecimalNumber) ListAccess.fromEnd(1, result_list)).equals("1")) {
            SessionState.ensureLoaded();
            if (result.fractionDigits() <= precision) {
                left_size = (num1.length() - num2_length_left) + (divisor_s.length() + (num2_s.length() + 2));
                SessionState.ensureLoaded();
                right_size = precision + 1 - result.fractionDigits();
            } else {
                left_size = (num1.length() - num2_length_left) + (divisor_s.length() + (num2_s.length() + 2));
                right_size = num1.length() - num2_length_left;
            }
        } else {
            left_size = (num1.length() - num2_length_left) + (divisor_s.length() + (num2_s.length() + 2));
            right_size = num1.length() - num2_length_left;
        }
        // For 75 ÷ 25 with precision 2 and quotient "3", left_size = (2 − 1) + (2 + 1 + 2) = 6 and
        // right_size = 2 + 1 − 0 = 3, so the quotient row has 9 cells.
        int size = right_size + left_size;
        // This reduces to num1.length() + divisor_s.length() + 2, the column just after the
        // quotient's last integer digit; for 75 ÷ 25 it is 6.
        int point_position = (num1.length() - num2_length_left) + (divisor_s.length() + (num2_length_left + 2));

        int start1 = constraintLayout.getId();
        int start2 = constraintLayout.getId();
        // leading columns kept empty above the divisor
        int skip = divisor_s.length() + 2;
        Activity host = (Activity) this.context;

        // Quotient row on top
        ArrayList<TextView> quotient_row = new ArrayList<>();
        // The quotient row is a plain chain. Cell 0 sits at the layout's top, 20 pixels in from
        // its left, and each next cell sits 5 pixels right of the one before.
        for (int j = 0; j < size; j++) {
            TextView cell = ViewBinder.createCell(host, " ", 2, 24.0F);
            cell.setTextColor(ContextCompat.getColor(this.context, 2131099710));
            cell.setGravity(1);
            ViewBinder.setWrapLayout(-2, -2, cell);
            ViewBinder.addCell(cell, Typeface.MONOSPACE, 4, constraintLayout, cell);
            quotient_row.add(cell);
        }
        ConstraintSet quotient_set = ViewBinder.startConstraintSet("SchoolCalc", "Text Views Created", "SchoolCalc", "Creating Constrain Set", constraintLayout);
        View quotient_first = quotient_row.get(0);
        Log.d("SchoolCalc", "Creating Constraint Set");
        quotient_set.connect(quotient_first.getId(), 3, start1, 3, 0);
        quotient_set.connect(quotient_first.getId(), 1, start2, 1, 20);
        for (int j = 1; j < quotient_row.size(); j++) {
            View cell = quotient_row.get(j);
            View previous = quotient_row.get(j - 1);
            quotient_set.connect(cell.getId(), 3, quotient_row.get(0).getId(), 3, 0);
            quotient_set.connect(cell.getId(), 1, previous.getId(), 2, 5);
        }
        Log.d("SchoolCalc", "Constraint Set created");
        String quotient_s = ViewBinder.applyAndGetDigits(quotient_set, constraintLayout, "SchoolCalc", "Constraint Set Applied", result);

        int quotient_start;
        // Ends the quotient's integer part at column point_position − 1. For 75 ÷ 25 the start is
        // 6 − 1 = 5, so "3" goes in column 5. Padding then puts "." in column 6 and "0" in columns
        // 7 and 8, showing precision 2.
        if (point_position <= 0) {
            quotient_start = size - point_position;
        } else if (point_position > 0 && point_position <= size) {
            quotient_start = point_position - (quotient_s.contains(".") ? quotient_s.split("\\.", 2)[0].length() : quotient_s.length());
        } else {
            quotient_start = 0;
        }
        int quotient_position = quotient_start;
        int quotient_char = 0;
        int quotient_has_point = 0;
        for (; quotient_position < quotient_s.length() + quotient_start; quotient_position++) {
            if (quotient_position < skip) {
                quotient_char++;
            } else {
                if (quotient_position >= quotient_row.size()) {
                    break;
                }
                quotient_row.get(quotient_position).setText("" + quotient_s.charAt(quotient_char));
                if (quotient_s.charAt(quotient_char) == '.') {
                    quotient_has_point = 1;
                }
                quotient_char++;
            }
        }
        if (quotient_position < quotient_row.size()) {
            TextView next = quotient_row.get(quotient_position);
            if (quotient_has_point == 0) {
                next.setText(".");
            } else {
                next.setText("0");
            }
        }
        for (int j = quotient_position + 1; j < quotient_row.size(); j++) {
            quotient_row.get(j).setText("0");
        }

        // Divisor below the quotient
        int divisor_size = divisor_s.length();
        int divisor_top = quotient_row.get(0).getId();
        int divisor_start = constraintLayout.getId();
        DigitRow divisorRow = new DigitRow(this.context, constraintLayout, d_d, divisor_size, divisor_size, divisor_top, 1, 0, divisor_start, 0, false);
        ArrayList<TextView> divisor_cells = (ArrayList) divisorRow.cells;
        ViewVisibilityGroup step = new ViewVisibilityGroup(this.context, divisorRow);

        // Dividend next to the divisor
        int row_size = num1.length() + 2;
        int dividend_top = quotient_row.get(0).getId();
        int dividend_start = ListAccess.fromEnd(1, divisor_cells).getId();
        ArrayList<TextView> dividend_row = new ArrayList<>();
        for (int j = 0; j < row_size; j++) {
            TextView cell = ViewBinder.createCell(host, " ", 2, 24.0F);
            cell.setTextColor(ContextCompat.getColor(this.context, 2131099710));
            cell.setGravity(1);
            ViewBinder.setWrapLayout(-2, -2, cell);
            ViewBinder.addCell(cell, Typeface.MONOSPACE, 4, constraintLayout, cell);
            dividend_row.add(cell);
        }
        ConstraintSet dividend_set = ViewBinder.startConstraintSet("SchoolCalc", "Text Views Created", "SchoolCalc", "Creating Constrain Set", constraintLayout);
        View dividend_first = dividend_row.get(0);
        Log.d("SchoolCalc", "Creating Constraint Set");
        dividend_set.connect(dividend_first.getId(), 3, dividend_top, 4, 0);
        dividend_set.connect(dividend_first.getId(), 1, dividend_start, 2, 5);
        for (int j = 1; j < dividend_row.size(); j++) {
            View cell = dividend_row.get(j);
            View previous = dividend_row.get(j - 1);
            dividend_set.connect(cell.getId(), 3, dividend_row.get(0).getId(), 3, 0);
            dividend_set.connect(cell.getId(), 1, previous.getId(), 2, 5);
        }
        Log.d("SchoolCalc", "Constraint Set created");
        String dividend_s = ViewBinder.applyAndGetDigits(dividend_set, constraintLayout, "SchoolCalc", "Constraint Set Applied", n1_d);

        int dividend_start_id;
        // Right-aligns the dividend so its last digit lands in the last cell: "75" in a four-cell
        // row starts at column 2. Columns 0 and 1 are skipped by the loop below.
        if (row_size <= 0) {
            dividend_start_id = 0;
        } else {
            dividend_start_id = row_size - (dividend_s.contains(".") ? dividend_s.split("\\.", 2)[0].length() : dividend_s.length());
        }
        int dividend_char = 0;
        for (int j = dividend_start_id; j < dividend_s.length() + dividend_start_id; j++) {
            if (j < 2) {
                dividend_char++;
            } else {
                if (j >= dividend_row.size()) {
                    break;
                }
                dividend_row.get(j).setText("" + dividend_s.charAt(dividend_char));
                dividend_s.charAt(dividend_char);
                dividend_char++;
            }
        }
        // The dividend row joins the divisor row in the opening step.
        step.views.addAll(dividend_row);

        ArrowConnector line_arrow;
        // The arrow runs from quotient cell divisor_s.length() + 1 to the dividend row's cell from
        // fromEnd(1, …) when the dividend text is at least as long as the quotient text. Otherwise
        // it runs to the quotient row's cell from fromEnd(1, …).
        if (num1.length() >= num2_s.length()) {
            View arrow_top = quotient_row.get(divisor_s.length() + 1);
            View arrow_bottom = (View) ListAccess.fromEnd(1, dividend_row);
            line_arrow = new ArrowConnector(this.context, constraintLayout, arrow_top, arrow_bottom, 0);
        } else {
            View arrow_top = quotient_row.get(divisor_s.length() + 1);
            View arrow_bottom = (View) ListAccess.fromEnd(1, quotient_row);
            line_arrow = new ArrowConnector(this.context, constraintLayout, arrow_top, arrow_bottom, 0);
        }
        step.addView(line_arrow.arrowView);

        // Vertical divider before the dividend
        View a1 = dividend_row.get(1);
        View a2 = dividend_row.get(1);
        ConstraintSet bar_set = new ConstraintSet();
        View temp_bar = new View(this.context);
        temp_bar.setLayoutParams(new ConstraintLayout.LayoutParams(10, 0));
        temp_bar.setId(View.generateViewId());
        temp_bar.setBackgroundColor(ContextCompat.getColor(this.context, 2131099709));
        temp_bar.setMinimumWidth(8);
        constraintLayout.addView(temp_bar);
        bar_set.clone(constraintLayout);
        bar_set.connect(temp_bar.getId(), 2, a1.getId(), 1, 0);
        bar_set.connect(temp_bar.getId(), 3, a1.getId(), 3, 0);
        bar_set.connect(temp_bar.getId(), 4, a2.getId(), 4, 0);
        bar_set.applyTo(constraintLayout);
        temp_bar.setVisibility(View.INVISIBLE);
        step.addView(temp_bar);
        // showAll is called on the opening step before it is registered; the steps added later are
        // registered without that call.
        step.showAll();
        addStep(step);

        hintPanel = new ViewVisibilityGroup(this.context);
        // new ArrayList<>(hint_count) only sets the capacity. stepHints stays empty until the fill
        // loop below adds records.size() − 3 entries.
        int hint_count = records.size() - 3;
        stepHints = new ArrayList<>(hint_count);
        // The hint column starts 40 pixels below the top of the quotient cell that fromEnd(1, …)
        // returns, and 40 pixels right of the row with more cells, dividend or quotient.
        View start_view = (View) ListAccess.fromEnd(1, quotient_row);
        View temp_view12 = (View) (dividend_row.size() >= quotient_row.size() ? ListAccess.fromEnd(1, dividend_row) : ListAccess.fromEnd(1, quotient_row));

        TextView text_view12 = new TextView(this.context);
        ViewBinder.styleView(-2, -2, text_view12, this.context, 2131099699);
        // Eleven lines in all, this one plus ten from the loop: one for each line of a quotient
        // digit's hint, the question and the trials for k = 0 to 9.
        ViewBinder.setTextStyled(text_view12, 12.0F, "6 \u00f7 6 = 1", 4);
        ConstraintSet c12 = ViewBinder.constraintSetFor(constraintLayout, text_view12, constraintLayout);
        c12.connect(text_view12.getId(), 3, start_view.getId(), 3, 40);
        c12.connect(text_view12.getId(), 1, temp_view12.getId(), 2, 40);
        c12.applyTo(constraintLayout);
        hintPanel.addView(text_view12);
        // each hint line sits below the previous one
        for (int i = 0; i <= 9; i++) {
            TextView new_text_view12 = new TextView(this.context);
            ViewBinder.styleView(-2, -2, new_text_view12, this.context, 2131099699);
            ViewBinder.setTextStyled(new_text_view12, 12.0F, "5 \u00d7 6 = 30", 4);
            ConstraintSet c12a = ViewBinder.constraintSetFor(constraintLayout, new_text_view12, constraintLayout);
            // Each line is tied top-to-top to the previous one with a 40-pixel margin, so the
            // lines stack 40 pixels apart.
            c12a.connect(new_text_view12.getId(), 3, text_view12.getId(), 3, 40);
            c12a.connect(new_text_view12.getId(), 1, temp_view12.getId(), 2, 40);
            c12a.applyTo(constraintLayout);
            hintPanel.addView(new_text_view12);
            text_view12 = new_text_view12;
        }

        // register hint
        stepKinds = new ArrayList<>(records.size() - 3);
        // The lists are prefilled so that set() can write by step index; slots never set keep kind
        // 0 and an empty hint. set() needs steps.size() − 1 to stay below records.size() − 3.
        for (int i = 0; i < records.size() - 3; i++) {
            stepKinds.add(0);
            stepHints.add(new ArrayList<>());
        }

        // upper_anchor is the view the next row hangs from. It starts at dividend cell 0 and
        // becomes each subtraction's bar in turn. last_row_first tracks the first cell of the
        // newest difference row.
        View upper_anchor = dividend_row.get(0);
        View last_row_first = dividend_row.get(0);
        int divisor_end = divisor_cells.size() + 2;
        // The quotient cell of the first digit. For 75 ÷ 25, with as many divisor cells as divisor
        // digits, it is 2 − 1 + 2 + 2 = 5, the column holding "3".
        int quotient_index = num1.length() - num2_length_left + divisor_end;
        // step_subs is the first column in which block rows may draw. Lower positions are consumed
        // without drawing, and the minus sign goes at step_subs − 1.
        int step_subs = 2;
        // Each block of four records is one quotient digit: records[i] is the partial dividend,
        // records[i + 2] the product subtracted and records[i + 3] the difference. records[i + 1]
        // is not read here.
        for (int i = 2; i < records.size() && i < records.size() - 1; i += 4) {
            DecimalNumber temp_record = records.get(i + 2);
            temp_record.toPlainString();
            DecimalNumber temp_num1_calc = records.get(i);
            String temp_num1_calc_s = temp_num1_calc.toPlainString();
            DecimalNumber temp_num2_calc = records.get(i + 3);
            String temp_num2_calc_s = temp_num2_calc.toPlainString();

            // From the second digit on, a new row one cell wider than the last brings down the
            // next partial dividend. It hangs below the previous bar and starts at the dividend
            // row's left edge.
            if (i != 2) {
                row_size++;
                int carry_top = upper_anchor.getId();
                int carry_left = dividend_row.get(0).getId();
                ArrayList<TextView> temp_row = new ArrayList<>();
                for (int j = 0; j < row_size; j++) {
                    TextView cell = ViewBinder.createCell(host, " ", 2, 24.0F);
                    cell.setTextColor(ContextCompat.getColor(this.context, 2131099710));
                    cell.setGravity(1);
                    ViewBinder.setWrapLayout(-2, -2, cell);
                    ViewBinder.addCell(cell, Typeface.MONOSPACE, 4, constraintLayout, cell);
                    temp_row.add(cell);
                }
                ConstraintSet temp_set = ViewBinder.startConstraintSet("SchoolCalc", "Text Views Created", "SchoolCalc", "Creating Constrain Set", constraintLayout);
                View temp_first = temp_row.get(0);
                Log.d("SchoolCalc", "Creating Constraint Set");
                temp_set.connect(temp_first.getId(), 3, carry_top, 4, 0);
                temp_set.connect(temp_first.getId(), 1, carry_left, 1, 0);
                for (int j = 1; j < temp_row.size(); j++) {
                    View temp_c = temp_row.get(j);
                    View temp_diff = temp_row.get(j - 1);
                    temp_set.connect(temp_c.getId(), 3, temp_row.get(0).getId(), 3, 0);
                    temp_set.connect(temp_c.getId(), 1, temp_diff.getId(), 2, 5);
                }
                Log.d("SchoolCalc", "Constraint Set created");
                String carry_string = ViewBinder.applyAndGetDigits(temp_set, constraintLayout, "SchoolCalc", "Constraint Set Applied", temp_num1_calc);

                int carry_gap;
                if (row_size <= 0) {
                    carry_gap = 0;
                } else {
                    // Right-aligned like the dividend, so each wider row ends one column further
                    // right, under the digit brought down.
                    carry_gap = row_size - (carry_string.contains(".") ? carry_string.split("\\.", 2)[0].length() : carry_string.length());
                }
                int carry_char = 0;
                for (int j = carry_gap; j < carry_string.length() + carry_gap; j++) {
                    if (j < step_subs) {
                        carry_char++;
                    } else {
                        if (j >= temp_row.size()) {
                            break;
                        }
                        temp_row.get(j).setText("" + carry_string.charAt(carry_char));
                        carry_string.charAt(carry_char);
                        carry_char++;
                    }
                }
                upper_anchor = temp_row.get(0);
                // The last cell, holding the digit just brought down, gets its own colour. The row
                // becomes the next anchor and is registered as its own step.
                ListAccess.fromEnd(1, temp_row).setTextColor(ContextCompat.getColor(this.context, 2131099701));
                ViewVisibilityGroup carry_window = new ViewVisibilityGroup(this.context);
                carry_window.views.addAll(temp_row);
                addStep(carry_window);
            } else {
                // For the first digit the partial dividend is already visible in the dividend row,
                // so only the width is set: its length plus step_subs. For a partial dividend "75"
                // that is 2 + 2 = 4.
                row_size = temp_num1_calc_s.length() + step_subs;
            }

            View temp_a_top = quotient_row.get(quotient_index);
            ViewVisibilityGroup mini_window1 = new ViewVisibilityGroup(this.context, temp_a_top);
            // A point in the quotient is skipped: the step covers the point and the digit after
            // it, and temp_a is read from that digit.
            if (quotient_row.get(quotient_index).getText().toString().equals(".")) {
                quotient_index++;
                mini_window1.addView(quotient_row.get(quotient_index));
            }
            addStep(mini_window1);

            String temp_a_text = quotient_row.get(quotient_index).getText().toString();
            DecimalNumber temp_a = new DecimalNumber(temp_a_text, 10);
            ArrayList<String> temp_hint_string = new ArrayList<>(10);
            // Moves on to the quotient cell for the next block.
            quotient_index++;
            temp_hint_string.add(temp_num1_calc_s + " \u00f7 " + divisor_s + " = ?");

            // One line per k from 0 to 9, comparing k × divisor with the partial dividend. For 75
            // ÷ 25 with digit 3, k = 0 to 2 read "≤ 75", k = 3 reads "3 × 25 = 75 ≤ 75 ----> 75 ÷
            // 25 = 3", and k = 4 to 9 read "> 75".
            for (int k = 0; k < 10; k++) {
                String temp_temp_a_digit = "" + k;
                DecimalNumber temp_dec_a = new DecimalNumber(temp_temp_a_digit, 10);
                DecimalNumber temp_temp_a = temp_dec_a.multiply(d_d);
                String temp_string;
                // The "greater" test comes first, so the match line can only appear for a k whose
                // product does not exceed the partial dividend.
                if (temp_temp_a.add(temp_num1_calc.negate()).isPositive()) {
                    temp_string = k + " \u00d7 " + divisor_s + " = " + temp_temp_a.toPlainString() + " > " + temp_num1_calc_s;
                } else if (temp_dec_a.add(temp_a.negate()).isZero()) {
                    // Equal - pick match
                    temp_string = k + " \u00d7 " + divisor_s + " = " + temp_temp_a.toPlainString() + " \u2264 " + temp_num1_calc_s + " ----> "
                            + temp_num1_calc_s + " \u00f7 " + divisor_s + " = " + k;
                } else {
                    temp_string = k + " \u00d7 " + divisor_s + " = " + temp_temp_a.toPlainString() + " \u2264 " + temp_num1_calc_s;
                }
                temp_hint_string.add(temp_string);
            }

            // update hint
            stepHints.set(this.steps.size() - 1, temp_hint_string);
            stepKinds.set(this.steps.size() - 1, 1);

            // create the row for the subtrahend
            int id_prev = upper_anchor.getId();
            int id_prev_b = dividend_row.get(0).getId();
            ArrayList<TextView> temp_row1 = new ArrayList<>();
            for (int j = 0; j < row_size; j++) {
                TextView cell = ViewBinder.createCell(host, " ", 2, 24.0F);
                cell.setTextColor(ContextCompat.getColor(this.context, 2131099710));
                cell.setGravity(1);
                ViewBinder.setWrapLayout(-2, -2, cell);
                ViewBinder.addCell(cell, Typeface.MONOSPACE, 4, constraintLayout, cell);
                temp_row1.add(cell);
            }
            ConstraintSet temp_set1 = ViewBinder.startConstraintSet("SchoolCalc", "Text Views Created", "SchoolCalc", "Creating Constrain Set", constraintLayout);
            View temp_first1 = temp_row1.get(0);
            Log.d("SchoolCalc", "Creating Constraint Set");
            temp_set1.connect(temp_first1.getId(), 3, id_prev, 4, 0);
            temp_set1.connect(temp_first1.getId(), 1, id_prev_b, 1, 0);
            for (int j = 1; j < temp_row1.size(); j++) {
                View temp_c = temp_row1.get(j);
                View temp_diff = temp_row1.get(j - 1);
                temp_set1.connect(temp_c.getId(), 3, temp_row1.get(0).getId(), 3, 0);
                temp_set1.connect(temp_c.getId(), 1, temp_diff.getId(), 2, 5);
            }
            Log.d("SchoolCalc", "Constraint Set created");
            String temp_string1 = ViewBinder.applyAndGetDigits(temp_set1, constraintLayout, "SchoolCalc", "Constraint Set Applied", temp_record);

            int inner_counter;
            if (row_size <= 0) {
                inner_counter = 0;
            } else {
                // Right-aligned in row_size cells; positions before step_subs are consumed without
                // drawing.
                inner_counter = row_size - (temp_string1.contains(".") ? temp_string1.split("\\.", 2)[0].length() : temp_string1.length());
            }
            int l = 0;
            for (int k = inner_counter; k < temp_string1.length() + inner_counter; k++) {
                if (k < step_subs) {
                    l++;
                } else {
                    if (k >= temp_row1.size()) {
                        break;
                    }
                    temp_row1.get(k).setText("" + temp_string1.charAt(l));
                    temp_string1.charAt(l);
                    l++;
                }
            }

            // Set "-"
            temp_row1.get(step_subs - 1).setText("-");

            ViewVisibilityGroup mini_window = new ViewVisibilityGroup(this.context);
            mini_window.views.addAll(temp_row1);

            // The bar runs under the product from column step_subs to the row's last cell. It
            // becomes upper_anchor, so the difference row and any later rows hang below it.
            View start_view1 = temp_row1.get(step_subs);
            View end_view1 = (View) ListAccess.fromEnd(1, temp_row1);
            ConstraintSet c = new ConstraintSet();
            upper_anchor = new View(this.context);
            upper_anchor.setLayoutParams(new ConstraintLayout.LayoutParams(0, 10));
            upper_anchor.setId(View.generateViewId());
            upper_anchor.setBackgroundColor(ContextCompat.getColor(this.context, 2131099709));
            upper_anchor.setMinimumHeight(8);
            constraintLayout.addView(upper_anchor);
            c.clone(constraintLayout);
            c.connect(upper_anchor.getId(), 3, start_view1.getId(), 4, 0);
            c.connect(upper_anchor.getId(), 1, start_view1.getId(), 1, 0);
            c.connect(upper_anchor.getId(), 2, end_view1.getId(), 2, 0);
            c.applyTo(constraintLayout);
            upper_anchor.setVisibility(View.INVISIBLE);
            mini_window.addView(upper_anchor);
            addStep(mini_window);

            // create the row for the difference
            int id_bar = upper_anchor.getId();
            int id_left = dividend_row.get(0).getId();
            ArrayList<TextView> temp_row2 = new ArrayList<>();
            for (int j = 0; j < row_size; j++) {
                TextView cell = ViewBinder.createCell(host, " ", 2, 24.0F);
                cell.setTextColor(ContextCompat.getColor(this.context, 2131099710));
                cell.setGravity(1);
                ViewBinder.setWrapLayout(-2, -2, cell);
                ViewBinder.addCell(cell, Typeface.MONOSPACE, 4, constraintLayout, cell);
                temp_row2.add(cell);
            }
            ConstraintSet temp_set2 = ViewBinder.startConstraintSet("SchoolCalc", "Text Views Created", "SchoolCalc", "Creating Constrain Set", constraintLayout);
            View temp_first2 = temp_row2.get(0);
            Log.d("SchoolCalc", "Creating Constraint Set");
            temp_set2.connect(temp_first2.getId(), 3, id_bar, 4, 0);
            temp_set2.connect(temp_first2.getId(), 1, id_left, 1, 0);
            for (int j = 1; j < temp_row2.size(); j++) {
                View temp_c = temp_row2.get(j);
                View temp_diff = temp_row2.get(j - 1);
                temp_set2.connect(temp_c.getId(), 3, temp_row2.get(0).getId(), 3, 0);
                temp_set2.connect(temp_c.getId(), 1, temp_diff.getId(), 2, 5);
            }
            Log.d("SchoolCalc", "Constraint Set created");
            String temp_string2 = ViewBinder.applyAndGetDigits(temp_set2, constraintLayout, "SchoolCalc", "Constraint Set Applied", temp_num2_calc);

            int gap2;
            if (row_size <= 0) {
                gap2 = 0;
            } else {
                gap2 = row_size - (temp_string2.contains(".") ? temp_string2.split("\\.", 2)[0].length() : temp_string2.length());
            }
            int char2 = 0;
            for (int k = gap2; k < temp_string2.length() + gap2; k++) {
                if (k < step_subs) {
                    char2++;
                } else {
                    if (k >= temp_row2.size()) {
                        break;
                    }
                    temp_row2.get(k).setText("" + temp_string2.charAt(char2));
                    temp_string2.charAt(char2);
                    char2++;
                }
            }

            ViewVisibilityGroup mini_window2 = new ViewVisibilityGroup(this.context);
            mini_window2.views.addAll(temp_row2);
            addStep(mini_window2);
            // Kept for the closing labels, which hang below the last difference row.
            last_row_first = temp_row2.get(0);

            // manage offsets for next iteration
            step_subs = (!temp_num2_calc.isZero() ? temp_num1_calc_s.length() - temp_num2_calc_s.length() : temp_num1_calc_s.length()) + step_subs;
        }

        // Show how far the point moves
        int num1_sub_length = n - m;
        View last_element;
        if (num1_sub_length > 0) {
            String upli_1 = this.remainderPrefix + num1_sub_length + this.remainderSuffix;
            TextView remainder_1_seq = new TextView(this.context);
            last_element = remainder_1_seq;
            ViewBinder.styleView(-2, -2, remainder_1_seq, this.context, 2131099701);
            ViewBinder.setTextStyled(remainder_1_seq, 16.0F, upli_1, 4);
            ConstraintSet remainder_border = ViewBinder.constraintSetFor(constraintLayout, remainder_1_seq, constraintLayout);
            remainder_border.connect(last_element.getId(), 3, last_row_first.getId(), 4, 20);
            remainder_border.connect(last_element.getId(), 1, constraintLayout.getId(), 1, 10);
            remainder_border.applyTo(constraintLayout);
            ViewVisibilityGroup remainder_window = new ViewVisibilityGroup(this.context);
            remainder_window.addView(last_element);
            addStep(remainder_window);
        } else if (num1_sub_length >= 0) {
            last_element = last_row_first;
        } else {
            String upli_1 = this.remainderPrefix + -num1_sub_length + this.deficitSuffix;
            TextView remainder_1_seq = new TextView(this.context);
            last_element = remainder_1_seq;
            ViewBinder.styleView(-2, -2, remainder_1_seq, this.context, 2131099701);
            ViewBinder.setTextStyled(remainder_1_seq, 16.0F, upli_1, 4);
            ConstraintSet remainder_border = ViewBinder.constraintSetFor(constraintLayout, remainder_1_seq, constraintLayout);
            remainder_border.connect(last_element.getId(), 3, last_row_first.getId(), 4, 20);
            remainder_border.connect(last_element.getId(), 1, constraintLayout.getId(), 1, 10);
            remainder_border.applyTo(constraintLayout);
            ViewVisibilityGroup remainder_window = new ViewVisibilityGroup(this.context);
            remainder_window.addView(last_element);
            addStep(remainder_window);
        }

        // Show result of division
        if (num1_sub_length != 0) {
            String result_text = ViewBinder.buildString(new StringBuilder(), this.quotientPrefix, result_s);
            TextView result_seq = new TextView(this.context);
            ViewBinder.styleView(-2, -2, result_seq, this.context, 2131099706);
            ViewBinder.setTextStyled(result_seq, 18.0F, result_text, 4);
            ConstraintSet result_border = ViewBinder.constraintSetFor(constraintLayout, result_seq, constraintLayout);
            result_border.connect(result_seq.getId(), 3, last_element.getId(), 4, 20);
            result_border.connect(result_seq.getId(), 1, constraintLayout.getId(), 1, 10);
            result_border.applyTo(constraintLayout);
            addStep(new ViewVisibilityGroup(this.context, result_seq));
        }
    }

    /**
     * Lays out the dividend on the top row with the divisor to its right and the quotient under
     * the divisor. The subtraction rows are stacked down the left side. Scaling, records, hints
     * and closing labels follow buildEnglishDivision.
     */
    public final void buildEuropeanDivision(ConstraintLayout constraintLayout, DecimalNumber n1, DecimalNumber d, int precision) {
        String N1_0 = n1.toPlainString();
        String D_0 = d.toPlainString();
        // get the number of decimal places of n1 and d
        int n = n1.fractionDigits();
        int m = d.fractionDigits();

        // remove the '.' from the strings representing n1 and d
        N1_0 = N1_0.replace(".", "");
        D_0 = D_0.replace(".", "");

        // These are the same scaled integers as in buildEnglishDivision, with both points removed.
        DecimalNumber n1_d = new DecimalNumber(N1_0, 10);
        DecimalNumber d_d = new DecimalNumber(D_0, 10);

        String num1 = n1_d.toPlainString();
        String divisor_s = d_d.toPlainString();

        // As in buildEnglishDivision, the list's final element is the flag tested against "1"
        // below and stays out of records.
        ArrayList result_list = n1_d.divide(d_d, precision + m);
        ArrayList<DecimalNumber> records = new ArrayList<>();
        for (int i = 0; i < result_list.size() - 1; i++) {
            records.add((DecimalNumber) result_list.get(i));
        }
        DecimalNumber result = ListAccess.fromEnd(1, records);
        String result_s = result.shiftRight(n).shiftLeft(m).toPlainString();

        // -------------------------------
        int size = num1.length() + 2;
        int start_1 = constraintLayout.getId();
        int start_2 = constraintLayout.getId();

        DigitRow digitRow = new DigitRow(this.context, constraintLayout, n1_d, size, size, start_1, 0, 0, start_2, 2, false);
        ArrayList<TextView> n1s = (ArrayList) digitRow.cells;
        ViewVisibilityGroup step = new ViewVisibilityGroup(this.context, digitRow);

        // Create the divisor
        int divide_size = divisor_s.length();
        // The divisor row sits on the layout's top edge, 50 pixels right of the dividend cell that
        // fromEnd(1, n1s) returns, with its cells chained 5 pixels apart.
        int div_top = constraintLayout.getId();
        int div_left = ListAccess.fromEnd(1, n1s).getId();
        Activity host = (Activity) this.context;

        ArrayList<TextView> div = new ArrayList<>();
        for (int j = 0; j < divide_size; j++) {
            TextView cell = ViewBinder.createCell(host, " ", 2, 24.0F);
            cell.setTextColor(ContextCompat.getColor(this.context, 2131099710));
            cell.setGravity(1);
            ViewBinder.setWrapLayout(-2, -2, cell);
            ViewBinder.addCell(cell, Typeface.MONOSPACE, 4, constraintLayout, cell);
            div.add(cell);
        }
        ConstraintSet div_set = ViewBinder.startConstraintSet("SchoolCalc", "Text Views Created", "SchoolCalc", "Creating Constrain Set", constraintLayout);
        View div_first = div.get(0);
        Log.d("SchoolCalc", "Creating Constraint Set");
        div_set.connect(div_first.getId(), 3, div_top, 3, 0);
        div_set.connect(div_first.getId(), 1, div_left, 2, 50);
        for (int j = 1; j < div.size(); j++) {
            View cell = div.get(j);
            View previous = div.get(j - 1);
            div_set.connect(cell.getId(), 3, div.get(0).getId(), 3, 0);
            div_set.connect(cell.getId(), 1, previous.getId(), 2, 5);
        }
        Log.d("SchoolCalc", "Constraint Set created");
        String div_s = ViewBinder.applyAndGetDigits(div_set, constraintLayout, "SchoolCalc", "Constraint Set Applied", d_d);

        int div_start;
        // For divisor text with no point the start is divide_size − length = 0, so the divisor
        // fills the row from cell 0. A negative start would consume characters without drawing
        // them.
        if (divide_size <= 0) {
            div_start = 0;
        } else {
            div_start = divide_size - (div_s.contains(".") ? div_s.split("\\.", 2)[0].length() : div_s.length());
        }
        int div_char = 0;
        for (int i = div_start; i < div_s.length() + div_start; i++) {
            if (i < 0) {
                div_char++;
            } else {
                if (i >= div.size()) {
                    break;
                }
                div.get(i).setText("" + div_s.charAt(div_char));
                div_s.charAt(div_char);
                div_char++;
            }
        }

        step.views.addAll(div);

        // Create the output row
        String r_temp = result.toPlainString();
        int n3 = result.integerDigits();
        int output_size;
        if (((DecimalNumber) ListAccess.fromEnd(1, result_list)).equals("1")) {
            output_size = r_temp.length();
        } else {
            SessionState.ensureLoaded();
            if (result.fractionDigits() <= precision) {
                int padded = r_temp.length() + precision + 1;
                SessionState.ensureLoaded();
                output_size = padded - result.fractionDigits();
            } else {
                output_size = r_temp.length();
            }
        }

        // The quotient hangs below divisor cell 0 and starts 50 pixels right of the same dividend
        // cell as the divisor, so it sits directly under the divisor.
        int output_top = div.get(0).getId();
        int output_left = ListAccess.fromEnd(1, n1s).getId();
        ArrayList<TextView> output = new ArrayList<>();
        for (int j = 0; j < output_size; j++) {
            TextView cell = ViewBinder.createCell(host, " ", 2, 24.0F);
            cell.setTextColor(ContextCompat.getColor(this.context, 2131099710));
            cell.setGravity(1);
            ViewBinder.setWrapLayout(-2, -2, cell);
            ViewBinder.addCell(cell, Typeface.MONOSPACE, 4, constraintLayout, cell);
            output.add(cell);
        }
        ConstraintSet constrain_set = ViewBinder.startConstraintSet("SchoolCalc", "Text Views Created", "SchoolCalc", "Creating Constrain Set", constraintLayout);
        View output_first = output.get(0);
        Log.d("SchoolCalc", "Creating Constraint Set");
        constrain_set.connect(output_first.getId(), 3, output_top, 4, 0);
        constrain_set.connect(output_first.getId(), 1, output_left, 2, 50);
        for (int j = 1; j < output.size(); j++) {
            View cell = output.get(j);
            View previous = output.get(j - 1);
            constrain_set.connect(cell.getId(), 3, output.get(0).getId(), 3, 0);
            constrain_set.connect(cell.getId(), 1, previous.getId(), 2, 5);
        }
        Log.d("SchoolCalc", "Constraint Set created");
        String output_s = ViewBinder.applyAndGetDigits(constrain_set, constraintLayout, "SchoolCalc", "Constraint Set Applied", result);

        int num1_start_id;
        // Ends the quotient's integer part at column n3 − 1. For "3" (n3 = 1, integer-part length
        // 1) the start is 0, so the quotient begins in the first cell. Padding then adds "." in
        // column 1 and "0" in columns 2 and 3.
        if (n3 <= 0) {
            num1_start_id = output_size - n3;
        } else if (n3 > 0 && n3 <= output_size) {
            int int_length;
            if (output_s.contains(".")) {
                int_length = output_s.split("\\.", 2)[0].length();
            } else {
                int_length = output_s.length();
            }
            num1_start_id = n3 - int_length;
        } else {
            num1_start_id = 0;
        }

        int position = num1_start_id;
        int output_char = 0;
        int has_point = 0;
        for (; position < output_s.length() + num1_start_id; position++) {
            if (position < 0) {
                output_char++;
            } else {
                if (position >= output.size()) {
                    break;
                }
                output.get(position).setText("" + output_s.charAt(output_char));
                if (output_s.charAt(output_char) == '.') {
                    has_point = 1;
                }
                output_char++;
            }
        }
        if (position < output.size()) {
            TextView next = output.get(position);
            if (has_point == 0) {
                next.setText(".");
            } else {
                next.setText("0");
            }
        }
        for (int j = position + 1; j < output.size(); j++) {
            output.get(j).setText("0");
        }

        ArrowConnector arrow;
        // The arrow spans whichever of the divisor and quotient rows has more cells. The last
        // argument is 0 for the divisor row and 1 for the quotient row.
        if (div.size() >= output.size()) {
            View top_view = div.get(0);
            View bottom_view = (View) ListAccess.fromEnd(1, div);
            arrow = new ArrowConnector(this.context, constraintLayout, top_view, bottom_view, 0);
        } else {
            View top_view = output.get(0);
            View bottom_view = (View) ListAccess.fromEnd(1, output);
            arrow = new ArrowConnector(this.context, constraintLayout, top_view, bottom_view, 1);
        }
        step.addView(arrow.arrowView);

        // Vertical divider before the divisor
        View a1 = div.get(0);
        View a2 = output.get(0);
        ConstraintSet bar_set = new ConstraintSet();
        View temp_bar = new View(this.context);
        temp_bar.setLayoutParams(new ConstraintLayout.LayoutParams(10, 0));
        temp_bar.setId(View.generateViewId());
        temp_bar.setBackgroundColor(ContextCompat.getColor(this.context, 2131099709));
        temp_bar.setMinimumWidth(8);
        constraintLayout.addView(temp_bar);
        bar_set.clone(constraintLayout);
        bar_set.connect(temp_bar.getId(), 2, a1.getId(), 1, 0);
        bar_set.connect(temp_bar.getId(), 3, a1.getId(), 3, 0);
        bar_set.connect(temp_bar.getId(), 4, a2.getId(), 4, 0);
        bar_set.applyTo(constraintLayout);
        temp_bar.setVisibility(View.INVISIBLE);
        step.addView(temp_bar);
        step.showAll();
        addStep(step);

        //-------steps-----------------------------------------------------------------------------------
        hintPanel = new ViewVisibilityGroup(this.context);
        // As in buildEnglishDivision, stepHints and stepKinds are prefilled to records.size() - 3
        // entries so they can be set by step index.
        stepHints = new ArrayList<>(records.size() - 3);
        //  hint position
        View temp_view12 = (View) (div.size() >= output.size() ? ListAccess.fromEnd(1, div) : ListAccess.fromEnd(1, output));
        View start_view = n1s.get(0);

        TextView text_view12 = new TextView(this.context);
        ViewBinder.styleView(-2, -2, text_view12, this.context, 2131099699);
        ViewBinder.setTextStyled(text_view12, 12.0F, "6 \u00f7 6 = 1", 4);
        ConstraintSet c12 = ViewBinder.constraintSetFor(constraintLayout, text_view12, constraintLayout);
        c12.connect(text_view12.getId(), 3, start_view.getId(), 3, 30);
        c12.connect(text_view12.getId(), 1, temp_view12.getId(), 2, 30);
        c12.applyTo(constraintLayout);
        hintPanel.addView(text_view12);
        // each hint line sits below the previous one
        for (int i = 0; i <= 9; i++) {
            TextView new_text_view12 = new TextView(this.context);
            ViewBinder.styleView(-2, -2, new_text_view12, this.context, 2131099699);
            ViewBinder.setTextStyled(new_text_view12, 12.0F, "5 \u00d7 6 = 30", 4);
            ConstraintSet c12a = ViewBinder.constraintSetFor(constraintLayout, new_text_view12, constraintLayout);
            c12a.connect(new_text_view12.getId(), 3, text_view12.getId(), 3, 40);
            c12a.connect(new_text_view12.getId(), 1, temp_view12.getId(), 2, 30);
            c12a.applyTo(constraintLayout);
            hintPanel.addView(new_text_view12);
            text_view12 = new_text_view12;
        }

        // register hint
        stepKinds = new ArrayList<>(records.size() - 3);
        for (int i = 0; i < records.size() - 3; i++) {
            stepKinds.add(0);
            stepHints.add(new ArrayList<>());
        }

        // temp_diff_seq_first is the anchor the next row hangs from; it starts at dividend cell 0
        // and is replaced by each subtraction bar. temp_diff_seq_last is the first cell of the
        // newest difference row and is read by the closing labels.
        View temp_diff_seq_first = n1s.get(0);
        View temp_diff_seq_last = n1s.get(0);
        // output_index starts at 0 because the quotient begins in the row's first cell. diff_subs
        // has the same role as step_subs in buildEnglishDivision.
        int output_index = 0;
        int diff_subs = 2;
        for (int i = 2; i < records.size() && i < records.size() - 1; i += 4) {
            DecimalNumber temp_record = records.get(i + 2);
            temp_record.toPlainString();
            DecimalNumber temp_num1_calc = records.get(i);
            String temp_num1_calc_s = temp_num1_calc.toPlainString();
            DecimalNumber temp_num2_calc = records.get(i + 3);
            String temp_num2_calc_s = temp_num2_calc.toPlainString();

            if (i != 2) {
                // From here on, output_size is reused as the width of the block rows. The first
                // block resets it to the partial dividend's length plus diff_subs and each later
                // block adds 1, so it no longer equals output.size().
                output_size++;
                int carry_top = temp_diff_seq_first.getId();
                // Block rows start 20 pixels in from the layout's own left edge rather than from a
                // dividend cell.
                int carry_left = constraintLayout.getId();
                ArrayList<TextView> temp_row = new ArrayList<>();
                for (int j = 0; j < output_size; j++) {
                    TextView cell = ViewBinder.createCell(host, " ", 2, 24.0F);
                    cell.setTextColor(ContextCompat.getColor(this.context, 2131099710));
                    cell.setGravity(1);
                    ViewBinder.setWrapLayout(-2, -2, cell);
                    ViewBinder.addCell(cell, Typeface.MONOSPACE, 4, constraintLayout, cell);
                    temp_row.add(cell);
                }
                ConstraintSet temp_set = ViewBinder.startConstraintSet("SchoolCalc", "Text Views Created", "SchoolCalc", "Creating Constrain Set", constraintLayout);
                View temp_first = temp_row.get(0);
                Log.d("SchoolCalc", "Creating Constraint Set");
                temp_set.connect(temp_first.getId(), 3, carry_top, 4, 0);
                temp_set.connect(temp_first.getId(), 1, carry_left, 1, 20);
                for (int j = 1; j < temp_row.size(); j++) {
                    View temp_c = temp_row.get(j);
                    View temp_diff = temp_row.get(j - 1);
                    temp_set.connect(temp_c.getId(), 3, temp_row.get(0).getId(), 3, 0);
                    temp_set.connect(temp_c.getId(), 1, temp_diff.getId(), 2, 5);
                }
                Log.d("SchoolCalc", "Constraint Set created");
                String carry_string = ViewBinder.applyAndGetDigits(temp_set, constraintLayout, "SchoolCalc", "Constraint Set Applied", temp_num1_calc);

                int carry_gap;
                if (output_size <= 0) {
                    carry_gap = 0;
                } else {
                    carry_gap = output_size - (carry_string.contains(".") ? carry_string.split("\\.", 2)[0].length() : carry_string.length());
                }
                int carry_char = 0;
                for (int j = carry_gap; j < carry_string.length() + carry_gap; j++) {
                    if (j < diff_subs) {
                        carry_char++;
                    } else {
                        if (j >= temp_row.size()) {
                            break;
                        }
                        temp_row.get(j).setText("" + carry_string.charAt(carry_char));
                        carry_string.charAt(carry_char);
                        carry_char++;
                    }
                }
                temp_diff_seq_first = temp_row.get(0);
                // The digit just brought down, in the last cell, gets its own colour.
                ListAccess.fromEnd(1, temp_row).setTextColor(ContextCompat.getColor(this.context, 2131099701));
                ViewVisibilityGroup new_temp_window = new ViewVisibilityGroup(this.context);
                new_temp_window.views.addAll(temp_row);
                addStep(new_temp_window);
            } else {
                output_size = temp_num1_calc_s.length() + diff_subs;
            }

            // If the cell at output_index holds the point, the step also takes the next cell and
            // temp_a reads that digit; output_index then moves on by one.
            View temp_a_top = output.get(output_index);
            ViewVisibilityGroup mini_window1 = new ViewVisibilityGroup(this.context, temp_a_top);
            if (output.get(output_index).getText().toString().equals(".")) {
                output_index++;
                mini_window1.addView(output.get(output_index));
            }
            String temp_a_text = output.get(output_index).getText().toString();
            DecimalNumber temp_a = new DecimalNumber(temp_a_text, 10);
            addStep(mini_window1);

            ArrayList<String> temp_hint_string = new ArrayList<>(10);
            output_index++;
            temp_hint_string.add(temp_num1_calc_s + " \u00f7 " + divisor_s + " = ?");
            for (int k = 0; k < 10; k++) {
                String temp_temp_a_digit = "" + k;
                DecimalNumber temp_dec_a = new DecimalNumber(temp_temp_a_digit, 10);
                DecimalNumber temp_temp_a = temp_dec_a.multiply(d_d);
                String temp_string;
                if (temp_temp_a.add(temp_num1_calc.negate()).isPositive()) {
                    temp_string = k + " \u00d7 " + divisor_s + " = " + temp_temp_a.toPlainString() + " > " + temp_num1_calc_s;
                } else if (temp_dec_a.add(temp_a.negate()).isZero()) {
                    // Equal - pick match
                    temp_string = k + " \u00d7 " + divisor_s + " = " + temp_temp_a.toPlainString() + " \u2264 " + temp_num1_calc_s + " ----> "
                            + temp_num1_calc_s + " \u00f7 " + divisor_s + " = " + k;
                } else {
                    temp_string = k + " \u00d7 " + divisor_s + " = " + temp_temp_a.toPlainString() + " \u2264 " + temp_num1_calc_s;
                }
                temp_hint_string.add(temp_string);
            }

            // update hint
            stepHints.set(this.steps.size() - 1, temp_hint_string);
            stepKinds.set(this.steps.size() - 1, 1);

            // create the row for the subtrahend
            int id_prev = temp_diff_seq_first.getId();
            int id_prev_b = constraintLayout.getId();
            ArrayList<TextView> temp_row1 = new ArrayList<>();
            for (int j = 0; j < output_size; j++) {
                TextView cell = ViewBinder.createCell(host, " ", 2, 24.0F);
                cell.setTextColor(ContextCompat.getColor(this.context, 2131099710));
                cell.setGravity(1);
                ViewBinder.setWrapLayout(-2, -2, cell);
                ViewBinder.addCell(cell, Typeface.MONOSPACE, 4, constraintLayout, cell);
                temp_row1.add(cell);
            }
            ConstraintSet temp_set1 = ViewBinder.startConstraintSet("SchoolCalc", "Text Views Created", "SchoolCalc", "Creating Constrain Set", constraintLayout);
            View temp_first1 = temp_row1.get(0);
            Log.d("SchoolCalc", "Creating Constraint Set");
            temp_set1.connect(temp_first1.getId(), 3, id_prev, 4, 0);
            temp_set1.connect(temp_first1.getId(), 1, id_prev_b, 1, 20);
            for (int j = 1; j < temp_row1.size(); j++) {
                View temp_c = temp_row1.get(j);
                View temp_diff = temp_row1.get(j - 1);
                temp_set1.connect(temp_c.getId(), 3, temp_row1.get(0).getId(), 3, 0);
                temp_set1.connect(temp_c.getId(), 1, temp_diff.getId(), 2, 5);
            }
            Log.d("SchoolCalc", "Constraint Set created");
            String temp_string1 = ViewBinder.applyAndGetDigits(temp_set1, constraintLayout, "SchoolCalc", "Constraint Set Applied", temp_record);

            int gap;
            if (output_size <= 0) {
                gap = 0;
            } else {
                gap = output_size - (temp_string1.contains(".") ? temp_string1.split("\\.", 2)[0].length() : temp_string1.length());
            }
            int gap_char = 0;
            for (int j = gap; j < temp_string1.length() + gap; j++) {
                if (j < diff_subs) {
                    gap_char++;
                } else {
                    if (j >= temp_row1.size()) {
                        break;
                    }
                    temp_row1.get(j).setText("" + temp_string1.charAt(gap_char));
                    temp_string1.charAt(gap_char);
                    gap_char++;
                }
            }

            // The minus sign goes just left of diff_subs, which is column 1 for the first digit.
            temp_row1.get(diff_subs - 1).setText("-");

            ViewVisibilityGroup new_temp_window = new ViewVisibilityGroup(this.context);
            new_temp_window.views.addAll(temp_row1);

            View start_view1 = temp_row1.get(diff_subs);
            View end_view1 = (View) ListAccess.fromEnd(1, temp_row1);
            ConstraintSet c = new ConstraintSet();
            // The new bar runs under the subtrahend from column diff_subs to its end and replaces
            // the anchor, so the difference row and later rows go below it.
            temp_diff_seq_first = new View(this.context);
            temp_diff_seq_first.setLayoutParams(new ConstraintLayout.LayoutParams(0, 10));
            temp_diff_seq_first.setId(View.generateViewId());
            temp_diff_seq_first.setBackgroundColor(ContextCompat.getColor(this.context, 2131099709));
            temp_diff_seq_first.setMinimumHeight(8);
            constraintLayout.addView(temp_diff_seq_first);
            c.clone(constraintLayout);
            c.connect(temp_diff_seq_first.getId(), 3, start_view1.getId(), 4, 0);
            c.connect(temp_diff_seq_first.getId(), 1, start_view1.getId(), 1, 0);
            c.connect(temp_diff_seq_first.getId(), 2, end_view1.getId(), 2, 0);
            c.applyTo(constraintLayout);
            temp_diff_seq_first.setVisibility(View.INVISIBLE);
            new_temp_window.addView(temp_diff_seq_first);
            addStep(new_temp_window);

            // create the row for the difference
            int id_bar = temp_diff_seq_first.getId();
            int id_left = constraintLayout.getId();
            ArrayList<TextView> temp_row2 = new ArrayList<>();
            for (int j = 0; j < output_size; j++) {
                TextView cell = ViewBinder.createCell(host, " ", 2, 24.0F);
                cell.setTextColor(ContextCompat.getColor(this.context, 2131099710));
                cell.setGravity(1);
                ViewBinder.setWrapLayout(-2, -2, cell);
                ViewBinder.addCell(cell, Typeface.MONOSPACE, 4, constraintLayout, cell);
                temp_row2.add(cell);
            }
            ConstraintSet temp_set2 = ViewBinder.startConstraintSet("SchoolCalc", "Text Views Created", "SchoolCalc", "Creating Constrain Set", constraintLayout);
            View temp_first2 = temp_row2.get(0);
            Log.d("SchoolCalc", "Creating Constraint Set");
            temp_set2.connect(temp_first2.getId(), 3, id_bar, 4, 0);
            temp_set2.connect(temp_first2.getId(), 1, id_left, 1, 20);
            for (int j = 1; j < temp_row2.size(); j++) {
                View temp_c = temp_row2.get(j);
                View temp_diff = temp_row2.get(j - 1);
                temp_set2.connect(temp_c.getId(), 3, temp_row2.get(0).getId(), 3, 0);
                temp_set2.connect(temp_c.getId(), 1, temp_diff.getId(), 2, 5);
            }
            Log.d("SchoolCalc", "Constraint Set created");
            String temp_string2 = ViewBinder.applyAndGetDigits(temp_set2, constraintLayout, "SchoolCalc", "Constraint Set Applied", temp_num2_calc);

            int gap2;
            if (output_size <= 0) {
                gap2 = 0;
            } else {
                gap2 = output_size - (temp_string2.contains(".") ? temp_string2.split("\\.", 2)[0].length() : temp_string2.length());
            }
            int char2 = 0;
            for (int j = gap2; j < temp_string2.length() + gap2; j++) {
                if (j < diff_subs) {
                    char2++;
                } else {
                    if (j >= temp_row2.size()) {
                        break;
                    }
                    temp_row2.get(j).setText("" + temp_string2.charAt(char2));
                    temp_string2.charAt(char2);
                    char2++;
                }
            }

            ViewVisibilityGroup last_window = new ViewVisibilityGroup(this.context);
            last_window.views.addAll(temp_row2);
            addStep(last_window);
            // Kept for the closing labels.
            temp_diff_seq_last = temp_row2.get(0);

            // manage offsets for next iteration
            diff_subs = (!temp_num2_calc.isZero() ? temp_num1_calc_s.length() - temp_num2_calc_s.length() : temp_num1_calc_s.length()) + diff_subs;
        }

        // Show how far the point moves
        int num1_sub_length = n - m;
        // If no block ran, the labels hang from dividend cell 0.
        View last_element = temp_diff_seq_last;
        // A positive shift, meaning more decimals in the dividend, is labelled with
        // remainderSuffix. A negative shift uses deficitSuffix with the count made positive. With
        // no shift, neither a label nor the result is added.
        if (num1_sub_length > 0) {
            String upli_1 = remainderPrefix + num1_sub_length + this.remainderSuffix;
            TextView remainder_1_seq = new TextView(this.context);
            ViewBinder.styleView(-2, -2, remainder_1_seq, this.context, 2131099701);
            ViewBinder.setTextStyled(remainder_1_seq, 16.0F, upli_1, 4);
            ConstraintSet remainder_border = ViewBinder.constraintSetFor(constraintLayout, remainder_1_seq, constraintLayout);
            remainder_border.connect(remainder_1_seq.getId(), 3, last_element.getId(), 4, 20);
            remainder_border.connect(remainder_1_seq.getId(), 1, constraintLayout.getId(), 1, 10);
            remainder_border.applyTo(constraintLayout);
            ViewVisibilityGroup mini_window = new ViewVisibilityGroup(this.context);
            mini_window.addView(remainder_1_seq);
            addStep(mini_window);
            last_element = remainder_1_seq;
        } else if (num1_sub_length < 0) {
            String upli_1 = remainderPrefix + -num1_sub_length + deficitSuffix;
            TextView remainder_1_seq = new TextView(this.context);
            ViewBinder.styleView(-2, -2, remainder_1_seq, this.context, 2131099701);
            ViewBinder.setTextStyled(remainder_1_seq, 16.0F, upli_1, 4);
            ConstraintSet remainder_border = ViewBinder.constraintSetFor(constraintLayout, remainder_1_seq, constraintLayout);
            remainder_border.connect(remainder_1_seq.getId(), 3, last_element.getId(), 4, 20);
            remainder_border.connect(remainder_1_seq.getId(), 1, constraintLayout.getId(), 1, 10);
            remainder_border.applyTo(constraintLayout);
            ViewVisibilityGroup mini_window = new ViewVisibilityGroup(this.context);
            mini_window.addView(remainder_1_seq);
            addStep(mini_window);
            last_element = remainder_1_seq;
        }

        // Show result of division
        if (num1_sub_length != 0) {
            // The true quotient goes under the last label, or under the last difference row when
            // there is no label.
            String result_text = ViewBinder.buildString(new StringBuilder(), quotientPrefix, result_s);
            TextView result_seq = new TextView(this.context);
            ViewBinder.styleView(-2, -2, result_seq, this.context, 2131099706);
            ViewBinder.setTextStyled(result_seq, 18.0F, result_text, 4);
            ConstraintSet result_border = ViewBinder.constraintSetFor(constraintLayout, result_seq, constraintLayout);
            result_border.connect(result_seq.getId(), 3, last_element.getId(), 4, 20);
            result_border.connect(result_seq.getId(), 1, constraintLayout.getId(), 1, 10);
            result_border.applyTo(constraintLayout);
            addStep(new ViewVisibilityGroup(this.context, result_seq));
        }
    }

    /**
     * Does the same work as buildEuropeanDivision, but the top line reads dividend ÷ divisor =
     * quotient, with every part on the layout's top edge. The hint column starts right of the
     * quotient's first cell.
     */
    public final void buildGermanDivision(ConstraintLayout constraintLayout, DecimalNumber n1, DecimalNumber d, int precision) {
        // Needs an Activity Context. The scaling, records, flag and result_s follow
        // buildEnglishDivision step for step.
        String N1_0 = n1.toPlainString();
        String D_0 = d.toPlainString();
        // get the number of decimal places of n1 and d
        int n = n1.fractionDigits();
        int m = d.fractionDigits();

        // remove the '.' from the strings representing n1 and d
        N1_0 = N1_0.replace(".", "");
        D_0 = D_0.replace(".", "");

        DecimalNumber n1_d = new DecimalNumber(N1_0, 10);
        DecimalNumber d_d = new DecimalNumber(D_0, 10);

        String num1 = n1_d.toPlainString();
        String divisor_s = d_d.toPlainString();

        ArrayList result_list = n1_d.divide(d_d, precision + m);
        ArrayList<DecimalNumber> records = new ArrayList<>();
        for (int i = 0; i < result_list.size() - 1; i++) {
            records.add((DecimalNumber) result_list.get(i));
        }
        DecimalNumber result = ListAccess.fromEnd(1, records);
        String result_s = result.shiftRight(n).shiftLeft(m).toPlainString();

        // -------------------------------
        int size = num1.length() + 2;
        int start_1 = constraintLayout.getId();
        int start_2 = constraintLayout.getId();

        DigitRow digitRow = new DigitRow(this.context, constraintLayout, n1_d, size, size, start_1, 0, 0, start_2, 2, false);
        ArrayList<TextView> n1s = (ArrayList) digitRow.cells;
        ViewVisibilityGroup step = new ViewVisibilityGroup(this.context, digitRow);

        // create symbol ÷ ----------------------------------------
        View a1 = (View) ListAccess.fromEnd(1, n1s);

        // The "÷" sign sits on the layout's top edge, 20 pixels right of the dividend cell from
        // fromEnd(1, n1s).
        TextView divide_sign = new TextView(this.context);
        ViewBinder.styleView(-2, -2, divide_sign, this.context, 2131099706);
        ViewBinder.setTextStyled(divide_sign, 24.0F, " \u00f7 ", 4);
        ConstraintSet c12 = ViewBinder.constraintSetFor(constraintLayout, divide_sign, constraintLayout);
        c12.connect(divide_sign.getId(), 3, constraintLayout.getId(), 3, 0);
        c12.connect(divide_sign.getId(), 1, a1.getId(), 2, 20);
        c12.applyTo(constraintLayout);
        step.addView(divide_sign);

        // Create the divisor
        int divide_size = divisor_s.length();
        // The divisor follows the sign by 20 pixels on the same top edge, with its cells chained 5
        // pixels apart.
        int div_top = constraintLayout.getId();
        int div_left = divide_sign.getId();
        Activity host = (Activity) this.context;

        ArrayList<TextView> div = new ArrayList<>();
        for (int j = 0; j < divide_size; j++) {
            TextView cell = ViewBinder.createCell(host, " ", 2, 24.0F);
            cell.setTextColor(ContextCompat.getColor(this.context, 2131099710));
            cell.setGravity(1);
            ViewBinder.setWrapLayout(-2, -2, cell);
            ViewBinder.addCell(cell, Typeface.MONOSPACE, 4, constraintLayout, cell);
            div.add(cell);
        }
        ConstraintSet div_set = ViewBinder.startConstraintSet("SchoolCalc", "Text Views Created", "SchoolCalc", "Creating Constrain Set", constraintLayout);
        View div_first = div.get(0);
        Log.d("SchoolCalc", "Creating Constraint Set");
        div_set.connect(div_first.getId(), 3, div_top, 3, 0);
        div_set.connect(div_first.getId(), 1, div_left, 2, 20);
        for (int j = 1; j < div.size(); j++) {
            View cell = div.get(j);
            View previous = div.get(j - 1);
            div_set.connect(cell.getId(), 3, div.get(0).getId(), 3, 0);
            div_set.connect(cell.getId(), 1, previous.getId(), 2, 5);
        }
        Log.d("SchoolCalc", "Constraint Set created");
        String div_s = ViewBinder.applyAndGetDigits(div_set, constraintLayout, "SchoolCalc", "Constraint Set Applied", d_d);

        int div_start;
        if (divide_size <= 0) {
            div_start = 0;
        } else {
            div_start = divide_size - (div_s.contains(".") ? div_s.split("\\.", 2)[0].length() : div_s.length());
        }
        int div_char = 0;
        for (int i = div_start; i < div_s.length() + div_start; i++) {
            if (i < 0) {
                div_char++;
            } else {
                if (i >= div.size()) {
                    break;
                }
                div.get(i).setText("" + div_s.charAt(div_char));
                div_s.charAt(div_char);
                div_char++;
            }
        }

        step.views.addAll(div);

        // create equals ------------------------------------------------------------
        View a3 = div.get(div.size() - 1);

        TextView equals_sign = new TextView(this.context);
        ViewBinder.styleView(-2, -2, equals_sign, this.context, 2131099706);
        ViewBinder.setTextStyled(equals_sign, 24.0F, " = ", 4);
        ConstraintSet c13 = ViewBinder.constraintSetFor(constraintLayout, equals_sign, constraintLayout);
        c13.connect(equals_sign.getId(), 3, constraintLayout.getId(), 3, 0);
        c13.connect(equals_sign.getId(), 1, a3.getId(), 2, 20);
        c13.applyTo(constraintLayout);
        step.addView(equals_sign);

        // The opening step is registered here, before the quotient row exists, so quotient cells
        // are not part of it. Each quotient digit cell is put into its own digit step later.
        addStep(step);

        // Create the output row
        String r_temp = result.toPlainString();
        int n3 = result.integerDigits();
        int output_size;
        // Same width rule for the quotient row as in buildEuropeanDivision.
        if (!((DecimalNumber) ListAccess.fromEnd(1, result_list)).equals("1")) {
            SessionState.ensureLoaded();
            if (result.fractionDigits() <= precision) {
                int padded = r_temp.length() + precision + 1;
                SessionState.ensureLoaded();
                output_size = padded - result.fractionDigits();
            } else {
                output_size = r_temp.length();
            }
        } else {
            output_size = r_temp.length();
        }

        // The quotient row completes the top line: it sits on the layout's top edge, 20 pixels
        // right of "=".
        int output_top = constraintLayout.getId();
        int output_left = equals_sign.getId();
        ArrayList<TextView> output = new ArrayList<>();
        for (int j = 0; j < output_size; j++) {
            TextView cell = ViewBinder.createCell(host, " ", 2, 24.0F);
            cell.setTextColor(ContextCompat.getColor(this.context, 2131099710));
            cell.setGravity(1);
            ViewBinder.setWrapLayout(-2, -2, cell);
            ViewBinder.addCell(cell, Typeface.MONOSPACE, 4, constraintLayout, cell);
            output.add(cell);
        }
        ConstraintSet constrain_set = ViewBinder.startConstraintSet("SchoolCalc", "Text Views Created", "SchoolCalc", "Creating Constrain Set", constraintLayout);
        View output_first = output.get(0);
        Log.d("SchoolCalc", "Creating Constraint Set");
        constrain_set.connect(output_first.getId(), 3, output_top, 3, 0);
        constrain_set.connect(output_first.getId(), 1, output_left, 2, 20);
        for (int j = 1; j < output.size(); j++) {
            View cell = output.get(j);
            View previous = output.get(j - 1);
            constrain_set.connect(cell.getId(), 3, output.get(0).getId(), 3, 0);
            constrain_set.connect(cell.getId(), 1, previous.getId(), 2, 5);
        }
        Log.d("SchoolCalc", "Constraint Set created");
        String output_s = ViewBinder.applyAndGetDigits(constrain_set, constraintLayout, "SchoolCalc", "Constraint Set Applied", result);

        int num1_start_id;
        // The integer part of the quotient ends at column n3 − 1, as in buildEuropeanDivision.
        if (n3 <= 0) {
            num1_start_id = output_size - n3;
        } else if (n3 > 0 && n3 <= output_size) {
            int int_length;
            if (output_s.contains(".")) {
                int_length = output_s.split("\\.", 2)[0].length();
            } else {
                int_length = output_s.length();
            }
            num1_start_id = n3 - int_length;
        } else {
            num1_start_id = 0;
        }

        int position = num1_start_id;
        int output_char = 0;
        int has_point = 0;
        for (; position < output_s.length() + num1_start_id; position++) {
            if (position < 0) {
                output_char++;
            } else {
                if (position >= output.size()) {
                    break;
                }
                output.get(position).setText("" + output_s.charAt(output_char));
                if (output_s.charAt(output_char) == '.') {
                    has_point = 1;
                }
                output_char++;
            }
        }
        if (position < output.size()) {
            TextView next = output.get(position);
            if (has_point == 0) {
                next.setText(".");
            } else {
                next.setText("0");
            }
        }
        for (int j = position + 1; j < output.size(); j++) {
            output.get(j).setText("0");
        }

        //-------steps-----------------------------------------------------------------------------------
        hintPanel = new ViewVisibilityGroup(this.context);
        stepHints = new ArrayList<>(records.size() - 3);
        //  hint position
        View temp_view12 = output.get(0);
        View start_view = n1s.get(0);

        TextView text_view12 = new TextView(this.context);
        ViewBinder.styleView(-2, -2, text_view12, this.context, 2131099699);
        ViewBinder.setTextStyled(text_view12, 12.0F, "6 \u00f7 6 = 1", 4);
        ConstraintSet c14 = ViewBinder.constraintSetFor(constraintLayout, text_view12, constraintLayout);
        c14.connect(text_view12.getId(), 3, start_view.getId(), 3, 100);
        c14.connect(text_view12.getId(), 1, temp_view12.getId(), 2, 40);
        c14.applyTo(constraintLayout);
        hintPanel.addView(text_view12);
        // each hint line sits below the previous one
        for (int i = 0; i <= 9; i++) {
            TextView new_text_view12 = new TextView(this.context);
            ViewBinder.styleView(-2, -2, new_text_view12, this.context, 2131099699);
            ViewBinder.setTextStyled(new_text_view12, 12.0F, "5 \u00d7 6 = 30", 4);
            ConstraintSet c12a = ViewBinder.constraintSetFor(constraintLayout, new_text_view12, constraintLayout);
            c12a.connect(new_text_view12.getId(), 3, text_view12.getId(), 3, 40);
            c12a.connect(new_text_view12.getId(), 1, temp_view12.getId(), 2, 40);
            c12a.applyTo(constraintLayout);
            hintPanel.addView(new_text_view12);
            text_view12 = new_text_view12;
        }

        // register hint
        stepKinds = new ArrayList<>(records.size() - 3);
        for (int i = 0; i < records.size() - 3; i++) {
            stepKinds.add(0);
            stepHints.add(new ArrayList<>());
        }

        // Anchors work as in buildEuropeanDivision: block rows go down the left side, starting
        // below dividend cell 0.
        View temp_diff_seq_first = n1s.get(0);
        View temp_diff_seq_last = n1s.get(0);
        int output_index = 0;
        int diff_subs = 2;
        // This is the same block loop as in buildEuropeanDivision, reading records in blocks of
        // four from index 2.
        for (int i = 2; i < records.size() && i < records.size() - 1; i += 4) {
            DecimalNumber temp_record = records.get(i + 2);
            temp_record.toPlainString();
            DecimalNumber temp_num1_calc = records.get(i);
            String temp_num1_calc_s = temp_num1_calc.toPlainString();
            DecimalNumber temp_num2_calc = records.get(i + 3);
            String temp_num2_calc_s = temp_num2_calc.toPlainString();

            if (i != 2) {
                // Here too, output_size becomes the running width of the block rows, one cell
                // wider for each later digit.
                output_size++;
                int carry_top = temp_diff_seq_first.getId();
                int carry_left = constraintLayout.getId();
                ArrayList<TextView> temp_row = new ArrayList<>();
                for (int j = 0; j < output_size; j++) {
                    TextView cell = ViewBinder.createCell(host, " ", 2, 24.0F);
                    cell.setTextColor(ContextCompat.getColor(this.context, 2131099710));
                    cell.setGravity(1);
                    ViewBinder.setWrapLayout(-2, -2, cell);
                    ViewBinder.addCell(cell, Typeface.MONOSPACE, 4, constraintLayout, cell);
                    temp_row.add(cell);
                }
                ConstraintSet temp_set = ViewBinder.startConstraintSet("SchoolCalc", "Text Views Created", "SchoolCalc", "Creating Constrain Set", constraintLayout);
                View temp_first = temp_row.get(0);
                Log.d("SchoolCalc", "Creating Constraint Set");
                temp_set.connect(temp_first.getId(), 3, carry_top, 4, 0);
                temp_set.connect(temp_first.getId(), 1, carry_left, 1, 20);
                for (int j = 1; j < temp_row.size(); j++) {
                    View temp_c = temp_row.get(j);
                    View temp_diff = temp_row.get(j - 1);
                    temp_set.connect(temp_c.getId(), 3, temp_row.get(0).getId(), 3, 0);
                    temp_set.connect(temp_c.getId(), 1, temp_diff.getId(), 2, 5);
                }
                Log.d("SchoolCalc", "Constraint Set created");
                String carry_string = ViewBinder.applyAndGetDigits(temp_set, constraintLayout, "SchoolCalc", "Constraint Set Applied", temp_num1_calc);

                int carry_gap;
                if (output_size <= 0) {
                    carry_gap = 0;
                } else {
                    carry_gap = output_size - (carry_string.contains(".") ? carry_string.split("\\.", 2)[0].length() : carry_string.length());
                }
                int carry_char = 0;
                for (int j = carry_gap; j < carry_string.length() + carry_gap; j++) {
                    if (j < diff_subs) {
                        carry_char++;
                    } else {
                        if (j >= temp_row.size()) {
                            break;
                        }
                        temp_row.get(j).setText("" + carry_string.charAt(carry_char));
                        carry_string.charAt(carry_char);
                        carry_char++;
                    }
                }
                temp_diff_seq_first = temp_row.get(0);
                ListAccess.fromEnd(1, temp_row).setTextColor(ContextCompat.getColor(this.context, 2131099701));
                ViewVisibilityGroup new_temp_window = new ViewVisibilityGroup(this.context);
                new_temp_window.views.addAll(temp_row);
                addStep(new_temp_window);
            } else {
                output_size = temp_num1_calc_s.length() + diff_subs;
            }

            View temp_a_top = output.get(output_index);
            ViewVisibilityGroup mini_window1 = new ViewVisibilityGroup(this.context, temp_a_top);
            // Skips a point in the quotient; the digit after it is read as temp_a.
            if (output.get(output_index).getText().toString().equals(".")) {
                output_index++;
                mini_window1.addView(output.get(output_index));
            }
            addStep(mini_window1);

            String temp_a_text = output.get(output_index).getText().toString();
            DecimalNumber temp_a = new DecimalNumber(temp_a_text, 10);
            ArrayList<String> temp_hint_string = new ArrayList<>(10);
            output_index++;
            temp_hint_string.add(temp_num1_calc_s + " \u00f7 " + divisor_s + " = ?");
            for (int k = 0; k < 10; k++) {
                String temp_temp_a_digit = "" + k;
                DecimalNumber temp_dec_a = new DecimalNumber(temp_temp_a_digit, 10);
                DecimalNumber temp_temp_a = temp_dec_a.multiply(d_d);
                String temp_string;
                if (temp_temp_a.add(temp_num1_calc.negate()).isPositive()) {
                    temp_string = k + " \u00d7 " + divisor_s + " = " + temp_temp_a.toPlainString() + " > " + temp_num1_calc_s;
                } else if (temp_dec_a.add(temp_a.negate()).isZero()) {
                    // Equal - pick match
                    temp_string = k + " \u00d7 " + divisor_s + " = " + temp_temp_a.toPlainString() + " \u2264 " + temp_num1_calc_s + " ----> "
                            + temp_num1_calc_s + " \u00f7 " + divisor_s + " = " + k;
                } else {
                    temp_string = k + " \u00d7 " + divisor_s + " = " + temp_temp_a.toPlainString() + " \u2264 " + temp_num1_calc_s;
                }
                temp_hint_string.add(temp_string);
            }

            // update hint
            stepHints.set(this.steps.size() - 1, temp_hint_string);
            stepKinds.set(this.steps.size() - 1, 1);

            // create the row for the subtrahend
            int id_prev = temp_diff_seq_first.getId();
            int id_prev_b = constraintLayout.getId();
            ArrayList<TextView> temp_row1 = new ArrayList<>();
            for (int j = 0; j < output_size; j++) {
                TextView cell = ViewBinder.createCell(host, " ", 2, 24.0F);
                cell.setTextColor(ContextCompat.getColor(this.context, 2131099710));
                cell.setGravity(1);
                ViewBinder.setWrapLayout(-2, -2, cell);
                ViewBinder.addCell(cell, Typeface.MONOSPACE, 4, constraintLayout, cell);
                temp_row1.add(cell);
            }
            ConstraintSet temp_set1 = ViewBinder.startConstraintSet("SchoolCalc", "Text Views Created", "SchoolCalc", "Creating Constrain Set", constraintLayout);
            View temp_first1 = temp_row1.get(0);
            Log.d("SchoolCalc", "Creating Constraint Set");
            temp_set1.connect(temp_first1.getId(), 3, id_prev, 4, 0);
            temp_set1.connect(temp_first1.getId(), 1, id_prev_b, 1, 20);
            for (int j = 1; j < temp_row1.size(); j++) {
                View temp_c = temp_row1.get(j);
                View temp_diff = temp_row1.get(j - 1);
                temp_set1.connect(temp_c.getId(), 3, temp_row1.get(0).getId(), 3, 0);
                temp_set1.connect(temp_c.getId(), 1, temp_diff.getId(), 2, 5);
            }
            Log.d("SchoolCalc", "Constraint Set created");
            String temp_string1 = ViewBinder.applyAndGetDigits(temp_set1, constraintLayout, "SchoolCalc", "Constraint Set Applied", temp_record);

            int gap;
            if (output_size <= 0) {
                gap = 0;
            } else {
                gap = output_size - (temp_string1.contains(".") ? temp_string1.split("\\.", 2)[0].length() : temp_string1.length());
            }
            int gap_char = 0;
            for (int j = gap; j < temp_string1.length() + gap; j++) {
                if (j < diff_subs) {
                    gap_char++;
                } else {
                    if (j >= temp_row1.size()) {
                        break;
                    }
                    temp_row1.get(j).setText("" + temp_string1.charAt(gap_char));
                    temp_string1.charAt(gap_char);
                    gap_char++;
                }
            }

            // The minus sign goes just left of diff_subs.
            temp_row1.get(diff_subs - 1).setText("-");

            ViewVisibilityGroup new_temp_window = new ViewVisibilityGroup(this.context);
            new_temp_window.views.addAll(temp_row1);

            View start_view1 = temp_row1.get(diff_subs);
            View end_view1 = (View) ListAccess.fromEnd(1, temp_row1);
            ConstraintSet c = new ConstraintSet();
            // The new bar under the subtrahend becomes the anchor for the difference row and later
            // rows.
            temp_diff_seq_first = new View(this.context);
            temp_diff_seq_first.setLayoutParams(new ConstraintLayout.LayoutParams(0, 10));
            temp_diff_seq_first.setId(View.generateViewId());
            temp_diff_seq_first.setBackgroundColor(ContextCompat.getColor(this.context, 2131099709));
            temp_diff_seq_first.setMinimumHeight(8);
            constraintLayout.addView(temp_diff_seq_first);
            c.clone(constraintLayout);
            c.connect(temp_diff_seq_first.getId(), 3, start_view1.getId(), 4, 0);
            c.connect(temp_diff_seq_first.getId(), 1, start_view1.getId(), 1, 0);
            c.connect(temp_diff_seq_first.getId(), 2, end_view1.getId(), 2, 0);
            c.applyTo(constraintLayout);
            temp_diff_seq_first.setVisibility(View.INVISIBLE);
            new_temp_window.addView(temp_diff_seq_first);
            addStep(new_temp_window);

            // create the row for the difference
            int id_bar = temp_diff_seq_first.getId();
            int id_left = constraintLayout.getId();
            ArrayList<TextView> temp_row2 = new ArrayList<>();
            for (int j = 0; j < output_size; j++) {
                TextView cell = ViewBinder.createCell(host, " ", 2, 24.0F);
                cell.setTextColor(ContextCompat.getColor(this.context, 2131099710));
                cell.setGravity(1);
                ViewBinder.setWrapLayout(-2, -2, cell);
                ViewBinder.addCell(cell, Typeface.MONOSPACE, 4, constraintLayout, cell);
                temp_row2.add(cell);
            }
            ConstraintSet temp_set2 = ViewBinder.startConstraintSet("SchoolCalc", "Text Views Created", "SchoolCalc", "Creating Constrain Set", constraintLayout);
            View temp_first2 = temp_row2.get(0);
            Log.d("SchoolCalc", "Creating Constraint Set");
            temp_set2.connect(temp_first2.getId(), 3, id_bar, 4, 0);
            temp_set2.connect(temp_first2.getId(), 1, id_left, 1, 20);
            for (int j = 1; j < temp_row2.size(); j++) {
                View temp_c = temp_row2.get(j);
                View temp_diff = temp_row2.get(j - 1);
                temp_set2.connect(temp_c.getId(), 3, temp_row2.get(0).getId(), 3, 0);
                temp_set2.connect(temp_c.getId(), 1, temp_diff.getId(), 2, 5);
            }
            Log.d("SchoolCalc", "Constraint Set created");
            String temp_string2 = ViewBinder.applyAndGetDigits(temp_set2, constraintLayout, "SchoolCalc", "Constraint Set Applied", temp_num2_calc);

            int gap2;
            if (output_size <= 0) {
                gap2 = 0;
            } else {
                gap2 = output_size - (temp_string2.contains(".") ? temp_string2.split("\\.", 2)[0].length() : temp_string2.length());
            }
            int char2 = 0;
            for (int j = gap2; j < temp_string2.length() + gap2; j++) {
                if (j < diff_subs) {
                    char2++;
                } else {
                    if (j >= temp_row2.size()) {
                        break;
                    }
                    temp_row2.get(j).setText("" + temp_string2.charAt(char2));
                    temp_string2.charAt(char2);
                    char2++;
                }
            }

            ViewVisibilityGroup last_window = new ViewVisibilityGroup(this.context);
            last_window.views.addAll(temp_row2);
            addStep(last_window);
            // Kept for the closing labels.
            temp_diff_seq_last = temp_row2.get(0);

            // manage offsets for next iteration
            diff_subs = (!temp_num2_calc.isZero() ? temp_num1_calc_s.length() - temp_num2_calc_s.length() : temp_num1_calc_s.length()) + diff_subs;
        }

        // Show how far the point moves
        int num1_sub_length = n - m;
        // The labels hang from the newest difference row, or from dividend cell 0 if no block ran.
        View last_element = temp_diff_seq_last;
        if (num1_sub_length > 0) {
            String upli_1 = remainderPrefix + num1_sub_length + remainderSuffix;
            TextView remainder_1_seq = new TextView(this.context);
            ViewBinder.styleView(-2, -2, remainder_1_seq, this.context, 2131099701);
            ViewBinder.setTextStyled(remainder_1_seq, 16.0F, upli_1, 4);
            ConstraintSet remainder_border = ViewBinder.constraintSetFor(constraintLayout, remainder_1_seq, constraintLayout);
            remainder_border.connect(remainder_1_seq.getId(), 3, last_element.getId(), 4, 20);
            remainder_border.connect(remainder_1_seq.getId(), 1, constraintLayout.getId(), 1, 10);
            remainder_border.applyTo(constraintLayout);
            ViewVisibilityGroup mini_window = new ViewVisibilityGroup(this.context);
            mini_window.addView(remainder_1_seq);
            addStep(mini_window);
            last_element = remainder_1_seq;
        } else if (num1_sub_length < 0) {
            String upli_1 = remainderPrefix + -num1_sub_length + deficitSuffix;
            TextView remainder_1_seq = new TextView(this.context);
            ViewBinder.styleView(-2, -2, remainder_1_seq, this.context, 2131099701);
            ViewBinder.setTextStyled(remainder_1_seq, 16.0F, upli_1, 4);
            ConstraintSet remainder_border = ViewBinder.constraintSetFor(constraintLayout, remainder_1_seq, constraintLayout);
            remainder_border.connect(remainder_1_seq.getId(), 3, last_element.getId(), 4, 20);
            remainder_border.connect(remainder_1_seq.getId(), 1, constraintLayout.getId(), 1, 10);
            remainder_border.applyTo(constraintLayout);
            ViewVisibilityGroup mini_window = new ViewVisibilityGroup(this.context);
            mini_window.addView(remainder_1_seq);
            addStep(mini_window);
            last_element = remainder_1_seq;
        }

        // Show result of division
        if (num1_sub_length != 0) {
            // The true quotient is shown only when the point moved.
            String result_text = ViewBinder.buildString(new StringBuilder(), quotientPrefix, result_s);
            TextView result_seq = new TextView(this.context);
            ViewBinder.styleView(-2, -2, result_seq, this.context, 2131099706);
            ViewBinder.setTextStyled(result_seq, 18.0F, result_text, 4);
            ConstraintSet result_border = ViewBinder.constraintSetFor(constraintLayout, result_seq, constraintLayout);
            result_border.connect(result_seq.getId(), 3, last_element.getId(), 4, 20);
            result_border.connect(result_seq.getId(), 1, constraintLayout.getId(), 1, 10);
            result_border.applyTo(constraintLayout);
            addStep(new ViewVisibilityGroup(this.context, result_seq));
        }
    }

    /**
     * Lays out the two factors with their points removed, a "×" sign and a line under them. When
     * there is more than one partial product, each gets its own row, followed by a "+" and a
     * second line; then comes the product of the scaled integers. If either factor has decimals,
     * labels give the number of places the point moves and the true product.
     */
    public final void buildMultiplication(ConstraintLayout constraintLayout, DecimalNumber n1, DecimalNumber n2) {
        // prod is the true product of the factors and is used only in the closing label.
        DecimalNumber prod = n1.multiply(n2);
        String siz = n1.toPlainString();
        String b = n2.toPlainString();

        // get the number of decimal places of n1 and n2
        n1.integerDigits();
        int n = n1.fractionDigits();
        n2.integerDigits();
        int m = n2.fractionDigits();

        // remove the '.' from the strings representing n1 and n2
        siz = siz.replace(".", "");
        DecimalNumber n1_d = new DecimalNumber(siz);

        b = b.replace(".", "");
        DecimalNumber n2_d = new DecimalNumber(b);
        DecimalNumber prod_d = n1_d.multiply(n2_d);

        // The grid is as wide as the longest of the scaled product and the two digit strings, plus
        // two leading columns. For 420, "12" and "35" that is 3 + 2 = 5.
        int col_size = Math.max(prod_d.toPlainString().length(), Math.max(siz.length(), b.length())) + 2;
        int start1 = constraintLayout.getId();
        int start2 = constraintLayout.getId();

        // The first factor row comes from DigitRow; its cells set the columns for the second
        // factor and the "+" row.
        DigitRow digitRow = new DigitRow(this.context, constraintLayout, n1_d, col_size, col_size, start1, 0, 0, start2, 2, false);
        ArrayList<TextView> n1s = (ArrayList) digitRow.cells;
        ViewVisibilityGroup step = new ViewVisibilityGroup(this.context, digitRow);
        int n1s_bottom = n1s.get(0).getId();
        Activity host = (Activity) this.context;

        // Create the boxes below the first number
        ArrayList<TextView> prod_first = new ArrayList<>();
        int n1s_size = ((ArrayList) digitRow.cells).size();
        // One cell per first-row cell, so each digit of the second factor sits in the matching
        // column.
        for (int j = 0; j < n1s_size; j++) {
            TextView cell = ViewBinder.createCell(host, " ", 2, 24.0F);
            cell.setTextColor(ContextCompat.getColor(this.context, 2131099710));
            cell.setGravity(1);
            ViewBinder.setWrapLayout(-2, -2, cell);
            ViewBinder.addCell(cell, Typeface.MONOSPACE, 4, constraintLayout, cell);
            prod_first.add(cell);
        }

        // Modify constraints for the added textviews
        ConstraintSet prod_set = ViewBinder.startConstraintSet("SchoolCalc", "Text Views Created", "SchoolCalc", "Creating Constrain Set", constraintLayout);
        View prod_start = prod_first.get(0);
        Log.d("SchoolCalc", "Creating Constraint Set");
        prod_set.connect(prod_start.getId(), 3, n1s_bottom, 4, 0);
        View n1_first = n1s.get(0);
        prod_set.connect(prod_start.getId(), 1, n1_first.getId(), 1, 0);
        prod_set.connect(prod_start.getId(), 2, n1_first.getId(), 2, 0);
        for (int j = 1; j < prod_first.size(); j++) {
            View above = n1s.get(j);
            View cell = prod_first.get(j);
            TextView previous = prod_first.get(j - 1);
            prod_set.connect(cell.getId(), 3, prod_first.get(0).getId(), 3, 0);
            prod_set.connect(cell.getId(), 1, above.getId(), 1, 0);
            prod_set.connect(cell.getId(), 2, above.getId(), 2, 0);
        }
        Log.d("SchoolCalc", "Constraint Set created");

        //Add the numbers
        String output_s = ViewBinder.applyAndGetDigits(prod_set, constraintLayout, "SchoolCalc", "Constraint Set Applied", n2_d);

        int num1_start_id;
        // Right-aligns the second factor. With col_size 5 and "35" the start is 5 − 2 = 3, so the
        // digits go in columns 3 and 4. No point or zero padding follows, because the factor is an
        // integer after scaling.
        if (col_size <= 0) {
            num1_start_id = n1s_size - col_size;
        } else if (col_size > 0 && col_size <= n1s_size) {
            num1_start_id = col_size - (output_s.contains(".") ? output_s.split("\\.", 2)[0].length() : output_s.length());
        } else {
            num1_start_id = 0;
        }

        int k = 0;
        for (int j = num1_start_id; j < output_s.length() + num1_start_id; j++) {
            // Positions 0 and 1 are consumed without drawing, which keeps the sign column clear.
            if (j < 2) {
                k++;
            } else {
                if (j >= prod_first.size()) {
                    break;
                }
                prod_first.get(j).setText("" + output_s.charAt(k));
                output_s.charAt(k);
                k++;
            }
        }

        // Add Step with result numbers
        step.views.addAll(prod_first);
        // Column 0 holds the sign, drawn bold.
        prod_first.get(0).setText("\u00d7");
        prod_first.get(0).setTextColor(ContextCompat.getColor(this.context, 2131099709));
        prod_first.get(0).setTypeface(null, Typeface.BOLD);

        // Add line under the factors
        View a1 = prod_first.get(0);
        View a2 = (View) ListAccess.fromEnd(1, prod_first);
        ArrowConnector line_arrow = new ArrowConnector(this.context, constraintLayout, a1, a2, 0);
        step.addView(line_arrow.arrowView);
        this.addStep(step);

        // One row per digit of the second factor
        ArrayList partials = n1_d.partialProducts(n2_d);
        View anchor = line_arrow.arrowView;
        if (partials.size() > 2) {
            ArrayList partial_cells = null;
            for (int j = 0; j < partials.size() - 1; j++) {
                DecimalNumber partial = (DecimalNumber) partials.get(j);
                int anchor_id = anchor.getId();
                // Each row is built by DigitRow against the first factor's row and hangs from the
                // previous row's first cell, or from the line for the first row. The width
                // argument drops by one per row: col_size − j.
                DigitRow partialRow = new DigitRow(this.context, constraintLayout, digitRow, partial, col_size - j, anchor_id);
                partial_cells = (ArrayList) partialRow.cells;
                anchor = (View) partial_cells.get(0);
                addStep(new ViewVisibilityGroup(this.context, partialRow));
            }
            ViewVisibilityGroup sum_step = new ViewVisibilityGroup(this.context);
            // With more than two elements the loop has run at least twice, so partial_cells is set
            // here.
            if (partial_cells != null) {
                DecimalNumber zero = new DecimalNumber("0");
                int anchor_id = anchor.getId();
                // The "+" row sits on the same line as the last partial row: its first cell is
                // tied top-to-top to that row's first cell, and its cells are centred on the first
                // factor's columns.
                ArrayList<TextView> plus_row = new ArrayList<>();
                int plus_size = ((ArrayList) digitRow.cells).size();
                for (int j = 0; j < plus_size; j++) {
                    TextView cell = ViewBinder.createCell(host, " ", 2, 24.0F);
                    cell.setTextColor(ContextCompat.getColor(this.context, 2131099710));
                    cell.setGravity(1);
                    ViewBinder.setWrapLayout(-2, -2, cell);
                    ViewBinder.addCell(cell, Typeface.MONOSPACE, 4, constraintLayout, cell);
                    plus_row.add(cell);
                }
                ConstraintSet plus_set = ViewBinder.startConstraintSet("SchoolCalc", "Text Views Created", "SchoolCalc", "Creating Constrain Set", constraintLayout);
                View plus_first = plus_row.get(0);
                Log.d("SchoolCalc", "Creating Constraint Set");
                plus_set.connect(plus_first.getId(), 3, anchor_id, 3, 0);
                View top_first = n1s.get(0);
                plus_set.connect(plus_first.getId(), 1, top_first.getId(), 1, 0);
                plus_set.connect(plus_first.getId(), 2, top_first.getId(), 2, 0);
                for (int j = 1; j < plus_row.size(); j++) {
                    View above = n1s.get(j);
                    View cell = plus_row.get(j);
                    TextView previous = plus_row.get(j - 1);
                    plus_set.connect(cell.getId(), 3, plus_row.get(0).getId(), 3, 0);
                    plus_set.connect(cell.getId(), 1, above.getId(), 1, 0);
                    plus_set.connect(cell.getId(), 2, above.getId(), 2, 0);
                }
                Log.d("SchoolCalc", "Constraint Set created");
                String plus_s = ViewBinder.applyAndGetDigits(plus_set, constraintLayout, "SchoolCalc", "Constraint Set Applied", zero);
                // For a one-character text such as "0" the start is 1 − 1 = 0. Position 0 is below
                // 2, so nothing is drawn and only the "+" written next shows.
                int plus_start;
                if (1 <= plus_size) {
                    plus_start = 1 - (plus_s.contains(".") ? plus_s.split("\\.", 2)[0].length() : plus_s.length());
                } else {
                    plus_start = 0;
                }
                int plus_char = 0;
                for (int j = plus_start; j < plus_s.length() + plus_start; j++) {
                    if (j < 2) {
                        plus_char++;
                    } else {
                        if (j >= plus_row.size()) {
                            break;
                        }
                        plus_row.get(j).setText("" + plus_s.charAt(plus_char));
                        plus_s.charAt(plus_char);
                        plus_char++;
                    }
                }
                plus_row.get(0).setText("+");
                plus_row.get(0).setTextColor(ContextCompat.getColor(this.context, 2131099709));
                plus_row.get(0).setTypeface(null, Typeface.BOLD);
                sum_step.views.addAll(plus_row);
            }
            // The line under the partial rows runs from cell 0 to cell n1s.size() − 1 of the last
            // partial row, so that row must have at least as many cells as the first factor row.
            View line_start = (View) partial_cells.get(0);
            View line_end = (View) partial_cells.get(n1s.size() - 1);
            line_arrow = new ArrowConnector(this.context, constraintLayout, line_start, line_end, 0);
            sum_step.addView(line_arrow.arrowView);
            addStep(sum_step);
        }

        // The product row hangs from the newest line: the one under the partial rows when there
        // was more than one, otherwise the one under the factors.
        int line_id = line_arrow.arrowView.getId();
        DigitRow productRow = new DigitRow(this.context, constraintLayout, digitRow, prod_d, col_size, line_id);
        ArrayList product_cells = (ArrayList) productRow.cells;
        addStep(new ViewVisibilityGroup(this.context, productRow));

        // When a factor has decimals the product shown is scaled. The first label gives the n + m
        // places the point moves and the second gives the true product; for 1.2 × 3.5, 420 moved 2
        // places becomes 4.2.
        if (!n1.isInteger() || !n2.isInteger()) {
            String shift_text = remainderPrefix + (n + m) + remainderSuffix;
            View product_first = (View) product_cells.get(0);
            TextView shift_label = new TextView(this.context);
            ViewBinder.styleView(-2, -2, shift_label, this.context, 2131099701);
            ViewBinder.setTextStyled(shift_label, 18.0F, shift_text, 4);
            ConstraintSet shift_set = ViewBinder.constraintSetFor(constraintLayout, shift_label, constraintLayout);
            shift_set.connect(shift_label.getId(), 3, product_first.getId(), 4, 20);
            shift_set.connect(shift_label.getId(), 1, constraintLayout.getId(), 1, 10);
            shift_set.applyTo(constraintLayout);
            addStep(new ViewVisibilityGroup(this.context, shift_label));

            // The true product uses quotientPrefix, like the division result labels.
            String result_text = quotientPrefix + prod.toPlainString();
            TextView result_label = new TextView(this.context);
            ViewBinder.styleView(-2, -2, result_label, this.context, 2131099706);
            ViewBinder.setTextStyled(result_label, 18.0F, result_text, 4);
            ConstraintSet result_set = ViewBinder.constraintSetFor(constraintLayout, result_label, constraintLayout);
            result_set.connect(result_label.getId(), 3, shift_label.getId(), 4, 20);
            result_set.connect(result_label.getId(), 1, constraintLayout.getId(), 1, 10);
            result_set.applyTo(constraintLayout);
            addStep(new ViewVisibilityGroup(this.context, result_label));
        }
    }

    /**
     * Draws a column subtraction: the minuend row, a "−" row with the subtrahend, a row of
     * borrowed values above the minuend, a row of "+1" marks under the subtrahend, a bar, and the
     * difference. The opening step holds the operand rows and the bar. Each result column then
     * gets a step with its digit and marks, plus a hint on borrowing. A negative difference is
     * drawn with the operands swapped, followed by the title note and the negative value.
     */
    public final void buildSubtraction(ConstraintLayout constraintLayout, DecimalNumber n1, DecimalNumber n2) {

        DecimalNumber numb2 = n2.negate();
        // temp = n1 − n2, computed by adding the negated n2.
        DecimalNumber temp = n1.add(numb2);
        temp.toPlainString();
        int n1_left_size = n1.integerDigits();
        int n1_right_size = n1.fractionLength();
        int n2_left_size = n2.integerDigits();
        int n2_right_size = n2.fractionLength();
        int sum_left_size = temp.integerDigits();
        int sum_right_size = temp.fractionLength();
        // Widths come from both operands and the difference before any swap, the same way as in
        // buildSum.
        int lefts_size = Math.max(Math.max(n1_left_size, n2_left_size), sum_left_size);
        int right_size = Math.max(Math.max(n1_right_size, n2_right_size), sum_right_size);

        int size = right_size + lefts_size + 2;
        int left_size = lefts_size + 2;

        // If needed, swap
        boolean negative = temp.sign == -1;
        if (negative) {
            temp = n2.add(n1.negate());
            DecimalNumber temp2 = n1;
            DecimalNumber temp3 = n2;
            n1 = temp3;
            n2 = temp2;
        }

        int start1 = constraintLayout.getId();
        int start2 = constraintLayout.getId();

        DigitRow digitRow = new DigitRow(this.context, constraintLayout, n1, size, left_size, start1, 0, 20, start2, 2, true);
        ArrayList<TextView> n1s = (ArrayList) digitRow.cells;
        // Every cell of the minuend row is made visible at once.
        for (int i = 0; i < ((ArrayList) digitRow.cells).size(); i++) {
            n1s.get(i).setVisibility(View.VISIBLE);
        }
        ViewVisibilityGroup step = new ViewVisibilityGroup(this.context, digitRow);
        int n1s_bottom = n1s.get(0).getId();
        Activity host = (Activity) this.context;

        // Create the boxes below the first number
        ArrayList<TextView> sum_row = new ArrayList<>();
        int n1s_size = ((ArrayList) digitRow.cells).size();
        for (int i = 0; i < n1s_size; i++) {
            TextView cell = ViewBinder.createCell(host, " ", 2, 24.0F);
            cell.setTextColor(ContextCompat.getColor(this.context, 2131099710));
            cell.setGravity(1);
            ViewBinder.setWrapLayout(-2, -2, cell);
            ViewBinder.addCell(cell, Typeface.MONOSPACE, 4, constraintLayout, cell);
            sum_row.add(cell);
        }

        // Modify constraints for the added textviews
        ConstraintSet sum_set = ViewBinder.startConstraintSet("SchoolCalc", "Text Views Created", "SchoolCalc", "Creating Constrain Set", constraintLayout);
        View sum_first = sum_row.get(0);
        Log.d("SchoolCalc", "Creating Constraint Set");
        sum_set.connect(sum_first.getId(), 3, n1s_bottom, 4, 0);
        View n1_first = n1s.get(0);
        sum_set.connect(sum_first.getId(), 1, n1_first.getId(), 1, 0);
        sum_set.connect(sum_first.getId(), 2, n1_first.getId(), 2, 0);
        for (int i = 1; i < sum_row.size(); i++) {
            View above = n1s.get(i);
            View cell = sum_row.get(i);
            TextView previous = sum_row.get(i - 1);
            sum_set.connect(cell.getId(), 3, sum_row.get(0).getId(), 3, 0);
            sum_set.connect(cell.getId(), 1, above.getId(), 1, 0);
            sum_set.connect(cell.getId(), 2, above.getId(), 2, 0);
        }
        Log.d("SchoolCalc", "Constraint Set created");

        //Add the numbers
        String output_str = ViewBinder.applyAndGetDigits(sum_set, constraintLayout, "SchoolCalc", "Constraint Set Applied", n2);

        // Placed as in buildSum: the subtrahend's integer part ends at column left_size − 1.
        int num1_start_id;
        if (left_size <= 0) {
            num1_start_id = n1s_size - left_size;
        } else if (left_size > 0 && left_size <= n1s_size) {
            num1_start_id = left_size - (output_str.contains(".") ? output_str.split("\\.", 2)[0].length() : output_str.length());
        } else {
            num1_start_id = 0;
        }

        int position = num1_start_id;
        int j = 0;
        boolean n2_last_non_zero = false;
        for (; position < output_str.length() + num1_start_id; position++) {
            if (position < 2) {
                j++;
            } else {
                if (position >= sum_row.size()) {
                    break;
                }
                sum_row.get(position).setText("" + output_str.charAt(j));
                if (output_str.charAt(j) == '.') {
                    n2_last_non_zero = true;
                }
                j++;
            }
        }

        if (position < sum_row.size()) {
            if (!n2_last_non_zero) {
                sum_row.get(position).setText(".");
            } else {
                sum_row.get(position).setText("0");
            }
        }

        // Fill Empty on First Row
        for (int i = position + 1; i < sum_row.size(); i++) {
            sum_row.get(i).setText("0");
        }

        // The subtrahend row is also made visible from the start.
        for (int i = 0; i < sum_row.size(); i++) {
            sum_row.get(i).setVisibility(View.VISIBLE);
        }

        // Add Step with result numbers
        step.views.addAll(sum_row);
        sum_row.get(0).setText("-");
        sum_row.get(0).setTextColor(ContextCompat.getColor(this.context, 2131099709));
        sum_row.get(0).setTypeface(null, Typeface.BOLD);
        // The opening step is registered before the mark rows and bar exist. The bar is added to
        // this same object further down, which still puts it in this step.
        this.addStep(step);

        // Rows for borrowed digits above the first number and "+1" marks below the second
        ArrayList<TextView> borrow_row = new ArrayList<>();
        ArrayList<TextView> plus_one_row = new ArrayList<>();
        int mark_size = n1s.size();
        for (int i = 0; i < mark_size; i++) {
            TextView cell = new TextView(this.context);
            cell.setText(" ");
            cell.setTextSize(10.0F);
            cell.setTextColor(ContextCompat.getColor(this.context, 2131099710));
            cell.setGravity(1);
            ViewBinder.setWrapLayout(-2, -2, cell);
            ViewBinder.addCell(cell, Typeface.MONOSPACE, 4, constraintLayout, cell);
            borrow_row.add(cell);
        }
        Log.d("SchoolCalc", "Text Views Created");
        for (int i = 0; i < mark_size; i++) {
            TextView cell = new TextView(this.context);
            cell.setText(" ");
            cell.setTextSize(10.0F);
            cell.setTextColor(ContextCompat.getColor(this.context, 2131099710));
            cell.setGravity(1);
            ViewBinder.setWrapLayout(-2, -2, cell);
            ViewBinder.addCell(cell, Typeface.MONOSPACE, 4, constraintLayout, cell);
            plus_one_row.add(cell);
        }

        ConstraintSet borrow_set = ViewBinder.startConstraintSet("SchoolCalc", "Text Views Created", "SchoolCalc", "Creating Constrain Set", constraintLayout);
        View borrow_first = borrow_row.get(0);
        Log.d("SchoolCalc", "Creating Constraint Set");
        // The borrow row hangs from the layout's top edge and is centred over the minuend's
        // columns.
        borrow_set.connect(borrow_first.getId(), 3, constraintLayout.getId(), 3, 0);
        borrow_set.connect(borrow_first.getId(), 1, n1s.get(0).getId(), 1, 0);
        borrow_set.connect(borrow_first.getId(), 2, n1s.get(0).getId(), 2, 0);
        for (int i = 1; i < borrow_row.size(); i++) {
            View cell = borrow_row.get(i);
            borrow_set.connect(cell.getId(), 3, borrow_row.get(0).getId(), 3, 0);
            borrow_set.connect(cell.getId(), 1, n1s.get(i).getId(), 1, 0);
            borrow_set.connect(cell.getId(), 2, n1s.get(i).getId(), 2, 0);
        }
        Log.d("SchoolCalc", "Constraint Set created");
        borrow_set.applyTo(constraintLayout);

        ConstraintSet plus_one_set = ViewBinder.startConstraintSet("SchoolCalc", "Constraint Set Applied", "SchoolCalc", "Creating Constrain Set", constraintLayout);
        View plus_one_first = plus_one_row.get(0);
        Log.d("SchoolCalc", "Creating Constraint Set");
        // The "+1" row hangs from the bottom of the subtrahend row and is centred on its columns.
        plus_one_set.connect(plus_one_first.getId(), 3, sum_row.get(0).getId(), 4, 0);
        plus_one_set.connect(plus_one_first.getId(), 1, sum_row.get(0).getId(), 1, 0);
        plus_one_set.connect(plus_one_first.getId(), 2, sum_row.get(0).getId(), 2, 0);
        for (int i = 1; i < plus_one_row.size(); i++) {
            View cell = plus_one_row.get(i);
            plus_one_set.connect(cell.getId(), 3, plus_one_row.get(0).getId(), 3, 0);
            plus_one_set.connect(cell.getId(), 1, sum_row.get(i).getId(), 1, 0);
            plus_one_set.connect(cell.getId(), 2, sum_row.get(i).getId(), 2, 0);
        }
        Log.d("SchoolCalc", "Constraint Set created");
        plus_one_set.applyTo(constraintLayout);
        Log.d("SchoolCalc", "Constraint Set Applied");

        // remainder records a borrow still to be paid by the next column to the left.
        boolean remainder = false;
        for (int i = borrow_row.size() - 1; i >= 1; i--) {
            int n1_temp;
            int n2_temp;
            int temp3;
            try {
                // A blank subtrahend cell means nothing is subtracted. If the minuend cell holds
                // the point or a blank, parsing fails and the column is skipped without changing
                // remainder, so a borrow passes over the point.
                boolean isEmpty = sum_row.get(i).getText().toString().equals(" ");
                if (!isEmpty) {
                    n1_temp = Integer.parseInt(n1s.get(i).getText().toString());
                    n2_temp = Integer.parseInt(sum_row.get(i).getText().toString());
                    temp3 = n1_temp - n2_temp;
                } else {
                    n1_temp = Integer.parseInt(n1s.get(i).getText().toString());
                    temp3 = n1_temp;
                }
            } catch (NumberFormatException ignored) {
                continue;
            }

            // A pending borrow takes 1 from this column's result. It is shown as "+1" under the
            // subtrahend digit here, adding to what is subtracted rather than lowering the
            // minuend.
            if (remainder) {
                temp3 -= 1;
                try {
                    plus_one_row.get(i).setText("+1");
                    plus_one_row.get(i).setTextSize(10.0F);
                    plus_one_row.get(i).setTextColor(ContextCompat.getColor(this.context, 2131099701));
                    remainder = false;
                } catch (NumberFormatException ignored) {
                    continue;
                }
            }
            // For 52 − 17, the last column gives 2 − 7 < 0, so the borrow row shows "12" and
            // remainder is set. The next column gives 5 − 1 − 1 = 3 with "+1" under the 1, and
            // remainder clears.
            if (temp3 < 0) {
                int borrowed;
                try {
                    borrowed = Integer.parseInt(n1s.get(i).getText().toString()) + 10;
                } catch (NumberFormatException ignored) {
                    continue;
                }
                borrow_row.get(i).setText("" + borrowed);
                borrow_row.get(i).setTextSize(10.0F);
                borrow_row.get(i).setTextColor(ContextCompat.getColor(this.context, 2131099706));
                remainder = true;
            } else {
                remainder = false;
            }
        }

        ArrayList<TextView> empty_couple = new ArrayList<>();
        empty_couple.addAll(borrow_row);
        empty_couple.addAll(plus_one_row);

        // The two halves split the combined list back apart: bar_to_lower holds the borrow row's
        // cells and bar_to_upper holds the "+1" row's, each mark_size long.
        ArrayList<TextView> bar_to_lower = new ArrayList<>(empty_couple.subList(0, empty_couple.size() / 2));
        ArrayList<TextView> bar_to_upper = new ArrayList<>(empty_couple.subList(empty_couple.size() / 2, empty_couple.size()));
        // The bar hangs below the first cell of the "+1" row and spans from that row's first cell
        // to its last.
        View bar_first = bar_to_upper.get(0);
        View bar_last = (View) ListAccess.fromEnd(1, bar_to_upper);
        ConstraintSet bar_set = new ConstraintSet();
        View bar = new View(this.context);
        bar.setLayoutParams(new ConstraintLayout.LayoutParams(0, 10));
        bar.setId(View.generateViewId());
        bar.setBackgroundColor(ContextCompat.getColor(this.context, 2131099709));
        bar.setMinimumHeight(8);
        constraintLayout.addView(bar);
        bar_set.clone(constraintLayout);
        bar_set.connect(bar.getId(), 3, bar_first.getId(), 4, 0);
        bar_set.connect(bar.getId(), 1, bar_first.getId(), 1, 0);
        bar_set.connect(bar.getId(), 2, bar_last.getId(), 2, 0);
        bar_set.applyTo(constraintLayout);
        bar.setVisibility(View.INVISIBLE);
        step.addView(bar);
        // The result hangs from the bar and is centred on the minuend's columns.
        int result_top = bar.getId();

        ArrayList<TextView> result_row = new ArrayList<>();
        int result_size = ((ArrayList) digitRow.cells).size();
        for (int i = 0; i < result_size; i++) {
            TextView cell = ViewBinder.createCell(host, " ", 2, 24.0F);
            cell.setTextColor(ContextCompat.getColor(this.context, 2131099710));
            cell.setGravity(1);
            ViewBinder.setWrapLayout(-2, -2, cell);
            ViewBinder.addCell(cell, Typeface.MONOSPACE, 4, constraintLayout, cell);
            result_row.add(cell);
        }

        // Modify constraints for the added textviews
        ConstraintSet result_set = ViewBinder.startConstraintSet("SchoolCalc", "Text Views Created", "SchoolCalc", "Creating Constrain Set", constraintLayout);
        View result_first = result_row.get(0);
        Log.d("SchoolCalc", "Creating Constraint Set");
        result_set.connect(result_first.getId(), 3, result_top, 4, 0);
        result_set.connect(result_first.getId(), 1, n1_first.getId(), 1, 0);
        result_set.connect(result_first.getId(), 2, n1_first.getId(), 2, 0);
        for (int i = 1; i < result_row.size(); i++) {
            View above = n1s.get(i);
            View cell = result_row.get(i);
            TextView previous = result_row.get(i - 1);
            result_set.connect(cell.getId(), 3, result_row.get(0).getId(), 3, 0);
            result_set.connect(cell.getId(), 1, above.getId(), 1, 0);
            result_set.connect(cell.getId(), 2, above.getId(), 2, 0);
        }
        Log.d("SchoolCalc", "Constraint Set created");
        // Add the numbers
        String s7 = ViewBinder.applyAndGetDigits(result_set, constraintLayout, "SchoolCalc", "Constraint Set Applied", temp);

        int result_start;
        if (left_size <= 0) {
            result_start = result_size - left_size;
        } else if (left_size > 0 && left_size <= result_size) {
            result_start = left_size - (s7.contains(".") ? s7.split("\\.", 2)[0].length() : s7.length());
        } else {
            result_start = 0;
        }

        int result_position = result_start;
        int result_char = 0;
        int result_has_point = 0;
        for (; result_position < s7.length() + result_start; result_position++) {
            if (result_position < 2) {
                result_char++;
            } else {
                if (result_position >= result_row.size()) {
                    break;
                }
                result_row.get(result_position).setText("" + s7.charAt(result_char));
                result_has_point = s7.charAt(result_char) == '.' ? 1 : result_has_point;
                result_char++;
            }
        }
        if (result_position < result_row.size()) {
            TextView next = result_row.get(result_position);
            if (result_has_point == 0) {
                next.setText(".");
            } else {
                next.setText("0");
            }
        }
        for (int i = result_position + 1; i < result_row.size(); i++) {
            result_row.get(i).setText("0");
        }

        // ---------- second hints window ----------
        this.hintPanel = new ViewVisibilityGroup(this.context);
        stepHints = new ArrayList<>();
        stepKinds = new ArrayList<>();
        TextView seconds_step = new TextView(this.context);
        ViewBinder.styleView(-2, -2, seconds_step, this.context, 2131099699);
        ViewBinder.setTextStyled(seconds_step, 24.0F, "2+4=6", 4);
        ConstraintSet c6 = ViewBinder.constraintSetFor(constraintLayout, seconds_step, constraintLayout);
        c6.connect(seconds_step.getId(), 3, bar.getId(), 3, 30);
        c6.connect(seconds_step.getId(), 1, bar.getId(), 2, 60);
        c6.applyTo(constraintLayout);
        this.hintPanel.addView(seconds_step);

        // register hint
        ArrayList<String> hints = new ArrayList<>();
        hints.add("2+4=6");
        stepKinds.add(0);
        stepHints.add(hints);

        DecimalNumber carry_hint = new DecimalNumber("0");
        DecimalNumber ten_hint = new DecimalNumber("10");
        stepViews = new ArrayList<>();
        stepViews.add(null);
        // Walks the result right to left until column 0 or the first blank cell, adding one step
        // and one entry to each list per column.
        for (int i = result_row.size() - 1; i > 0 && !result_row.get(i).getText().toString().equals(" "); i--) {

            ViewVisibilityGroup step1 = new ViewVisibilityGroup(this.context);
            step1.addView(result_row.get(i));
            // A column step shows the result digit and the borrow mark above this column. It also
            // shows the "+1" mark one column left, or two when the result cell to the left is the
            // point, which is where this column's borrow is paid.
            step1.addView(bar_to_lower.get(i));
            if (i >= 2) {
                if (result_row.get(i - 1).getText().toString().equals(".")) {
                    step1.addView(bar_to_upper.get(i - 2));
                } else {
                    step1.addView(bar_to_upper.get(i - 1));
                }
            } else {
                step1.addView(bar_to_upper.get(i - 1));
            }
            addStep(step1);

            TextView n1_element = n1s.get(i);
            TextView n2_element = sum_row.get(i);

            // A point column gets an empty hint of kind 0 and leaves carry_hint unchanged, so a
            // borrow crosses the point.
            if (result_row.get(i).getText().toString().equals(".")) {
                // register hint
                ArrayList<String> empty_hints = new ArrayList<>();
                empty_hints.add("");
                stepKinds.add(0);
                stepHints.add(empty_hints);

            } else if (!n1_element.getText().toString().equals(" ") && !n2_element.getText().toString().equals(" ")) {

                // Both digits are present. If the minuend digit is smaller than the subtrahend
                // digit plus the pending borrow, 10 is added to it and the next column owes 1. For
                // 52 − 17 the last column reads "12 — 7 = 5" and the next reads "5 — (1 + 1) = 3".
                DecimalNumber n1_decimal = new DecimalNumber(n1_element.getText().toString());
                DecimalNumber n2_decimal = new DecimalNumber(n2_element.getText().toString());
                DecimalNumber n2_decimal2 = n2_decimal.add(carry_hint);
                int carry_out = 0;
                if (n1_decimal.add(n2_decimal2.negate()).sign == -1) {
                    carry_out = 1;
                    n1_decimal = n1_decimal.add(ten_hint);
                }
                DecimalNumber n1_decimal_out = n1_decimal.add(n2_decimal.add(carry_hint).negate());
                // If no carry
                String temp_n2_elem;
                if (carry_hint.isZero()) {
                    temp_n2_elem = n1_decimal.toPlainString() + " " + '\u2014' + " " + n2_element.getText().toString() + " = " + n1_decimal_out.toPlainString();
                } else { // recognise carry
                    temp_n2_elem = n1_decimal.toPlainString() + " " + '\u2014' + " (" + n2_element.getText().toString() + " + " + carry_hint.toPlainString() + ") = " + n1_decimal_out.toPlainString();
                }
                // Update borrow
                carry_hint = carry_out != 0 ? new DecimalNumber("1") : new DecimalNumber("0");
                ArrayList<String> new_hint_line = new ArrayList<>();
                new_hint_line.add(temp_n2_elem);
                stepKinds.add(1);
                stepHints.add(new_hint_line);
            } else if (!n1_element.getText().toString().equals(" ") && n2_element.getText().toString().equals(" ")) {
                DecimalNumber n1_decimal = new DecimalNumber(n1_element.getText().toString());
                int carry_out = 0;
                if (n1_decimal.add(carry_hint.negate()).sign == -1) {
                    carry_out = 1;
                    n1_decimal = n1_decimal.add(ten_hint);
                }
                DecimalNumber n1_decimal_out = n1_decimal.add(carry_hint.negate());
                String temp_n2_elem;
                if (!carry_hint.isZero()) {
                    temp_n2_elem = n1_decimal.toPlainString() + " " + '\u2014' + " " + carry_hint.toPlainString() + " = " + n1_decimal_out.toPlainString();
                } else {
                    temp_n2_elem = "";
                }
                // Update borrow
                carry_hint = carry_out != 0 ? new DecimalNumber("1") : new DecimalNumber("0");
                ArrayList<String> new_hint_line = new ArrayList<>();
                new_hint_line.add(temp_n2_elem);
                stepKinds.add(1);
                stepHints.add(new_hint_line);

            } else {
                ArrayList<String> empty_hints = new ArrayList<>();
                empty_hints.add("");
                stepKinds.add(0);
                stepHints.add(empty_hints);
            }
            ViewVisibilityGroup step2 = new ViewVisibilityGroup(this.context);
            step2.addView(n1_element);
            step2.addView(n2_element);
            stepViews.add(step2);
        }

        // When the operands were swapped, show the note and the negative result
        if (negative) {
            String swap_text = this.title;
            View result_row_first = result_row.get(0);
            TextView swap_label = new TextView(this.context);
            ViewBinder.styleView(-2, -2, swap_label, this.context, 2131099706);
            ViewBinder.setTextStyled(swap_label, 24.0F, swap_text, 4);
            ConstraintSet swap_set = ViewBinder.constraintSetFor(constraintLayout, swap_label, constraintLayout);
            swap_set.connect(swap_label.getId(), 3, result_row_first.getId(), 4, 20);
            swap_set.connect(swap_label.getId(), 1, constraintLayout.getId(), 1, 10);
            swap_set.applyTo(constraintLayout);

            String negative_text = temp.negate().toPlainString();
            TextView negative_label = new TextView(this.context);
            ViewBinder.styleView(-2, -2, negative_label, this.context, 2131099706);
            ViewBinder.setTextStyled(negative_label, 24.0F, negative_text, 4);
            ConstraintSet negative_set = ViewBinder.constraintSetFor(constraintLayout, negative_label, constraintLayout);
            negative_set.connect(negative_label.getId(), 3, swap_label.getId(), 4, 20);
            negative_set.connect(negative_label.getId(), 1, constraintLayout.getId(), 1, 10);
            negative_set.applyTo(constraintLayout);

            ViewVisibilityGroup swap_window = new ViewVisibilityGroup(this.context);
            swap_window.addView(swap_label);
            swap_window.addView(negative_label);
            addStep(swap_window);
        }
    }

    /**
     * Returns the first step ever added, which after several build calls belongs to the first of
     * them. Throws IndexOutOfBoundsException while steps is empty.
     */
    public final ViewVisibilityGroup firstStep() {
        return steps.get(0);
    }

    /**
     * Calls showAll on every step in order, including those from earlier build calls.
     */
    public final void refreshSteps() {
        for (int i = 0; i < steps.size(); i++) {
            steps.get(i).showAll();
        }
    }
}
