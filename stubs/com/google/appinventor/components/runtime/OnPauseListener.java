// Stand-in for the App Inventor runtime (host program, not served): told when the form's activity
// runs onPause.
package com.google.appinventor.components.runtime;

public interface OnPauseListener {
  void onPause();
}
