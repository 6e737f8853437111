package com.bravevio.sonyz3;

import android.app.WallpaperManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.bravevio.wallpp.sqlite.MyDB;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class Utilities {

    public static MyDB sMyDb;

    /**
     * The prefix of the full-size images that fit a screen of the given width in pixels.
     */
    public static String urlForWidth(String[] list, int width) {
        String url;
        // The bounds are inclusive at the bottom: 1440 picks list[1], 1439 and 1080 pick list[2],
        // and 1079 picks list[3].
        if(width <1440) {
            // Widths from 1080 to 1439 use list[2], widths below 1080 use list[3], and
            // 1440 or more uses list[1]. For example, a width of 1080 picks list[2].
            if(width <1080) {

                url= list[3];
            } else {
                url= list[2];
            }
        } else {
            url= list[1];
        }
        return url;
    }

    /**
     * True only when there is an active network that is connected. With no active network, the
     * info is null.
     */
    public static boolean isOnline(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Downloads the image at url and sets it as the wallpaper, on the calling thread.
     */
    public static void setWallpaper(Context context, String url) throws IOException {
        // The stream is opened before the try, so a failure to connect throws with nothing left to
        // close.
        InputStream in = new URL(url).openStream();
        try {
            // This does network I/O and blocks, so callers run it off the main thread.
            WallpaperManager.getInstance(context).setStream(in);
        } finally {
            in.close();
        }
    }
}
