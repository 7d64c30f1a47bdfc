/*
 * Draws a filled rectangle in the colour given at construction across the full width of its
 * bounds, centred vertically. Its height is the value `DensityHelper.dpToPx(5)` returns, whatever
 * the height of the bounds. Alpha is applied to the paint, and the drawable always reports itself
 * as translucent.
 */
package yt.deephost.exovideoplayer.repack;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public final class ThicknessDrawable extends Drawable
{
    private final Paint paint;
    private final float thickness;
    
    public ThicknessDrawable(final int color, final Context context) {
        this.paint = new Paint();
        final DensityHelper densityHelper = new DensityHelper(context);
        this.paint.setColor(color);
        this.thickness = densityHelper.dpToPx(5);
    }
    
    @Override
    public final void draw(final Canvas canvas) {
        // Centred on the bounds: for example, bounds from top 0 to bottom 40 with a thickness of
        // 10 give a rectangle from 15 to 25; the edges are floats, not truncated.
        final float top = this.getBounds().centerY() - this.thickness / 2.0f;
        canvas.drawRect(this.getBounds().left, top, this.getBounds().right, this.thickness / 2.0f + this.getBounds().centerY(), this.paint);
    }
    
    @Override
    public final int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
    
    @Override
    public final void setAlpha(final int alpha) {
        // Only the paint changes, so the new alpha shows on the next draw.
        this.paint.setAlpha(alpha);
    }
    
    @Override
    public final void setColorFilter(final ColorFilter colorFilter) {
    }
}
