/*
 * Builds the player's view tree entirely in the constructor. A black vertical LinearLayout holds a
 * RelativeLayout, and inside it sit a PlayerView and a centered indeterminate ProgressBar. Every
 * level uses -1 (MATCH_PARENT) and fills its parent, while the spinner is a square of progressSize
 * dp. The PlayerView gets the same settings and listener this container receives and is
 * initialized before it is attached.
 */
package yt.deephost.exovideoplayer.repack;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

/**
 * PlayerView Container
 *
 * */

public final class PlayerContainer extends RelativeLayout {

    private static DensityHelper scaler;

    private LinearLayout youtubeLayout;
    private PlayerView playerSurface;
    private ProgressBar progressBar;

    public PlayerContainer(Context c, ExoSettings settings, ControlListener listener) {
        super(c);

        // The static helper is replaced on each construction with one bound to this context.
        scaler = new DensityHelper(c);

        setLayoutParams(new LinearLayout.LayoutParams(-1,-1));

        youtubeLayout = new LinearLayout(c);
        youtubeLayout.setTag("lLayoutYoutube");
        youtubeLayout.setLayoutParams(new LinearLayout.LayoutParams(-1,-1));
        youtubeLayout.setOrientation(LinearLayout.VERTICAL);
        youtubeLayout.setBackgroundColor(Color.BLACK);


        // 创建播放器容器
        RelativeLayout playerContainer = new RelativeLayout(c);
        RelativeLayout.LayoutParams playerContainerParams = new RelativeLayout.LayoutParams(-1,-1);
        playerContainer.setLayoutParams(playerContainerParams);


        // 创建播放器视图
        playerSurface = new PlayerView(c, settings, listener);
        RelativeLayout.LayoutParams playerSurfaceParams = new RelativeLayout.LayoutParams(-1,-1);
        playerSurface.setLayoutParams(playerSurfaceParams);
        playerSurface.initialize();
        playerSurface.setTag("player");

        // 创建加载进度条
        progressBar = new ProgressBar(c);
        // Square spinner: progressSize 40 at density 2.0 gives 80 by 80 pixels.
        RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams(
                scaler.dpToPx(settings.progressSize),
                scaler.dpToPx(settings.progressSize));
        progressParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        progressBar.setLayoutParams(progressParams);
        progressBar.setTag("progress_bar");

        // Tints the spinner with progressColor; valueOf applies one color to every state.
        progressBar.setIndeterminateTintList(ColorStateList.valueOf(settings.progressColor));
        progressBar.setVisibility(View.VISIBLE);

        this.addView(youtubeLayout);
        // Children draw in the order they are added, so the spinner added after the surface shows
        // on top of the video.
        playerContainer.addView(playerSurface);
        playerContainer.addView(progressBar);
        youtubeLayout.addView(playerContainer);
    }
}
