// Stand-in for the App Inventor runtime (host program, not served): what every component is.
package com.google.appinventor.components.runtime;

public interface Component {
  /** The form that runs this component's event handlers. */
  Form getDispatchDelegate();
}
