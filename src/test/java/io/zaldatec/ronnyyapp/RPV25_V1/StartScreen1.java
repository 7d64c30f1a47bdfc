/*
 * Renders the decor view of a fully started Screen1 into a bitmap and writes it out as a PNG.
 * Startup, drawing or writing fails the test by throwing.
 */
package io.zaldatec.ronnyyapp.RPV25_V1;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Starts Screen1 as Android would and saves its screen to target/Screen1.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreen1 {
  @Test
  public void start() throws Exception {
    View screen = Robolectric.buildActivity(Screen1.class).setup().get().getWindow().getDecorView();
    // The bitmap takes the size the view got from layout during setup, and the native graphics
    // mode makes the drawing real pixels.
    Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
    screen.draw(new Canvas(bitmap));
    try (OutputStream out = new FileOutputStream("target/Screen1.png")) {
      // PNG is lossless, so the quality value has no effect. The target directory must exist, or
      // opening the stream throws.
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
  }
}
