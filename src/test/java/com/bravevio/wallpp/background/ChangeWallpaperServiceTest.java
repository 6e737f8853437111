/*
 * Robolectric tests of the daily wallpaper change: a launcher menu item schedules exactly one
 * alarm, firing it starts ChangeWallpaperService, and the service applies a stored favourite
 * fetched from a local server. A second test checks that with no favourites the wallpaper stays
 * unset.
 */
package com.bravevio.wallpp.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.bravevio.sonyz3.Local;
import com.bravevio.sonyz3.MainActivity;
import com.bravevio.wallpp.entity.DataObject;
import com.bravevio.wallpp.sqlite.MyDB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChangeWallpaperServiceTest {

    Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theDailyAlarmSetsAFavouriteAsTheWallpaper() throws Exception {
        MainActivity launcher = Robolectric.setupActivity(MainActivity.class);
        shadowOf(launcher).clickMenuItem(3);
        List<ShadowAlarmManager.ScheduledAlarm> alarms =
                shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
        assertEquals(1, alarms.size());
        alarms.get(0).operation.send();
        // Idling the main looper runs whatever the alarm's pending intent queued, so the service
        // start is recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(ChangeWallpaperService.class.getName(), start.getComponent().getClassName());

        Local server = new Local();
        new MyDB(app).addFavourite(new DataObject(9, server.list()), 4);
        // onHandleIntent runs on the test thread here, so the result is checked at once; the
        // favourite saved at position 4 should load /720/4.jpg.
        Robolectric.buildService(ChangeWallpaperService.class, start).create().get().onHandleIntent(start);
        assertEquals(7, Local.wallpaper().getWidth());
        assertTrue(server.paths.contains("/720/4.jpg"));
    }

    @Test
    public void noFavouritesLeaveTheWallpaper() {
        // A null intent and no stored favourites must leave the wallpaper unset.
        Robolectric.setupService(ChangeWallpaperService.class).onHandleIntent(null);
        assertNull(Local.wallpaper());
    }
}
