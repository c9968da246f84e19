// Stand-in for the component runtime's Scheme module com.google.youngandroid.runtime, written
// from its callers in this app.
package com.google.youngandroid;

import com.google.appinventor.components.runtime.Form;
import com.google.appinventor.components.runtime.errors.YailRuntimeError;
import gnu.kawa.functions.GetNamedPart;
import gnu.kawa.reflect.Invoke;
import gnu.kawa.reflect.SlotGet;
import gnu.mapping.Environment;
import gnu.mapping.Procedure;
import gnu.mapping.Symbol;

/** What the screens call to set properties and, in companion mode, to add components at once. */
public class runtime implements Runnable {
  public static final runtime $instance = new runtime();

  /** True only when the companion (REPL) runs the screen; it sets this, the app never does. */
  public static Object $Stthis$Mnis$Mnthe$Mnrepl$St = Boolean.FALSE;

  /** Running the module defines nothing more: its definitions are this class's statics. */
  @Override
  public void run() {
  }

  /** Nothing to prepare: the properties and components are set when the screen applies them. */
  public static void initRuntime() {
  }

  /** Coerces value to type ("text" or "boolean"), calls the component's setter and returns its result. */
  public static Object setAndCoerceProperty$Ex(Object component, Object property, Object value, Object type)
      throws Throwable {
    Procedure setter = (Procedure) GetNamedPart.getNamedPart.apply2(lookupComponent(component), property);
    return setter.apply1(coerce(value, type, property));
  }

  /**
   * Makes a component inside the container named, binds it in the screen's form environment under
   * its name, then runs its property thunk and its Initialize.
   */
  public static Object addComponentWithinRepl(Object containerName, Object componentType, Object componentName,
      Object initThunk) throws Throwable {
    Form form = Form.getActiveForm();
    Object component = Invoke.make.apply2(componentType, lookupComponent(containerName));
    formEnvironment(form).put((Symbol) componentName, component);
    ((Procedure) initThunk).apply0();
    form.callInitialize(component);
    return component;
  }

  /** The component a symbol names in the active screen; the screen's own name gives the screen. */
  private static Object lookupComponent(Object name) throws Throwable {
    if (!(name instanceof Symbol)) {
      return name;
    }
    Form form = Form.getActiveForm();
    if (name == SlotGet.field.apply2(form, "form$Mnname$Mnsymbol")) {
      return form;
    }
    return formEnvironment(form).get((Symbol) name);
  }

  private static Environment formEnvironment(Form form) throws Throwable {
    return (Environment) SlotGet.field.apply2(form, "form$Mnenvironment");
  }

  /**
   * Only "text" and "boolean" are checked, and any other type passes the value unchanged. The
   * runtime's coercion also handles numbers, lists and more.
   */
  private static Object coerce(Object value, Object type, Object property) {
    switch (type.toString()) {
      case "text":
        if (value instanceof CharSequence || value instanceof Number) {
          return value.toString();
        }
        break;
      case "boolean":
        if (value instanceof Boolean) {
          return value;
        }
        break;
      default:
        return value;
    }
    throw new YailRuntimeError("The value " + value + " is not a " + type + " for " + property,
        "Bad property value");
  }
}
