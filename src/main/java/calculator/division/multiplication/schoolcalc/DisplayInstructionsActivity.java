/*
 * Shows the instructions screen: a heading, four tip texts, three images, a return button and the
 * same show-again checkbox id used by the start-up screen. onCreate routes taps on the background
 * layout, the button and each image to InstructionsClickListener with codes 0 to 4, and ticks the
 * checkbox. onResume reloads the settings and localises the seven labelled views, and
 * openMainActivity brings MainActivity forward. onDestroy writes the checkbox state as
 * showInitialScreen into both the stored settings and SessionState. Because the start-up screen
 * writes the same flag, whichever of the two screens is destroyed last decides the stored value.
 */
package calculator.division.multiplication.schoolcalc;

import app.decimal.InstructionsClickListener;
import app.decimal.AppSettings;

import session.SessionState;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.Locale;

public class DisplayInstructionsActivity extends AppCompatActivity {
    /**
     * Set only in onResume; onDestroy reads and saves through it, so it must not be null by then.
     */
    public AppSettings prefs;

    /**
     * Sets seven views per language, chosen by the first matching two-letter substring in the
     * order el, es, fr, de, it, pt, with English when none matches. For example "pt" fills all
     * seven views from the _pt resources, while "en" or an empty string falls through to the else
     * branch. The return button shares its id with the start-up screen's OK button and gets the
     * same initialscreen_cancel strings.
     */
    public final void applyLanguage(String language) {
        // Greek resources carry the _gr suffix even though the tested code is "el".
        if (language.contains("el")) {
            ((Button) findViewById(R.id.InitialScreenOK)).setText(getResources().getString(R.string.initialscreen_cancel_gr));
            ((TextView) findViewById(R.id.tips)).setText(getResources().getString(R.string.instructions_heading_gr));
            ((TextView) findViewById(R.id.tip01)).setText(getResources().getString(R.string.instructions_01_gr));
            ((TextView) findViewById(R.id.tip02)).setText(getResources().getString(R.string.instructions_02_gr));
            ((TextView) findViewById(R.id.tip03)).setText(getResources().getString(R.string.instructions_03_gr));
            ((TextView) findViewById(R.id.tip04)).setText(getResources().getString(R.string.instructions_04_gr));
            ((CheckBox) findViewById(R.id.idisplayinitialscreen)).setText(getResources().getString(R.string.settings_initialscreen_gr));
        } else if (language.contains("es")) {
            ((Button) findViewById(R.id.InitialScreenOK)).setText(getResources().getString(R.string.initialscreen_cancel_es));
            ((TextView) findViewById(R.id.tips)).setText(getResources().getString(R.string.instructions_heading_es));
            ((TextView) findViewById(R.id.tip01)).setText(getResources().getString(R.string.instructions_01_es));
            ((TextView) findViewById(R.id.tip02)).setText(getResources().getString(R.string.instructions_02_es));
            ((TextView) findViewById(R.id.tip03)).setText(getResources().getString(R.string.instructions_03_es));
            ((TextView) findViewById(R.id.tip04)).setText(getResources().getString(R.string.instructions_04_es));
            ((CheckBox) findViewById(R.id.idisplayinitialscreen)).setText(getResources().getString(R.string.settings_initialscreen_es));
        }else if (language.contains("fr")) {
        ((Button) findViewById(R.id.InitialScreenOK)).setText(getResources().getString(R.string.initialscreen_cancel_fr));
        ((TextView) findViewById(R.id.tips)).setText(getResources().getString(R.string.instructions_heading_fr));
        ((TextView) findViewById(R.id.tip01)).setText(getResources().getString(R.string.instructions_01_fr));
        ((TextView) findViewById(R.id.tip02)).setText(getResources().getString(R.string.instructions_02_fr));
        ((TextView) findViewById(R.id.tip03)).setText(getResources().getString(R.string.instructions_03_fr));
        ((TextView) findViewById(R.id.tip04)).setText(getResources().getString(R.string.instructions_04_fr));
        ((CheckBox) findViewById(R.id.idisplayinitialscreen)).setText(getResources().getString(R.string.settings_initialscreen_fr));
        }else if (language.contains("de")) {
            ((Button) findViewById(R.id.InitialScreenOK)).setText(getResources().getString(R.string.initialscreen_cancel_de));
            ((TextView) findViewById(R.id.tips)).setText(getResources().getString(R.string.instructions_heading_de));
            ((TextView) findViewById(R.id.tip01)).setText(getResources().getString(R.string.instructions_01_de));
            ((TextView) findViewById(R.id.tip02)).setText(getResources().getString(R.string.instructions_02_de));
            ((TextView) findViewById(R.id.tip03)).setText(getResources().getString(R.string.instructions_03_de));
            ((TextView) findViewById(R.id.tip04)).setText(getResources().getString(R.string.instructions_04_de));
            ((CheckBox) findViewById(R.id.idisplayinitialscreen)).setText(getResources().getString(R.string.settings_initialscreen_de));
        }else if (language.contains("it")) {
        ((Button) findViewById(R.id.InitialScreenOK)).setText(getResources().getString(R.string.initialscreen_cancel_it));
        ((TextView) findViewById(R.id.tips)).setText(getResources().getString(R.string.instructions_heading_it));
        ((TextView) findViewById(R.id.tip01)).setText(getResources().getString(R.string.instructions_01_it));
        ((TextView) findViewById(R.id.tip02)).setText(getResources().getString(R.string.instructions_02_it));
        ((TextView) findViewById(R.id.tip03)).setText(getResources().getString(R.string.instructions_03_it));
        ((TextView) findViewById(R.id.tip04)).setText(getResources().getString(R.string.instructions_04_it));
        ((CheckBox) findViewById(R.id.idisplayinitialscreen)).setText(getResources().getString(R.string.settings_initialscreen_it));
        }else if (language.contains("pt")) {
        ((Button) findViewById(R.id.InitialScreenOK)).setText(getResources().getString(R.string.initialscreen_cancel_pt));
        ((TextView) findViewById(R.id.tips)).setText(getResources().getString(R.string.instructions_heading_pt));
        ((TextView) findViewById(R.id.tip01)).setText(getResources().getString(R.string.instructions_01_pt));
        ((TextView) findViewById(R.id.tip02)).setText(getResources().getString(R.string.instructions_02_pt));
        ((TextView) findViewById(R.id.tip03)).setText(getResources().getString(R.string.instructions_03_pt));
        ((TextView) findViewById(R.id.tip04)).setText(getResources().getString(R.string.instructions_04_pt));
        ((CheckBox) findViewById(R.id.idisplayinitialscreen)).setText(getResources().getString(R.string.settings_initialscreen_pt));
    } else {
            ((Button) findViewById(R.id.InitialScreenOK)).setText(getResources().getString(R.string.initialscreen_cancel_en));
            ((TextView) findViewById(R.id.tips)).setText(getResources().getString(R.string.instructions_heading_en));
            ((TextView) findViewById(R.id.tip01)).setText(getResources().getString(R.string.instructions_01_en));
            ((TextView) findViewById(R.id.tip02)).setText(getResources().getString(R.string.instructions_02_en));
            ((TextView) findViewById(R.id.tip03)).setText(getResources().getString(R.string.instructions_03_en));
            ((TextView) findViewById(R.id.tip04)).setText(getResources().getString(R.string.instructions_04_en));
            ((CheckBox) findViewById(R.id.idisplayinitialscreen)).setText(getResources().getString(R.string.settings_initialscreen_en));
        }
    }
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // display_tips must contain every id looked up below and in applyLanguage; a missing one
        // yields null and a NullPointerException at its first use.
        setContentView(R.layout.display_tips);
        getIntent();
        Toolbar toolbar = findViewById(R.id.instructions_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        final ConstraintLayout layout0 = findViewById(R.id.theLayout);
        // Taps that reach the background layout rather than a child with its own listener arrive
        // with code 0.
        layout0.setOnClickListener(new InstructionsClickListener(this,0));
        final Button buttonReturn = findViewById(R.id.InitialScreenOK);
        // Code 1 is the return button, and codes 2 to 4 below belong to the three images in order,
        // so a new tap target needs a fresh code.
        buttonReturn.setOnClickListener(new InstructionsClickListener(this,1));
        final ImageView imageView01 = findViewById(R.id.imageview01);
        imageView01.setOnClickListener(new InstructionsClickListener(this,2));
        final ImageView imageView02 = findViewById(R.id.imageview02);
        imageView02.setOnClickListener(new InstructionsClickListener(this,3));
        final ImageView imageView03 = findViewById(R.id.imageview03);
        imageView03.setOnClickListener(new InstructionsClickListener(this,4));

        CheckBox mCheckBox = (CheckBox) findViewById(R.id.idisplayinitialscreen);
        // Ticked on each creation, so leaving the screen without unticking it stores
        // showInitialScreen as false.
        mCheckBox.setChecked(true);

    }
  @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
           Log.d("SchoolCalc: ", "Back Button Taped.");
          return super.onOptionsItemSelected(item);
      }
    @Override
    public final void onResume() {
        // Rebuilt on each resume so the tips follow the latest saved language.
        prefs = new AppSettings(this.getApplicationContext());
        String selectedLanguage = "";
        //Updating values based on language
        //For "Auto" languages, device settings are used (Always Default)
        if (prefs.language.equals("Auto")) {
            // Example: a device set to German yields "de", which selects the German tips.
            selectedLanguage = Locale.getDefault().getLanguage();
        } else {
            selectedLanguage = AppSettings.toLanguageCode(prefs.language);
        }
        applyLanguage(selectedLanguage);
        super.onResume();
    }
    /**
     * With CLEAR_TOP and SINGLE_TOP, a MainActivity already in the task is reused and gets the
     * intent in onNewIntent, and every activity above it is finished. If this screen is among
     * them, its onDestroy runs and saves the checkbox state.
     */
    public final void openMainActivity() {
        Intent mainActivity = new Intent(this, MainActivity.class);
        mainActivity.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Log.d("SchoolCalc: ", "showInitialScreenActivity passed.");
        startActivity(mainActivity);
    }
    /**
     * Relies on prefs from onResume and on the checkbox still being findable, so its work comes
     * before super.onDestroy.
     */
    @Override
    public final void onDestroy() {
// For the Initial screen
        CheckBox boxI = findViewById(R.id.idisplayinitialscreen);
        // show the initial screen only if the checkbox of initial screen isn't checked
        prefs.showInitialScreen = !boxI.isChecked();

        // Mirrors the prefs value in SessionState, so both hold the same flag before saveSettings
        // runs.
        SessionState.getInstance().showInitialScreen = !boxI.isChecked();

        // Stores the flag along with every other setting that prefs loaded in onResume.
        prefs.saveSettings();
        super.onDestroy();
    }

}
