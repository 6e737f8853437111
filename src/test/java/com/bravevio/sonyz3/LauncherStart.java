/*
 * Drives the launcher without any assertions, so it fails only when something throws, such as a
 * page that has no grid. It gets each grid through LauncherTest.grid, which idles the main looper
 * first so the pages' views exist. Native graphics mode makes the final draw into the bitmap
 * render actual pixels.
 */
package com.bravevio.sonyz3;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;

/**
 * Starts the app: opens the launcher under Robolectric, prints what its pages list and writes a
 * picture of the screen to target/launcher.png. Run it with: mvn -q test -Dtest=LauncherStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherStart {

    @Test
    public void start() throws Exception {
        MainActivity launcher = Robolectric.setupActivity(MainActivity.class);
        ViewPager pager = (ViewPager) launcher.findViewById(R.id.pager);
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            RecyclerView grid = LauncherTest.grid(launcher, i);
            System.out.println("Page " + pager.getAdapter().getPageTitle(i) + ": "
                    + grid.getAdapter().getItemCount() + " images; on screen: " + Local.cells(grid));
        }
        // Prints null when no toast has been shown.
        System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        View screen = launcher.getWindow().getDecorView();
        // The bitmap takes the size of the laid-out decor view, and ARGB_8888 keeps full colour
        // and alpha for the PNG.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/launcher.png")) {
            // PNG is lossless, so the quality value of 100 has no effect. The path is relative to
            // the directory the test runs in.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
