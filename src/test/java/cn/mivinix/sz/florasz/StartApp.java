/*
 * Runs under Robolectric with native graphics on a fixed 360x640dp xhdpi screen. It takes the
 * activity class from the manifest's launch intent instead of naming it, and creates that activity
 * through setup. It then runs the main looper for three seconds so background loads can post their
 * results. Last, it draws the decor view into an ARGB bitmap and writes it to the file as a PNG.
 */
package cn.mivinix.sz.florasz;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Not a test: the README's start command. Starts the manifest's launcher activity as a phone's
 * launcher does, through FloraApplication, lets its first page load and saves its window to
 * target/screenshot.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Returns null if the manifest declares no launcher activity, and the next line then
        // throws.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // idleFor runs the looper every 10 ms, so results posted from background threads are drawn
        // before the shot.
        AppTestSupport.idleFor(3000);

        View window = activity.getWindow().getDecorView();
        // The window size comes from the qualifiers: 360 by 640 dp at xhdpi's factor of 2 gives
        // 720 by 1280 pixels.
        Bitmap shot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(shot));
        File file = new File("target/screenshot.png");
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Prints the file path and the simple names of the application and activity classes,
        // showing which ones the launch intent actually resolved to.
        System.out.println("screenshot: " + file.getAbsolutePath() + " (" + app.getClass().getSimpleName() + ", "
                + activity.getClass().getSimpleName() + ")");
    }
}
