package com.bravevio.sonyz3;

import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

/**
 * Test helpers: a web server on 127.0.0.1, taps on grid cells and waits on the main looper.
 */
public class Local {

    /**
     * This list is synchronized because server threads add paths while the test thread reads them.
     */
    public final List<String> paths = Collections.synchronizedList(new ArrayList<String>());
    /**
     * The field is volatile so the server thread sees a body set by the test.
     */
    public volatile String body = "";
    private final HttpServer server;

    /** Serves a 7 x 5 JPEG at each path ending in .jpg, and body at any other path. */
    public Local() throws IOException {
        final ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(7, 5, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        // Port 0 takes any free port, and the server listens on loopback only.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            paths.add(path);
            // Every .jpg path gets the same tiny image, whatever its number.
            byte[] out = path.endsWith(".jpg") ? jpeg.toByteArray() : body.getBytes("UTF-8");
            // The length is known in advance, so the response is sent with a fixed length.
            exchange.sendResponseHeaders(200, out.length);
            exchange.getResponseBody().write(out);
            exchange.close();
        });
        server.start();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /** A collection's prefixes, all on this server: list[3] is /720/. */
    public String[] list() {
        // The prefixes are in DataObject order: thumbnails, 1440, 1080, 720.
        return new String[]{url("/thumbs/"), url("/1440/"), url("/1080/"), url("/720/")};
    }

    public void stop() {
        server.stop(0);
    }

    public static void offline() {
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** The system wallpaper that has been set, or null. */
    public static Bitmap wallpaper() {
        return shadowOf(WallpaperManager.getInstance(RuntimeEnvironment.getApplication()))
                .getBitmap(WallpaperManager.FLAG_SYSTEM);
    }

    /** Runs the main looper until done holds, for 10 s at most. */
    public static void waitFor(Callable<Boolean> done) throws Exception {
        // 200 rounds of 50 ms make 10 s. The loop stops early once done holds, and at the limit it
        // returns without throwing.
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    public static void tap(RecyclerView grid, int position) {
        View cell = grid.getLayoutManager().findViewByPosition(position);
        // The tap lands at the centre of the cell.
        float x = cell.getX() + cell.getWidth() / 2f;
        float y = cell.getY() + cell.getHeight() / 2f;
        // Down at 0 ms and up at 10 ms is short enough to count as a single tap.
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The image URLs of the cells on screen, in order. */
    public static List<String> cells(RecyclerView grid) {
        shadowOf(Looper.getMainLooper()).idle();
        List<String> urls = new ArrayList<String>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            // A cell with no description gives the text "null".
            urls.add(String.valueOf(grid.getChildAt(i).getContentDescription()));
        }
        return urls;
    }
}
