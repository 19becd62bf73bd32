/*
 * Renders the home screen to a PNG. A local Drive server serves stubs/drive, the activity is
 * built, and the main looper is polled until the event image arrives or time runs out. The whole
 * window is then drawn into a bitmap and written to disk. The server is stopped in finally even if
 * a step throws.
 */
package com.ralradex.vide;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import standin.DriveStandIn;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app the way its host does: Robolectric launches MenuVideActivity, with the Google
 * Drive stand-in serving stubs/drive, then the screen is drawn to target/screen/MenuVideActivity.png.
 * Run with: mvn -B test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        // The folder itself is served here, not a temporary copy, so the image and date shown are
        // those in stubs/drive.
        DriveStandIn drive = DriveStandIn.start(new File("stubs/drive"));
        try {
            MenuVideActivity activity = Robolectric.buildActivity(MenuVideActivity.class).setup().get();
            // GetImageTask downloads on a background thread; its result reaches the main looper.
            for (int i = 0; i < 100 && ((ImageView) activity.findViewById(R.id.imageEvento)).getDrawable() == null; i++) {
                Thread.sleep(50);
                shadowOf(getMainLooper()).idle();
            }
            // After 100 polls of 50 ms, about 5 s, the screen is drawn even if the event image
            // never arrived.
            View decor = activity.getWindow().getDecorView();
            // The decor view already has the size Robolectric laid it out at. NATIVE graphics mode
            // makes drawing produce real pixels.
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            File out = new File("target/screen/MenuVideActivity.png");
            out.getParentFile().mkdirs();
            try (FileOutputStream stream = new FileOutputStream(out)) {
                // PNG is lossless, so the quality value 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            }
            System.out.println(out.getAbsolutePath());
        } finally {
            drive.stop();
        }
    }
}
