/*
 * Robolectric tests for two MainActivity-related features. The first checks ad start-up at launch
 * and that showing the interstitial clears the activity's interstitialAd field. The second checks
 * ContentInserter's handling of content committed by a keyboard, seen through a receive-content
 * listener on a plain View.
 */
package calculator.division.multiplication.schoolcalc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipDescription;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;
import app.decimal.ContentInserter;
import com.google.android.gms.ads.AdView;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ContentAndAdsTest {
  @Test
  public void consentStartsAdsAndShownInterstitialIsCleared() {
    MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
    assertTrue(a.adsStarted.get());
    assertNotNull(((AdView) a.findViewById(R.id.adView)).adRequest);
    assertNotNull(a.interstitialAd);
    a.interstitialAd.show(a);
    assertNull(a.interstitialAd);
  }

  @Test
  public void commitContentHandsTheUriToTheView() {
    Context ctx = RuntimeEnvironment.getApplication();
    View view = new View(ctx);
    List<ContentInfoCompat> received = new ArrayList<>();
    // Returning null from the listener tells ViewCompat that it consumed the whole payload.
    ViewCompat.setOnReceiveContentListener(view, new String[] {"image/*"}, (v, payload) -> {
      received.add(payload);
      return null;
    });
    Uri uri = Uri.parse("content://schoolcalc/picture.png");
    InputContentInfoCompat info = new InputContentInfoCompat(
        uri, new ClipDescription("picture", new String[] {"image/png"}), null);
    assertTrue(new ContentInserter(view).commitContent(info, 1, null));
    assertEquals(1, received.size());
    assertEquals(uri, received.get(0).getClip().getItemAt(0).getUri());
    // The source and the extras key show that the payload is marked as coming from an input
    // method, with the InputContentInfo attached.
    assertEquals(ContentInfoCompat.SOURCE_INPUT_METHOD, received.get(0).getSource());
    assertTrue(received.get(0).getExtras()
        .containsKey("androidx.core.view.extra.INPUT_CONTENT_INFO"));
    // Here the view has no listener and flags is 0, so this checks only that this combination
    // gives false.
    assertFalse(new ContentInserter(new View(ctx)).commitContent(info, 0, null));
  }
}
