package com.veldarix.doorlockscreen;

import android.app.WallpaperManager;

import org.robolectric.annotation.Implements;

/**
 * Fixes the test host, not the app: Robolectric 4.18.1's own WallpaperManager shadow names a class
 * that only SDK 36 has, so at sdk 35 WallpaperManager.getInstance fails. This empty shadow takes
 * its place and lets the framework's WallpaperManager run.
 */
@Implements(WallpaperManager.class)
public class ShadowWallpaperManager {
}
