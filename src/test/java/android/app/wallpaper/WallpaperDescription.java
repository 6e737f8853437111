package android.app.wallpaper;

/**
 * Robolectric 4.18.1's WallpaperManager shadow names this class of SDK 36 in its methods, so
 * WallpaperManager fails to load on SDK 35 without it; nothing here uses it.
 */
public final class WallpaperDescription {
}
