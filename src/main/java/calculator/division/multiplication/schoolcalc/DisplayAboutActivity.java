/*
 * Shows the about screen and fills its seven text views with strings in the language chosen in the
 * settings or, for "Auto", the device's language. onCreate inflates the layout, installs the
 * toolbar with an up arrow and hides the keyboard. onResume then reloads the stored settings,
 * resolves a language code and passes it to applyLanguage, so each return to the screen picks up a
 * newer language choice. launchMarket and launchStore open store pages through ACTION_VIEW intents
 * and show a toast when no app accepts them. showDetailsActivity moves on to the instructions
 * screen.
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
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.Locale;

public class DisplayAboutActivity extends AppCompatActivity {
    /**
     * Rebuilt from the application context on each onResume, so it holds the settings stored at
     * that moment; it is null until the first onResume.
     */
    public AppSettings prefs;

    /**
     * Picks one string set by substring tests in a fixed order (el, es, fr, de, it, pt) and falls
     * back to English when none matches, so "en", "ja" or an empty code all get the English
     * strings. Because contains() is used rather than equals(), the first branch whose two letters
     * appear anywhere in the argument wins; for example "de" sets the German strings. Every branch
     * writes the same seven view ids, so a new language must set all seven or those views keep
     * their earlier text.
     */
    public final void applyLanguage(String language) {
        // The Greek branch tests the code "el" but reads resources ending in _gr; setContentView
        // must already have run, since each lookup is cast and used at once.
        if (language.contains("el")) {
            ((TextView) findViewById(R.id.textView1)).setText(getResources().getString(R.string.about_title_gr));
            ((TextView) findViewById(R.id.webView01)).setText(getResources().getString(R.string.about_content_gr));
            ((TextView) findViewById(R.id.webView02)).setText(getResources().getString(R.string.about_contact_gr));
            ((TextView) findViewById(R.id.website)).setText(getResources().getString(R.string.about_website_gr));
            ((TextView) findViewById(R.id.facebook)).setText(getResources().getString(R.string.about_facebook_gr));
            ((TextView) findViewById(R.id.version)).setText(getResources().getString(R.string.about_version_gr));
            ((TextView) findViewById(R.id.support)).setText(getResources().getString(R.string.about_gplay_gr));
        } else if (language.contains("es")) {
            ((TextView) findViewById(R.id.textView1)).setText(getResources().getString(R.string.about_title_es));
            ((TextView) findViewById(R.id.webView01)).setText(getResources().getString(R.string.about_content_es));
            ((TextView) findViewById(R.id.webView02)).setText(getResources().getString(R.string.about_contact_es));
            ((TextView) findViewById(R.id.website)).setText(getResources().getString(R.string.about_website_es));
            ((TextView) findViewById(R.id.facebook)).setText(getResources().getString(R.string.about_facebook_es));
            ((TextView) findViewById(R.id.version)).setText(getResources().getString(R.string.about_version_es));
            ((TextView) findViewById(R.id.support)).setText(getResources().getString(R.string.about_gplay_es));
        } else if (language.contains("fr")) {
            ((TextView) findViewById(R.id.textView1)).setText(getResources().getString(R.string.about_title_fr));
            ((TextView) findViewById(R.id.webView01)).setText(getResources().getString(R.string.about_content_fr));
            ((TextView) findViewById(R.id.webView02)).setText(getResources().getString(R.string.about_contact_fr));
            ((TextView) findViewById(R.id.website)).setText(getResources().getString(R.string.about_website_fr));
            ((TextView) findViewById(R.id.facebook)).setText(getResources().getString(R.string.about_facebook_fr));
            ((TextView) findViewById(R.id.version)).setText(getResources().getString(R.string.about_version_fr));
            ((TextView) findViewById(R.id.support)).setText(getResources().getString(R.string.about_gplay_fr));
        } else if (language.contains("de")) {
            ((TextView) findViewById(R.id.textView1)).setText(getResources().getString(R.string.about_title_de));
            ((TextView) findViewById(R.id.webView01)).setText(getResources().getString(R.string.about_content_de));
            ((TextView) findViewById(R.id.webView02)).setText(getResources().getString(R.string.about_contact_de));
            ((TextView) findViewById(R.id.website)).setText(getResources().getString(R.string.about_website_de));
            ((TextView) findViewById(R.id.facebook)).setText(getResources().getString(R.string.about_facebook_de));
            ((TextView) findViewById(R.id.version)).setText(getResources().getString(R.string.about_version_de));
            ((TextView) findViewById(R.id.support)).setText(getResources().getString(R.string.about_gplay_de));
        }else if (language.contains("it")) {
            ((TextView) findViewById(R.id.textView1)).setText(getResources().getString(R.string.about_title_it));
            ((TextView) findViewById(R.id.webView01)).setText(getResources().getString(R.string.about_content_it));
            ((TextView) findViewById(R.id.webView02)).setText(getResources().getString(R.string.about_contact_it));
            ((TextView) findViewById(R.id.website)).setText(getResources().getString(R.string.about_website_it));
            ((TextView) findViewById(R.id.facebook)).setText(getResources().getString(R.string.about_facebook_it));
            ((TextView) findViewById(R.id.version)).setText(getResources().getString(R.string.about_version_it));
            ((TextView) findViewById(R.id.support)).setText(getResources().getString(R.string.about_gplay_it));
        }else if (language.contains("pt")) {
            ((TextView) findViewById(R.id.textView1)).setText(getResources().getString(R.string.about_title_pt));
            ((TextView) findViewById(R.id.webView01)).setText(getResources().getString(R.string.about_content_pt));
            ((TextView) findViewById(R.id.webView02)).setText(getResources().getString(R.string.about_contact_pt));
            ((TextView) findViewById(R.id.website)).setText(getResources().getString(R.string.about_website_pt));
            ((TextView) findViewById(R.id.facebook)).setText(getResources().getString(R.string.about_facebook_pt));
            ((TextView) findViewById(R.id.version)).setText(getResources().getString(R.string.about_version_pt));
            ((TextView) findViewById(R.id.support)).setText(getResources().getString(R.string.about_gplay_pt));
        } else {
            ((TextView) findViewById(R.id.textView1)).setText(getResources().getString(R.string.about_title_en));
            ((TextView) findViewById(R.id.webView01)).setText(getResources().getString(R.string.about_content_en));
            ((TextView) findViewById(R.id.webView02)).setText(getResources().getString(R.string.about_contact_en));
            ((TextView) findViewById(R.id.website)).setText(getResources().getString(R.string.about_website_en));
            ((TextView) findViewById(R.id.facebook)).setText(getResources().getString(R.string.about_facebook_en));
            ((TextView) findViewById(R.id.version)).setText(getResources().getString(R.string.about_version_en));
            ((TextView) findViewById(R.id.support)).setText(getResources().getString(R.string.about_gplay_en));
        }
    }

    /**
     * Builds the store link from the running package name, so it follows whatever package id the
     * build has; the public void (View) shape is what a layout onClick handler needs.
     */
    public void launchMarket(View view) {
        Uri uri = Uri.parse("market://details?id=" + this.getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            // Reached when no installed app handles market: URIs; the user gets a long toast and
            // the screen stays open.
            Toast.makeText(this, " unable to find market app", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Unlike launchMarket, this uses a fixed package id over https, so the link does not follow
     * this app's package name and a browser can take it when no store app is installed.
     */
    public void launchStore(View view) {
        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + "calculator.division.multiplication.schoolcalcpro");
        Intent goToStore = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(goToStore);
        } catch (ActivityNotFoundException e) {
            // Shown only when no app at all accepts the https link.
            Toast.makeText(this, " unable to find market app", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Builds the view hierarchy that applyLanguage later looks up; no text is set here, so the
     * text views keep whatever the layout gives them until onResume runs.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.display_about);
        getIntent();
// Attach toolbar to the activity
        Toolbar toolbar = findViewById(R.id.instructions_toolbar);
        // getSupportActionBar on the next lines is dereferenced directly, so the toolbar has to be
        // installed as the action bar first.
        setSupportActionBar(toolbar);
// Add a back button to the toolbar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Keeps the soft keyboard from opening when the window gains focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        Log.w("MatCalc: ", "About Activity Created");
    }
      /**
       * Only logs; the up arrow enabled in onCreate and any other item are left to
       * AppCompatActivity's own handling.
       */
      @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
           Log.d("MatCalc: ", "Back Button Taped.");
          return super.onOptionsItemSelected(item);
      }
    /**
     * Runs on first display and on each return, so a language changed on the options screen
     * appears without recreating this activity.
     */
    @Override
    public final void onResume() {
        prefs = new AppSettings(this.getApplicationContext());
        String selectedLanguage = "";
        //Updating values based on language
        //For "Auto" languages, device settings are used (Always Default)
        if (prefs.language.equals("Auto")) {
            // Yields a lowercase ISO 639 code, for example "es" on a Spanish device, which then
            // takes the es branch in applyLanguage.
            selectedLanguage = Locale.getDefault().getLanguage();
        } else {
            // Whatever code this conversion returns goes through the same substring checks as a
            // device code.
            selectedLanguage = AppSettings.toLanguageCode(prefs.language);
        }
        applyLanguage(selectedLanguage);
        super.onResume();
    }
    /**
     * With CLEAR_TOP and SINGLE_TOP, an instructions screen already in the task is brought
     * forward, the activities above it are finished, and it receives this intent in onNewIntent
     * instead of being created again; otherwise a new one starts.
     */
    public void showDetailsActivity(View view) {
        Intent detailsActivity = new Intent(this, DisplayInstructionsActivity.class);
        detailsActivity.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Log.d("SchoolCalc: ", "showInitialScreenActivity passed.");
        startActivity(detailsActivity);
    }
}
