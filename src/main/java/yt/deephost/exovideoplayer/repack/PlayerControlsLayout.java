/*
 * Builds the player's overlay controls entirely in the constructor from ExoSettings. The overlay
 * has a dimmed background layer, a top bar with a back button and a scrolling title, and a
 * centered row of rewind, play, pause and forward. Vertical volume and brightness sliders sit on
 * the end and start edges, and a bottom bar holds a time bar, a duration label and speed, zoom,
 * settings and fullscreen buttons. Sizes are dp settings converted through DensityHelper, and
 * icons come from the settings' IconLoader. Clicks on back, speed, zoom, settings and fullscreen
 * reach the ControlListener through small listener classes, and string tags let other code find
 * views with findViewWithTag.
 */
package yt.deephost.exovideoplayer.repack;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Player Controls
 *
 * */

public final class PlayerControlsLayout extends RelativeLayout {

    /**
     * Taken from settings, so the bundled asset icons and the custom icons both load through the
     * caller's loader.
     */
    private IconLoader iconLoader;

    /**
     * Bound to this context; every dp setting in the constructor passes through it.
     */
    private DensityHelper densityHelper;

    public PlayerControlsLayout(Context c, ExoSettings settings, ControlListener listener) {
        super(c);

        densityHelper = new DensityHelper(c);
        iconLoader = settings.iconLoader;

        // -1 is MATCH_PARENT, so the controls cover the whole parent.
        setLayoutParams(new RelativeLayout.LayoutParams(-1,-1));

        FrameLayout backgroundContainer = new FrameLayout(c);
        backgroundContainer.setLayoutParams(new LinearLayout.LayoutParams(-1,-1));

        View viewBackground = new View(c);
        viewBackground.setTag("background");
        viewBackground.setLayoutParams(new RelativeLayout.LayoutParams(-1,-1));
        // Alpha is set on this view only, so controlAlpha dims the color layer and not the
        // buttons drawn above it.
        viewBackground.setBackgroundColor(settings.controlBackground);
        viewBackground.setAlpha(settings.controlAlpha);
        backgroundContainer.addView(viewBackground);
        // Added first, so every later child of this layout draws over the dim layer.
        addView(backgroundContainer);

        FrameLayout topLayout = new FrameLayout(c);
        topLayout.setTag("top_layout");
        // titleHeight is in dp and must be non-negative. dpToPx would turn a layout constant such
        // as -1 into a different value.
        RelativeLayout.LayoutParams topParams = new RelativeLayout.LayoutParams(-1,densityHelper.dpToPx(settings.titleHeight));
        // Pins the bar to the top edge. The center row and the side panels are not placed relative
        // to it, so they can overlap it.
        topParams.addRule(ALIGN_PARENT_TOP);
        topLayout.setLayoutParams(topParams);

        // GONE removes the bar from layout and touch, which also hides the back button and title
        // inside it whatever their own flags say.
        if(settings.titleBarVisible) {
            topLayout.setVisibility(View.VISIBLE);
        }else{
            topLayout.setVisibility(View.GONE);
        }

        LinearLayout toolbarLayout = new LinearLayout(c);
        toolbarLayout.setTag("toolbar_layout");
        RelativeLayout.LayoutParams toolbarParams = new RelativeLayout.LayoutParams(-1,-1);
        // Only the -1 width and height of toolbarParams matter here: both are MATCH_PARENT, so the
        // toolbar fills the top bar.
        toolbarLayout.setLayoutParams(new LinearLayout.LayoutParams(toolbarParams));
        toolbarLayout.setOrientation(LinearLayout.HORIZONTAL);
        // Gravity.CENTER centers the back button and the title block on both axes within the bar.
        toolbarLayout.setGravity(Gravity.CENTER);

        ImageButton btnBackIcon = new ImageButton(c);
        btnBackIcon.setTag("btnBackIcon");
        btnBackIcon.setFocusable(true);
        // A null background removes the button frame so only the bitmap shows; every ImageButton
        // here does the same.
        btnBackIcon.setBackground(null);
        btnBackIcon.setAdjustViewBounds(true);
        // Square of backIconSize dp; at density 3.0 a 24 dp setting gives 72 by 72 pixels.
        btnBackIcon.setLayoutParams(new LinearLayout.LayoutParams(densityHelper.dpToPx(settings.backIconSize), densityHelper.dpToPx(settings.backIconSize)));
        // An empty customBackIcon selects the bundled arrow_back.png asset; any other value goes to
        // loadBitmap. The same empty-means-default rule applies to every icon below.
        btnBackIcon.setImageBitmap(settings.customBackIcon.isEmpty() ? iconLoader.loadAssetBitmap("arrow_back.png") : iconLoader.loadBitmap(settings.customBackIcon));

        // The click handler is attached only when both the back button and the top bar are on. A
        // visible back button with the top bar off does nothing on click. Clicks reach onCloseIconClick
        // through BackClickListener.
        if(settings.backIconVisible) {
            btnBackIcon.setVisibility(View.VISIBLE);
            if(settings.titleBarVisible) {
                btnBackIcon.setOnClickListener(new BackClickListener(listener));
            }
        }else{
            // GONE frees the button's width, so the weighted title block widens to take it.
            btnBackIcon.setVisibility(View.GONE);
        }

        toolbarLayout.addView(btnBackIcon);

        LinearLayout titleLayout = new LinearLayout(c);
        titleLayout.setTag("title_layout");
        // Width 0 with weight 1.0 makes the title block take all toolbar width the back button
        // leaves, minus the 10 dp margin on each side.
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(densityHelper.dpToPx(0), LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
        titleParams.leftMargin = densityHelper.dpToPx(10);
        titleParams.rightMargin = densityHelper.dpToPx(10);
        titleParams.gravity = Gravity.CENTER;
        titleLayout.setLayoutParams(titleParams);
        titleLayout.setGravity(Gravity.CENTER);

        toolbarLayout.addView(titleLayout);

        TextView titleView = new TextView(c);
        titleView.setTag("title");
        titleView.setLayoutParams(new LinearLayout.LayoutParams(-1,-2));
        titleView.setMaxLines(1);
        titleView.setText(settings.titleText);
        // Single-line text with MARQUEE ellipsize scrolls a long title instead of wrapping it. The
        // repeat limit of -1 below makes the scroll repeat forever.
        titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        titleView.setTextColor(settings.textColor);
        // setTextSize takes scaled pixels (sp), not dp, here and in every setTextSize call in this
        // constructor.
        titleView.setTextSize(settings.titleTextSize);
        titleView.setSingleLine();
        titleView.setFocusable(true);
        titleView.setMarqueeRepeatLimit(-1);
        // A marquee runs only while the view is selected or focused, so selecting it here starts
        // the scroll without user focus.
        titleView.setSelected(true);
        titleView.setGravity(Gravity.CENTER);

        // Hiding only the title keeps its block's weighted width, so the back button does not
        // move.
        if(settings.titleVisible){
            titleView.setVisibility(View.VISIBLE);
        }else{
            titleView.setVisibility(View.GONE);
        }

        titleLayout.addView(titleView);

        topLayout.addView(toolbarLayout);
        addView(topLayout);

        LinearLayout centerLayout = new LinearLayout(c);
        centerLayout.setTag("center_layout");
        // -2 is WRAP_CONTENT: the row is as wide as its four children and is centered over the
        // video.
        RelativeLayout.LayoutParams centerParams = new RelativeLayout.LayoutParams(-2,-2);
        centerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        centerLayout.setLayoutParams(centerParams);
        centerLayout.setGravity(Gravity.CENTER);
        centerLayout.setOrientation(LinearLayout.HORIZONTAL);

        FrameLayout rewindLayout = new FrameLayout(c);
        rewindLayout.setTag("layoutRewind");
        // The frame wraps the rewind button, so its size follows rewindIconSize.
        RelativeLayout.LayoutParams rewindParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        rewindParams.setMargins(0,0,0,0);
        rewindLayout.setLayoutParams(rewindParams);
        rewindLayout.addStatesFromChildren();

        Button btnRewind = new Button(c);
        btnRewind.setTag("btnRewind");

        // The icon is the Button background, so the rewindText number drawn as text sits on top
        // of it.
        btnRewind.setBackground(settings.customRewindIcon.isEmpty() ? iconLoader.loadAssetDrawable("exo_ic_rewind.png") : iconLoader.loadDrawable(settings.customRewindIcon));

        // Square of rewindIconSize dp, anchored bottom center in its frame.
        FrameLayout.LayoutParams btnRewindParams = new FrameLayout.LayoutParams(
                densityHelper.dpToPx(settings.rewindIconSize), densityHelper.dpToPx(settings.rewindIconSize));
        btnRewindParams.leftMargin = 0;
        btnRewindParams.rightMargin = 0;
        btnRewindParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        btnRewind.setLayoutParams(btnRewindParams);
        // String.valueOf turns rewindText into the label; for example, a rewindText of 10 shows
        // "10" over the icon.
        btnRewind.setText(String.valueOf(settings.rewindText));
        btnRewind.setTextSize(settings.rewindTextSize);
        btnRewind.setTextColor(settings.textColor);
        // The top padding is 10 raw pixels, not dp, which pushes the label down within the icon.
        // The dpToPx(0) left padding is 0 at any density.
        btnRewind.setPadding(densityHelper.dpToPx(0), 10, 0, 0);
        btnRewind.setBottom(0);
        rewindLayout.addView(btnRewind);

        // INVISIBLE keeps the frame's space, so play, pause and forward stay in place when rewind
        // is hidden; forward follows the same rule.
        if(settings.rewindIconVisible) {
            rewindLayout.setVisibility(View.VISIBLE);
        }else{
            rewindLayout.setVisibility(View.INVISIBLE);
        }

        ImageButton btnPlayIcon = new ImageButton(c);
        btnPlayIcon.setTag("btnPlayIcon");
        btnPlayIcon.setFocusable(true);
        btnPlayIcon.setBackground(null);
        btnPlayIcon.setAdjustViewBounds(true);
        // Square of playPauseIconSize dp, using LinearLayout params to match the centerLayout row
        // it joins.
        btnPlayIcon.setLayoutParams(new LinearLayout.LayoutParams(densityHelper.dpToPx(settings.playPauseIconSize), densityHelper.dpToPx(settings.playPauseIconSize)));
        btnPlayIcon.setImageBitmap(settings.customPlayIcon.isEmpty() ? iconLoader.loadAssetBitmap("exo_ic_play_circle_filled.png") : iconLoader.loadBitmap(settings.customPlayIcon));

        // Play and pause are both added and both visible after construction. Both take their size
        // from playPauseIconSize.
        ImageButton btnPauseIcon = new ImageButton(c);
        btnPauseIcon.setTag("btnPauseIcon");
        btnPauseIcon.setFocusable(true);
        btnPauseIcon.setBackground(null);
        btnPauseIcon.setAdjustViewBounds(true);
        btnPauseIcon.setLayoutParams(new LinearLayout.LayoutParams(densityHelper.dpToPx(settings.playPauseIconSize), densityHelper.dpToPx(settings.playPauseIconSize)));
        btnPauseIcon.setImageBitmap(settings.customPauseIcon.isEmpty() ? iconLoader.loadAssetBitmap("exo_ic_pause_circle_filled.png") : iconLoader.loadBitmap(settings.customPauseIcon));

        FrameLayout layoutFF = new FrameLayout(c);
        layoutFF.setTag("layoutForward");
        RelativeLayout.LayoutParams forwardParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        forwardParams.setMargins(0,0,0,0);
        layoutFF.setLayoutParams(forwardParams);
        layoutFF.addStatesFromChildren();

        Button btnForward = new Button(c);
        btnForward.setTag("btnForward");

        btnForward.setBackground(settings.customForwardIcon.isEmpty() ? iconLoader.loadAssetDrawable("exo_ic_forward.png") : iconLoader.loadDrawable(settings.customForwardIcon));

        FrameLayout.LayoutParams btnForwardParams = new FrameLayout.LayoutParams(densityHelper.dpToPx(settings.forwardIconSize),
                densityHelper.dpToPx(settings.forwardIconSize));
        btnForwardParams.leftMargin = 0;
        btnForwardParams.rightMargin = 0;
        btnForwardParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        btnForward.setLayoutParams(btnForwardParams);
        btnForward.setText(String.valueOf(settings.forwardText));
        btnForward.setTextSize(settings.forwardTextSize);
        btnForward.setTextColor(settings.textColor);
        // The same 10 raw-pixel top padding as rewind keeps both labels at the same height when
        // the icon sizes match.
        btnForward.setPadding(densityHelper.dpToPx(0), 10, 0, 0);
        btnForward.setBottom(0);
        layoutFF.addView(btnForward);

        if(settings.forwardIconVisible) {
            layoutFF.setVisibility(View.VISIBLE);
        }else{
            layoutFF.setVisibility(View.INVISIBLE);
        }

        // The order of these calls sets the left-to-right order: rewind, play, pause, forward.
        centerLayout.addView(rewindLayout);
        centerLayout.addView(btnPlayIcon);
        centerLayout.addView(btnPauseIcon);
        centerLayout.addView(layoutFF);
        addView(centerLayout);

        LinearLayout volumeLayout = new LinearLayout(c);
        volumeLayout.setGravity(Gravity.CENTER);
        // Wraps the icon's width and fills the frame's height, stacking the icon above the slider.
        volumeLayout.setLayoutParams(new LinearLayout.LayoutParams(-2,-1));
        volumeLayout.setOrientation(LinearLayout.VERTICAL);

        ImageView volumeIcon = new ImageView(c);
        volumeIcon.setAdjustViewBounds(true);
        // A plain ImageView with no click handler, so the icon only labels the slider.
        volumeIcon.setLayoutParams(new LinearLayout.LayoutParams(densityHelper.dpToPx(settings.volumeIconSize), densityHelper.dpToPx(settings.volumeIconSize)));
        volumeIcon.setImageBitmap(settings.customVolumeIcon.isEmpty() ? iconLoader.loadAssetBitmap("ic_volume.png") : iconLoader.loadBitmap(settings.customVolumeIcon));
        volumeLayout.addView(volumeIcon);

        ThicknessDrawable volumeTrack = new ThicknessDrawable(settings.volumeBackground, c);
        ColorDrawable volumeProgress = new ColorDrawable(settings.volumeColor);
        // Index 0 is the track and index 1 the fill, matching the setId calls below.
        Drawable[]  volumeLayers = {volumeTrack, new ClippedThicknessDrawable(volumeProgress, c)};

        LayerDrawable volumeProgressDrawable = new LayerDrawable(volumeLayers);
        // SeekBar looks up layers by these ids and sets the level of the progress layer as
        // progress changes; the background layer is drawn whole.
        volumeProgressDrawable.setId(0, android.R.id.background);
        volumeProgressDrawable.setId(1, android.R.id.progress);

        SeekBar volumeSeekBar = new SeekBar(c);
        volumeSeekBar.setTag("seekBar_sound");
        // Rotation applies only when drawing. Layout still measures the bar as volumeLength dp
        // wide, so the panel reserves that width even though the bar shows upright.
        FrameLayout.LayoutParams volumeSeekBarParams = new FrameLayout.LayoutParams(densityHelper.dpToPx(settings.volumeLength), -2);
        // Top margin of volumeIconMargin dp separates the slider from the icon above it in the
        // column.
        volumeSeekBarParams.topMargin = densityHelper.dpToPx(settings.volumeIconMargin);
        volumeSeekBar.setLayoutParams(volumeSeekBarParams);
        // Rotated so the bar runs vertically
        volumeSeekBar.setRotation(270.0f);
        volumeSeekBar.setProgressDrawable(volumeProgressDrawable);
        // Tints only the thumb; the track colors come from the layer drawable set above.
        volumeSeekBar.setThumbTintList(ColorStateList.valueOf(settings.volumeThumbColor));
        volumeLayout.addView(volumeSeekBar);

        FrameLayout frameSound = new FrameLayout(c);
        frameSound.setTag("frameSound");
        RelativeLayout.LayoutParams frameSoundParams = new RelativeLayout.LayoutParams(-2,-1);
        // Pinned to the end edge at full height, with a right margin of volumeMarginRight and a
        // bottom margin of volumeMarginBottom in dp. For example, 16 at density 2.0 gives a 32
        // pixel right margin.
        frameSoundParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        frameSoundParams.setMargins(densityHelper.dpToPx(0), densityHelper.dpToPx(0), densityHelper.dpToPx(settings.volumeMarginRight), densityHelper.dpToPx(settings.volumeMarginBottom));
        frameSound.setLayoutParams(frameSoundParams);
        // Starts GONE whatever the settings say, so the panel takes no space and gets no touches
        // until it is made visible.
        frameSound.setVisibility(View.GONE);

        LinearLayout volumeContainer = new LinearLayout(c);
        volumeContainer.setLayoutParams(new LinearLayout.LayoutParams(-1,-1));
        // START | CENTER_VERTICAL keeps the volume column at the frame's start edge, vertically
        // centered.
        volumeContainer.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);

        volumeContainer.addView(volumeLayout);

        frameSound.addView(volumeContainer);
        addView(frameSound);

        LinearLayout brightnessLayout = new LinearLayout(c);

        brightnessLayout.setGravity(Gravity.CENTER);
        brightnessLayout.setLayoutParams(new LinearLayout.LayoutParams(-2,-1));
        brightnessLayout.setOrientation(LinearLayout.VERTICAL);

        ImageView brightnessIcon = new ImageView(c);
        brightnessIcon.setAdjustViewBounds(true);
        brightnessIcon.setLayoutParams(new LinearLayout.LayoutParams(densityHelper.dpToPx(settings.brightnessIconSize), densityHelper.dpToPx(settings.brightnessIconSize)));
        brightnessIcon.setImageBitmap(settings.customBrightnessIcon.isEmpty() ? iconLoader.loadAssetBitmap("ic_brightness.png") : iconLoader.loadBitmap(settings.customBrightnessIcon));
        brightnessLayout.addView(brightnessIcon);

        // The brightness slider is built the same way as the volume slider, using the brightness
        // colors, sizes and margins.
        ThicknessDrawable brightnessTrack = new ThicknessDrawable(settings.brightnessBackground, c);
        ColorDrawable brightnessProgress = new ColorDrawable(settings.brightnessColor);
        Drawable[]  brightnessLayers = {brightnessTrack, new ClippedThicknessDrawable(brightnessProgress, c)};

        LayerDrawable brightnessProgressDrawable = new LayerDrawable(brightnessLayers);
        brightnessProgressDrawable.setId(0, android.R.id.background);
        brightnessProgressDrawable.setId(1, android.R.id.progress);

        SeekBar brightnessSeekBar = new SeekBar(c);
        brightnessSeekBar.setTag("seekBar_bright");
        // Example: a brightnessLength of 150 at density 2.0 gives a 300 pixel bar before the 270
        // degree rotation.
        FrameLayout.LayoutParams brightnessSeekBarParams = new FrameLayout.LayoutParams(densityHelper.dpToPx(settings.brightnessLength), -2);
        brightnessSeekBarParams.topMargin = densityHelper.dpToPx(settings.brightnessIconMargin);
        brightnessSeekBar.setLayoutParams(brightnessSeekBarParams);
        brightnessSeekBar.setRotation(270.0f);
        brightnessSeekBar.setProgressDrawable(brightnessProgressDrawable);
        brightnessSeekBar.setThumbTintList(ColorStateList.valueOf(settings.brightnessThumbColor));
        brightnessLayout.addView(brightnessSeekBar);

        FrameLayout frameBright = new FrameLayout(c);
        frameBright.setTag("frameBright");
        RelativeLayout.LayoutParams frameBrightParams = new RelativeLayout.LayoutParams(-2,-1);
        // Pinned to the start edge as the mirror of the volume panel, with brightnessMarginLeft
        // and brightnessMarginBottom dp margins.
        frameBrightParams.addRule(RelativeLayout.ALIGN_PARENT_START);
        frameBrightParams.setMargins(densityHelper.dpToPx(settings.brightnessMarginLeft), densityHelper.dpToPx(0), densityHelper.dpToPx(0), densityHelper.dpToPx(settings.brightnessMarginBottom));
        frameBright.setLayoutParams(frameBrightParams);
        // Also starts GONE whatever the settings say.
        frameBright.setVisibility(View.GONE);

        LinearLayout brightnessContainer = new LinearLayout(c);
        brightnessContainer.setLayoutParams(new LinearLayout.LayoutParams(-1,-1));
        // Centered, unlike the volume column, which keeps to its frame's start.
        brightnessContainer.setGravity(Gravity.CENTER);

        brightnessContainer.addView(brightnessLayout);

        frameBright.addView(brightnessContainer);
        addView(frameBright);

        FrameLayout bottomLayout = new FrameLayout(c);
        bottomLayout.setTag("bottom_layout");
        // Full width, controlHeight dp tall, pinned to the bottom edge.
        RelativeLayout.LayoutParams bottomParams = new RelativeLayout.LayoutParams(-1,densityHelper.dpToPx(settings.controlHeight));
        bottomParams.addRule(ALIGN_PARENT_BOTTOM);
        bottomLayout.setLayoutParams(bottomParams);

        LinearLayout linearBottom = new LinearLayout(c);
        linearBottom.setTag("layout_bottom");
        // Fills the bar and stacks the time bar above the action row.
        linearBottom.setLayoutParams(new RelativeLayout.LayoutParams(-1,-1));
        linearBottom.setOrientation(LinearLayout.VERTICAL);
        bottomLayout.addView(linearBottom);

        TimeBar timeBar = new TimeBar(c, settings);
        timeBar.setTag("timeBar");
        // Full width, with height wrapping the time bar's content.
        timeBar.setLayoutParams(new LinearLayout.LayoutParams(-1,-2));

        if(settings.timerVisible){
            timeBar.setVisibility(View.VISIBLE);
        }else{
            // GONE removes it from the column, so the action row starts at the top of the bar.
            timeBar.setVisibility(View.GONE);
        }
        linearBottom.addView(timeBar);

        LinearLayout actionLayout = new LinearLayout(c);
        actionLayout.setTag("action_layout");
        // Height -1 fills what the bar gives the row; Gravity.CENTER centers the duration label
        // and the icon group vertically.
        actionLayout.setLayoutParams(new LinearLayout.LayoutParams(-1,-1));
        actionLayout.setOrientation(LinearLayout.HORIZONTAL);
        actionLayout.setGravity(Gravity.CENTER);
        linearBottom.addView(actionLayout);

        TextView durationView = new TextView(c);
        durationView.setTag("durationView");
        durationView.setTextSize(settings.timerTextSize);
        // The initial text is two zero mm:ss times joined by a dash.
        durationView.setText("00:00 - 00:00");
        durationView.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        durationView.setTextColor(settings.textColor);
        // Horizontal padding is 4 dp on each side; for example, 12 pixels at density 3.0.
        durationView.setPadding(densityHelper.dpToPx(4), 0, densityHelper.dpToPx(4), 0);
        // The row converts these RelativeLayout params and keeps the wrap sizes and the 10 dp left
        // margin.
        RelativeLayout.LayoutParams durationParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        durationParams.leftMargin = densityHelper.dpToPx(10);
        durationView.setLayoutParams(durationParams);
        // Dropping font padding lets the bold label center tightly against the icons.
        durationView.setIncludeFontPadding(false);
        actionLayout.addView(durationView);

        LinearLayout linearSetting = new LinearLayout(c);
        linearSetting.setOrientation(LinearLayout.HORIZONTAL);
        linearSetting.setTag("option_layout");
        // Width 0 with weight 1.0 makes the icon group take all width the duration label leaves.
        // END gravity below pushes the icons to the right of that space.
        LinearLayout.LayoutParams optionParams = new LinearLayout.LayoutParams(densityHelper.dpToPx(0),-2, 1.0f);
        optionParams.leftMargin = densityHelper.dpToPx(10);
        optionParams.rightMargin = densityHelper.dpToPx(10);
        optionParams.gravity = Gravity.CENTER;
        linearSetting.setLayoutParams(optionParams);
        linearSetting.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        actionLayout.addView(linearSetting);

        ImageButton iconSpeed = new ImageButton(c);
        iconSpeed.setTag("btnSpeedIcon");
        iconSpeed.setFocusable(true);
        iconSpeed.setBackground(null);
        iconSpeed.setAdjustViewBounds(true);
        iconSpeed.setLayoutParams(
                new LinearLayout.LayoutParams(densityHelper.dpToPx(settings.speedIconSize), densityHelper.dpToPx(settings.speedIconSize)));
        iconSpeed.setImageBitmap(settings.customSpeedIcon.isEmpty() ? iconLoader.loadAssetBitmap("exo_controls_speed.png") : iconLoader.loadBitmap(settings.customSpeedIcon));

        // The speed listener is attached only when speedIconVisible is on.
        if(settings.speedIconVisible) {
            iconSpeed.setVisibility(View.VISIBLE);
            iconSpeed.setOnClickListener(new SpeedClickListener(listener));
        }else{
            // GONE drops the button from the row, so the remaining icons close the gap toward the
            // end.
            iconSpeed.setVisibility(View.GONE);
        }

        // The order of these calls sets the order of the right-aligned icons: speed, zoom,
        // settings, fullscreen.
        linearSetting.addView(iconSpeed);

        ImageButton iconZoom = new ImageButton(c);
        iconZoom.setTag("btnZoomIcon");
        iconZoom.setFocusable(true);
        iconZoom.setBackground(null);
        iconZoom.setAdjustViewBounds(true);
        iconZoom.setLayoutParams(new LinearLayout.LayoutParams(
                densityHelper.dpToPx(settings.zoomIconSize), densityHelper.dpToPx(settings.zoomIconSize)));
        iconZoom.setImageBitmap(settings.customZoomOutIcon.isEmpty() ? iconLoader.loadAssetBitmap("exo_ic_zoom_out.png") : iconLoader.loadBitmap(settings.customZoomOutIcon));

        if(settings.zoomIconVisible) {
            iconZoom.setVisibility(View.VISIBLE);
        }else{
            iconZoom.setVisibility(View.GONE);
        }

        // Unlike speed and settings, zoom gets its listener whatever zoomIconVisible says. While GONE it
        // cannot be clicked.
        iconZoom.setOnClickListener(new ZoomClickListener(listener));
        linearSetting.addView(iconZoom);

        ImageButton iconSettings = new ImageButton(c);
        iconSettings.setTag("btnSettingsIcon");
        iconSettings.setFocusable(true);
        iconSettings.setBackground(null);
        iconSettings.setAdjustViewBounds(true);
        iconSettings.setLayoutParams(new LinearLayout.LayoutParams(
                densityHelper.dpToPx(settings.settingsIconSize), densityHelper.dpToPx(settings.settingsIconSize)));
        iconSettings.setImageBitmap(settings.customSettingsIcon.isEmpty() ? iconLoader.loadAssetBitmap("exo_ic_settings.png") : iconLoader.loadBitmap(settings.customSettingsIcon));

        // As with speed, the settings listener is attached only when the icon is visible; its
        // clicks reach showQualityDialog through SettingsClickListener.
        if(settings.settingsIconVisible) {
            iconSettings.setVisibility(View.VISIBLE);

            iconSettings.setOnClickListener(new SettingsClickListener(listener));

        }else{
            iconSettings.setVisibility(View.GONE);
        }

        linearSetting.addView(iconSettings);

        ImageButton iconFullScreen = new ImageButton(c);
        iconFullScreen.setFocusable(true);
        iconFullScreen.setTag("btnFullScreenIcon");
        iconFullScreen.setBackground(null);
        iconFullScreen.setAdjustViewBounds(true);
        iconFullScreen.setLayoutParams(new LinearLayout.LayoutParams(
                densityHelper.dpToPx(settings.fullscreenIconSize), densityHelper.dpToPx(settings.fullscreenIconSize)));
        iconFullScreen.setImageBitmap(settings.customFullscreenExitIcon.isEmpty() ? iconLoader.loadAssetBitmap("exo_controls_fullscreen_enter.png") : iconLoader.loadBitmap(settings.customFullscreenExitIcon));
        // Fullscreen has no visibility setting. It starts visible and forwards clicks, with the
        // clicked view, to onFullscreenClick.
        iconFullScreen.setOnClickListener(new FullScreenClickListener(listener));
        linearSetting.addView(iconFullScreen);

        // Added last, so the bottom bar draws above the center row and side panels where they
        // overlap.
        addView(bottomLayout);
    }
}
