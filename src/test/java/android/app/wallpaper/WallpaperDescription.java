// Test-only: Robolectric 4.18.1's ShadowWallpaperManager names this Android 16 (API 36) class in its method
// signatures, so WallpaperManager cannot load on SDK 35 without it. Nothing creates one on SDK 35.
package android.app.wallpaper;

/**
 * Needs no members: only the class name has to resolve while classes load.
 */
public final class WallpaperDescription {
}
