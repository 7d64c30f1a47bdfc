package yt.deephost.exovideoplayer.repack;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.ComponentContainer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Loads the control icons: the app's media files by name, from its assets, or from the companion's
 * asset folder when the form is the companion's, and the default icons from the assets. A file
 * that cannot be read gives null, which shows no image.
 */
public final class IconLoader {
    private final Context context;
    private final Component component;
    private final boolean isReplForm;

    public IconLoader(ComponentContainer container, Component component, boolean isReplForm) {
        this.context = container.$context();
        this.component = component;
        this.isReplForm = isReplForm;
    }

    public Bitmap loadBitmap(String name) {
        if (!isReplForm) {
            return loadAssetBitmap(name);
        }
        File file = new File(context.getExternalFilesDir(null), "AppInventor/assets/" + name);
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
        if (bitmap == null) {
            Log.w("IconLoader", component.getClass().getSimpleName() + " cannot read " + file);
        }
        return bitmap;
    }

    public Bitmap loadAssetBitmap(String name) {
        try (InputStream in = context.getAssets().open(name)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            Log.w("IconLoader", component.getClass().getSimpleName() + " cannot read asset " + name, e);
            return null;
        }
    }

    public Drawable loadDrawable(String name) {
        return new BitmapDrawable(context.getResources(), loadBitmap(name));
    }

    public Drawable loadAssetDrawable(String name) {
        return new BitmapDrawable(context.getResources(), loadAssetBitmap(name));
    }
}
