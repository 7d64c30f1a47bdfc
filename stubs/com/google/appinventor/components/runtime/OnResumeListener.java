// Stand-in for the App Inventor runtime (host program, not served): told when the form's activity
// runs onResume.
package com.google.appinventor.components.runtime;

public interface OnResumeListener {
  void onResume();
}
