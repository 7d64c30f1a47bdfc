// Stand-in for the App Inventor runtime (host program, not served): the activity that runs one
// screen. It builds the screen's layout, runs the screen's $define(), keeps the form environment
// (names bound to components, globals and event handlers) and relays the activity's pause, resume
// and stop to the components that registered for them.
package com.google.appinventor.components.runtime;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Form extends Activity implements ComponentContainer {
  /** What the blocks run when a component raises an event. */
  public interface EventHandler {
    void handle(Object... args) throws Throwable;
  }

  private static Form activeForm;
  private final Map<String, Object> environment = new HashMap<>();
  private final List<OnPauseListener> pauseListeners = new ArrayList<>();
  private final List<OnResumeListener> resumeListeners = new ArrayList<>();
  private final List<OnStopListener> stopListeners = new ArrayList<>();
  private LinearLayout layout;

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
    try {
      $define();
    } catch (Throwable e) {
      throw new IllegalStateException("the screen could not be defined", e);
    }
  }

  /** Creates the screen's components and binds its globals; each screen writes its own. */
  public void $define() throws Throwable {
  }

  @Override
  public Form $form() {
    return this;
  }

  @Override
  public Activity $context() {
    return this;
  }

  void $add(AndroidViewComponent component) {
    layout.addView(component.getView(), new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
  }

  public void addToFormEnvironment(String name, Object value) {
    environment.put(name, value);
  }

  public Object lookupInFormEnvironment(String name, Object defaultValue) {
    return environment.containsKey(name) ? environment.get(name) : defaultValue;
  }

  /** Binds the handler that runs when the named component raises the named event. */
  public void defineEvent(String componentName, String eventName, EventHandler handler) {
    addToFormEnvironment(componentName + "$" + eventName, handler);
  }

  String nameOf(Component component) {
    for (Map.Entry<String, Object> entry : environment.entrySet()) {
      if (entry.getValue() == component) {
        return entry.getKey();
      }
    }
    return null;
  }

  /** Runs the handler bound for the component's event, if any, and says whether one ran. */
  public boolean dispatchEvent(Component component, String componentName, String eventName, Object[] args) {
    Object handler = lookupInFormEnvironment(componentName + "$" + eventName, null);
    if (!(handler instanceof EventHandler)) {
      return false;
    }
    try {
      ((EventHandler) handler).handle(args);
    } catch (RuntimeException e) {
      throw e;
    } catch (Throwable e) {
      throw new RuntimeException(e);
    }
    return true;
  }

  public void registerForOnPause(OnPauseListener listener) {
    pauseListeners.add(listener);
  }

  public void registerForOnResume(OnResumeListener listener) {
    resumeListeners.add(listener);
  }

  public void registerForOnStop(OnStopListener listener) {
    stopListeners.add(listener);
  }

  @Override
  protected void onPause() {
    super.onPause();
    for (OnPauseListener listener : pauseListeners) {
      listener.onPause();
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    for (OnResumeListener listener : resumeListeners) {
      listener.onResume();
    }
  }

  @Override
  protected void onStop() {
    super.onStop();
    for (OnStopListener listener : stopListeners) {
      listener.onStop();
    }
  }
}
