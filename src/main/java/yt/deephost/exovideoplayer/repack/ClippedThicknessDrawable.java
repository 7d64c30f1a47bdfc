/*
 * Wraps another drawable in a clip that reveals it horizontally from the start edge, and on each
 * draw narrows its own bounds to a band of `DensityHelper.dpToPx(5)` pixels, centred vertically in
 * the bounds it was given. The band is stored in `clipBounds` and also passed to `setBounds`, so
 * later draws compare the current bounds against it. A call to `setAlpha` reaches both the paint
 * and the clip.
 */
package yt.deephost.exovideoplayer.repack;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;

/**
 * Clips horizontally from the start edge, so the level reveals the wrapped drawable from there.
 */
public final class ClippedThicknessDrawable extends ClipDrawable
{
    private Rect clipBounds;
    private final Paint paint;
    /**
     * The band height in pixels, fixed at construction from the context passed in.
     */
    private final float thickness;
    
    public ClippedThicknessDrawable(final Drawable drawable, final Context context) {
        super(drawable, Gravity.START, ClipDrawable.HORIZONTAL);
        this.paint = new Paint();
        this.paint.setColor(Color.WHITE);
        this.thickness = new DensityHelper(context).dpToPx(5);
    }
    
    @Override
    public final void draw(final Canvas canvas) {
        // The band is computed on the first draw, and again whenever new bounds replace it.
        if (this.clipBounds == null || !this.clipBounds.equals(this.getBounds())) {
            // Both edges are centred on the old bounds and truncated to int; for example, bounds
            // from top 0 to bottom 100 with a thickness of 10 give a band from 45 to 55.
            this.clipBounds = new Rect(this.getBounds().left, (int)(this.getBounds().centerY() - this.thickness / 2.0f), this.getBounds().right, (int)(this.getBounds().centerY() + this.thickness / 2.0f));
            // After this call `getBounds()` returns the band itself, so the next draw finds the
            // two equal and skips the recompute until someone sets other bounds.
            this.setBounds(this.clipBounds);
        }
        super.draw(canvas);
    }
    
    @Override
    public final int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
    
    @Override
    public final void setAlpha(final int alpha) {
        // The alpha goes to the local paint and also, through the super call, to the clip and its
        // wrapped drawable.
        this.paint.setAlpha(alpha);
        super.setAlpha(alpha);
    }
    
    @Override
    public final void setColorFilter(final ColorFilter colorFilter) {
    }
}
