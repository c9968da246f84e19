/*
 * Checks event delivery from a WebViewer to a handler bound in the ADMOB screen's form environment
 * under "WebViewer1$PageLoaded". openScreen binds the handler and then registers the name with the
 * static EventDispatcher. Each dispatch is offered to the screen, whose dispatchEvent decides
 * whether the name stands for the component that raised the event. The handler records each call's
 * arguments in calls, so a test can tell how many calls arrived and with what.
 */
package com.calsanix.jk7897555.Allgoogleearning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.webkit.WebView;
import com.google.appinventor.components.runtime.EventDispatcher;
import gnu.mapping.Procedure;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import kawa.lib.misc;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class EventsTest {
  private final List<List<Object>> calls = new ArrayList<>();
  private final Procedure handler = new Procedure() {
    @Override
    public Object applyN(Object[] args) {
      calls.add(Arrays.asList(args));
      return null;
    }
  };
  private ADMOB screen;

  @Before
  public void openScreen() throws Throwable {
    screen = Robolectric.buildActivity(ADMOB.class).setup().get();
    screen.add$Mnto$Mnform$Mnenvironment.apply2(misc.string$To$Symbol("WebViewer1$PageLoaded"), handler);
    EventDispatcher.registerEventForDelegation(screen, "WebViewer1", "PageLoaded");
  }

  @After
  public void unregister() {
    // EventDispatcher keeps its registrations in a static list, so without this a screen from one
    // test would still be offered events in the next. Removing a "Later" registration that is
    // absent does nothing.
    EventDispatcher.unregisterEventForDelegation(screen, "WebViewer1", "PageLoaded");
    EventDispatcher.unregisterEventForDelegation(screen, "Later", "PageLoaded");
  }

  @Test
  public void pageLoadedRunsTheHandlerBoundUnderItsFullName() {
    WebView page = Launch.findWebView(screen.getWindow().getDecorView());
    // Robolectric does not load the page, so the test calls the WebViewClient that WebViewer
    // installed. Its onPageFinished dispatches PageLoaded with the URL as the only argument.
    shadowOf(page).getWebViewClient().onPageFinished(page, "https://www.google.com/admob/");
    assertEquals(List.of(List.of("https://www.google.com/admob/")), calls);
  }

  @Test
  public void otherObjectsUnboundNamesAndFailingHandlersAreNotHandled() throws Throwable {
    // Another component under the registered name is ignored, and the registration stays.
    assertFalse(EventDispatcher.dispatchEvent(screen.AdMobInterstitial1, "PageLoaded", "ad"));
    assertTrue(calls.isEmpty());
    // The same registration now runs the handler once, with "page" as its only argument.
    assertTrue(EventDispatcher.dispatchEvent(screen.WebViewer1, "PageLoaded", "page"));
    assertEquals(List.of(List.of("page")), calls);

    // A name that is not bound is unregistered, so binding it later delivers nothing.
    EventDispatcher.registerEventForDelegation(screen, "Later", "PageLoaded");
    assertFalse(EventDispatcher.dispatchEvent(screen.AdMobInterstitial1, "PageLoaded"));
    screen.add$Mnto$Mnform$Mnenvironment.apply2(misc.string$To$Symbol("Later"), screen.AdMobInterstitial1);
    screen.add$Mnto$Mnform$Mnenvironment.apply2(misc.string$To$Symbol("Later$PageLoaded"), handler);
    assertFalse(EventDispatcher.dispatchEvent(screen.AdMobInterstitial1, "PageLoaded"));
    // This is still the one call from WebViewer1, since the two dispatches for "Later" delivered
    // nothing.
    assertEquals(1, calls.size());

    // A handler that fails is reported through the error alert.
    screen.add$Mnto$Mnform$Mnenvironment.apply2(misc.string$To$Symbol("WebViewer1$PageLoaded"), new Procedure() {
      @Override
      public Object applyN(Object[] args) {
        throw new IllegalStateException("handler failed");
      }
    });
    // Binding the name again put the failing handler where the recording one was, so calls keeps
    // its single entry. The dispatch gives false because a handler that throws is not counted as
    // handled.
    assertFalse(EventDispatcher.dispatchEvent(screen.WebViewer1, "PageLoaded", "page"));
    AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals("Runtime Error", shadowOf(alert).getTitle().toString());
    assertEquals("handler failed", shadowOf(alert).getMessage().toString());
  }
}
