// Stand-in for ExoPlayer 2's TextOutput (not served): told the subtitles to show.
package com.google.android.exoplayer2.text;

import java.util.List;

public interface TextOutput {
  void onCues(List<Cue> cues);
}
