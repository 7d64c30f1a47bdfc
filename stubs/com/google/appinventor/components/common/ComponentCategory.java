// Stand-in for the App Inventor runtime's component categories (host program, not served).
package com.google.appinventor.components.common;

public enum ComponentCategory {
  EXTENSION
}
