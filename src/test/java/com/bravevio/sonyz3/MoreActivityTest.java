/*
 * Runs MoreActivity against a local HTTP server. The fetched JSON array becomes the list, an entry
 * without "link" is left out, thumbnails are requested from the same server, and a tap starts a
 * VIEW intent on the entry's link. A second test uses a stopped server to check that a failed
 * fetch leaves an empty list with the spinner hidden.
 */
package com.bravevio.sonyz3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class MoreActivityTest {

    /**
     * Sets urlMore by reflection on the built activity before setup runs it, so the page fetches
     * the given URL. The helper then polls for up to 10 s until the spinner is gone, which marks
     * the end of the fetch.
     */
    static MoreActivity start(String urlMore) throws Exception {
        ActivityController<MoreActivity> controller = Robolectric.buildActivity(MoreActivity.class);
        Field field = MoreActivity.class.getDeclaredField("urlMore");
        field.setAccessible(true);
        field.set(controller.get(), urlMore);
        final MoreActivity more = controller.setup().get();
        Local.waitFor(() -> more.findViewById(R.id.loadingProgressBarMore).getVisibility() == View.GONE);
        return more;
    }

    @Test
    public void listsEntriesSkipsOneLackingAKeyAndATapOpensItsLink() throws Exception {
        final Local server = new Local();
        // Replacing "@" with the server's /t path makes the thumbnails /t1.jpg to /t3.jpg on this
        // server. The second entry has no link key.
        server.body = ("[{\"title\":\"One\",\"thumbs\":\"@1.jpg\",\"link\":\"http://one\",\"description\":\"\"},"
                + "{\"title\":\"Two\",\"thumbs\":\"@2.jpg\",\"description\":\"\"},"
                + "{\"title\":\"Three\",\"thumbs\":\"@3.jpg\",\"link\":\"http://three\",\"description\":\"\"}]").replace("@", server.url("/t"));
        MoreActivity more = start(server.url("/more"));
        RecyclerView grid = (RecyclerView) more.findViewById(R.id.recyclerViewMore);
        // Two rows rather than three, because the entry without a link is dropped and the other
        // two keep their order.
        assertEquals(2, grid.getChildCount());
        assertEquals("One", ((TextView) grid.getChildAt(0).findViewById(R.id.tvWallpaperName)).getText());
        assertEquals("Three", ((TextView) grid.getChildAt(1).findViewById(R.id.tvWallpaperName)).getText());
        // Thumbnails load asynchronously, so the test waits until the last row's image has been
        // requested before checking the first row's.
        Local.waitFor(() -> server.paths.contains("/t3.jpg"));
        assertTrue(server.paths.contains("/t1.jpg"));
        grid.getChildAt(1).performClick();
        Intent open = shadowOf(more).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("http://three", open.getDataString());
    }

    @Test
    public void aFailedFetchOnlyHidesTheSpinner() throws Exception {
        Local server = new Local();
        // With the server stopped before the activity starts, the fetch cannot get a reply.
        server.stop();
        MoreActivity more = start(server.url("/more"));
        assertEquals(View.GONE, more.findViewById(R.id.loadingProgressBarMore).getVisibility());
        assertEquals(0, ((RecyclerView) more.findViewById(R.id.recyclerViewMore)).getAdapter().getItemCount());
    }
}
