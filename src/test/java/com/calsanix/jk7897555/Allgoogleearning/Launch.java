/*
 * Starts one screen of the app the way a device launcher would and prints its state. The launcher
 * intent is resolved against the manifest that Robolectric loads. The activity whose class name
 * ends in "." plus the -Dscreen value is then built with that intent. findWebView walks the view
 * tree to reach the WebViewer's page and is shared with the screen and event tests.
 */
package com.calsanix.jk7897555.Allgoogleearning;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import com.google.appinventor.components.runtime.AdMobInterstitial;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: opens the screen named by -Dscreen through its launcher intent from the manifest, under
 * Robolectric, and prints what it shows. For example: mvn -q test -Dtest=Launch -Dscreen=ADMOB
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
  @Test
  public void launch() throws Exception {
    String screen = System.getProperty("screen", "ADMOB");
    Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        .setPackage(RuntimeEnvironment.getApplication().getPackageName());
    for (ResolveInfo info : RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0)) {
      String name = info.activityInfo.name;
      // Matching on "." plus the name keeps screen=MOB from picking a class ending in ADMOB, while
      // screen=ADMOB matches com.calsanix.jk7897555.Allgoogleearning.ADMOB.
      if (name.endsWith("." + screen)) {
        Intent intent = new Intent(launcher).setClassName(info.activityInfo.packageName, name);
        Activity shown = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
        ActionBar titleBar = shown.getActionBar();
        // The field is read by reflection because the class is only known by name, and getField
        // finds only a public field.
        AdMobInterstitial ad = (AdMobInterstitial) shown.getClass().getField("AdMobInterstitial1").get(shown);
        System.out.println("screen: " + name);
        System.out.println("title: " + shown.getTitle());
        System.out.println("title bar shows: " + (titleBar != null && titleBar.isShowing()));
        System.out.println("web page: " + findWebView(shown.getWindow().getDecorView()).getUrl());
        System.out.println("ad unit: " + ad.AdUnitID());
        // Only the first matching activity is built and printed.
        return;
      }
    }
    // Reached when no launcher activity in the package matched, which fails the run.
    throw new AssertionError("no launcher activity named " + screen);
  }

  /** The first WebView in a view tree, or null. */
  static WebView findWebView(View view) {
    // The search goes depth first in child order, so from the decor view it descends to the
    // LinearLayout that Form set as content and returns the first WebView placed there.
    if (view instanceof WebView) {
      return (WebView) view;
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        WebView found = findWebView(((ViewGroup) view).getChildAt(i));
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }
}
