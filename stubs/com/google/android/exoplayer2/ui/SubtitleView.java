// Stand-in for ExoPlayer 2's SubtitleView (UI module, not served): shows the current cues as text.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;
import com.google.android.exoplayer2.text.Cue;
import java.util.List;

public final class SubtitleView extends TextView {
  public SubtitleView(Context context) {
    super(context);
    setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
    setTextColor(Color.WHITE);
  }

  public void setCues(List<Cue> cues) {
    StringBuilder text = new StringBuilder();
    for (int i = 0; cues != null && i < cues.size(); i++) {
      text.append(i > 0 ? "\n" : "").append(cues.get(i).text);
    }
    setText(text);
  }
}
