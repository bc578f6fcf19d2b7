/*
 * Runs a school calculator screen. Each of the four operations reads two numbers from the operand
 * fields, computes with DecimalNumber, writes the answer to the result view and hands the same
 * operands to CalcLayoutBuilder, which draws the written steps into mainLayout. Spoken input
 * arrives in onActivityResult and is split on an operator sign or word by parseSpokenInput, then
 * routed to the same perform methods; division picks a regional layout from the settings or from
 * the device country. The operands and the code in lastOperation survive recreation through the
 * instance state, and onResume reloads settings and language and replays that operation by
 * clicking its button. Settings are saved on back, pause, destroy and state saving, and initAds
 * starts the ad SDK at most once per instance, from onCreate when consent already allows it.
 */
package calculator.division.multiplication.schoolcalc;

import callbacks.ActivityResultForwarder;

import app.decimal.AdLoadCallback;
import app.decimal.AppSettings;
import app.decimal.CalcLayoutBuilder;
import app.decimal.ContentInserter;
import app.decimal.DecimalNumber;
import app.decimal.ErrorLogger;
import app.decimal.MainClickListener;
import app.decimal.MarketDialogClickListener;
import app.decimal.NoOpCallback;

import session.SessionState;

import widgets.ViewBinder;

import lists.ListAccess;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.LocaleList;
import android.speech.RecognizerIntent;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

public class MainActivity extends AppCompatActivity {

    /**
     * Raw text of the two operand fields, captured by performAddition, performSubtraction,
     * performMultiplication and performDivision but not by the three regional division helpers;
     * onRestoreInstanceState fills them from the bundle and onResume writes them back into the
     * fields.
     */
    public String firstOperand, secondOperand;
    /**
     * Set to '+', '-', '*' or '/' by the perform method that ran last; a space means no
     * calculation has run yet in this instance.
     */
    public char operator = ' ';
    /**
     * These localized texts are filled by applyLanguage, which onResume calls, so they stay null
     * until the first resume. performDivision reads the zero-divisor message and the placeholder,
     * speech parsing reads the invalid-input message, and onBackPressed reads the rating texts.
     */
    public String zeroDivisorMessage;
    public String invalidInputMessage;
    public String remainderLabel;
    public String resultPlaceholder;
    public String language ;
    public String rateTitle;
    public String rateMessage;
    public String rateYesLabel;
    public String rateNoLabel;

    /**
     * Loaded asynchronously through AdLoadCallback; maybeShowInterstitialAd shows it only when it
     * is non-null and asks for another load while it is null.
     */
    public InterstitialAd interstitialAd;

    /**
     * Created in onCreate and again on every onResume and in onRestoreInstanceState, so values
     * saved while this screen was hidden are read back when it returns.
     */
    public AppSettings settings;

    /**
     * Static, so the full-details toggle state is shared by every instance and outlives a
     * recreated activity in the same process, while onCreate does not reapply the matching
     * constraints.
     */
    public static boolean fullDetailsShown = false;

    /**
     * Plain-text form of the latest answer; onCreate seeds it from the result view's layout text,
     * and a zero divisor sets it to an empty string.
     */
    public String result;

    public ConsentInformation consentInformation;

    /**
     * Code of the operation onResume replays: 1 addition, 2 subtraction, 3 multiplication, 4 the
     * long-division button, 5 the division button, and 0 for nothing. parseSpokenInput sets 1, 2,
     * 3 and 5, and the saved instance state carries the value across recreation.
     */
    public int lastOperation = 0;
    /**
     * Empty after addition, subtraction or multiplication; performDivision sets it to the division
     * style it used and leaves it unchanged when either operand is zero.
     */
    public String regionMode = "";
    /**
     * Guards initAds so its body runs at most once per activity instance; getAndSet makes the test
     * and the update one atomic step.
     */
    public final AtomicBoolean adsStarted = new AtomicBoolean(false);
    /**
     * Captured in onCreateOptionsMenu; the full-details action changes the icon of its item at
     * index 1.
     */
    public Menu optionsMenu;
    /**
     * Registered in onCreate, as the Activity Result API requires registration before the activity
     * is started; its results go to ActivityResultForwarder with the code 2.
     */
    public ActivityResultLauncher<Intent> speechLauncher;

    /**
     * Hides the soft keyboard for the activity's window; called by the calculation methods and by
     * the full-details toggle.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm =
                (InputMethodManager) activity.getSystemService(
                        Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        // A flags value of 0 hides the keyboard unconditionally rather than only when it was
        // opened implicitly.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    // Keeps only the digits, dots and commas of a string.
    public static String extractNumber(final String str) {

        // Collects the characters that belong to the number.
        String n = "";
        // This is what we're going to use to check for digits.
        char c;

        // Search through the string until there are no more characters.
        for (int i = 0; i < str.length(); i++) {
            // Check to see if the current character is part of a number.
            c = str.charAt(i);
            // Every other character is dropped, including signs, spaces and letters, so the digits
            // of separate numbers merge: "12 apples" gives "12", "-5" gives "5" and "3.5 and 2"
            // gives "3.52". Commas survive, so a spoken "2,5" reaches DecimalNumber as written.
            if ((c >= '0' && c <= '9') || c=='.' || c==','){
                // If it is, add it to what we've found so far.
                n += c;
            }
        }
        // An input with no digits, dots or commas yields the empty string.
        return n;
    }

    /**
     * Shows one line of text at the top of the given layout, 20 pixels below the top of mainLayout
     * and stretched between its left and right edges. Every caller clears the layout first, so the
     * message replaces any step layout.
     */
    public final void showMessage(ConstraintLayout cl, String message)
    {
        // The application context is used only for styling in ViewBinder; the view itself is built
        // with the activity.
        Context context = getApplicationContext();
        TextView textView;
        textView = new TextView(MainActivity.this);

        ViewBinder.styleView(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, textView, context, R.color.textview_border);

        textView.setTextSize(20);
        textView.setText(message);
        cl.addView(textView);
        // The set is cloned after addView so it already holds the new view, and applying it keeps
        // the constraints of every existing child.
        ConstraintSet constraintLayoutSetBuilder = new ConstraintSet();
        constraintLayoutSetBuilder.clone(cl);
        constraintLayoutSetBuilder.connect(textView.getId(),ConstraintSet.TOP,R.id.mainLayout,ConstraintSet.TOP,20);
        constraintLayoutSetBuilder.connect(textView.getId(),ConstraintSet.LEFT,R.id.mainLayout,ConstraintSet.LEFT,0);
        constraintLayoutSetBuilder.connect(textView.getId(),ConstraintSet.RIGHT,R.id.mainLayout,ConstraintSet.RIGHT,0);
        constraintLayoutSetBuilder.applyTo(cl);
    }

    /**
     * Maps the country of the first configured locale to a division style: "English-Speaking",
     * "Europe" or "Germany". A country not listed, or a locale with no country, keeps the
     * "English-Speaking" default, so "JP" gives "English-Speaking", "BR" gives "Europe" and "PL"
     * gives "Germany". It never returns "Latin-America", which performDivision only gets from the
     * settings.
     */
    public final String detectRegion()
    {
        String region = "English-Speaking";

        Configuration configuration = getResources().getConfiguration();
        LocaleList locales = configuration.getLocales();
        // Configuration.getLocales needs API level 24; index 0 is the user's first preference.
        Locale locale = locales.get(0);

        String country = locale.getCountry();

        Locale.getDefault().getLanguage();


        // Codes are compared exactly and in upper case, the form Locale.getCountry returns.
        if (country.equals("US") || country.equals("GB") || country.equals("CA"))
            region = "English-Speaking";
        else if (country.equals("AU"))
            region = "English-Speaking";
        else if (country.equals("NZ"))
            region = "English-Speaking";
        else if (country.equals("MX"))
            region = "English-Speaking";
        else if (country.equals("GR"))
            region = "Europe";
        else if (country.equals("CY"))
            region = "Europe";
        else if (country.equals("ES"))
            region = "Europe";
        else if (country.equals("IT"))
            region = "Europe";
        else if (country.equals("FR"))
            region = "Europe";
        else if (country.equals("PT"))
            region = "Europe";
        else if (country.equals("LT"))
            region = "Europe";
        else if (country.equals("RO"))
            region = "Europe";
        else if (country.equals("TR"))
            region = "Europe";
        else if (country.equals("BE"))
            region = "Europe";
        else if (country.equals("BY"))
            region = "Europe";
        else if (country.equals("UA"))
            region = "Europe";
        else if (country.equals("RU"))
            region = "Europe";
        else if (country.equals("BO"))
            region = "Europe";
        else if (country.equals("BR"))
            region = "Europe";
        else if (country.equals("PY"))
            region = "Europe";
        else if (country.equals("VE"))
            region = "Europe";
        else if (country.equals("UY"))
            region = "Europe";
        else if (country.equals("CO"))
            region = "Europe";
        else if (country.equals("PE"))
            region = "Europe";
        else if (country.equals("AR"))
            region = "Europe";
        else if (country.equals("AT"))
            region = "Germany";
        else if (country.equals("DE"))
            region = "Germany";
        else if (country.equals("CH"))
            region = "Germany";
        else if (country.equals("DK"))
            region = "Germany";
        else if (country.equals("NO"))
            region = "Germany";
        else if (country.equals("BG"))
            region = "Germany";
        else if (country.equals("MK"))
            region = "Germany";
        else if (country.equals("PL"))
            region = "Germany";
        else if (country.equals("HR"))
            region = "Germany";
        else if (country.equals("SI"))
            region = "Germany";
        else if (country.equals("HU"))
            region = "Germany";
        else if (country.equals("CZ"))
            region = "Germany";
        else if (country.equals("SK"))
            region = "Germany";
        else if (country.equals("RS"))
            region = "Germany";

        return region;
    }

    /**
     * Splits a recognized phrase into two operands around an operator token and runs the matching
     * calculation. Tokens are tried in the fixed order "+", "-", "×", "*", "times", "x", "X", "/",
     * "÷", "divided by", so a phrase holding several is split on the earliest in this list, not
     * the earliest in the text.
     */
    public final void parseSpokenInput(@NonNull String spokenInput)
    {
        ConstraintLayout cl = findViewById(R.id.mainLayout);
        // The old steps or message are removed before anything else, so a failed parse leaves only
        // the invalid-input message on screen.
        cl.removeAllViews();

        // Example: "12 + 4" splits into "12 " and " 4", extractNumber gives "12" and "4",
        // performAddition runs and lastOperation becomes 1.
        if (spokenInput.contains("+"))
        {
            TextView arg1 = findViewById(R.id.firstOperandEditText);
            TextView arg2 = findViewById(R.id.secondOperandEditText);

            // The plus is escaped because split takes a regular expression; "-", "×", "/" and "÷"
            // are not metacharacters and need no escape.
            String arguments[] = spokenInput.split("\\+");
            arg1.setText(extractNumber(arguments[0]));
            // split drops trailing empty strings, so "12 +" gives a single element: the first
            // field is already set to "12", but the branch falls through to the invalid-input
            // message.
            if (arguments.length > 1) {
                arg2.setText(extractNumber(arguments[1]));
                performAddition();
                // lastOperation is set only after the calculation returns, so an exception thrown
                // inside it keeps the previous code.
                lastOperation = 1;
                return;
            }
        }
        else if (spokenInput.contains("-"))
        {
            TextView arg1 = findViewById(R.id.firstOperandEditText);
            TextView arg2 = findViewById(R.id.secondOperandEditText);
            // Every minus splits, so "10 - -2" gives "10 ", " " and "2"; only the first two parts
            // are read, and the second operand becomes empty.
            String arguments[] = spokenInput.split("-");
            arg1.setText(extractNumber(arguments[0]));
            if ( arguments.length > 1) {
                arg2.setText(extractNumber(arguments[1]));
                performSubtraction();
                lastOperation = 2;
                return;
            }
        }
        else if (spokenInput.contains("×"))
        {
            TextView arg1 = findViewById(R.id.firstOperandEditText);
            TextView arg2 = findViewById(R.id.secondOperandEditText);

            String arguments[] = spokenInput.split("×");
            arg1.setText(extractNumber(arguments[0]));
            if ( arguments.length > 1) {
                arg2.setText(extractNumber(arguments[1]));
                performMultiplication();
                lastOperation = 3;
                return;
            }
        }
        else if (spokenInput.contains("*"))
        {
            TextView arg1 = findViewById(R.id.firstOperandEditText);
            TextView arg2 = findViewById(R.id.secondOperandEditText);

            // Escaped like the plus sign, since a bare "*" is not a valid regular expression and
            // split would throw.
            String arguments[] = spokenInput.split("\\*");
            arg1.setText(extractNumber(arguments[0]));
            if ( arguments.length > 1) {
                arg2.setText(extractNumber(arguments[1]));
                performMultiplication();
                lastOperation = 3;
                return;
            }
        }
        else if (spokenInput.contains("times"))
        {
            TextView arg1 = findViewById(R.id.firstOperandEditText);
            TextView arg2 = findViewById(R.id.secondOperandEditText);

            String arguments[] = spokenInput.split("times");
            arg1.setText(extractNumber(arguments[0]));
            if ( arguments.length > 1) {
                arg2.setText(extractNumber(arguments[1]));
                performMultiplication();
                lastOperation = 3;
                return;
            }
        }
        else if (spokenInput.contains("x"))
        {
            TextView arg1 = findViewById(R.id.firstOperandEditText);
            TextView arg2 = findViewById(R.id.secondOperandEditText);

            String arguments[] = spokenInput.split("x");
            arg1.setText(extractNumber(arguments[0]));
            if ( arguments.length > 1) {
                arg2.setText(extractNumber(arguments[1]));
                performMultiplication();
                lastOperation = 3;
                return;
            }
        }
        else if (spokenInput.contains("X"))
        {
            TextView arg1 = findViewById(R.id.firstOperandEditText);
            TextView arg2 = findViewById(R.id.secondOperandEditText);

            String arguments[] = spokenInput.split("X");
            arg1.setText(extractNumber(arguments[0]));
            if ( arguments.length > 1) {
                arg2.setText(extractNumber(arguments[1]));
                performMultiplication();
                lastOperation = 3;
                return;
            }
        }
        else if (spokenInput.contains("/"))
        {
            TextView arg1 = findViewById(R.id.firstOperandEditText);
            TextView arg2 = findViewById(R.id.secondOperandEditText);

            String arguments[] = spokenInput.split("/");
            arg1.setText(extractNumber(arguments[0]));
            if ( arguments.length > 1) {
                arg2.setText(extractNumber(arguments[1]));
                // The division branches pass the current decimal-place setting and record 5, the
                // code onResume maps to the division button.
                performDivision(settings.floatingPoints);
                lastOperation = 5;
                return;
            }
        }
        else if (spokenInput.contains("÷"))
        {
            TextView arg1 = findViewById(R.id.firstOperandEditText);
            TextView arg2 = findViewById(R.id.secondOperandEditText);

            String arguments[] = spokenInput.split("÷");
            arg1.setText(extractNumber(arguments[0]));
            if ( arguments.length > 1) {
                arg2.setText(extractNumber(arguments[1]));
                performDivision(settings.floatingPoints);
                lastOperation = 5;
                return;
            }
        }
        else if (spokenInput.contains("divided by"))
        {
            // "divided by" is tested last, so a phrase that also holds one of the earlier signs or
            // letters is handled by that branch instead.
            TextView arg1 = findViewById(R.id.firstOperandEditText);
            TextView arg2 = findViewById(R.id.secondOperandEditText);

            String arguments[] = spokenInput.split("divided by");
            arg1.setText(extractNumber(arguments[0]));
            if ( arguments.length > 1) {
                arg2.setText(extractNumber(arguments[1]));
                performDivision(settings.floatingPoints);
                lastOperation = 5;
                return;
            }
        }

        // Reached when no token is found or when nothing follows the token.
        showMessage(cl, invalidInputMessage);

    }

    /**
     * Starts the Mobile Ads SDK and requests the banner and the first interstitial; getAndSet
     * returns the old value, so only the first call sees false and continues.
     */
    public final void initAds() {
        if (adsStarted.getAndSet(true)) {
            return;
        }
        // Initialization is only started here, and the ad requests below follow at once without
        // waiting for its callback.
        MobileAds.initialize(this, new NoOpCallback());
        // The banner view comes from the inflated layout, so setContentView must have run before
        // this method.
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        Log.d("SchoolCalc", "Ad created.");
        AdRequest adRequest2 = new AdRequest.Builder().build();
        // The interstitial arrives asynchronously through AdLoadCallback, which is given this
        // activity.
        InterstitialAd.load(this, "ca-app-pub-0000000000000000/0000000000", adRequest2, new AdLoadCallback(this));
    }

    /**
     * Chooses one language's strings by a substring test on the code, in the order "el", "es",
     * "fr", "de", "it", "pt", with English for anything else. It sets the visible title, both
     * hints and both help texts, and stores the messages and rating texts that later calculations
     * and onBackPressed read. Example: "de" picks German, and "ja" falls through to English.
     */
    public final void applyLanguage(@NonNull String language)
    {
        TextView textViewTitle = findViewById(R.id.title);

        EditText editTextX = findViewById(R.id.firstOperandEditText);
        EditText editTextY = findViewById(R.id.secondOperandEditText);

        TextView textViewHelpinfo = findViewById(R.id.helpInfo);
        TextView textViewHelpinfo2 = findViewById(R.id.helpInfo2);

        // contains rather than equals means any code that includes one of the tested pairs matches
        // the first such branch.
        if (language.contains("el")) {
            textViewTitle.setText(getResources().getString(R.string.greek_doing_label));
            editTextX.setHint(getResources().getString(R.string.greek_first_operand_hint));
            editTextY.setHint(getResources().getString(R.string.greek_second_operand_hint));
            textViewHelpinfo.setText(getResources().getString(R.string.greek_help_info_label));
            textViewHelpinfo2.setText(getResources().getString(R.string.greek_help_info_label2));

            zeroDivisorMessage = getResources().getString(R.string.greek_zero_divisor_message);
            remainderLabel = getResources().getString(R.string.greek_remainder_label);
            getResources().getString(R.string.greek_quotient_label);
            getResources().getString(R.string.greek_subtraction_is_calculated);
            getResources().getString(R.string.greek_subtraction_subtract_with_carry);
            getResources().getString(R.string.greek_add_while_df_5);
            getResources().getString(R.string.greek_real_division);
            // Shown in the result view by performDivision when the divisor is zero.
            resultPlaceholder = getResources().getString(R.string.greek_undefined);
            // Shown by parseSpokenInput and onActivityResult when a spoken phrase cannot be turned
            // into a calculation.
            invalidInputMessage = getResources().getString(R.string.greek_invalid_input);


            // Read by onBackPressed when it builds the rating dialog.
            rateTitle = getResources().getString(R.string.greek_rate_title);
            rateMessage = getResources().getString(R.string.greek_rate_message);
            rateYesLabel = getResources().getString(R.string.greek_rate_yes_label);
            rateNoLabel = getResources().getString(R.string.greek_rate_no_label);
        }
        else if (language.contains("es")) {

            textViewTitle.setText(getResources().getString(R.string.spanish_doing_label));
            editTextX.setHint(getResources().getString(R.string.spanish_first_operand_hint));
            editTextY.setHint(getResources().getString(R.string.spanish_second_operand_hint));
            textViewHelpinfo.setText(getResources().getString(R.string.spanish_help_info_label));
            textViewHelpinfo2.setText(getResources().getString(R.string.spanish_help_info_label2));

            zeroDivisorMessage = getResources().getString(R.string.spanish_zero_divisor_message);
            remainderLabel = getResources().getString(R.string.spanish_remainder_label);
            getResources().getString(R.string.spanish_quotient_label);
            getResources().getString(R.string.spanish_subtraction_is_calculated);
            getResources().getString(R.string.spanish_subtraction_subtract_with_carry);
            getResources().getString(R.string.spanish_add_while_df_5);
            getResources().getString(R.string.spanish_real_division);
            resultPlaceholder = getResources().getString(R.string.spanish_undefined);
            invalidInputMessage = getResources().getString(R.string.spanish_invalid_input);



            rateTitle = getResources().getString(R.string.spanish_rate_title);
            rateMessage = getResources().getString(R.string.spanish_rate_message);
            rateYesLabel = getResources().getString(R.string.spanish_rate_yes_label);
            rateNoLabel = getResources().getString(R.string.spanish_rate_no_label);
        }
        else if (language.contains("fr")) {

            textViewTitle.setText(getResources().getString(R.string.french_doing_label));
            editTextX.setHint(getResources().getString(R.string.french_first_operand_hint));
            editTextY.setHint(getResources().getString(R.string.french_second_operand_hint));
            textViewHelpinfo.setText(getResources().getString(R.string.french_help_info_label));
            textViewHelpinfo2.setText(getResources().getString(R.string.french_help_info_label2));

            zeroDivisorMessage = getResources().getString(R.string.french_zero_divisor_message);
            remainderLabel = getResources().getString(R.string.french_remainder_label);
            getResources().getString(R.string.french_quotient_label);
            getResources().getString(R.string.french_subtraction_is_calculated);
            getResources().getString(R.string.french_subtraction_subtract_with_carry);
            getResources().getString(R.string.french_add_while_df_5);
            getResources().getString(R.string.french_real_division);
            resultPlaceholder = getResources().getString(R.string.french_undefined);
            invalidInputMessage = getResources().getString(R.string.french_invalid_input);


            rateTitle = getResources().getString(R.string.french_rate_title);
            rateMessage = getResources().getString(R.string.french_rate_message);
            rateYesLabel = getResources().getString(R.string.french_rate_yes_label);
            rateNoLabel = getResources().getString(R.string.french_rate_no_label);
        }
        else if (language.contains("de")) {

            textViewTitle.setText(getResources().getString(R.string.german_doing_label));
            editTextX.setHint(getResources().getString(R.string.german_first_operand_hint));
            editTextY.setHint(getResources().getString(R.string.german_second_operand_hint));
            textViewHelpinfo.setText(getResources().getString(R.string.german_help_info_label));
            textViewHelpinfo2.setText(getResources().getString(R.string.german_help_info_label2));

            zeroDivisorMessage = getResources().getString(R.string.german_zero_divisor_message);
            remainderLabel = getResources().getString(R.string.german_remainder_label);
            getResources().getString(R.string.german_quotient_label);
            getResources().getString(R.string.german_subtraction_is_calculated);
            getResources().getString(R.string.german_subtraction_subtract_with_carry);
            getResources().getString(R.string.german_add_while_df_5);
            getResources().getString(R.string.german_real_division);
            resultPlaceholder = getResources().getString(R.string.german_undefined);
            invalidInputMessage = getResources().getString(R.string.german_invalid_input);


            rateTitle = getResources().getString(R.string.german_rate_title);
            rateMessage = getResources().getString(R.string.german_rate_message);
            rateYesLabel = getResources().getString(R.string.german_rate_yes_label);
            rateNoLabel = getResources().getString(R.string.german_rate_no_label);
        }
        else if (language.contains("it")) {

            textViewTitle.setText(getResources().getString(R.string.italian_doing_label));
            editTextX.setHint(getResources().getString(R.string.italian_first_operand_hint));
            editTextY.setHint(getResources().getString(R.string.italian_second_operand_hint));
            textViewHelpinfo.setText(getResources().getString(R.string.italian_help_info_label));
            textViewHelpinfo2.setText(getResources().getString(R.string.italian_help_info_label2));

            zeroDivisorMessage = getResources().getString(R.string.italian_zero_divisor_message);
            remainderLabel = getResources().getString(R.string.italian_remainder_label);
            getResources().getString(R.string.italian_quotient_label);
            getResources().getString(R.string.italian_subtraction_is_calculated);
            getResources().getString(R.string.italian_subtraction_subtract_with_carry);
            getResources().getString(R.string.italian_add_while_df_5);
            getResources().getString(R.string.italian_real_division);
            resultPlaceholder = getResources().getString(R.string.italian_undefined);
            invalidInputMessage = getResources().getString(R.string.italian_invalid_input);



            rateTitle = getResources().getString(R.string.italian_rate_title);
            rateMessage = getResources().getString(R.string.italian_rate_message);
            rateYesLabel = getResources().getString(R.string.italian_rate_yes_label);
            rateNoLabel = getResources().getString(R.string.italian_rate_no_label);
        }
        else if (language.contains("pt")) {

            textViewTitle.setText(getResources().getString(R.string.portuguese_doing_label));
            editTextX.setHint(getResources().getString(R.string.portuguese_first_operand_hint));
            editTextY.setHint(getResources().getString(R.string.portuguese_second_operand_hint));
            textViewHelpinfo.setText(getResources().getString(R.string.portuguese_help_info_label));
            textViewHelpinfo2.setText(getResources().getString(R.string.portuguese_help_info_label2));

            zeroDivisorMessage = getResources().getString(R.string.portuguese_zero_divisor_message);
            remainderLabel = getResources().getString(R.string.portuguese_remainder_label);
            getResources().getString(R.string.portuguese_quotient_label);
            getResources().getString(R.string.portuguese_subtraction_is_calculated);
            getResources().getString(R.string.portuguese_subtraction_subtract_with_carry);
            getResources().getString(R.string.portuguese_add_while_df_5);
            getResources().getString(R.string.portuguese_real_division);
            resultPlaceholder = getResources().getString(R.string.portuguese_undefined);
            invalidInputMessage = getResources().getString(R.string.portuguese_invalid_input);

            rateTitle = getResources().getString(R.string.portuguese_rate_title);
            rateMessage = getResources().getString(R.string.portuguese_rate_message);
            rateYesLabel = getResources().getString(R.string.portuguese_rate_yes_label);
            rateNoLabel = getResources().getString(R.string.portuguese_rate_no_label);
        }
        else {

            // English covers every code not matched above, including an empty one.
            textViewTitle.setText(getResources().getString(R.string.english_doing_label));
            editTextX.setHint(getResources().getString(R.string.english_first_operand_hint));
            editTextY.setHint(getResources().getString(R.string.english_second_operand_hint));
            textViewHelpinfo.setText(getResources().getString(R.string.english_help_info_label));
            textViewHelpinfo2.setText(getResources().getString(R.string.english_help_info_label2));

            zeroDivisorMessage = getResources().getString(R.string.english_zero_divisor_message);
            remainderLabel = getResources().getString(R.string.english_remainder_label);
            getResources().getString(R.string.english_quotient_label);
            getResources().getString(R.string.english_subtraction_is_calculated);
            getResources().getString(R.string.english_subtraction_subtract_with_carry);
            getResources().getString(R.string.english_add_while_df_5);
            getResources().getString(R.string.english_real_division);
            resultPlaceholder = getResources().getString(R.string.english_undefined);
            invalidInputMessage = getResources().getString(R.string.english_invalid_input);

            rateTitle = getResources().getString(R.string.english_rate_title);
            rateMessage = getResources().getString(R.string.english_rate_message);
            rateYesLabel = getResources().getString(R.string.english_rate_yes_label);
            rateNoLabel = getResources().getString(R.string.english_rate_no_label);
        }
    }


    /**
     * Adds the two operands with DecimalNumber, writes the sum to the result view and lets
     * CalcLayoutBuilder draw the column addition in mainLayout.
     */
    public final void performAddition() {
        ConstraintLayout cl = findViewById(R.id.mainLayout);
        // Clearing first keeps only this calculation's steps in the layout.
        cl.removeAllViews();

        // Each of the four main calculations raises the click count that onBackPressed uses for
        // the rating prompt and maybeShowInterstitialAd uses as its threshold.
        settings.incrementClicks();

        operator = '+';
        // Empty because no division style applies.
        regionMode = "";

        Button buttonDiv = findViewById(R.id.normalAlgorithButton);
        // Re-enabled since performDivision disables it when an operand is zero.
        buttonDiv.setEnabled(true);


        EditText arg1 = findViewById(R.id.firstOperandEditText);
        EditText arg2 = findViewById(R.id.secondOperandEditText);

        Log.d("SchoolCalc","Into Addition");

        // The raw texts are kept so onResume can put them back into the fields.
        firstOperand = arg1.getText().toString();
        secondOperand = arg2.getText().toString();
        //Convert the input into numeric values
        DecimalNumber dx = new DecimalNumber(arg1.getText().toString());
        DecimalNumber dy = new DecimalNumber(arg2.getText().toString());

        //Compute and display the initial result
        DecimalNumber sum = dx.add(dy);

        hideKeyboard(this);

        result = sum.toPlainString();

        TextView res = findViewById(R.id.resultTextView);
        // Addition and subtraction show the bare answer, while multiplication and division pad it
        // with a space on each side.
        res.setText(result);

        // A fresh builder is made for every calculation, given this activity twice and the current
        // language code.
        CalcLayoutBuilder calcLayoutBuilder = new CalcLayoutBuilder(this, this, language);

        calcLayoutBuilder.buildSum(cl, dx, dy);

        // refreshSteps runs after the layout is built, as in every calculation here.
        calcLayoutBuilder.refreshSteps();
    }

    /**
     * Checks the operands for zero and otherwise runs the division style named in
     * settings.divisionMethod, or the one detectRegion gives when that setting is "Auto". A zero
     * divisor empties the result field and shows resultPlaceholder and zeroDivisorMessage; a zero
     * dividend shows "0". Both zero cases disable normalAlgorithButton and return before any steps
     * are drawn.
     */
    public final void performDivision(int floatingPoints)
    {
        EditText arg1;
        EditText arg2;
        // Only the European route receives this copy; it holds the same value as floatingPoints.
        int PositiveFloatingPoints = floatingPoints;

        Button button = findViewById(R.id.normalAlgorithButton);

        operator = '/';

        settings.incrementClicks();

        ConstraintLayout cl = findViewById(R.id.mainLayout);
        cl.removeAllViews();

        // This local TextView hides the result field, which is why the zero case writes through
        // this.result.
        TextView result = findViewById(R.id.resultTextView);

        arg1 = findViewById(R.id.firstOperandEditText);
        arg2 = findViewById(R.id.secondOperandEditText);

        firstOperand = arg1.getText().toString();
        secondOperand = arg2.getText().toString();

        DecimalNumber dy = new DecimalNumber(secondOperand);
        DecimalNumber dx = new DecimalNumber(firstOperand);

        // The divisor is tested first, so 0 ÷ 0 reports the zero-divisor message rather than "0".
        if (dy.isZero())
        {
            this.result = "";
            result.setText(resultPlaceholder);
            Context context = getApplicationContext();
            showMessage(cl, zeroDivisorMessage);
            button.setEnabled(false);
            return;
        }
        else
        {
            // Example: 0 ÷ 7 shows "0", while the result field keeps its previous value and
            // regionMode stays unchanged.
            if (dx.isZero()) {
                result.setText("0");
                button.setEnabled(false);
                return;
            }
            else
            {
                // The division layout depends on the chosen or detected region.
                String algoSelection = settings.divisionMethod;
                // Example: with "Auto" on a device whose country is "AT", detectRegion gives
                // "Germany" and performGermanDivision runs.
                if (algoSelection.equals("Auto"))
                    algoSelection = detectRegion();
                operator = '/';
                if (algoSelection.equals("Europe")) {
                    performEuropeanDivision(PositiveFloatingPoints);
                    regionMode = "Europe";
                }
                else if (algoSelection.equals("English-Speaking")) {
                    regionMode = "English-Speaking";
                    performEnglishDivision(floatingPoints);
                }
                else if (algoSelection.equals("Germany"))
                { 
                    regionMode = "Germany";
                    performGermanDivision(floatingPoints);
                }
                else if (algoSelection.equals("Latin-America"))
                {
                    // "Latin-America" is recorded as its own regionMode but is drawn with the
                    // German method.
                    regionMode = "Latin-America";
                    performGermanDivision(floatingPoints);
                }
                else
                {
                    // Any other setting value falls back to the European method.
                    regionMode = "Europe";
                    performEuropeanDivision(PositiveFloatingPoints);
                }
                // Enabled only after a division with two non-zero operands has run.
                button.setEnabled(true);
            }
        }
    }

    /**
     * Divides after turning both operands into whole numbers: the digits after each decimal point
     * are counted from the plain string, the point is removed, and the whole-number quotient is
     * moved back by those counts. The answer goes to the result view, with the remainder appended
     * when no decimal places are asked for, and buildEnglishDivision draws the steps.
     */
    public final void performEnglishDivision(int floatingPoints)
    {

        EditText arg1;
        EditText arg2;

        arg1 = findViewById(R.id.firstOperandEditText);
        arg2 = findViewById(R.id.secondOperandEditText);

        String arg1Str = (arg1.getText().toString());
        String arg2Str = (arg2.getText().toString());


        Log.d("SchoolCalc","Into Subtraction");

        DecimalNumber dx = new DecimalNumber(arg1Str);
        DecimalNumber dy = new DecimalNumber(arg2Str);

        String str1 = dx.toPlainString();
        String str2 = dy.toPlainString();

        int x = 0;
        int y = 0;
        // Places are counted on the text after the dot: "7.5" gives x = 1 and "0.25" gives y = 2,
        // and a string without a dot keeps 0.
        if (str1.contains("."))
            x = str1.split("\\.")[1].length();
        if (str2.contains("."))
            y = str2.split("\\.")[1].length();
        // For 7.5 ÷ 0.25 the strings become "75" and "025", so the whole-number division is 75 ÷
        // 25.
        str1 = str1.replace(".", "");
        str2 = str2.replace(".","");
        DecimalNumber dx2 = new DecimalNumber(str1, 10);
        DecimalNumber dy2 = new DecimalNumber(str2, 10);
        dx2.toPlainString();
        dy2.toPlainString();

        // Asks for y more digits than the setting, the same count that shiftLeft(y) later applies
        // to the quotient.
        ArrayList<DecimalNumber> divisionResults = dx2.divide(dy2, floatingPoints + y);

        // The quotient is the 2nd element from the end of the list and the remainder the 3rd.
        DecimalNumber result1 = ListAccess.fromEnd(2, divisionResults).shiftRight(x);
        // shiftRight(x) and shiftLeft(y) undo the scaling of the dividend and of the divisor in
        // turn.
        result1 = result1.shiftLeft(y);

        result = result1.toPlainString();
        // The remainder comes from the scaled division and is shown without any shift.
        DecimalNumber remainder = ListAccess.fromEnd(3, divisionResults);
        String remainderText = remainder.toPlainString();

        // Without decimal places the remainder is shown as well.
        String finalResult;
        // Example: a quotient "3" and a remainder "1" with 0 places give " 3 R1 ".
        if (floatingPoints == 0)
            finalResult = " " + result + " R" + remainderText + " " ;
        else
            finalResult = " " + result + " " ;

        TextView res = findViewById(R.id.resultTextView);
        res.setText(finalResult);

        hideKeyboard(this);

        ConstraintLayout cl = findViewById(R.id.mainLayout);

        CalcLayoutBuilder calcLayoutBuilder = new CalcLayoutBuilder(this, this, language);

        // The builder receives the unscaled operands dx and dy, not the whole-number copies.
        calcLayoutBuilder.buildEnglishDivision(cl, dx, dy, floatingPoints);

        calcLayoutBuilder.refreshSteps();

    }




    /**
     * Uses the same whole-number scaling as performEnglishDivision. Here the place counts come
     * from fractionDigits() and the steps from buildEuropeanDivision.
     */
    public final void performEuropeanDivision(int floatingPoints)
    {

        EditText arg1;
        EditText arg2;

        arg1 = findViewById(R.id.firstOperandEditText);
        arg2 = findViewById(R.id.secondOperandEditText);

        String arg1Str = (arg1.getText().toString());
        String arg2Str = (arg2.getText().toString());


        Log.d("SchoolCalc","Into Subtraction");

        DecimalNumber dx = new DecimalNumber(arg1Str);
        DecimalNumber dy = new DecimalNumber(arg2Str);

        String str1 = dx.toPlainString();
        String str2 = dy.toPlainString();

        // fractionDigits supplies the counts here instead of splitting the plain string.
        int x = dx.fractionDigits();
        int y = dy.fractionDigits();
        str1 = str1.replace(".", "");
        str2 = str2.replace(".","");
        DecimalNumber dx2 = new DecimalNumber(str1, 10);
        DecimalNumber dy2 = new DecimalNumber(str2, 10);

        // Asks for the same y extra digits as the English method before shifting back.
        ArrayList<DecimalNumber> divisionResults = dx2.divide(dy2, floatingPoints + y);

        DecimalNumber result1 = ListAccess.fromEnd(2, divisionResults).shiftRight(x);
        result1 = result1.shiftLeft(y);

        result = result1.toPlainString();
        DecimalNumber remainder = ListAccess.fromEnd(3, divisionResults);
        String remainderText = remainder.toPlainString();

        // Without decimal places the remainder is shown as well.
        String finalResult;
        // With any non-zero place count the remainder is left out.
        if (floatingPoints == 0)
            finalResult = " " + result + " R" + remainderText + " " ;
        else
            finalResult = " " + result + " " ;

        TextView res = findViewById(R.id.resultTextView);
        res.setText(finalResult);

        hideKeyboard(this);

        ConstraintLayout cl = findViewById(R.id.mainLayout);

        CalcLayoutBuilder calcLayoutBuilder = new CalcLayoutBuilder(this, this, language);

        calcLayoutBuilder.buildEuropeanDivision(cl, dx, dy, floatingPoints);

        calcLayoutBuilder.refreshSteps();

    }

    /**
     * Uses the same whole-number scaling, with place counts from fractionDigits(). The steps come
     * from buildGermanDivision.
     */
    public final void performGermanDivision(int floatingPoints)
    {
        EditText arg1;
        EditText arg2;

        arg1 = findViewById(R.id.firstOperandEditText);
        arg2 = findViewById(R.id.secondOperandEditText);

        String arg1Str = (arg1.getText().toString());
        String arg2Str = (arg2.getText().toString());


        Log.d("SchoolCalc","Into German Division");

        DecimalNumber dx = new DecimalNumber(arg1Str);
        DecimalNumber dy = new DecimalNumber(arg2Str);

        String str1 = dx.toPlainString();
        String str2 = dy.toPlainString();

        int x = dx.fractionDigits();
        int y = dy.fractionDigits();
        str1 = str1.replace(".", "");
        str2 = str2.replace(".","");
        DecimalNumber dx2 = new DecimalNumber(str1, 10);
        DecimalNumber dy2 = new DecimalNumber(str2, 10);

        // The same scaled division and shifts as the other two division methods.
        ArrayList<DecimalNumber> divisionResults = dx2.divide(dy2, floatingPoints + y);

        DecimalNumber result1 = ListAccess.fromEnd(2, divisionResults).shiftRight(x);
        result1 = result1.shiftLeft(y);

        result = result1.toPlainString();

        hideKeyboard(this);

        // Reads the third-to-last entry directly by index; a list with fewer than three entries
        // throws IndexOutOfBoundsException.
        String remainderText = divisionResults.get(divisionResults.size() - 3).toPlainString();
        // Without decimal places the remainder is shown as well.
        String finalResult;
        if (floatingPoints == 0)
            finalResult = " " + result + " R" + remainderText + " " ;
        else
            finalResult = " " + result + " " ;

        TextView resultTextView = findViewById(R.id.resultTextView);
        resultTextView.setText(finalResult);

        ConstraintLayout cl = findViewById(R.id.mainLayout);

        CalcLayoutBuilder calcLayoutBuilder = new CalcLayoutBuilder(this, this, language);
        calcLayoutBuilder.buildGermanDivision(cl, dx, dy, floatingPoints);
        calcLayoutBuilder.refreshSteps();
    }

    /**
     * Multiplies the operands, shows the padded product and draws the long multiplication through
     * buildMultiplication.
     */
    public final void performMultiplication()
    {
        EditText arg1 = findViewById(R.id.firstOperandEditText);
        EditText arg2 = findViewById(R.id.secondOperandEditText);
        ConstraintLayout cl = findViewById(R.id.mainLayout);
        cl.removeAllViews();

        settings.incrementClicks();

        operator = '*';
        regionMode = "";

        Button buttonDiv = findViewById(R.id.normalAlgorithButton);
        // As in addition, re-enables the button that a zero-operand division disabled.
        buttonDiv.setEnabled(true);

        Log.d("SchoolCalc","Into Subtraction");

        firstOperand = arg1.getText().toString();
        secondOperand = arg2.getText().toString();

        DecimalNumber dx = new DecimalNumber(arg1.getText().toString());
        DecimalNumber dy = new DecimalNumber(arg2.getText().toString());
        //Compute and display the initial result
        DecimalNumber res = dx.multiply(dy);

        Context context = getApplicationContext();

        hideKeyboard(this);

        TextView resultTextView = findViewById(R.id.resultTextView);

        result = res.toPlainString();
        // The product is padded with a space on each side, matching the division results.
        resultTextView.setText(" " + result + " ");

        CalcLayoutBuilder calcLayoutBuilder = new CalcLayoutBuilder(this, this, language);
        calcLayoutBuilder.buildMultiplication(cl, dx, dy);

        calcLayoutBuilder.refreshSteps();
    }

    /**
     * Subtracts by adding the negated second operand, so 5 − 8 becomes 5 + (−8) = −3;
     * buildSubtraction draws the steps.
     */
    public final void performSubtraction() {

        ConstraintLayout cl = findViewById(R.id.mainLayout);
        EditText arg1 = findViewById(R.id.firstOperandEditText);
        EditText arg2 = findViewById(R.id.secondOperandEditText);
        cl.removeAllViews();

        settings.incrementClicks();

        operator = '-';
        regionMode = "";

        Button buttonDiv = findViewById(R.id.normalAlgorithButton);
        buttonDiv.setEnabled(true);

        firstOperand = arg1.getText().toString();
        secondOperand = arg2.getText().toString();

        Log.d("SchoolCalc", "Into Subtraction");
        DecimalNumber dx = new DecimalNumber(arg1.getText().toString());
        DecimalNumber dy = new DecimalNumber(arg2.getText().toString());
        //Compute and display the initial result
        DecimalNumber diff = dx.add(dy.negate());

        hideKeyboard(this);

        // The difference is stored in plain notation and shown unpadded.
        result = diff.toPlainString();

        TextView res = findViewById(R.id.resultTextView);
        res.setText(result);
        CalcLayoutBuilder calcLayoutBuilder = new CalcLayoutBuilder(this, this, language);
        calcLayoutBuilder.buildSubtraction(cl, dx, dy);

        calcLayoutBuilder.refreshSteps();

    }

    /**
     * Shows the interstitial with about one chance in four once more than five calculations are
     * counted, and requests a new one whenever none is held.
     */
    public final void maybeShowInterstitialAd(){
        // Math.random() * 10 lies in [0, 10) and rounding gives 0 to 10; r ≤ 2 covers [0, 2.5), a
        // quarter of that range.
        long r = Math.round(Math.random() * 10);
        Log.d("Random:", " " + r);
        if (r <= 2 && settings.numberOfClicks > 5) {
            if (interstitialAd != null) {
                interstitialAd.show(this);
            } else {
                Log.d("SchoolCalc", "The interstitial ad wasn't ready yet.");
            }
        }
        // The field is not cleared after a show here, so a new load starts only while it is null.
        if (interstitialAd == null) {
            AdRequest adRequest2 = new AdRequest.Builder().build();
            InterstitialAd.load(this, "ca-app-pub-0000000000000000/0000000000",adRequest2, new AdLoadCallback(this));
        }

        Log.d("SchoolCalc2", "Random number " + r);
    }

    /**
     * Replaces the default back action: it either opens the rating dialog or finishes the
     * activity, and saves the settings in both cases.
     */
    @Override
    public final void onBackPressed() {
        Log.d("Click: ", "clicks: " + settings.numberOfClicks);
        Log.d("Click: ", "last Clicks: " + settings.numberOfClicksWhereRateHasShown);

        // Asks for a rating after every ten further clicks, otherwise leaves.
        if (settings.numberOfClicks - settings.numberOfClicksWhereRateHasShown >= 10) {
            Log.d("SchoolCalc", "Show Rate dialog");
            // Example: with 23 clicks and 12 at the last prompt, 11 ≥ 10 opens the dialog and
            // records 23, so the next prompt needs 33.
            settings.numberOfClicksWhereRateHasShown = settings.numberOfClicks;
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(MainActivity.this);
            alertDialog.setTitle(rateTitle);
            alertDialog.setMessage(rateMessage);
            // Both buttons share MarketDialogClickListener, told apart by 0 for yes and 1 for no.
            alertDialog.setPositiveButton(rateYesLabel, new MarketDialogClickListener(this, 0));
            alertDialog.setNegativeButton( rateNoLabel, new MarketDialogClickListener(this, 1));
            // The activity stays open while the dialog is shown.
            alertDialog.create().show();
        }
        else
        {
            finish();
        }
        // Saving after the branch persists the new prompt count.
        settings.saveSettings();
    }

    /**
     * Sets up the layout, requests consent information, starts ads when already allowed, loads
     * settings, may open the instructions, and gives every button a MainClickListener with its own
     * code.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        Log.d("SchoolCalc","onCreate begins");

        // super.onCreate and setContentView come first because every later findViewById needs the
        // inflated layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The request does not mark the user as under the age of consent.
        ConsentRequestParameters params = new ConsentRequestParameters
                .Builder()
                .setTagForUnderAgeOfConsent(false)
                .build();

        consentInformation = UserMessagingPlatform.getConsentInformation(MainActivity.this);
        // The update runs asynchronously; success goes to ContentInserter and failure to
        // ErrorLogger.
        consentInformation.requestConsentInfoUpdate(
                this,
                params,
                new ContentInserter(this),
                new ErrorLogger()
        );

        // canRequestAds reflects consent stored from earlier sessions, so ads can start here
        // before this update finishes.
        if (consentInformation.canRequestAds()) {
            initAds();
        }

        //get shared Preferences
        settings = new AppSettings(getApplicationContext());

        // Shows the instructions once while the initial screen is enabled.
        SessionState.getInstance().showInitialScreen = settings.showInitialScreen;
        if (SessionState.getInstance().showInitialScreen) {
            // instructionsShown is set before the instructions start, so they open at most once
            // for this settings object.
            if (!settings.instructionsShown) {
                settings.instructionsShown = true;

                Intent intent = new Intent(this, DisplayInstructionsActivity.class);
                // If an instructions activity is already in the task, the activities above it are
                // closed and it receives the intent instead of a new copy starting.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                Log.d("SchoolCalc: ", "showInitialScreenActivity passed.");
                startActivity(intent);

            }
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        // The toolbar must be the action bar before onCreateOptionsMenu fills it.
        setSupportActionBar(toolbar);

        TextView res = findViewById(R.id.resultTextView);
        // The result field starts as the text the layout gives the result view.
        result = res.getText().toString();

        ImageButton arrowBackStepsButton = findViewById(R.id.arrowBackStepsButton);
        // The integer tells the shared listener which control it serves: 0 speech, 1 the store,
        // 2 the steps, 3 clear, and 4 to 8 the operation buttons.
        arrowBackStepsButton.setOnClickListener(new MainClickListener(this, 3));
        ImageButton arrowForwardStepsButton = findViewById(R.id.arrowForwardStepsButton);
        arrowForwardStepsButton.setOnClickListener(new MainClickListener(this, 1));

        findViewById(R.id.normalAlgorithButton).setOnClickListener(new MainClickListener(this, 2));
        Button speechButton = findViewById(R.id.speechButton);
        speechButton.setOnClickListener(new MainClickListener(this, 0));
        Button additionButton = findViewById(R.id.addButton);
        additionButton.setOnClickListener(new MainClickListener(this, 4));
        Button subtractionButton = findViewById(R.id.subtButton);
        subtractionButton.setOnClickListener(new MainClickListener(this, 5));
        Button multiplicationButton = findViewById(R.id.multButton);
        multiplicationButton.setOnClickListener(new MainClickListener(this, 6));
        Button realDivisionButton = findViewById(R.id.longDivButton);
        realDivisionButton.setOnClickListener(new MainClickListener(this, 7));
        Button divisionButton = findViewById(R.id.divButton);
        divisionButton.setOnClickListener(new MainClickListener(this, 8));

        speechLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultForwarder(this, 2));

        Log.d("SchoolCalc","onCreate ends");
    }

    /**
     * Handles the three toolbar actions, the about screen, the options screen and the full-details
     * toggle, then returns the result of the superclass call for every item.
     */
    @Override
    public final boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Handle item selection
        int id = item.getItemId();

        Log.d("MatCalc:", "action bar clicked.");

        if (id == R.id.action_info) {
            Log.d("MatCalc:", "show info");
            Intent intent = new Intent(this, DisplayAboutActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            Log.d("SchoolCalc: ", "showAboutActivity passed.");
            startActivity(intent);
        } else if (id == R.id.action_options) {
            Log.d("MatCalc:", "show options");
            // Settings are written before the options screen opens, and onResume builds a new
            // AppSettings when this screen returns.
            settings.saveSettings();

            Intent intent = new Intent(this, DisplayOptionsActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            Log.d("SchoolCalc: ", "showOptionsActivity passed.");
            startActivity(intent);
        }
        else if (id == R.id.action_full_details)
        {
            Log.d("MatCalc:", "Full Details");
            ConstraintLayout cl;
            ConstraintSet cs;

            findViewById(R.id.progressBar);
            // Expanding attaches calcLayout straight under the toolbar in portrait, or stretches
            // scrollView to the left edge in landscape; collapsing restores the anchor on
            // inputLayout, or on the right of the title.
            if (!fullDetailsShown) {
                fullDetailsShown = true;
                // A null portraitLayout means the landscape layout is in use, which selects the
                // other branch.
                cl = findViewById(R.id.portraitLayout);
                if (cl != null) {
                    cs = new ConstraintSet();
                    cs.clone(cl);
                    cs.connect(R.id.calcLayout, ConstraintSet.TOP, R.id.toolbar, ConstraintSet.BOTTOM, 0);
                } else {
                    // Layout without the portrait container.
                    cl = findViewById(R.id.landscapeLayout);
                    cs = new ConstraintSet();
                    cs.clone(cl);
                    cs.connect(R.id.scrollView, ConstraintSet.LEFT, R.id.landscapeLayout, ConstraintSet.LEFT, 0);
                }
                cs.applyTo(cl);
                hideKeyboard(this);
                Menu m = optionsMenu;
                MenuItem mItem = m.getItem(1);
                // The item at index 1 shows the collapse icon while details are expanded and the
                // expand icon otherwise.
                mItem.setIcon(R.drawable.baseline_unfold_less_24);
            }
            else
            {
                fullDetailsShown = false;
                cl = findViewById(R.id.portraitLayout);
                if (cl != null) {
                    cs = new ConstraintSet();
                    cs.clone(cl);
                    cs.connect(R.id.calcLayout, ConstraintSet.TOP, R.id.inputLayout, ConstraintSet.BOTTOM, 0);
                } else {
                    // Layout without the portrait container.
                    cl = findViewById(R.id.landscapeLayout);
                    cs = new ConstraintSet();
                    cs.clone(cl);
                    cs.connect(R.id.scrollView, ConstraintSet.LEFT, R.id.title, ConstraintSet.RIGHT, 0);
                }
                cs.applyTo(cl);
                hideKeyboard(this);
                Menu m = optionsMenu;
                MenuItem mItem = m.getItem(1);
                mItem.setIcon(R.drawable.baseline_unfold_more_24);
            }
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens the store listing with an ACTION_VIEW intent; when no app can handle it,
     * ActivityNotFoundException is caught and a toast is shown instead.
     */
    public void launchStore(View view) {
        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=calculator.division.multiplication.schoolcalcpro");
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(goToMarket);

        } catch (ActivityNotFoundException e) {

            Toast.makeText(this, " unable to find market app", Toast.LENGTH_LONG).show();

        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Treats request code 0 with RESULT_OK as a speech result and parses only the first
        // candidate phrase.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            // This local list hides the result field within the method.
            ArrayList<String> result = data.getStringArrayListExtra(
                    RecognizerIntent.EXTRA_RESULTS);
            String spokenInput = result.get(0);

            // Any exception from parsing or calculating is caught; the half-built layout is
            // cleared and the invalid-input message shown instead.
            try {
                parseSpokenInput(spokenInput);
            } catch (Exception e) {
                ConstraintLayout cl = findViewById(R.id.mainLayout);
                cl.removeAllViews();
                showMessage(cl, invalidInputMessage);
            }
        }
        // The superclass is called for every result, handled here or not.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Kept for the full-details action, which changes the icon of item 1.
        optionsMenu = menu;
        return true;
    }

    @Override
    public final void onDestroy() {
        // Copies the session flag back so a change made through SessionState during this run is
        // saved.
        settings.showInitialScreen = SessionState.getInstance().showInitialScreen;
        settings.saveSettings();
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        // Saving on every pause keeps the counters if the process is later stopped.
        settings.saveSettings();

        super.onPause();
    }

    /**
     * Runs before onResume, which writes the restored operands into the fields again and replays
     * lastOperation.
     */
    @Override
    public final void onRestoreInstanceState(@Nullable Bundle savedInstanceState) {

        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState == null) {
            Log.d("SchoolCalc: ", "Restoring Instance State. Nothing to Restore, state is null.");
        }
        else {
            Log.d("SchoolCalc: ", "Restoring Instance State.");

            EditText number1EditText = findViewById(R.id.firstOperandEditText);

            // The keys "X", "Y" and "LastOperation" match those written in onSaveInstanceState; a
            // missing int key gives 0, so nothing is replayed.
            firstOperand = savedInstanceState.getString("X");
            number1EditText.setText(firstOperand);

            EditText number2EditText = findViewById(R.id.secondOperandEditText);

            secondOperand = savedInstanceState.getString("Y");
            number2EditText.setText(secondOperand);

            lastOperation = savedInstanceState.getInt("LastOperation");
            // onResume replaces this settings object again right after.
            settings = new AppSettings(this);
        }
    }

    /**
     * Reloads settings and language on every resume, refills the operand fields and repeats the
     * last operation, so the result and steps are redrawn with the current settings.
     */
    @Override
    public final void onResume() {
        Log.d("SchoolCalc","onResume begins");

        settings = new AppSettings(getApplicationContext());
        // Example: "Auto" on a device set to Greek gives "el", and applyLanguage picks the Greek
        // strings.
        if (settings.language.equals("Auto"))
            language = Locale.getDefault().getLanguage();
        else
            language = AppSettings.toLanguageCode(settings.language);

        applyLanguage(language);

        EditText number1EditText = findViewById(R.id.firstOperandEditText);

        // firstOperand is still null until a calculation or a restore sets it.
        number1EditText.setText(firstOperand);

        EditText number2EditText = findViewById(R.id.secondOperandEditText);

        number2EditText.setText(secondOperand);

        // Repeats the last operation with the restored operands.
        switch (lastOperation) {
            // performClick runs the button's listener as a tap would; code 4 is handled here
            // though parseSpokenInput never sets it, and codes with no case click nothing.
            case 4:
                Button longDivButton = findViewById(R.id.longDivButton);
                longDivButton.performClick();
                break;
            case 1:
                Button addButton = findViewById(R.id.addButton);
                addButton.performClick();
                break;
            case 2:
                Button subButton = findViewById(R.id.subtButton);
                subButton.performClick();
                break;
            case 5:
                Button divButton = findViewById(R.id.divButton);
                divButton.performClick();
                break;
            case 3:
                Button multButton = findViewById(R.id.multButton);
                multButton.performClick();
                break;
        }

        // Focus moves to the scroll view so no operand field keeps it after the replay.
        if (lastOperation != 0) {
            hideKeyboard(this);

            ScrollView scrollView = findViewById(R.id.scrollView);

            scrollView.requestFocus();
        }

        super.onResume();
        Log.d("SchoolCalc","onResume ends");
    }

    /**
     * Writes the current field texts, which differ from firstOperand and secondOperand if the user
     * typed after the last calculation, along with lastOperation, and saves the settings at the
     * same time.
     */
    @Override
    public final void onSaveInstanceState(@Nullable Bundle savedInstanceState) {
        Log.d("SchoolCalc: ", "Saving Instance State");

        if (savedInstanceState == null) {
            Log.d("SchoolCalc: ", "Nothing to save. Instance State is null...");
        }
        else {
            EditText number1EditText = findViewById(R.id.firstOperandEditText);
            savedInstanceState.putString("X", number1EditText.getText().toString());

            EditText number2EditText = findViewById(R.id.secondOperandEditText);
            savedInstanceState.putString("Y", number2EditText.getText().toString());

            savedInstanceState.putInt("LastOperation", lastOperation);

            settings.saveSettings();

            // The superclass call happens inside the non-null branch, after the values are put.
            super.onSaveInstanceState(savedInstanceState);
        }
    }

    @Override
    public final void onStart() {
        Log.d("SchoolCalc","onStart begins");

        // Only logs around the framework call.
        super.onStart();

        Log.d("SchoolCalc","onStart ends");
    }


}
