/*
 * Checks the launcher against the app's real resources: the page titles, the collection grid's
 * count and first cells, the tap that opens a wallpaper, the width thresholds, the menu intents
 * and the offline dialog. LIST is the app's own R.array.list, so the expected URLs follow the
 * resources rather than fixed strings. The helpers page and grid index the fragment manager's
 * list, and the tests treat index 0 as the wallpapers page and index 1 as the favourites page.
 */
package com.bravevio.sonyz3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bravevio.wallpp.entity.DataObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    static final String[] LIST = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.list);

    static View page(MainActivity launcher, int index) {
        // Idling first runs any work the pager has posted, so the pages' fragments and views exist
        // before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        return launcher.getSupportFragmentManager().getFragments().get(index).getView();
    }

    static RecyclerView grid(MainActivity launcher, int index) {
        return (RecyclerView) page(launcher, index).findViewById(R.id.topListRecyclerView);
    }

    @Test
    public void startPagesTheCollectionAndFavouritesAndHidesTheAdSlot() {
        MainActivity launcher = Robolectric.setupActivity(MainActivity.class);
        ViewPager pager = (ViewPager) launcher.findViewById(R.id.pager);
        assertEquals("Wallpapers", pager.getAdapter().getPageTitle(0));
        assertEquals("Favourites", pager.getAdapter().getPageTitle(1));
        RecyclerView grid = grid(launcher, 0);
        // 30 is the collection's total; the menu test reads the same number back through the
        // "total" extra.
        assertEquals(30, grid.getAdapter().getItemCount());
        // Cells here start at image 1: the first two are the thumbnail prefix LIST[0] plus 1.jpg
        // and 2.jpg. ThumbsActivityTest, by contrast, expects ThumbsActivity to start at 0.
        assertEquals(Arrays.asList(LIST[0] + "1.jpg", LIST[0] + "2.jpg"), Local.cells(grid).subList(0, 2));
        // The page's linearLayout, the ad slot named in the test, stays hidden.
        assertEquals(View.GONE, page(launcher, 0).findViewById(R.id.linearLayout).getVisibility());
        assertNotNull(grid(launcher, 1));
        // Online, no no-connection view nor dialog shows.
        assertNull(page(launcher, 0).findViewById(R.id.retryButton));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void pageComingBackListsEachFileOnce() {
        FragmentManager pages = Robolectric.setupActivity(MainActivity.class).getSupportFragmentManager();
        Fragment wallpapers = pages.getFragments().get(0);
        pages.beginTransaction().detach(wallpapers).commitNow(); // as the pager does on leaving a page
        pages.beginTransaction().attach(wallpapers).commitNow();
        RecyclerView grid = (RecyclerView) wallpapers.getView().findViewById(R.id.topListRecyclerView);
        // The count is still 30 after the detach and attach, so rebuilding the page's view does
        // not list the collection's files a second time.
        assertEquals(30, grid.getAdapter().getItemCount());
    }

    @Test
    public void tapOpensTheWallpaperAtTheScreensWidth() {
        MainActivity launcher = Robolectric.setupActivity(MainActivity.class);
        // Taps the cell at adapter position 2. WallpaperActivity adds 1 to posi, so this opens
        // image number 3.
        Local.tap(grid(launcher, 0), 2);
        Intent open = shadowOf(launcher).getNextStartedActivity();
        assertEquals(WallpaperActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(2, open.getIntExtra("posi", -1));
        // LIST[3] is what urlForWidth returns below 1080 px, and Robolectric's default screen is
        // narrower than that.
        assertEquals(LIST[3], open.getStringExtra("url"));
        // Comparing the first prefix is enough to show that the launcher's collection arrived
        // through the parcelable extra.
        assertEquals(LIST[0], ((DataObject) open.getParcelableExtra("object")).getList()[0]);
    }

    @Test
    public void widthPicksTheImageSize() {
        // Each threshold is checked on both sides. 1440 and 1080 are inclusive lower bounds, so
        // 1439 falls to LIST[2] and 1079 falls to LIST[3].
        assertEquals(LIST[1], Utilities.urlForWidth(LIST, 1440));
        assertEquals(LIST[2], Utilities.urlForWidth(LIST, 1439));
        assertEquals(LIST[2], Utilities.urlForWidth(LIST, 1080));
        assertEquals(LIST[3], Utilities.urlForWidth(LIST, 1079));
    }

    @Test
    public void menuOpensMoreAndThumbnails() {
        MainActivity launcher = Robolectric.setupActivity(MainActivity.class);
        // Ids 1 and 2 are the ones onCreateOptionsMenu gave the More and thumbnails items. The
        // daily item, id 3, is not clicked here.
        shadowOf(launcher).clickMenuItem(1);
        assertEquals(MoreActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        shadowOf(launcher).clickMenuItem(2);
        Intent thumbs = shadowOf(launcher).getNextStartedActivity();
        assertEquals(ThumbsActivity.class.getName(), thumbs.getComponent().getClassName());
        assertEquals(30, thumbs.getIntExtra("total", 0));
        assertEquals(LIST[0], thumbs.getStringArrayExtra("stringUrl")[0]);
    }

    @Test
    public void offlineWithItemsShowsADialogOnlyRetryCloses() {
        // Removes the active network before the launcher starts, so the connectivity manager
        // reports no network from the first check.
        Local.offline();
        MainActivity launcher = Robolectric.setupActivity(MainActivity.class);
        // When there are items to show, the grid stays visible and the offline notice appears as a
        // dialog.
        assertEquals(View.VISIBLE, grid(launcher, 0).getVisibility());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Back leaves the dialog open, and only the retry click below closes it.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.retryButton).performClick();
        assertFalse(dialog.isShowing());
    }
}
