/*
 * Starts ThumbsActivity directly from intents to check how it numbers images and how it behaves
 * offline with nothing to show.
 */
package com.bravevio.sonyz3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ThumbsActivityTest {

    @Test
    public void extrasListImagesFromZero() {
        // A total of 3 and a single prefix are enough, because the expected cells use only
        // stringUrl[0] and number the images 0 to total - 1.
        Intent extras = new Intent(RuntimeEnvironment.getApplication(), ThumbsActivity.class)
                .putExtra("total", 3).putExtra("stringUrl", new String[]{"a/"});
        ThumbsActivity thumbs = Robolectric.buildActivity(ThumbsActivity.class, extras).setup().get();
        RecyclerView grid = (RecyclerView) thumbs.findViewById(R.id.topListRecyclerView);
        assertEquals(Arrays.asList("a/0.jpg", "a/1.jpg", "a/2.jpg"), Local.cells(grid));
    }

    @Test
    public void offlineWithNothingListedSwapsTheGridForRetry() {
        Local.offline();
        // Started without extras, it lists nothing. With no network, the retry view then takes the
        // grid's place.
        ThumbsActivity thumbs = Robolectric.buildActivity(ThumbsActivity.class).setup().get();
        RecyclerView grid = (RecyclerView) thumbs.findViewById(R.id.topListRecyclerView);
        assertEquals(0, grid.getAdapter().getItemCount());
        assertEquals(View.GONE, grid.getVisibility());
        View retry = thumbs.findViewById(R.id.retryButton);
        assertTrue(retry.isShown());
        // A retry click swaps them back even though the network is still off: the grid becomes
        // visible and the retry view is hidden.
        retry.performClick();
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertFalse(retry.isShown());
    }
}
