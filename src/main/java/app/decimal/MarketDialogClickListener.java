/*
 * Handles the store dialog's buttons. Mode 0 tries to open this app's page through a market: link
 * and then closes the activity; every other mode only closes the activity.
 */
package app.decimal;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import calculator.division.multiplication.schoolcalc.MainActivity;

/** Handles button clicks on the store dialog. */
public final class MarketDialogClickListener implements DialogInterface.OnClickListener
{
  public final int mode;
  public final MainActivity activity;

  public MarketDialogClickListener(final MainActivity activity, final int mode)
  {
    this.mode = mode;
    this.activity = activity;
  }

  @Override
  public void onClick(final DialogInterface dialogInterface, final int i)
  {
    switch (mode)
    {
      case 0:
      {
        // Open the store page for this app.
        final Uri uri = Uri.parse("market://details?id="+activity.getPackageName());
        final Intent intent1 = new Intent(Intent.ACTION_VIEW, uri);
        try
        {
          // Catching ActivityNotFoundException means a device with no store app still reaches
          // finish below instead of crashing, so the activity closes either way.
          activity.startActivity(intent1);
        }
        catch(final ActivityNotFoundException e)
        {
          // No app can handle the market link.
        }
        activity.finish();
        break;
      }
      default:
        activity.finish();
        break;
    }
  }
}
