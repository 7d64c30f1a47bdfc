/*
 * Holds every option a player is built with as public fields, filled once by a constructor that
 * takes one parameter per field and copies each straight across. The parameters and the fields are
 * ordered differently: the parameters follow the caller's property order, while the fields are
 * grouped by type. A new option therefore needs a field, a parameter and an assignment. No value
 * is checked or converted here; colours, sizes and margins are stored exactly as passed, and the
 * views that read them, such as PlaybackState and TimeBar, interpret them.
 */
package yt.deephost.exovideoplayer.repack;

/**
 * The settings one player is built with: ExoVideoPlayer copies its properties in, in the order of
 * the constructor, and its setters write the live player's settings here by the same names.
 */
public final class ExoSettings {
    /**
     * The views use this to load both custom and default icons.
     */
    public IconLoader iconLoader;
    /**
     * Visibility switches for the title bar, the icons and the timer, plus the flags for custom
     * buttons and for the volume and brightness controls.
     */
    public boolean titleBarVisible, backIconVisible, titleVisible, speedIconVisible,
            settingsIconVisible, zoomIconVisible, rewindIconVisible, forwardIconVisible,
            timerVisible, customSettingButton, customFullscreenButton, customZoomButton,
            volumeControlVisible, brightnessControlVisible;
    /**
     * Names of custom icon files, plus two display texts. PlaybackState puts timerDividerText
     * between the position and the duration, so a null divider would show as the text null.
     */
    public String customBackIcon, customRewindIcon, customForwardIcon, customPlayIcon,
            customPauseIcon, customSpeedIcon, customSettingsIcon, customZoomOutIcon,
            customZoomInIcon, customFullscreenEnterIcon, customFullscreenExitIcon, titleText,
            timerDividerText, customVolumeIcon, customBrightnessIcon;
    /**
     * rewindText and forwardText are seconds: PlaybackState multiplies them by 1000 to seek, so 10
     * moves by 10000 ms, and a negative value reverses the direction. touchTargetHeight and
     * barHeight are dp that TimeBar converts to pixels, and the four Paint fields are the colours
     * TimeBar draws its bar parts and scrubber in.
     */
    public int aspectMode, progressSize, backIconSize, titleTextSize, rewindTextSize,
            rewindIconSize, forwardTextSize, forwardIconSize, playPauseIconSize, timerTextSize,
            speedIconSize, settingsIconSize, zoomIconSize, fullscreenIconSize, rewindText,
            forwardText, titleHeight, controlHeight, progressColor, controlBackground, textColor,
            barHeight, touchTargetHeight, playedPaint, scrubberPaint, bufferedPaint, unPlayedPaint,
            volumeBackground, brightnessBackground, volumeColor, brightnessColor, volumeThumbColor,
            brightnessThumbColor, volumeLength, brightnessLength, volumeIconSize,
            brightnessIconSize, volumeIconMargin, brightnessIconMargin, volumeMarginBottom,
            volumeMarginRight, brightnessMarginBottom, brightnessMarginLeft;
    /**
     * The only float setting. It is stored as passed, with no clamping to any range.
     */
    public float controlAlpha;

    /**
     * The parameter order differs from the field order above, so callers must follow this
     * constructor's order. Many neighbouring parameters share the type int or String, so a swapped
     * pair still compiles.
     */
    public ExoSettings(IconLoader iconLoader, int aspectMode, boolean titleBarVisible,
            boolean backIconVisible, boolean titleVisible, boolean speedIconVisible,
            boolean settingsIconVisible, boolean zoomIconVisible, boolean rewindIconVisible,
            boolean forwardIconVisible, boolean timerVisible, String customBackIcon,
            String customRewindIcon, String customForwardIcon, String customPlayIcon,
            String customPauseIcon, String customSpeedIcon, String customSettingsIcon,
            String customZoomOutIcon, String customZoomInIcon, String customFullscreenEnterIcon,
            String customFullscreenExitIcon, int progressSize, int backIconSize, int titleTextSize,
            int rewindTextSize, int rewindIconSize, int forwardTextSize, int forwardIconSize,
            int playPauseIconSize, int timerTextSize, int speedIconSize, int settingsIconSize,
            int zoomIconSize, int fullscreenIconSize, String titleText, int rewindText, int forwardText,
            String timerDividerText, int titleHeight, int controlHeight, int progressColor,
            int controlBackground, float controlAlpha, int textColor, int barHeight, int touchTargetHeight,
            int playedPaint, int scrubberPaint, int bufferedPaint, int unPlayedPaint,
            boolean customSettingButton, boolean customFullscreenButton, boolean customZoomButton,
            boolean volumeControlVisible, boolean brightnessControlVisible, String customVolumeIcon,
            String customBrightnessIcon, int volumeBackground, int brightnessBackground, int volumeColor,
            int brightnessColor, int volumeThumbColor, int brightnessThumbColor, int volumeLength,
            int brightnessLength, int volumeIconSize, int brightnessIconSize, int volumeIconMargin,
            int brightnessIconMargin, int volumeMarginBottom, int volumeMarginRight,
            int brightnessMarginBottom, int brightnessMarginLeft) {
        // A null loader is not rejected here; it fails only when a view tries to load an icon.
        this.iconLoader = iconLoader;
        this.aspectMode = aspectMode;
        this.titleBarVisible = titleBarVisible;
        this.backIconVisible = backIconVisible;
        this.titleVisible = titleVisible;
        this.speedIconVisible = speedIconVisible;
        this.settingsIconVisible = settingsIconVisible;
        this.zoomIconVisible = zoomIconVisible;
        this.rewindIconVisible = rewindIconVisible;
        this.forwardIconVisible = forwardIconVisible;
        this.timerVisible = timerVisible;
        this.customBackIcon = customBackIcon;
        this.customRewindIcon = customRewindIcon;
        this.customForwardIcon = customForwardIcon;
        this.customPlayIcon = customPlayIcon;
        this.customPauseIcon = customPauseIcon;
        this.customSpeedIcon = customSpeedIcon;
        this.customSettingsIcon = customSettingsIcon;
        this.customZoomOutIcon = customZoomOutIcon;
        this.customZoomInIcon = customZoomInIcon;
        this.customFullscreenEnterIcon = customFullscreenEnterIcon;
        this.customFullscreenExitIcon = customFullscreenExitIcon;
        // From here the sizes follow in the constructor's order, with the text values titleText,
        // rewindText, forwardText and timerDividerText between them.
        this.progressSize = progressSize;
        this.backIconSize = backIconSize;
        this.titleTextSize = titleTextSize;
        this.rewindTextSize = rewindTextSize;
        this.rewindIconSize = rewindIconSize;
        this.forwardTextSize = forwardTextSize;
        this.forwardIconSize = forwardIconSize;
        this.playPauseIconSize = playPauseIconSize;
        this.timerTextSize = timerTextSize;
        this.speedIconSize = speedIconSize;
        this.settingsIconSize = settingsIconSize;
        this.zoomIconSize = zoomIconSize;
        this.fullscreenIconSize = fullscreenIconSize;
        this.titleText = titleText;
        // These are ints despite their names and hold seek offsets in seconds.
        this.rewindText = rewindText;
        this.forwardText = forwardText;
        this.timerDividerText = timerDividerText;
        this.titleHeight = titleHeight;
        this.controlHeight = controlHeight;
        this.progressColor = progressColor;
        this.controlBackground = controlBackground;
        // This is the one float among the parameters, placed between controlBackground and
        // textColor.
        this.controlAlpha = controlAlpha;
        this.textColor = textColor;
        // TimeBar uses these two as its bar thickness and its own view height.
        this.barHeight = barHeight;
        this.touchTargetHeight = touchTargetHeight;
        // TimeBar draws the played part, the scrubber circle, the buffered part and the unplayed
        // part in these four colours.
        this.playedPaint = playedPaint;
        this.scrubberPaint = scrubberPaint;
        this.bufferedPaint = bufferedPaint;
        this.unPlayedPaint = unPlayedPaint;
        this.customSettingButton = customSettingButton;
        this.customFullscreenButton = customFullscreenButton;
        this.customZoomButton = customZoomButton;
        // The volume and brightness settings come in pairs, each volume value just before its
        // brightness twin. The last four margins are not paired: bottom and right apply to volume,
        // and bottom and left apply to brightness.
        this.volumeControlVisible = volumeControlVisible;
        this.brightnessControlVisible = brightnessControlVisible;
        this.customVolumeIcon = customVolumeIcon;
        this.customBrightnessIcon = customBrightnessIcon;
        this.volumeBackground = volumeBackground;
        this.brightnessBackground = brightnessBackground;
        this.volumeColor = volumeColor;
        this.brightnessColor = brightnessColor;
        this.volumeThumbColor = volumeThumbColor;
        this.brightnessThumbColor = brightnessThumbColor;
        this.volumeLength = volumeLength;
        this.brightnessLength = brightnessLength;
        this.volumeIconSize = volumeIconSize;
        this.brightnessIconSize = brightnessIconSize;
        this.volumeIconMargin = volumeIconMargin;
        this.brightnessIconMargin = brightnessIconMargin;
        this.volumeMarginBottom = volumeMarginBottom;
        this.volumeMarginRight = volumeMarginRight;
        this.brightnessMarginBottom = brightnessMarginBottom;
        this.brightnessMarginLeft = brightnessMarginLeft;
    }
}
