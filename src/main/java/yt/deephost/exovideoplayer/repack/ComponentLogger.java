package yt.deephost.exovideoplayer.repack;

import android.util.Log;

import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.ComponentContainer;

/**
 * Writes one log line naming the component and the form it runs on.
 */
public final class ComponentLogger {
    public ComponentLogger(String name, ComponentContainer container, Component component) {
        Log.i(name, component.getClass().getSimpleName() + " on " + container.$form().getClass().getSimpleName());
    }
}
