/*
 * Launches the home activity in a Robolectric test against the local test server, waits until the
 * home page has loaded, then prints the visible texts and saves a PNG of the window. The class
 * uses the NATIVE graphics mode so that drawing the window into a bitmap produces real pixels.
 */
package com.lanlenia.shoppingguide;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.lanlenia.shoppingguide.page.index.aindex.IndexActivity;
import com.lanlenia.shoppingguide.page.index.home.IndexHomeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

/**
 * The start command (README): launches IndexActivity under Robolectric against the server
 * stand-in, as a new user would, prints the texts on the screen and writes a PNG of the window.
 * Run with: mvn -q test -Dtest=AppStart
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestBase {

    @Test
    public void start() throws Exception {
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        // First wait: the home fragment's pager receives its adapter once its data has loaded.
        // IndexHomeFragment.viewPager is static, so it is read without looking up the fragment.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return IndexHomeFragment.viewPager.getAdapter() != null;
            }
        });
        // Second wait: the capture starts only after the float button has become visible.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return IndexHomeFragment.getRelativeFloatBtn().isShown();
            }
        });
        View window = activity.getWindow().getDecorView();
        System.out.println("Screen: " + texts(window));
        // The bitmap matches the decor view's laid-out size, and draw() paints the whole window
        // into it.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        // Written under target/, relative to the working directory; the absolute path is printed
        // afterwards.
        File png = new File("target/app-start.png").getAbsoluteFile();
        FileOutputStream out = new FileOutputStream(png);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("Screenshot: " + png);
    }
}
