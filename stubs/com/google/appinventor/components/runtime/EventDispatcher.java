// Stand-in for the App Inventor runtime (host program, not served): hands a component's event to
// the handler that its form's blocks bound for it.
package com.google.appinventor.components.runtime;

public final class EventDispatcher {
  private EventDispatcher() {
  }

  /** Says whether a handler ran. */
  public static boolean dispatchEvent(Component component, String eventName, Object... args) {
    Form form = component.getDispatchDelegate();
    return form.dispatchEvent(component, form.nameOf(component), eventName, args);
  }
}
