package app.decimal;

import H.N_2;

import android.content.ClipData;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

/** Commits content from an input method to the view. */
public final class ContentInserter
{
  public final KeyEvent.Callback callback;

  public ContentInserter(final KeyEvent.Callback callback)
  {
    this.callback = callback;
  }

  /**
   * Returns true only when the dispatch leaves no unconsumed payload, meaning the view took all of
   * the content.
   */
  public boolean commitContent(final A.f_2 inputContentInfo, final int flags,
      Bundle opts)
  {
    // When flag bit 1 is set on API 25 or later, permission is requested first. If that request
    // fails, the whole insert is abandoned.
    if (Build.VERSION.SDK_INT >= 25 && (flags&1)!=0)
    {
      try
      {
        ((L.g) inputContentInfo.i).b();
      }
      catch (final Exception e)
      {
        Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
        return false;
      }
      final Parcelable linkUri = (Parcelable) ((L.g) inputContentInfo.i).e();
      // The bundle is copied rather than changed, so the caller's opts stay untouched.
      opts = (opts==null)?(new Bundle()):(new Bundle(opts));
      opts.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", linkUri);
    }
    final L.g wrapper = (L.g) inputContentInfo.i;
    final ClipData clip = new ClipData(wrapper.getDescription(),
        new ClipData.Item(wrapper.f()));
    final H.d builder;
    // The builder is chosen by API level. Both paths carry the same clip and the value 2.
    if (Build.VERSION.SDK_INT >= 31)
    {
      builder = new A.f_2(clip, 2);
    }
    else
    {
      final H.e_2 compatBuilder = new H.e_2();
      builder = compatBuilder;
      compatBuilder.i = clip;
      compatBuilder.j = 2;
    }
    builder.l(wrapper.d());
    builder.k(opts);
    final H.g payload = builder.d();
    return N_2.f((View) callback, payload) == null;
  }
}
