/*
 * Loads the calculator's settings from the app's private preferences file, named as the package
 * name plus "_preferences", and falls back to fixed defaults for missing keys. Callers change the
 * public fields directly, then call saveSettings to persist them. incrementClicks only changes the
 * in-memory count until the next save.
 */
package app.decimal;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

/** Holds the calculator's persisted settings (division method, language, floating point precision). */
public final class AppSettings extends androidx.appcompat.app.AppCompatActivity
{
  public String divisionMethod;
  public int numberOfClicks;
  public String language;
  public boolean instructionsShown;
  public int floatingPoints;
  public int numberOfClicksWhereRateHasShown;
  public final Context context;
  public boolean showInitialScreen;

  public AppSettings(final Context context)
  {
    this.context = context;
    final SharedPreferences sharedPref;
    // The file name and mode must match the ones saveSettings uses, or the saved values would not
    // be read back here.
    sharedPref = context.getSharedPreferences(
        context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    // When no preferences object is returned, the same defaults as the getter fallbacks are used:
    // Auto method and language, 2 floating points, zero for both click counts, and the initial
    // screen shown.
    if (sharedPref != null)
    {
      divisionMethod = sharedPref.getString("DivisionMethod", "Auto");
      language = sharedPref.getString("Language", "Auto");
      floatingPoints = sharedPref.getInt("floatingPoints", 2);
      numberOfClicks = sharedPref.getInt("numberOfClicks", 0);
      numberOfClicksWhereRateHasShown = sharedPref.getInt("numberOfClicksWhereRateHasShown", 0);
      showInitialScreen = sharedPref.getBoolean("showInitialScreen", true);
    }
    else
    {
      divisionMethod = "Auto";
      language = "Auto";
      floatingPoints = 2;
      numberOfClicks = 0;
      numberOfClicksWhereRateHasShown = 0;
      showInitialScreen = true;
    }
  }

  /**
   * Maps a language name to its language code.
   *
   * @param languageName - The language name.
   * @return The language code, "en" for unknown names.
   */
  public static String toLanguageCode(final String languageName)
  {
    // languageName must not be null, because a switch on a null String throws
    // NullPointerException. Matching is exact and case-sensitive, so "english" falls to the
    // default and returns "en".
    switch (languageName)
    {
      case "\u0395\u03bb\u03bb\u03b7\u03bd\u03b9\u03ba\u03ac":
        return "el";
      case "English":
        return "en";
      case "Deutsche":
        return "de";
      case "Français":
        return "fr";
      case "Italiano":
        return "it";
      case "Español":
        return "es";
      case "Português":
        return "pt";
      default:
        return "en";
    }
  }

  public void incrementClicks()
  {
    numberOfClicks++;
    Log.d("SchoolCalc", "Clicks" + numberOfClicks);
  }

  /**
   * Saves all settings to the shared preferences.
   */
  public void saveSettings()
  {
    final SharedPreferences sharedPref = context.getSharedPreferences(
        context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    final SharedPreferences.Editor editor = sharedPref.edit();
    editor.putString("Language", language);
    editor.putString("DivisionMethod", divisionMethod);
    editor.putInt("floatingPoints", floatingPoints);
    editor.putInt("numberOfClicks", numberOfClicks);
    editor.putInt("numberOfClicksWhereRateHasShown", numberOfClicksWhereRateHasShown);
    // The stored showInitialScreen comes from SessionState, not from this object's
    // showInitialScreen field.
    editor.putBoolean("showInitialScreen", session.SessionState.getInstance().showInitialScreen);
    // commit writes synchronously and returns only after the file is saved, unlike apply, which
    // writes in the background.
    editor.commit();
  }
}
