package palette;

import android.content.Context;

import androidx.core.content.ContextCompat;

public final class ColorPalette
{
  public static int colorOf(final Context context, final int id)
  {
    return ContextCompat.getColor(context, id);
  }
}
