// Stand-in for the component runtime's RetValManager, the channel that returns results and
// errors to the companion. No companion is reached from this project: errors go to the log.
package com.google.appinventor.components.runtime.util;

import android.util.Log;

/** Hands errors on toward the companion. */
public class RetValManager {
  private static final String LOG_TAG = "RetValManager";

  public static void sendError(String error) {
    Log.e(LOG_TAG, "Error: " + error);
  }
}
