/*
 * Robolectric tests drive the launcher, the wallpaper screen and the favourites screen together,
 * passing each started intent on to the next screen. The first test taps a launcher cell, opens
 * the wallpaper screen from the captured intent and likes the image, then returns to the launcher
 * and opens that favourite from its second page. The second test builds the wallpaper screen from
 * extras that point at a local server and checks which image is applied.
 */
package com.bravevio.sonyz3;

import static com.bravevio.sonyz3.LauncherTest.LIST;
import static com.bravevio.sonyz3.LauncherTest.grid;
import static com.bravevio.sonyz3.LauncherTest.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bravevio.wallpp.entity.DataObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class WallpaperActivityTest {

    /**
     * Reads the content description of the wallpaper image view, which these tests use to tell
     * which image a screen shows.
     */
    static CharSequence image(WallpaperActivity screen) {
        return screen.findViewById(R.id.wallpaperImageView).getContentDescription();
    }

    @Test
    public void aFavouriteAddedFromTheLauncherListsAndOpens() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity launcher = controller.get();
        Local.tap(grid(launcher, 0), 2);
        Intent open = shadowOf(launcher).getNextStartedActivity();
        WallpaperActivity screen = Robolectric.buildActivity(WallpaperActivity.class, open).setup().get();
        assertEquals(LIST[3] + "3.jpg", image(screen));
        screen.findViewById(R.id.favouriteButton).performClick();

        // Walks the launcher through pause, stop, restart, start and resume, as when the user
        // comes back from the wallpaper screen, before its favourites page is read.
        controller.pause().stop().restart().start().resume();
        RecyclerView favourites = grid(launcher, 1);
        assertEquals(Arrays.asList(LIST[0] + "3.jpg"), Local.cells(favourites));
        Local.tap(favourites, 0);
        Intent favourite = shadowOf(launcher).getNextStartedActivity();
        // The favourites screen gets the tapped index 0 as countImage; the default -1 would show
        // only that the extra was missing.
        assertEquals(0, favourite.getIntExtra("countImage", -1));
        assertEquals(LIST[3] + "3.jpg", image(Robolectric.buildActivity(FavoriteActivity.class, favourite).setup().get()));
    }

    @Test
    public void setAsWallpaperLeavesThatImage() throws Exception {
        Local server = new Local();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), WallpaperActivity.class)
                .putExtra("posi", 4).putExtra("object", new DataObject(9, server.list())).putExtra("url", server.url("/720/"));
        Robolectric.buildActivity(WallpaperActivity.class, open).setup().get().findViewById(R.id.setButton).performClick();
        // The click does not leave the wallpaper set at once, so the test waits for one before
        // reading its width.
        Local.waitFor(() -> Local.wallpaper() != null);
        assertEquals(7, Local.wallpaper().getWidth());
        assertTrue(server.paths.contains("/720/5.jpg"));
    }

    @Test
    public void noFavouritesToastAndStopBothBars() {
        View favourites = page(Robolectric.setupActivity(MainActivity.class), 1);
        assertEquals("No image liked.!", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, favourites.findViewById(R.id.loadingProgressBar).getVisibility());
        assertEquals(View.GONE, favourites.findViewById(R.id.randomSmoothProgressbar).getVisibility());
    }
}
