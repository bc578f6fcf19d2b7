package app.decimal;

import android.content.ClipData;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;

import calculator.division.multiplication.schoolcalc.MainActivity;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

/**
 * On a successful consent information update, loads and shows the consent form if one is
 * required. Also commits content from an input method to the view.
 */
public final class ContentInserter implements ConsentInformation.OnConsentInfoUpdateSuccessListener
{
  public final KeyEvent.Callback callback;

  public ContentInserter(final KeyEvent.Callback callback)
  {
    this.callback = callback;
  }

  /**
   * The callback must be the MainActivity; its ErrorHandler starts the ads once the form is
   * dismissed and consent allows it.
   */
  @Override
  public void onConsentInfoUpdateSuccess()
  {
    final MainActivity activity = (MainActivity) callback;
    UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, new ErrorHandler(activity));
  }

  /**
   * Returns true only when the dispatch leaves no unconsumed payload, meaning the view took all of
   * the content.
   */
  public boolean commitContent(final InputContentInfoCompat inputContentInfo, final int flags,
      Bundle opts)
  {
    // When flag bit 1 is set on API 25 or later, permission is requested first. If that request
    // fails, the whole insert is abandoned.
    if (Build.VERSION.SDK_INT >= 25 && (flags&1)!=0)
    {
      try
      {
        inputContentInfo.requestPermission();
      }
      catch (final Exception e)
      {
        Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
        return false;
      }
      final Parcelable platformInfo = (Parcelable) inputContentInfo.unwrap();
      // The bundle is copied rather than changed, so the caller's opts stay untouched.
      opts = (opts==null)?(new Bundle()):(new Bundle(opts));
      opts.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", platformInfo);
    }
    final ClipData clip = new ClipData(inputContentInfo.getDescription(),
        new ClipData.Item(inputContentInfo.getContentUri()));
    final ContentInfoCompat.Builder builder = new ContentInfoCompat.Builder(clip, 2);
    builder.setLinkUri(inputContentInfo.getLinkUri());
    builder.setExtras(opts);
    final ContentInfoCompat payload = builder.build();
    return ViewCompat.performReceiveContent((View) callback, payload) == null;
  }
}
