// Stand-in for the App Inventor runtime (host program, not served): the form that the companion
// app runs, whose media files lie in the companion's asset folder.
package com.google.appinventor.components.runtime;

public class ReplForm extends Form {
}
