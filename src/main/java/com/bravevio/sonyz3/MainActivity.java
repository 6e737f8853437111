/*
 * Builds the launcher's two-page pager from the collection's resources and wires up the options
 * menu. onCreate makes one DataObject from R.integer.total and R.array.list. Page 0's grid gets
 * that DataObject as its "object" argument, and the thumbnails menu item sends its contents as
 * extras. Page 1 is a favourites page and gets no collection. The three menu items are told apart
 * only by the ids 1, 2 and 3, so onCreateOptionsMenu and onOptionsItemSelected must keep those ids
 * in step.
 */
package com.bravevio.sonyz3;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;

import com.bravevio.wallpp.background.AlarmReceiver;
import com.bravevio.wallpp.entity.DataObject;
import com.bravevio.wallpp.fragments.FavouriteFragment;
import com.bravevio.wallpp.fragments.ThumbsFragment;

/**
 * The launcher: pages between the collection's wallpapers and the favourites. Its menu opens the
 * "More" list and the thumbnails screen, and turns on the daily wallpaper change.
 */
public class MainActivity extends FragmentActivity {

    /**
     * The collection read from resources. It is set in onCreate before the adapter is attached, so
     * getItem and the menu handlers can read it.
     */
    DataObject data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        data = new DataObject(getResources().getInteger(R.integer.total),
                getResources().getStringArray(R.array.list));
        ((ViewPager) findViewById(R.id.pager)).setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Any position other than 1 gets the collection page, and with getCount at 2 that
                // means position 0 only.
                if (position == 1) {
                    return FavouriteFragment.newInstance(1);
                }
                Fragment f = ThumbsFragment.newInstance();
                // The page finds the collection in its arguments under the key "object".
                Bundle args = new Bundle();
                args.putParcelable("object", data);
                f.setArguments(args);
                return f;
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Position 0 is titled with the wallpapers string, and any other position with the
                // favourites string.
                return getString(position == 0 ? R.string.wallpapers : R.string.favourites);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(0, 1, 0, R.string.more);
        menu.add(0, 2, 0, R.string.thumbs);
        menu.add(0, 3, 0, R.string.daily);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // These ids match the ones added in onCreateOptionsMenu. Any id other than 1 or 2 falls
        // through to the daily-change branch.
        if (item.getItemId() == 1) {
            startActivity(new Intent(this, MoreActivity.class));
        } else if (item.getItemId() == 2) {
            // The thumbnails screen gets the image count and all the URL prefixes as plain extras,
            // not the DataObject itself.
            startActivity(new Intent(this, ThumbsActivity.class)
                    .putExtra("total", data.getTotal()).putExtra("stringUrl", data.getList()));
        } else {
            // Once a day AlarmReceiver starts the service that changes the wallpaper.
            PendingIntent pi = PendingIntent.getBroadcast(this, 0, new Intent(this, AlarmReceiver.class),
                    PendingIntent.FLAG_IMMUTABLE);
            ((AlarmManager) getSystemService(ALARM_SERVICE)).setInexactRepeating(AlarmManager.RTC,
                    System.currentTimeMillis() + AlarmManager.INTERVAL_DAY, AlarmManager.INTERVAL_DAY, pi);
        }
        // Returns true for every item, including ids it does not recognise.
        return true;
    }
}
