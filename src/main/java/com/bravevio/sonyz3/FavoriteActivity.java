package com.bravevio.sonyz3;

import com.bravevio.wallpp.entity.DataObject;
import com.bravevio.wallpp.sqlite.MyDB;

/**
 * The wallpaper screen for favourite number "countImage", counted in the order that
 * FavouriteFragment.getData lists the favourites.
 */
public class FavoriteActivity extends WallpaperActivity {

    @Override
    void getData() {
        // The position runs on through the collections in order. With collections holding 2 and 3
        // favourites, countImage 3 picks the second one's favourite at index 1.
        int count = getIntent().getIntExtra("countImage", 0);
        for (DataObject d : new MyDB(this).getAllDataFavou()) {
            // If countImage is past the last favourite, nothing is set and data, number and url
            // keep their defaults.
            if (count < d.getFavourite().size()) {
                data = d;
                number = d.getFavourite().get(count);
                url = Utilities.urlForWidth(d.getList(), getResources().getDisplayMetrics().widthPixels);
                return;
            }
            count -= d.getFavourite().size();
        }
    }
}
