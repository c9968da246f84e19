// Stand-in for the component runtime's EventDispatcher, written from its callers in this app.
package com.google.appinventor.components.runtime;

import java.util.concurrent.CopyOnWriteArrayList;

/** Hands a component's events to the screens that registered for them. */
public class EventDispatcher {
  private record Registration(Form form, String componentName, String eventName) {
  }

  private static final CopyOnWriteArrayList<Registration> registrations = new CopyOnWriteArrayList<>();

  public static void registerEventForDelegation(Form form, String componentName, String eventName) {
    registrations.addIfAbsent(new Registration(form, componentName, eventName));
  }

  public static void unregisterEventForDelegation(Form form, String componentName, String eventName) {
    registrations.remove(new Registration(form, componentName, eventName));
  }

  /**
   * Offers the event to each screen registered for it under each name; the screen runs the handler
   * when that name stands for this component. True when a handler ran without failing.
   */
  public static boolean dispatchEvent(Component component, String eventName, Object... args) {
    boolean handled = false;
    // Every screen registered for the event name is offered the event, whichever screen holds the
    // component. The runtime's dispatcher offers it only to the component's own dispatch delegate.
    for (Registration registration : registrations) {
      if (registration.eventName().equals(eventName)) {
        handled |= registration.form().dispatchEvent(component, registration.componentName(), eventName, args);
      }
    }
    return handled;
  }

  /** The name a handler is bound under, for example "WebViewer1$PageLoaded". */
  public static String makeFullEventName(String componentName, String eventName) {
    return componentName + "$" + eventName;
  }
}
