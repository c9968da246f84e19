/*
 * Opens each screen under Robolectric and checks what its $define applied: the title, a title bar
 * that exists but is hidden, the URL loaded into the WebViewer and the interstitial's ad unit. The
 * companion test sets runtime's static REPL flag first. The components are then made through
 * runtime.addComponentWithinRepl and found through the form environment instead of the screen's
 * fields.
 */
package com.calsanix.jk7897555.Allgoogleearning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.google.appinventor.components.runtime.AdMobInterstitial;
import com.google.appinventor.components.runtime.Form;
import com.google.youngandroid.runtime;
import kawa.lib.misc;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
  private static final String ADMOB_URL = "https://www.google.com/admob/";
  private static final String ADMOB_UNIT = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
  private static final String FIREBASE_URL = "https://firebase.google.com/";
  private static final String FIREBASE_UNIT = "ca-app-pub-0000000000000000/0000000000";

  @Test
  public void admobScreenOpensWithItsSettingsAndComponents() {
    ADMOB screen = Robolectric.buildActivity(ADMOB.class).setup().get();
    assertShows(screen, "ADMOB", ADMOB_URL, screen.AdMobInterstitial1, ADMOB_UNIT);
  }

  @Test
  public void firebaseScreenOpensWithItsSettingsAndComponents() {
    FIREBASE screen = Robolectric.buildActivity(FIREBASE.class).setup().get();
    assertShows(screen, "FIREBASE", FIREBASE_URL, screen.AdMobInterstitial1, FIREBASE_UNIT);
  }

  @Test
  public void companionModeAppliesSettingsAndAddsComponentsAtOnce() {
    // The flag is static and outlives this test, so finally puts it back even when an assertion
    // fails.
    runtime.$Stthis$Mnis$Mnthe$Mnrepl$St = Boolean.TRUE;
    try {
      ADMOB admob = Robolectric.buildActivity(ADMOB.class).setup().get();
      FIREBASE firebase = Robolectric.buildActivity(FIREBASE.class).setup().get();
      // The REPL branches bind the components in the form environment and leave the fields unset.
      assertNull(admob.AdMobInterstitial1);
      assertNull(firebase.AdMobInterstitial1);
      assertShows(admob, "ADMOB", ADMOB_URL,
          admob.lookupInFormEnvironment(misc.string$To$Symbol("AdMobInterstitial1")), ADMOB_UNIT);
      assertShows(firebase, "FIREBASE", FIREBASE_URL,
          firebase.lookupInFormEnvironment(misc.string$To$Symbol("AdMobInterstitial1")), FIREBASE_UNIT);
    } finally {
      runtime.$Stthis$Mnis$Mnthe$Mnrepl$St = Boolean.FALSE;
    }
  }

  private static void assertShows(Form screen, String title, String url, Object ad, String adUnit) {
    assertEquals(title, screen.getTitle().toString());
    // TitleVisible does nothing without an action bar, so the test checks that the bar exists
    // before checking that it is hidden.
    assertNotNull(screen.getActionBar());
    assertFalse(screen.getActionBar().isShowing());
    // Under Robolectric the WebView fetches nothing, but getUrl still gives the URL last passed to
    // loadUrl by WebViewer.HomeUrl.
    assertEquals(url, Launch.findWebView(screen.getWindow().getDecorView()).getUrl());
    // ad arrives as Object because in companion mode it comes from the form environment.
    assertEquals(adUnit, ((AdMobInterstitial) ad).AdUnitID());
  }
}
