/*
 * Plain static fields, so every screen reads and writes the same values with no synchronization.
 * Nothing here saves them, so every field returns to its default when the process starts again:
 * false, or null for the link and the bitmap.
 */
package com.welbevia.wastickers3.database;

import android.graphics.Bitmap;

/**
 * Flags and values handed from one screen to the next. Each flag is cleared by the screen that
 * acts on it.
 */
public class AppState {
    /** The store page of this app (its application id), given to the messaging app with every pack. */
    public static String playStoreLink = "https://play.google.com/store/apps/details?id=love.stickers.for.whatsapp.stickersforwhatsapp.lovestickersforwhatsapp.wastickerapps";
    public static String viewMoreLink;
    public static boolean backAdPending;

    /** A bitmap made by the crop editor, and which of the editor's steps it still needs. */
    public static Bitmap editedBitmap;
    public static boolean editedBitmapReady;
    public static boolean cropBitmapReady;
    /** The oval crop is selected, so the crop gets the circle mask. */
    public static boolean circleCrop;
    /**
     * Starts false in each new process, since no code here stores or restores it.
     */
    public static boolean isPremiumUser;
    public static boolean showInterstitial;

    /** The details of a new pack were closed: the editor below closes too. */
    public static boolean closeEditor;
    /** The editor deleted the pack: its details screen closes. */
    public static boolean closePackDetails;
    /** More stickers are to be added to a pack already saved: the editor keeps them on leaving. */
    public static boolean keepNewStickers;
}
