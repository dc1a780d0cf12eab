// Empty stand-in for an API 36 class that Robolectric's wallpaper shadow names on SDK 35.
package android.app.wallpaper;

/**
 * Has no fields or methods, so code that names it can load it but gets nothing from it.
 */
public class WallpaperDescription {
}
