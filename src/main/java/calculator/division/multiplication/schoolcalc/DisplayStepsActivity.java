/*
 * Shows a written calculation one step at a time. It reads two number strings, an operation
 * character and a division method from the intent extras, and has CalcLayoutBuilder lay out the
 * steps. For multiplication with at most 12 digits in total, onCreate builds the layout itself,
 * with per-digit hint texts and highlighted digit pairs. showNextStep moves the builder's counter
 * forward, shows the next group, updates hints and animations, and refreshes the progress text.
 * The step index is saved under "Index", read back in onRestoreInstanceState, and replayed in
 * onResume by calling showNextStep until the counter reaches it.
 */
package calculator.division.multiplication.schoolcalc;

import app.decimal.AnimationThread;
import app.decimal.AppSettings;
import app.decimal.CalcLayoutBuilder;
import app.decimal.DecimalNumber;
import app.decimal.StepsCallbackNoOp;
import app.decimal.StepsNavigationListener;
import app.decimal.ViewVisibilityGroup;

import arrows.ArrowConnector;

import widgets.ViewBinder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.Locale;

import rows.DigitRow;

public class DisplayStepsActivity extends AppCompatActivity {

    /**
     * Passed as the places argument to the division builders for the 'd' operation, where '/'
     * passes settings.floatingPoints instead.
     */
    public static final int NONE = 0;
    /**
     * Created in onCreate, where it supplies the language choice and the division places.
     * onSaveInstanceState saves it, and onRestoreInstanceState replaces it with a fresh instance.
     */
    public AppSettings settings;
    /**
     * Owns the step list and its counter. showNextStep, onSaveInstanceState and onResume all read
     * it, so it must have been assigned in onCreate before any of them runs.
     */
    public CalcLayoutBuilder stepController;
    /**
     * Set by applyLanguage. It is joined with the counter, stepsLabel and the last step index to
     * form the progress text.
     */
    public String stepsTitle;
    public String stepsLabel;
    public String language;
    public AdView adView;
    /**
     * The step index to replay to after a restore. showNextStep keeps it equal to the builder's
     * counter, and onRestoreInstanceState overwrites it from the saved bundle.
     */
    public int currentIndex = 0;

    /**
     * Uses findViewById, so it must run after setContentView. It sets the two button captions and
     * the two progress words for one language.
     */
    public final void applyLanguage(String language) {
        // Codes are tested with contains in a fixed order: el, es, fr, de, it, pt, and English for
        // anything else. A code containing more than one of these substrings gets the first match,
        // and a null code throws NullPointerException.
        if (language.contains("el")) {
            ((Button) findViewById(R.id.buttonNext)).setText(this.getResources().getString(R.string.StrNext_el));
            ((Button) findViewById(R.id.buttonPrevious)).setText(this.getResources().getString(R.string.StrPrevious_el));
            stepsTitle = this.getResources().getString(R.string.Txt_Steps_el);
            stepsLabel = this.getResources().getString(R.string.Txt_StepsLabel_el);
            this.getResources().getString(R.string.StrNext_el);
            this.getResources().getString(R.string.StrPrevious_el);
        } else if (language.contains("es")) {
            ((Button) findViewById(R.id.buttonNext)).setText(this.getResources().getString(R.string.StrNext_es));
            ((Button) findViewById(R.id.buttonPrevious)).setText(this.getResources().getString(R.string.StrPrevious_es));
            stepsTitle = this.getResources().getString(R.string.Txt_Steps_es);
            stepsLabel = this.getResources().getString(R.string.Txt_StepsLabel_es);
            this.getResources().getString(R.string.StrNext_es);
            this.getResources().getString(R.string.StrPrevious_es);
        } else if (language.contains("fr")) {
            ((Button) findViewById(R.id.buttonNext)).setText(this.getResources().getString(R.string.StrNext_fr));
            ((Button) findViewById(R.id.buttonPrevious)).setText(this.getResources().getString(R.string.StrPrevious_fr));
            stepsTitle = this.getResources().getString(R.string.Txt_Steps_fr);
            stepsLabel = this.getResources().getString(R.string.Txt_StepsLabel_fr);
            this.getResources().getString(R.string.StrNext_fr);
            this.getResources().getString(R.string.StrPrevious_fr);
        } else if (language.contains("de")) {
            ((Button) findViewById(R.id.buttonNext)).setText(this.getResources().getString(R.string.StrNext_de));
            ((Button) findViewById(R.id.buttonPrevious)).setText(this.getResources().getString(R.string.StrPrevious_de));
            stepsTitle = this.getResources().getString(R.string.Txt_Steps_de);
            stepsLabel = this.getResources().getString(R.string.Txt_StepsLabel_de);
            this.getResources().getString(R.string.StrNext_de);
            this.getResources().getString(R.string.StrPrevious_de);
        } else if (language.contains("it")) {
            ((Button) findViewById(R.id.buttonNext)).setText(this.getResources().getString(R.string.StrNext_it));
            ((Button) findViewById(R.id.buttonPrevious)).setText(this.getResources().getString(R.string.StrPrevious_it));
            stepsTitle = this.getResources().getString(R.string.Txt_Steps_it);
            stepsLabel = this.getResources().getString(R.string.Txt_StepsLabel_it);
            this.getResources().getString(R.string.StrNext_it);
            this.getResources().getString(R.string.StrPrevious_it);
        } else if (language.contains("pt")) {
            ((Button) findViewById(R.id.buttonNext)).setText(this.getResources().getString(R.string.StrNext_pt));
            ((Button) findViewById(R.id.buttonPrevious)).setText(this.getResources().getString(R.string.StrPrevious_pt));
            stepsTitle = this.getResources().getString(R.string.Txt_Steps_pt);
            stepsLabel = this.getResources().getString(R.string.Txt_StepsLabel_pt);
            this.getResources().getString(R.string.StrNext_pt);
            this.getResources().getString(R.string.StrPrevious_pt);
        } else {
            ((Button) findViewById(R.id.buttonNext)).setText(this.getResources().getString(R.string.StrNext_en));
            ((Button) findViewById(R.id.buttonPrevious)).setText(this.getResources().getString(R.string.StrPrevious_en));
            stepsTitle = this.getResources().getString(R.string.Txt_Steps_en);
            stepsLabel = this.getResources().getString(R.string.Txt_StepsLabel_en);
            this.getResources().getString(R.string.StrNext_en);
            this.getResources().getString(R.string.StrPrevious_en);
        }
    }

    /**
     * Advances one step at most, then always rewrites the progress text. At the last step, or with
     * a negative counter, only the text is refreshed.
     */
    public final void showNextStep() {
        CalcLayoutBuilder steps = stepController;
        int counter = steps.counter;
        if (counter >= 0) {
            ArrayList stepList = steps.steps;
            // Comparing against size - 1 guarantees that the pre-incremented counter is still a
            // valid index into the step list.
            if (counter < stepList.size() - 1) {
                ((ViewVisibilityGroup) stepList.get(++steps.counter)).showAll();
                // Steps of kind 1 show their hint texts, all others hide them
                if (steps.hintPanel != null) {
                    try {
                        // stepKinds, stepHints and stepViews are indexed by the step
                        // counter. Steps past their end, such as the plus row and the result,
                        // leave the hints as they were.
                        if (steps.counter < steps.stepKinds.size()) {
                            // Hint panel view 0 is the product hint and view 1 is the carry text,
                            // in the order onCreate added them. Each takes the string at the same
                            // index in this step's hint list.
                            if (steps.stepKinds.get(steps.counter).intValue() == 1) {
                                for (int i = 0; i < steps.hintPanel.views.size(); i++) {
                                    ((TextView) steps.hintPanel.views.get(i))
                                            .setText(steps.stepHints.get(steps.counter).get(i));
                                }
                                steps.hintPanel.showAll();
                            } else {
                                steps.hintPanel.hideAll();
                            }
                        }
                    } catch (Exception e) {
                        // a step without hint data keeps the current hint state
                    }
                }
                // Steps are paired through stepViews: the previous index's group is animated in
                // mode 1 and the current one in mode 0. A highlight step therefore starts the
                // animation for its two digits, and the following digit step switches it with mode
                // 1. Null entries are skipped, and an index past the end throws and is caught
                // below.
                ArrayList animationGroups = steps.stepViews;
                if (animationGroups != null) {
                    try {
                        // The counter was incremented above, so it is at least 1 here and counter
                        // - 1 is never negative.
                        ViewVisibilityGroup previous = (ViewVisibilityGroup) animationGroups.get(steps.counter - 1);
                        ViewVisibilityGroup current = steps.stepViews.get(steps.counter);
                        if (previous != null) {
                            new AnimationThread(steps, previous, 1).start();
                        }
                        if (current != null) {
                            new AnimationThread(steps, current, 0).start();
                        }
                    } catch (Exception e) {
                        // not every step has a highlight to animate
                    }
                }
            }
        }
        // For example, with ten steps and the counter at 3, this shows stepsTitle, then 3, then
        // stepsLabel, then 9.
        TextView progress = (TextView) this.findViewById(R.id.txtStepsProgress);
        // Keeps currentIndex equal to the counter, so a later onResume replay has nothing to do
        // unless a restore changed it.
        currentIndex = stepController.counter;
        progress.setText(stepsTitle + " " + currentIndex + " " + stepsLabel + " " + (stepController.steps.size() - 1));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("SchoolCalc: ", "Before setting Activity STEPS");
        // Must come before applyLanguage and every findViewById below, because those look up views
        // in this layout.
        setContentView(R.layout.activity_steps);
        Log.d("SchoolCalc: ", "After setting Activity STEPS");
        this.getIntent();
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The action bar was just set from the toolbar, so it is present here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Context context = this.getApplicationContext();
        settings = new AppSettings(context);
        // "Auto" takes the device locale's language code. Any other setting is mapped through
        // AppSettings.toLanguageCode.
        if(settings.language.equals("Auto"))
            this.language = Locale.getDefault().getLanguage();
        else
            this.language = AppSettings.toLanguageCode(settings.language);

        applyLanguage(language);

        // The caller must supply the extras "x" and "y" (number strings), "operation" (a char) and
        // "method" (the division layout). Without extras, b is null and the next line throws.
        Bundle b = getIntent().getExtras();
        String xCipherSting = b.getString("x");
        String yCipherSting = b.getString("y");
        char operation = b.getChar("operation");
        String roundingMethod = b.getString("method");
        ConstraintLayout mainLayout = findViewById(R.id.constraintLayoutSteps);

        DecimalNumber operatorX = new DecimalNumber(xCipherSting);
        DecimalNumber operatorY = new DecimalNumber(yCipherSting);

        // Each case below fills this builder with step groups and then shows only its first step.
        // An operation character not matched by any case builds nothing.
        stepController = new CalcLayoutBuilder(this,this, language);
        switch (operation) {
            case '+':
                operatorX.add(operatorY);
                stepController.buildSum(mainLayout, operatorX, operatorY);
                stepController.firstStep().showAll();
                break;
            case '-':
                // Subtraction is passed through add with the negated second operand before the
                // subtraction layout is built.
                operatorX.add(operatorY.negate());
                stepController.buildSubtraction(mainLayout, operatorX, operatorY);
                stepController.firstStep().showAll();
                break;
            case '*':
                operatorX.multiply(operatorY);
                // Up to 12 digits across both factors, the layout is built inline here. Above
                // that, buildMultiplication is used instead.
                int numberOfDigitsOfFactoringNumbers = operatorX.digitCount() + operatorY.digitCount();
                if(numberOfDigitsOfFactoringNumbers <= 12) {
                    CalcLayoutBuilder mSteps = stepController;

                    DecimalNumber result = operatorX.multiply(operatorY);

                    String op1SrtClean = operatorX.toPlainString();
                    String op2SrtClean = operatorY.toPlainString();
                    operatorX.integerDigits();
                    int afterCommaDigits1 = operatorX.fractionDigits();
                    operatorY.integerDigits();
                    int afterCommaDigits2 = operatorY.fractionDigits();

                    // The layout works on the digits alone; the decimal places are reported at the end
                    String op1SrtCleanWOZeros = op1SrtClean.replace(".","");
                    DecimalNumber test1 = new DecimalNumber(op1SrtCleanWOZeros);
                    String op2SrtCleanWOZeros = op2SrtClean.replace(".","");
                    DecimalNumber test2 = new DecimalNumber(op2SrtCleanWOZeros);
                    DecimalNumber resultTest = test1.multiply(test2);
                    // Column count is the longest of the product and the two digit strings, plus
                    // two columns for the sign. For 125 × 43 this is max(4, 3, 2) + 2 = 6.
                    int firstRowSteps = Math.max(resultTest.toPlainString().length(),Math.max(op1SrtCleanWOZeros.length(),op2SrtCleanWOZeros.length())) + 2;
                    Context stepsContext = mSteps.context;
                    // row1 is the first factor. Its cells define the columns that every later row
                    // aligns to, cell by cell.
                    DigitRow row1 = new DigitRow(stepsContext,mainLayout,test1,firstRowSteps,firstRowSteps,mainLayout.getId(),0, 0, mainLayout.getId(), 2, false);
                    ViewVisibilityGroup mainStep = new ViewVisibilityGroup(stepsContext,row1);

                    // The second factor row is placed below this cell.
                    int followingCell = row1.cells.get(0).getId();
                    Activity activity = (Activity) stepsContext;

                    // Row below the first factor: multiplication sign and second factor
                    ArrayList<TextView> factorRow = new ArrayList<>();
                    int cellCount = row1.cells.size();
                    // Builds one blank monospace cell for each cell of row1, so index i in
                    // factorRow lies in the same column as index i in row1.
                    for (int i = 0; i < cellCount; i++) {
                        TextView cell = ViewBinder.createCell(activity, " ", 2, 24.0F);
                        cell.setTextColor(ContextCompat.getColor(stepsContext, R.color.cellTxtColorFirst));
                        cell.setGravity(Gravity.CENTER_HORIZONTAL);
                        ViewBinder.setWrapLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, cell);
                        ViewBinder.addCell(cell, Typeface.MONOSPACE, 4, mainLayout, cell);
                        factorRow.add(cell);
                    }
                    ConstraintSet set = ViewBinder.startConstraintSet("SchoolCalc", "Text Views Created", "SchoolCalc", "Creating Constrain Set", mainLayout);
                    View firstFactorCell = factorRow.get(0);
                    Log.d("SchoolCalc", "Creating Constraint Set");
                    // The first cell sits under row1's first cell and is centred between its left
                    // and right edges. The others share its top and follow their own columns.
                    set.connect(firstFactorCell.getId(), ConstraintSet.TOP, followingCell, ConstraintSet.BOTTOM, 0);
                    View firstRowCell = row1.cells.get(0);
                    set.connect(firstFactorCell.getId(), ConstraintSet.LEFT, firstRowCell.getId(), ConstraintSet.LEFT, 0);
                    set.connect(firstFactorCell.getId(), ConstraintSet.RIGHT, firstRowCell.getId(), ConstraintSet.RIGHT, 0);
                    for (int i = 1; i < factorRow.size(); i++) {
                        View aboveCell = row1.cells.get(i);
                        View cell = factorRow.get(i);
                        set.connect(cell.getId(), ConstraintSet.TOP, factorRow.get(0).getId(), ConstraintSet.TOP, 0);
                        set.connect(cell.getId(), ConstraintSet.LEFT, aboveCell.getId(), ConstraintSet.LEFT, 0);
                        set.connect(cell.getId(), ConstraintSet.RIGHT, aboveCell.getId(), ConstraintSet.RIGHT, 0);
                    }
                    Log.d("SchoolCalc", "Constraint Set created");
                    // Applies the constraints and returns the digit string of the second factor,
                    // which is then right-aligned in the row.
                    String factorDigits = ViewBinder.applyAndGetDigits(set, mainLayout, "SchoolCalc", "Constraint Set Applied", test2);
                    // The digits start at the column count minus the length of their integer part.
                    // For 6 columns and "43", the start is 4, so cells 4 and 5 get the digits. A
                    // column count larger than the row starts at 0.
                    int factorStart;
                    if (firstRowSteps <= 0) {
                        factorStart = cellCount - firstRowSteps;
                    } else if (firstRowSteps > 0 && firstRowSteps <= cellCount) {
                        factorStart = firstRowSteps - (factorDigits.contains(".") ? factorDigits.split("\\.", 2)[0].length() : factorDigits.length());
                    } else {
                        factorStart = 0;
                    }
                    int factorDigit = 0;
                    // Digits that would fall into cells 0 or 1 are skipped but still consumed, so
                    // the sign column stays free. Digits past the row's end stop the loop.
                    for (int cell = factorStart; cell < factorDigits.length() + factorStart; cell++) {
                        // the first two cells are reserved for the sign
                        if (cell < 2) {
                            factorDigit++;
                        } else {
                            if (cell >= factorRow.size()) {
                                break;
                            }
                            factorRow.get(cell).setText("" + factorDigits.charAt(factorDigit));
                            factorDigit++;
                        }
                    }
                    // The factor row joins row1 in the first step, so both factors appear
                    // together.
                    mainStep.views.addAll(factorRow);
                    // Cell 0 gets the multiplication sign after the digit loop, which never writes
                    // below index 2.
                    factorRow.get(0).setText("\u00d7");
                    factorRow.get(0).setTextColor(ContextCompat.getColor(stepsContext, R.color.cellTxtColorSecond));
                    factorRow.get(0).setTypeface(null, Typeface.BOLD);
                    View signCell = factorRow.get(0);
                    View lastFactorCell = factorRow.get(factorRow.size() - 1);
                    // Draws the line under the factors from the sign cell to the last cell. Its
                    // view anchors the hints and the first partial row.
                    ArrowConnector connector = new ArrowConnector(stepsContext, mainLayout, signCell, lastFactorCell, 0);
                    mainStep.addView(connector.arrowView);
                    // This is the first step added to the fresh builder, so the stepKinds,
                    // stepHints and stepViews entries added below for it sit at index 0.
                    mSteps.addStep(mainStep);

                    // Entry i is read as the row for the i-th multiplier digit from the right, and
                    // the last entry is not iterated. With two entries or fewer, no partial rows,
                    // plus row or second line are built, and the result goes under the factor
                    // line.
                    ArrayList partials = test1.partialProducts(test2);
                    View rowAnchor = connector.arrowView;
                    // The inner loop ends at the multiplicand's last digit, index maxDigits - 1.
                    int maxDigits = op1SrtCleanWOZeros.length();
                    mSteps.hintPanel = new ViewVisibilityGroup(stepsContext);
                    mSteps.stepHints = new ArrayList<>();
                    mSteps.stepKinds = new ArrayList<>();

                    // Hint texts beside the calculation, filled in per step
                    View lineView = connector.arrowView;
                    // hintView sits 30 below the line's top and carryView 90 above it, both 60 to
                    // the right of the line. showNextStep replaces their texts from stepHints on
                    // every kind 1 step.
                    TextView hintView = new TextView(stepsContext);
                    ViewBinder.styleView(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, hintView, stepsContext, R.color.hintColor);
                    ViewBinder.setTextStyled(hintView, 24.0F, "2x4=8", 4);
                    ConstraintSet hintSet = ViewBinder.constraintSetFor(mainLayout, hintView, mainLayout);
                    hintSet.connect(hintView.getId(), ConstraintSet.TOP, rowAnchor.getId(), ConstraintSet.TOP, 30);
                    hintSet.connect(hintView.getId(), ConstraintSet.LEFT, lineView.getId(), ConstraintSet.RIGHT, 60);
                    hintSet.applyTo(mainLayout);
                    TextView carryView = new TextView(stepsContext);
                    ViewBinder.styleView(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, carryView, stepsContext, R.color.sumColor1);
                    ViewBinder.setTextStyled(carryView, 24.0F, "2x4=8", 4);
                    ConstraintSet carrySet = ViewBinder.constraintSetFor(mainLayout, carryView, mainLayout);
                    carrySet.connect(carryView.getId(), ConstraintSet.TOP, rowAnchor.getId(), ConstraintSet.TOP, -90);
                    carrySet.connect(carryView.getId(), ConstraintSet.LEFT, lineView.getId(), ConstraintSet.RIGHT, 60);
                    carrySet.applyTo(mainLayout);
                    mSteps.hintPanel.addView(hintView);
                    mSteps.hintPanel.addView(carryView);

                    ArrayList<String> usedHint = new ArrayList<>();
                    usedHint.add("2x4=8");
                    usedHint.add("0");
                    // Kind 0 makes showNextStep hide the hint panel on this step.
                    mSteps.stepKinds.add(0);
                    mSteps.stepHints.add(usedHint);
                    mSteps.stepViews = new ArrayList<>();
                    // The null entry keeps stepViews aligned with the step holding the
                    // factors, which has nothing to highlight.
                    mSteps.stepViews.add(null);

                    if (partials.size() > 2) {
                        // The carry from one digit product into the next. It is reset to zero
                        // after the multiplicand's last digit.
                        DecimalNumber tempz1 = new DecimalNumber("0");
                        ArrayList outArray = null;
                        for (int i = 0; i < partials.size() - 1; i++) {
                            String res1 = ((DecimalNumber) partials.get(i)).toPlainString();
                            new DecimalNumber("0");
                            int partialLength = res1.length();
                            String carryText = "";
                            for (int j = 0; j < partialLength; j++) {
                                // Each multiplicand digit adds two steps, a hint-only step and the
                                // digit step. Each of the two adds one entry to stepKinds,
                                // stepHints and stepViews, so these lists stay aligned with
                                // steps by index.
                                mSteps.addStep(new ViewVisibilityGroup(stepsContext));
                                // Digits are taken from the right: j selects the multiplicand
                                // digit and i the multiplier digit.
                                char multiplicandDigit = op1SrtCleanWOZeros.charAt(op1SrtCleanWOZeros.length() - j - 1);
                                char multiplierDigit = op2SrtCleanWOZeros.charAt(op2SrtCleanWOZeros.length() - i - 1);
                                // For 125 × 43, with i = 0: 3×5 = 15 gives the hint "3✕5=15" and
                                // carry 1. Then 3×2 + 1 = 7 gives "3✕2+1=7", and 3×1 = 3 gives
                                // "3✕1=3".
                                DecimalNumber digitProduct = new DecimalNumber("" + multiplicandDigit).multiply(new DecimalNumber("" + multiplierDigit)).add(tempz1);
                                int aI = digitProduct.toPlainString().length();
                                String aHint1;
                                if (tempz1.isZero())
                                    aHint1 = multiplierDigit + "\u2715" + multiplicandDigit + "=" + digitProduct.toPlainString();
                                else
                                    aHint1 = multiplierDigit + "\u2715" + multiplicandDigit + "+" + tempz1.toPlainString() + "=" + digitProduct.toPlainString();
                                ArrayList<String> stepHint = new ArrayList<>();
                                stepHint.add(aHint1);
                                // The highlight step shows the carry coming into this product. The
                                // digit step below shows the carry going out.
                                stepHint.add(carryText);
                                mSteps.stepKinds.add(1);
                                mSteps.stepHints.add(stepHint);

                                // Highlight the two digits being multiplied
                                ViewVisibilityGroup highlighted = new ViewVisibilityGroup(stepsContext);
                                // Counted from the right end of both rows, so the highlighted
                                // cells are the two digits being multiplied.
                                int multiplicandIndex = row1.cells.size() - 1 - j;
                                TextView multiplicandCell = row1.cells.get(multiplicandIndex);
                                TextView multiplierCell = factorRow.get(factorRow.size() - 1 - i);
                                highlighted.addView(multiplicandCell);
                                highlighted.addView(multiplierCell);
                                mSteps.stepViews.add(highlighted);

                                // Takes the partial's digit at position j from the right. On the
                                // multiplicand's last digit, any leading digits are prepended as
                                // well. For 25 × 7 = 175: j = 0 writes "5", and j = 1 writes "17",
                                // because digitEnd goes from 2 to 0 and charAt(0) is prepended.
                                int digitEnd = partialLength - j;
                                String digits = String.valueOf(res1.charAt(digitEnd - 1));
                                int lastDigit = maxDigits - 1;
                                // the last multiplicand digit writes the remaining leading digits too
                                if (j == lastDigit && j + 1 < partialLength) {
                                    digitEnd -= 2;
                                    digits = String.valueOf(res1.charAt(digitEnd)) + digits;
                                }
                                DecimalNumber digitsNumber = new DecimalNumber(digits);
                                int anchorId = rowAnchor.getId();
                                // The value passed as the column falls by one for each
                                // multiplicand digit j and each multiplier row i, so digits move
                                // left along the row and each multiplier row starts one column
                                // further left.
                                DigitRow row2 = new DigitRow(stepsContext, mainLayout, row1, digitsNumber, firstRowSteps - i - j, anchorId);
                                // Holds the cells of the last digit row. Its first cell anchors
                                // the next multiplier row, the plus row and the line under the
                                // partials.
                                outArray = row2.cells;
                                mSteps.addStep(new ViewVisibilityGroup(stepsContext, row2));
                                // The carry is every digit of the product except the last, so 15
                                // gives "1". The last multiplicand digit writes its whole product
                                // and carries nothing.
                                if (aI > 1 && j != lastDigit) {
                                    aI--;
                                    carryText = digitProduct.toPlainString().substring(0, aI);
                                    tempz1 = new DecimalNumber(carryText);
                                } else {
                                    tempz1 = new DecimalNumber("0");
                                    carryText = "";
                                }
                                ArrayList<String> resultHint = new ArrayList<>();
                                resultHint.add(aHint1);
                                resultHint.add(carryText);
                                mSteps.stepKinds.add(1);
                                mSteps.stepHints.add(resultHint);
                                // The digit step has nothing of its own to animate. Its null entry
                                // lets showNextStep switch the previous step's highlighted pair
                                // with mode 1.
                                mSteps.stepViews.add(null);
                                if (j == lastDigit) {
                                    break;
                                }
                            }
                            rowAnchor = (View) outArray.get(0);
                        }

                        // Plus sign row before the sum of the partial products
                        ViewVisibilityGroup sumStep = new ViewVisibilityGroup(stepsContext);
                        if (outArray != null) {
                            DecimalNumber zero = new DecimalNumber("0");
                            int anchorId = rowAnchor.getId();
                            ArrayList<TextView> plusRow = new ArrayList<>();
                            int plusCellCount = row1.cells.size();
                            for (int l = 0; l < plusCellCount; l++) {
                                TextView cell = ViewBinder.createCell(activity, " ", 2, 24.0F);
                                cell.setTextColor(ContextCompat.getColor(stepsContext, R.color.cellTxtColorFirst));
                                cell.setGravity(Gravity.CENTER_HORIZONTAL);
                                ViewBinder.setWrapLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, cell);
                                ViewBinder.addCell(cell, Typeface.MONOSPACE, 4, mainLayout, cell);
                                plusRow.add(cell);
                            }
                            ConstraintSet plusSet = ViewBinder.startConstraintSet("SchoolCalc", "Text Views Created", "SchoolCalc",
                                    "Creating Constrain Set", mainLayout);
                            View firstPlusCell = plusRow.get(0);
                            Log.d("SchoolCalc", "Creating Constraint Set");
                            // The plus row's top is aligned with the first cell of the last digit
                            // row, so the sign sits on the same line as the last partial product.
                            plusSet.connect(firstPlusCell.getId(), ConstraintSet.TOP, anchorId, ConstraintSet.TOP, 0);
                            View topCell = (View) row1.cells.get(0);
                            plusSet.connect(firstPlusCell.getId(), ConstraintSet.LEFT, topCell.getId(), ConstraintSet.LEFT, 0);
                            plusSet.connect(firstPlusCell.getId(), ConstraintSet.RIGHT, topCell.getId(), ConstraintSet.RIGHT, 0);
                            for (int l = 1; l < plusRow.size(); l++) {
                                View aboveCell = (View) row1.cells.get(l);
                                View cell = plusRow.get(l);
                                plusSet.connect(cell.getId(), ConstraintSet.TOP, plusRow.get(0).getId(), ConstraintSet.TOP, 0);
                                plusSet.connect(cell.getId(), ConstraintSet.LEFT, aboveCell.getId(), ConstraintSet.LEFT, 0);
                                plusSet.connect(cell.getId(), ConstraintSet.RIGHT, aboveCell.getId(), ConstraintSet.RIGHT, 0);
                            }
                            Log.d("SchoolCalc", "Constraint Set created");
                            String zeroDigits = ViewBinder.applyAndGetDigits(plusSet, mainLayout, "SchoolCalc", "Constraint Set Applied", zero);
                            int plusStart;
                            if (1 <= plusCellCount) {
                                // Starting at 1 minus the integer-part length means that, for a
                                // digit string without a decimal point, every index the loop
                                // visits is below 2. Only cell 0 gets text, the plus sign set
                                // below.
                                plusStart = 1 - (zeroDigits.contains(".") ? zeroDigits.split("\\.", 2)[0].length() : zeroDigits.length());
                            } else {
                                plusStart = 0;
                            }
                            int plusDigit = 0;
                            for (int l = plusStart; l < zeroDigits.length() + plusStart; l++) {
                                if (l < 2) {
                                    plusDigit++;
                                } else {
                                    if (l >= plusRow.size()) {
                                        break;
                                    }
                                    plusRow.get(l).setText("" + zeroDigits.charAt(plusDigit));
                                    plusDigit++;
                                }
                            }
                            plusRow.get(0).setText("+");
                            plusRow.get(0).setTextColor(ContextCompat.getColor(stepsContext, R.color.cellTxtColorSecond));
                            plusRow.get(0).setTypeface(null, Typeface.BOLD);
                            sumStep.views.addAll(plusRow);
                        }
                        // The line runs from the first to the last cell of the last digit row,
                        // indexed by row1's cell count, and replaces the connector under the
                        // factors.
                        View firstLastRowCell = (View) outArray.get(0);
                        View lastLastRowCell = (View) outArray.get(row1.cells.size() - 1);
                        connector = new ArrowConnector(stepsContext, mainLayout, firstLastRowCell, lastLastRowCell, 0);
                        sumStep.addView(connector.arrowView);
                        mSteps.addStep(sumStep);
                    }

                    // Anchors the result row under the most recent line: the one under the
                    // factors, or the one under the partial products.
                    int lineId = connector.arrowView.getId();
                    // Shows the integer product of the digit strings, for example 5375 for 125 ×
                    // 43.
                    DigitRow resultRow = new DigitRow(stepsContext, mainLayout, row1, resultTest, firstRowSteps, lineId);
                    ArrayList resultCells = resultRow.cells;
                    mSteps.addStep(new ViewVisibilityGroup(stepsContext, resultRow));
                    // With decimal factors, state the number of decimal places and the final product
                    if (!(operatorX.isInteger() && operatorY.isInteger())) {
                        String decimalsText = mSteps.remainderPrefix + (afterCommaDigits1 + afterCommaDigits2) + mSteps.remainderSuffix;
                        View firstResultCell = (View) resultCells.get(0);
                        TextView textVRem = new TextView(stepsContext);
                        ViewBinder.styleView(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, textVRem, stepsContext, R.color.sumColor1);
                        ViewBinder.setTextStyled(textVRem, 18.0F, decimalsText, 4);
                        ConstraintSet set3 = ViewBinder.constraintSetFor(mainLayout, textVRem, mainLayout);
                        set3.connect(textVRem.getId(), ConstraintSet.TOP, firstResultCell.getId(), ConstraintSet.BOTTOM, 20);
                        set3.connect(textVRem.getId(), ConstraintSet.LEFT, mainLayout.getId(), ConstraintSet.LEFT, 10);
                        set3.applyTo(mainLayout);
                        mSteps.addStep(new ViewVisibilityGroup(stepsContext, textVRem));

                        String productText = mSteps.quotientPrefix + result.toPlainString();
                        TextView textVP = new TextView(stepsContext);
                        ViewBinder.styleView(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, textVP, stepsContext, R.color.sumColor);
                        ViewBinder.setTextStyled(textVP, 18.0F, productText, 4);
                        ConstraintSet set2 = ViewBinder.constraintSetFor(mainLayout, textVP, mainLayout);
                        set2.connect(textVP.getId(), ConstraintSet.TOP, textVRem.getId(), ConstraintSet.BOTTOM, 20);
                        set2.connect(textVP.getId(), ConstraintSet.LEFT, mainLayout.getId(), ConstraintSet.LEFT, 10);
                        set2.applyTo(mainLayout);
                        mSteps.addStep(new ViewVisibilityGroup(stepsContext, textVP));
                    }
                } else {
                    stepController.buildMultiplication(mainLayout, operatorX, operatorY);
                }
                stepController.firstStep().showAll();
                break;
            // Division builds with settings.floatingPoints places. The 'd' case below uses the
            // same method mapping with NONE.
            case '/':
                // roundingMethod must be non-null here, since a switch on a null String throws
                // NullPointerException. "Germany" and "Latin-America" share buildGermanDivision,
                // and unknown values get the same layout as "Europe".
                switch (roundingMethod) {
                    case "English-Speaking":
                        stepController.buildEnglishDivision(mainLayout, operatorX, operatorY, settings.floatingPoints);
                        break;
                    case "Germany":
                        stepController.buildGermanDivision(mainLayout, operatorX, operatorY, settings.floatingPoints);
                        break;
                    case "Europe":
                        stepController.buildEuropeanDivision(mainLayout, operatorX, operatorY, settings.floatingPoints);
                        break;
                    case "Latin-America":
                        stepController.buildGermanDivision(mainLayout, operatorX, operatorY, settings.floatingPoints);
                        break;
                    default:
                        stepController.buildEuropeanDivision(mainLayout, operatorX, operatorY, settings.floatingPoints);
                        break;
                }
                stepController.firstStep().showAll();
                break;
            case 'd':
                switch (roundingMethod) {
                    case "English-Speaking":
                        stepController.buildEnglishDivision(mainLayout, operatorX, operatorY, NONE);
                        break;
                    case "Germany":
                        stepController.buildGermanDivision(mainLayout, operatorX, operatorY, NONE);
                        break;
                    case "Europe":
                        stepController.buildEuropeanDivision(mainLayout, operatorX, operatorY, NONE);
                        break;
                    case "Latin-America":
                        stepController.buildGermanDivision(mainLayout, operatorX, operatorY, NONE);
                        break;
                    default:
                        stepController.buildEuropeanDivision(mainLayout, operatorX, operatorY, NONE);
                        break;
                }
                stepController.firstStep().showAll();
                break;
        }
        ((TextView) this.findViewById(R.id.txtStepsProgress)).setText(stepsTitle + " " + stepController.counter + " " + stepsLabel + " " + (stepController.steps.size()-1));
        ((Button) this.findViewById(R.id.buttonNext)).setOnClickListener(new StepsNavigationListener(this, 0));
        ((Button) this.findViewById(R.id.buttonPrevious)).setOnClickListener(new StepsNavigationListener(this, 1));
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        Log.d("SchoolCalc: ", "Saving Instance State");
        if (outState == null) {
            Log.d("SchoolCalc: ", "Nothing to save. Instance State is null...");
        } else {
            outState.putInt("Index",stepController.counter);
            settings.saveSettings();
            super.onSaveInstanceState(outState);
        }
    }

    @Override
    public final void onStart() {
        // Initializes the Mobile Ads SDK and loads a fresh ad into adViewSteps every time the
        // activity starts.
        super.onStart();
        // Initialize the Mobile Ads SDK
        MobileAds.initialize(this, new StepsCallbackNoOp());
        adView = findViewById(R.id.adViewSteps);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState == null) {
            Log.d("SchoolCalc: ", "Restoring Instance State. Nothing to Restore, state is null.");
        } else {
            Log.d("SchoolCalc: ", "Restoring Instance State.");
            currentIndex = savedInstanceState.getInt("Index");
            settings = new AppSettings(this);
        }
    }

    @Override
    public final void onResume() {
        // Replay steps up to the restored index
        int targetIndex = currentIndex;
        for (int i = stepController.counter; i < targetIndex; i++) {
            showNextStep();
        }
        super.onResume();
    }
}
