package com.bravevio.sonyz3;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bravevio.wallpp.entity.DataObject;
import com.bravevio.wallpp.sqlite.MyDB;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.IOException;

/**
 * One wallpaper full size, with buttons that set it as the wallpaper and add it to the favourites.
 */
public class WallpaperActivity extends Activity {

    DataObject data;
    int number;
    String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper);
        // This must run before the URL is built. Subclasses override it to pick the image another
        // way.
        getData();
        // For example, url ".../1080/" and number 3 give ".../1080/3.jpg".
        final String image = url + number + ".jpg";
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        ImageView imageView = (ImageView) findViewById(R.id.wallpaperImageView);
        // The URL is also the image's description, for accessibility.
        imageView.setContentDescription(image);
        ImageLoader.getInstance().displayImage(image, imageView);
        findViewById(R.id.setButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The download runs off the main thread. A failure is only printed, and the user
                // sees no message.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Utilities.setWallpaper(getApplicationContext(), image);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            }
        });
        findViewById(R.id.favouriteButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adding the same image twice stores one row, because the table ignores duplicates
                // of (list, number).
                new MyDB(WallpaperActivity.this).addFavourite(data, number);
            }
        });
    }

    /**
     * Grid position "posi" of the collection "object" is its image number posi + 1, under the
     * full-size prefix "url".
     */
    void getData() {
        data = getIntent().getParcelableExtra("object");
        // Grid positions start at 0 and image numbers start at 1, so posi 2 opens image 3.
        number = getIntent().getIntExtra("posi", 0) + 1;
        url = getIntent().getStringExtra("url");
    }
}
