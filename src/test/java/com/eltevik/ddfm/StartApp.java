/*
 * The command reuses the tests' start path, and StartTest.assertHomeFeed must pass before anything
 * is printed. A broken start therefore fails here instead of saving a picture of the wrong screen.
 * The printed list comes from TestSupport.texts over the whole decor view, so only shown texts
 * appear.
 */
package com.eltevik.ddfm;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.eltevik.ddfm.activities.NewMainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (mvn -B test -Dtest=StartApp; not part of the normal test run): boots the app
 * from the manifest's launcher activity with the backend stand-in running, goes on to the main
 * screen, prints the texts it shows and saves a screenshot to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws IOException {
        BackendServer.start();
        // Consent is given and "1" is false, so no policy dialog or guide appears.
        TestSupport.prefs().edit().putBoolean("AgreeUserPolicy", true).putBoolean("1", false).commit();
        NewMainActivity main = TestSupport.startToMain();
        StartTest.assertHomeFeed(main);
        // Lets the images arrive and draw.
        TestSupport.waitFor(() -> false, 3000, false);
        View decor = main.getWindow().getDecorView();
        System.out.println("Main screen (" + main.getClass().getSimpleName() + ") shows:");
        for (String text : TestSupport.texts(decor)) {
            System.out.println("  " + text);
        }
        // In NATIVE graphics mode Robolectric draws real pixels into this bitmap. The decor view's
        // laid-out size gives the bitmap's dimensions.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        // Creates the parent directory when it is missing; otherwise FileOutputStream would fail.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }
}
