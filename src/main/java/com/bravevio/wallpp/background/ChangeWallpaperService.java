package com.bravevio.wallpp.background;

import android.app.IntentService;
import android.content.Intent;

import com.bravevio.sonyz3.Utilities;
import com.bravevio.wallpp.entity.DataObject;
import com.bravevio.wallpp.sqlite.MyDB;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

/**
 * Sets one of the favourites, picked at random, as the wallpaper; with no favourites it changes
 * nothing. It runs on its own worker thread and stops when done.
 */
public class ChangeWallpaperService extends IntentService {

    public ChangeWallpaperService() {
        super("ChangeWallpaperService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // This uses the same screen-width rule that FavoriteActivity uses to pick the prefix.
        int width = getResources().getDisplayMetrics().widthPixels;
        ArrayList<String> images = new ArrayList<String>();
        // Favourites of all collections are flattened into one list. With 2 and 3 favourites, each
        // of the 5 URLs has a 1-in-5 chance.
        for (DataObject data : new MyDB(this).getAllDataFavou()) {
            for (int number : data.getFavourite()) {
                images.add(Utilities.urlForWidth(data.getList(), width) + number + ".jpg");
            }
        }
        if (images.size() > 0) {
            try {
                Utilities.setWallpaper(this, images.get(new Random().nextInt(images.size())));
            } catch (IOException e) {
                // A failed download is only printed, and the next alarm tries again.
                e.printStackTrace();
            }
        }
    }
}
