// Stand-in for the component runtime's Form, written from its callers in this app.
package com.google.appinventor.components.runtime;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import java.lang.reflect.InvocationTargetException;

/**
 * A screen. When it is created it becomes the active screen, gives its components a vertical
 * layout and runs the compiled screen's $define, which builds them.
 */
public abstract class Form extends Activity {
  private static Form activeForm;

  private LinearLayout layout;
  private String appName;
  private String sizing;

  public static Form getActiveForm() {
    return activeForm;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    activeForm = this;
    layout = new LinearLayout(this);
    layout.setOrientation(LinearLayout.VERTICAL);
    setContentView(layout);
    $define();
  }

  /** Places a component's view below those placed before it. */
  void $add(View view) {
    layout.addView(view, new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
  }

  public abstract void $define();

  /** Runs the handler for a component's event; true when one ran without failing. */
  public abstract boolean dispatchEvent(Component component, String componentName, String eventName, Object[] args);

  /** Runs the component's Initialize() where it has one. */
  public void callInitialize(Object component) throws Throwable {
    try {
      component.getClass().getMethod("Initialize").invoke(component);
    } catch (NoSuchMethodException noInitialize) {
      // Nothing to run.
    } catch (InvocationTargetException e) {
      throw e.getCause();
    }
  }

  public void AppName(String appName) {
    this.appName = appName;
  }

  /**
   * Only stores the value; the runtime's Form also changes how the screen is scaled.
   */
  public void Sizing(String sizing) {
    this.sizing = sizing;
  }

  public void Title(String title) {
    setTitle(title);
  }

  public void TitleVisible(boolean visible) {
    ActionBar titleBar = getActionBar();
    if (titleBar != null) {
      if (visible) {
        titleBar.show();
      } else {
        titleBar.hide();
      }
    }
  }
}
