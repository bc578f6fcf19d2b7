/*
 * Lets the user pick the interface language, the division method and a count from 1 to 8 stored as
 * floatingPoints, using three spinners, and stores the choices through AppSettings. onCreate loads
 * the stored settings and selects the matching entry in each spinner. Only the language spinner
 * reports changes, to onItemSelected, which retitles the screen at once. saveSettings copies all
 * three selections into prefs and persists them. The saved flag lets the back key and onDestroy
 * skip a second write after a save, while a toolbar item always saves.
 */
package calculator.division.multiplication.schoolcalc;

import app.decimal.AppSettings;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.Locale;

public class DisplayOptionsActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {
    /**
     * Created in onCreate and replaced in onResume; onItemSelected writes the chosen language into
     * it before any save.
     */
    public AppSettings prefs;
    /**
     * True once saveSettings has run; onBackPressed and onDestroy check it to avoid saving twice,
     * and onCreate and onDestroy reset it.
     */
    public boolean saved = false;

    /**
     * Only the two title views change; the spinner entries keep the text of their own arrays.
     */
    public final void applyLanguage(String language) {
        if (language.contains("el")) {
            ((TextView) findViewById(R.id.textViewA01)).setText(getResources().getString(R.string.settings_title_gr));
            ((TextView) findViewById(R.id.textViewA02)).setText(getResources().getString(R.string.settings_title00_gr));
        } else if (language.contains("es")) {
            ((TextView) findViewById(R.id.textViewA01)).setText(getResources().getString(R.string.settings_title_es));
            ((TextView) findViewById(R.id.textViewA02)).setText(getResources().getString(R.string.settings_title00_es));
        } else if (language.contains("fr")) {
            ((TextView) findViewById(R.id.textViewA01)).setText(getResources().getString(R.string.settings_title_fr));
            ((TextView) findViewById(R.id.textViewA02)).setText(getResources().getString(R.string.settings_title00_fr));
        } else if (language.contains("de")) {
            ((TextView) findViewById(R.id.textViewA01)).setText(getResources().getString(R.string.settings_title_de));
            ((TextView) findViewById(R.id.textViewA02)).setText(getResources().getString(R.string.settings_title00_de));
        } else if (language.contains("it")) {
            ((TextView) findViewById(R.id.textViewA01)).setText(getResources().getString(R.string.settings_title_it));
            ((TextView) findViewById(R.id.textViewA02)).setText(getResources().getString(R.string.settings_title00_it));
        } else if (language.contains("pt")) {
            ((TextView) findViewById(R.id.textViewA01)).setText(getResources().getString(R.string.settings_title_pt));
            ((TextView) findViewById(R.id.textViewA02)).setText(getResources().getString(R.string.settings_title00_pt));
        } else {
            ((TextView) findViewById(R.id.textViewA01)).setText(getResources().getString(R.string.settings_title_en));
            ((TextView) findViewById(R.id.textViewA02)).setText(getResources().getString(R.string.settings_title00_en));
        }
    }
    
    /**
     * Reads the visible selection of each spinner rather than prefs, so what gets stored is
     * exactly what the user sees; fields of prefs not set here keep the values loaded earlier.
     */
    public final void saveSettings() {
        Spinner langSpinner = findViewById(R.id.languageSpinner);
        prefs.language = langSpinner.getItemAtPosition(langSpinner.getSelectedItemPosition()).toString();
        Spinner inputMethodSpinner = findViewById(R.id.InputMSpinner);
        prefs.divisionMethod = inputMethodSpinner.getItemAtPosition(inputMethodSpinner.getSelectedItemPosition()).toString();
        Spinner numberPointsSpinner = findViewById(R.id.NumberPointsSpinner);
        // The entries are "1" to "8", so parseInt gets a digit string; position 2 gives "3" and
        // stores 3.
        prefs.floatingPoints = Integer.parseInt(numberPointsSpinner.getItemAtPosition(numberPointsSpinner.getSelectedItemPosition()).toString());

        //Save settings
        prefs.saveSettings();
        // Lets onBackPressed and onDestroy skip their own save.
        saved = true;
    }

    public void launchMarket(View view) {
        Uri uri = Uri.parse("market://details?id=" + this.getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, " unable to find market app", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The save runs before super.onBackPressed, while the spinners still hold the user's choice.
     */
    @Override
    public final void onBackPressed() {
        if (!saved) {
            //In case back button is used to exit. Save data in this case
            saveSettings();
        }
        super.onBackPressed();
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("SchoolCalc: ", "Before setting Activity Options");
        setContentView(R.layout.display_options);
        Log.d("SchoolCalc: ", "After setting Activity Options");

        getIntent();
// Attach toolbar to the activity
        Toolbar toolbar = findViewById(R.id.options_toolbar);
        setSupportActionBar(toolbar);
// Add a back button to the toolbar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //Get current saved settings
        prefs = new AppSettings(this.getApplicationContext());
        // Reset here so that a recreated activity saves again on exit.
        saved = false;

        Spinner nmchnSpinner;
        Spinner langSpinner;
        Log.d("SchoolCalc: ", "Before Spinner");
        langSpinner = findViewById(R.id.languageSpinner);
        ArrayAdapter<CharSequence> langAdapter = ArrayAdapter.createFromResource(this, R.array.languages_list, android.R.layout.simple_spinner_item);
        langAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Only this spinner is registered, so changing the other two neither retitles the screen
        // nor touches prefs until saveSettings.
        langSpinner.setOnItemSelectedListener(this);
        langSpinner.setAdapter(langAdapter);
        // getPosition matches the stored language name exactly against the array entries and
        // yields -1 when none matches.
        langSpinner.setSelection(langAdapter.getPosition(prefs.language));

        // Get the spinner from the xml.
        nmchnSpinner = findViewById(R.id.NumberPointsSpinner);
        // Create a list of items for the spinner.
        String[] numberPointsArrayList = new String[]{"1", "2", "3", "4", "5", "6", "7", "8"};
        // Create an adapter for the spinner.
        ArrayAdapter<CharSequence> NumberPointsadapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, numberPointsArrayList);
        // Bind the adapter to the spinner.
        nmchnSpinner.setAdapter(NumberPointsadapter);
        // The int is turned into text to find its entry: floatingPoints 3 becomes "3", at position
        // 2, and a value outside 1 to 8 finds no entry and gives -1.
        nmchnSpinner.setSelection(NumberPointsadapter.getPosition(prefs.floatingPoints + ""));

        Spinner inputMethodSpinner;
        inputMethodSpinner = findViewById(R.id.InputMSpinner);
        // Create a list of items for the spinner.
        String[] inputMethodArrayList = new String[]{"Auto", "English-Speaking", "Europe", "Germany", "Latin-America"};
        // Create an adapter for the spinner.
        ArrayAdapter<CharSequence> InputMadapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, inputMethodArrayList);
        // Bind the adapter to the spinner.
        inputMethodSpinner.setAdapter(InputMadapter);
        // Exact match against the five names above; a stored method not in that list gives -1.
        inputMethodSpinner.setSelection(InputMadapter.getPosition(prefs.divisionMethod));

    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        Log.d("SchoolCalc: ", "Back Button Taped.");
        // Saves on any toolbar item, including the up arrow, whether or not saved is already true.
        saveSettings();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        // The stored settings replace the in-memory ones here, except the language chosen on this
        // screen and not yet saved, so the titles keep matching the spinner. The spinner
        // selections remain, since saveSettings reads them directly.
        String chosenLanguage = prefs.language;
        // The language read just above comes from the prefs created in onCreate, which runs before
        // the first onResume.
        prefs = new AppSettings(this.getApplicationContext());
        prefs.language = chosenLanguage;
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
        //Save the settings if they were not saved yet
        if (!saved) {
            // Writes the current spinner selections when nothing was saved earlier; saved is then
            // cleared.
            saveSettings();
        }
        saved = false;
        super.onDestroy();
    }

    @Override
    public final void onItemSelected(AdapterView parent, View view, int position, long id) {
        String selectedLanguage = "";

        prefs.language = parent.getItemAtPosition(parent.getSelectedItemPosition()).toString();

        if (prefs.language.equals("Auto")) {
            // With "Auto" the titles follow the device language, for example "fr" on a French
            // device.
            selectedLanguage = Locale.getDefault().getLanguage();
        } else {
            selectedLanguage = AppSettings.toLanguageCode(prefs.language);
        }
        applyLanguage(selectedLanguage);
    }

    @Override
    public final void onNothingSelected(AdapterView parent) {
    }
}
