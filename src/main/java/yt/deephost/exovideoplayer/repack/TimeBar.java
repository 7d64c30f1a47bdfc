package yt.deephost.exovideoplayer.repack;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.exoplayer2.Player;

/**
 * The progress bar under the controls: touchTargetHeight dp tall, with a bar barHeight dp thick in
 * its played, buffered and unplayed parts and a scrubber at the position, each in its colour from
 * the settings. Dragging it moves the scrubber, and letting go seeks the player there.
 */
public final class TimeBar extends View {
    private final ExoSettings settings;
    private final DensityHelper density;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean scrubbing;

    public Player player;
    public long position;
    public long bufferedPosition;
    public long duration = Player.TIME_UNSET;

    public TimeBar(Context context, ExoSettings settings) {
        super(context);
        this.settings = settings;
        this.density = new DensityHelper(context);
    }

    /** Follows the player, except while the scrubber is being dragged. */
    public void update(long position, long bufferedPosition, long duration) {
        if (!scrubbing) this.position = position;
        this.bufferedPosition = bufferedPosition;
        this.duration = duration;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), density.dpToPx(settings.touchTargetHeight));
    }

    private float radius() {
        return density.dpToPx(6);
    }

    private float xOf(long time) {
        float fraction = duration > 0 ? Math.min(1f, Math.max(0f, (float) time / duration)) : 0f;
        return radius() + (getWidth() - 2 * radius()) * fraction;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float top = (getHeight() - density.dpToPx(settings.barHeight)) / 2f;
        float bottom = top + density.dpToPx(settings.barHeight);
        paint.setColor(settings.unPlayedPaint);
        canvas.drawRect(xOf(0), top, getWidth() - radius(), bottom, paint);
        paint.setColor(settings.bufferedPaint);
        canvas.drawRect(xOf(0), top, xOf(bufferedPosition), bottom, paint);
        paint.setColor(settings.playedPaint);
        canvas.drawRect(xOf(0), top, xOf(position), bottom, paint);
        paint.setColor(settings.scrubberPaint);
        canvas.drawCircle(xOf(position), getHeight() / 2f, radius(), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (player == null || duration <= 0) return false;
        float fraction = (event.getX() - radius()) / Math.max(1f, getWidth() - 2 * radius());
        position = (long) (Math.min(1f, Math.max(0f, fraction)) * duration);
        scrubbing = event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE;
        if (event.getAction() == MotionEvent.ACTION_UP) player.seekTo(position);
        invalidate();
        return true;
    }
}

