/*
 * Shows the favourites' image URLs in a grid, in the same way ThumbsAdapter shows any list.
 */
package com.bravevio.wallpp.adapters;

import android.content.Context;

import java.util.ArrayList;

/**
 * Grid of the favourites' images.
 */
public class FavoriteAdapter extends ThumbsAdapter {

    public FavoriteAdapter(ArrayList<String> wallpaperList, Context context) {
        super(wallpaperList, context);
    }
}
