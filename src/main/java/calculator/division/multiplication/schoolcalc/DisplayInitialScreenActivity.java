/*
 * Shows a start-up screen with two buttons and a checkbox that decides whether this screen appears
 * again. onCreate wires both buttons to InitialScreenClickListener, told apart by the codes 0 and
 * 1, and ticks the checkbox on each creation. onResume reloads the settings and localises the
 * button and checkbox labels. onDestroy turns the checkbox state into the showInitialScreen flag
 * and writes it both to the stored settings and to the SessionState singleton.
 */
package calculator.division.multiplication.schoolcalc;

import app.decimal.InitialScreenClickListener;
import app.decimal.AppSettings;

import session.SessionState;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.Locale;

public class DisplayInitialScreenActivity extends AppCompatActivity {
    /**
     * Assigned only in onResume, so onDestroy, which writes through it, relies on onResume having
     * run at least once.
     */
    public AppSettings prefs;

    /**
     * Uses the same substring order and English fallback as the other screens. The InitialScreenOK
     * button receives the initialscreen_cancel strings and InitialScreenCancel the
     * instructions_next strings, so keep that pairing in mind when changing either resource.
     */
    public final void applyLanguage(String language) {
        if (language.contains("el")) {
            ((Button) findViewById(R.id.InitialScreenOK)).setText(getResources().getString(R.string.initialscreen_cancel_gr));
            ((Button) findViewById(R.id.InitialScreenCancel)).setText(getResources().getString(R.string.instructions_next_gr));
            ((CheckBox) findViewById(R.id.idisplayinitialscreen)).setText(getResources().getString(R.string.settings_initialscreen_gr));
        } else if (language.contains("es")) {
            ((Button) findViewById(R.id.InitialScreenOK)).setText(getResources().getString(R.string.initialscreen_cancel_es));
            ((Button) findViewById(R.id.InitialScreenCancel)).setText(getResources().getString(R.string.instructions_next_es));
            ((CheckBox) findViewById(R.id.idisplayinitialscreen)).setText(getResources().getString(R.string.settings_initialscreen_es));
        } else if (language.contains("fr")) {
            ((Button) findViewById(R.id.InitialScreenOK)).setText(getResources().getString(R.string.initialscreen_cancel_fr));
            ((Button) findViewById(R.id.InitialScreenCancel)).setText(getResources().getString(R.string.instructions_next_fr));
            ((CheckBox) findViewById(R.id.idisplayinitialscreen)).setText(getResources().getString(R.string.settings_initialscreen_fr));
        } else if (language.contains("de")) {
            ((Button) findViewById(R.id.InitialScreenOK)).setText(getResources().getString(R.string.initialscreen_cancel_de));
            ((Button) findViewById(R.id.InitialScreenCancel)).setText(getResources().getString(R.string.instructions_next_de));
            ((CheckBox) findViewById(R.id.idisplayinitialscreen)).setText(getResources().getString(R.string.settings_initialscreen_de));
        }else if (language.contains("it")) {
            ((Button) findViewById(R.id.InitialScreenOK)).setText(getResources().getString(R.string.initialscreen_cancel_it));
            ((Button) findViewById(R.id.InitialScreenCancel)).setText(getResources().getString(R.string.instructions_next_it));
            ((CheckBox) findViewById(R.id.idisplayinitialscreen)).setText(getResources().getString(R.string.settings_initialscreen_it));
        }else if (language.contains("pt")) {
            ((Button) findViewById(R.id.InitialScreenOK)).setText(getResources().getString(R.string.initialscreen_cancel_pt));
            ((Button) findViewById(R.id.InitialScreenCancel)).setText(getResources().getString(R.string.instructions_next_pt));
            ((CheckBox) findViewById(R.id.idisplayinitialscreen)).setText(getResources().getString(R.string.settings_initialscreen_pt));
        } else {
            ((Button) findViewById(R.id.InitialScreenOK)).setText(getResources().getString(R.string.initialscreen_cancel_en));
            ((Button) findViewById(R.id.InitialScreenCancel)).setText(getResources().getString(R.string.instructions_next_en));
            ((CheckBox) findViewById(R.id.idisplayinitialscreen)).setText(getResources().getString(R.string.settings_initialscreen_en));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.display_initial_screen);
        getIntent();
// Attach toolbar to the activity
        Toolbar toolbar = findViewById(R.id.instructions_toolbar);
        setSupportActionBar(toolbar);
        // Unlike the about screen, the up arrow is not enabled here.
        getSupportActionBar();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        final Button buttonCancel = findViewById(R.id.InitialScreenCancel);
        // Both buttons share one listener class, and the second argument is the only thing that
        // tells them apart: 0 for InitialScreenCancel and 1 for InitialScreenOK.
        buttonCancel.setOnClickListener(new InitialScreenClickListener(this,0));
        final Button buttonOK = findViewById(R.id.InitialScreenOK);
        buttonOK.setOnClickListener(new InitialScreenClickListener(this,1));

        CheckBox mCheckBox = (CheckBox) findViewById(R.id.idisplayinitialscreen);
        // Ticked on each creation whatever the stored flag says, so unless the user unticks it,
        // leaving the screen stores showInitialScreen as false.
        mCheckBox.setChecked(true);

    }
  @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
           Log.d("SchoolCalc: ", "Back Button Taped.");
          return super.onOptionsItemSelected(item);
      }

    @Override
    public final void onResume() {
        // Reloaded on each resume, so the labels follow a language saved elsewhere while this
        // screen was in the background.
        prefs = new AppSettings(this.getApplicationContext());
        String selectedLanguage = "";
        //Updating values based on language
        //For "Auto" languages, device settings are used (Always Default)
        if (prefs.language.equals("Auto")) {
            selectedLanguage = Locale.getDefault().getLanguage();
        } else {
            selectedLanguage = AppSettings.toLanguageCode(prefs.language);
        }
        applyLanguage(selectedLanguage);
        super.onResume();
    }
    @Override
    public final void onDestroy() {
        // The checkbox is read before super.onDestroy, while its view is still attached. Example:
        // a box left ticked gives isChecked true, so both flags become false.
        CheckBox boxI = (CheckBox) findViewById(R.id.idisplayinitialscreen);
        // show the initial screen only if the checkbox of initial screen isn't checked
        prefs.showInitialScreen = !boxI.isChecked();
        // saveSettings stores the session value, so it gets the same value as prefs.
        SessionState.getInstance().showInitialScreen = !boxI.isChecked();
        // Persists the flag together with every other field that prefs loaded in onResume.
        prefs.saveSettings();
        super.onDestroy();
    }

}
