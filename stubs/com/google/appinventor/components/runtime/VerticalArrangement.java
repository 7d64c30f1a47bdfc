// Stand-in for the App Inventor runtime (host program, not served): an arrangement that stacks its
// children in a vertical LinearLayout, added to its form's screen.
package com.google.appinventor.components.runtime;

import android.view.View;
import android.widget.LinearLayout;

public class VerticalArrangement extends AndroidViewComponent {
  private final LinearLayout layout;

  public VerticalArrangement(ComponentContainer container) {
    super(container);
    layout = new LinearLayout(container.$context());
    layout.setOrientation(LinearLayout.VERTICAL);
    container.$form().$add(this);
  }

  @Override
  public View getView() {
    return layout;
  }
}
