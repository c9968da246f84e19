/*
 * Checks how the ADMOB and FIREBASE screens report failures under Robolectric. assertAlerts gives
 * each screen's processException two errors: first a YailRuntimeError from a failed property
 * coercion, then a plain exception. It reads each alert back through ShadowAlertDialog and clicks
 * the alert's button to see the screen finish. sendErrorReachesTheLog calls each screen's
 * send$Mnerror and finds the messages logged under RetValManager's tag, in call order.
 */
package com.calsanix.jk7897555.Allgoogleearning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.util.Log;
import android.widget.Button;
import com.google.appinventor.components.runtime.Form;
import com.google.appinventor.components.runtime.errors.YailRuntimeError;
import com.google.youngandroid.runtime;
import java.util.function.Consumer;
import kawa.lib.misc;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ErrorsTest {
  @Test
  public void errorsShowAnAlertWhoseButtonEndsTheScreen() throws Throwable {
    ADMOB admob = Robolectric.buildActivity(ADMOB.class).setup().get();
    FIREBASE firebase = Robolectric.buildActivity(FIREBASE.class).setup().get();
    assertAlerts(admob, admob::processException);
    assertAlerts(firebase, firebase::processException);
  }

  /** A value that can't be coerced, then any other exception, each shown on the screen. */
  private static void assertAlerts(Form screen, Consumer<Object> processException) throws Throwable {
    // runtime.setAndCoerceProperty$Ex evaluates coerce before it calls the TitleVisible setter, so
    // the setter is never reached. The string "no" under type boolean throws with type "Bad
    // property value" and message "The value no is not a boolean for TitleVisible".
    YailRuntimeError notBoolean = assertThrows(YailRuntimeError.class, () -> runtime.setAndCoerceProperty$Ex(
        misc.string$To$Symbol(screen.getClass().getSimpleName()), misc.string$To$Symbol("TitleVisible"), "no",
        misc.string$To$Symbol("boolean")));
    // The test expects processException to show an alert at once, titled with the error type.
    // assertAlert reads only the newest alert, so each check must follow the exception that raised
    // it.
    processException.accept(notBoolean);
    assertAlert(notBoolean.getErrorType(), notBoolean.getMessage());
    processException.accept(new IllegalStateException("broken"));
    // Any exception that is not a YailRuntimeError is expected under the fixed title "Runtime
    // Error", with its own message as the text.
    AlertDialog alert = assertAlert("Runtime Error", "broken");

    Button endApplication = alert.getButton(DialogInterface.BUTTON_NEUTRAL);
    assertEquals("End Application", endApplication.getText().toString());
    assertFalse(screen.isFinishing());
    endApplication.performClick();
    // The dialog's button handler reaches the click listener through a message on the main looper.
    // The screen only finishes once that looper is idled.
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(screen.isFinishing());
  }

  private static AlertDialog assertAlert(String title, String message) {
    AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
    assertTrue(alert.isShowing());
    assertEquals(title, shadowOf(alert).getTitle().toString());
    assertEquals(message, shadowOf(alert).getMessage().toString());
    return alert;
  }

  @Test
  public void sendErrorReachesTheLog() throws Throwable {
    ADMOB admob = Robolectric.buildActivity(ADMOB.class).setup().get();
    FIREBASE firebase = Robolectric.buildActivity(FIREBASE.class).setup().get();
    admob.send$Mnerror.apply1("admob lost");
    firebase.send$Mnerror.apply1("firebase lost");
    // There must be exactly two entries, so nothing else may log under this tag while the screens
    // are set up. RetValManager.sendError puts "Error: " before each message, hence contains
    // rather than equals below.
    assertEquals(2, ShadowLog.getLogsForTag("RetValManager").size());
    for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("RetValManager")) {
      assertEquals(Log.ERROR, item.type);
    }
    assertTrue(ShadowLog.getLogsForTag("RetValManager").get(0).msg.contains("admob lost"));
    assertTrue(ShadowLog.getLogsForTag("RetValManager").get(1).msg.contains("firebase lost"));
  }
}
