/*
 * Holds one custom permission name as a string constant, nested under permission.
 */
package com.velmero.wallpaper.flowerwallpaper;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="com.velmero.wallpaper.flowerwallpaper.permission.C2D_MESSAGE";
  }
}
