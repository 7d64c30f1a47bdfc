// Stand-in for ExoPlayer 2's AspectRatioFrameLayout (UI module, not served): sizes the video's frame
// to the video's aspect ratio by the resize mode.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.widget.FrameLayout;

public final class AspectRatioFrameLayout extends FrameLayout {
  public static final int RESIZE_MODE_FIT = 0;
  public static final int RESIZE_MODE_FIXED_WIDTH = 1;
  public static final int RESIZE_MODE_FIXED_HEIGHT = 2;
  public static final int RESIZE_MODE_FILL = 3;
  public static final int RESIZE_MODE_ZOOM = 4;

  private int resizeMode = RESIZE_MODE_FIT;
  private float aspectRatio;

  public AspectRatioFrameLayout(Context context) {
    super(context);
  }

  public void setAspectRatio(float aspectRatio) {
    this.aspectRatio = aspectRatio;
    requestLayout();
  }

  public void setResizeMode(int resizeMode) {
    this.resizeMode = resizeMode;
    requestLayout();
  }

  public int getResizeMode() {
    return resizeMode;
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    int width = getMeasuredWidth();
    int height = getMeasuredHeight();
    if (aspectRatio <= 0 || width == 0 || height == 0 || resizeMode == RESIZE_MODE_FILL) {
      return;
    }
    // With no tolerance, even a 1% difference in ratio resizes the frame; ExoPlayer leaves the
    // frame unchanged within 1%.
    boolean wider = aspectRatio > (float) width / height;
    if (resizeMode == RESIZE_MODE_FIXED_WIDTH || (resizeMode == RESIZE_MODE_FIT && wider)
        || (resizeMode == RESIZE_MODE_ZOOM && !wider)) {
      height = (int) (width / aspectRatio);
    } else {
      width = (int) (height * aspectRatio);
    }
    super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
  }
}
