/*
 * Robolectric test of ImageUtils.isWhitelisted, which asks a content provider belonging to the
 * messaging app whether a pack is already added. Before any provider is registered under the
 * checker's authority, the answer is false. After MessagingAppProvider is registered, the answer
 * is true only for the one pack that provider holds.
 */
package com.welbevia.wastickers3.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageUtilsTest {

    /** The messaging app's side: it holds one pack, "csp1" of this app's provider. */
    public static class MessagingAppProvider extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // The answer is 1 only for the is_whitelisted path with this app's provider authority
            // and the identifier "csp1". Every other query gets 0.
            boolean held = uri.getPath().equals("/is_whitelisted")
                    && "love.stickers.for.whatsapp.stickersforwhatsapp.lovestickersforwhatsapp.wastickerapps.stickercontentprovider".equals(uri.getQueryParameter("authority"))
                    && "csp1".equals(uri.getQueryParameter("identifier"));
            // The reply has a single row with a single column, "result".
            MatrixCursor cursor = new MatrixCursor(new String[]{"result"});
            cursor.addRow(new Object[]{held ? 1 : 0});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Test
    public void packIsAddedOnlyWhenTheMessagingAppSaysSo() {
        Context context = RuntimeEnvironment.getApplication();
        // No provider answers yet, so the check returns false.
        assertFalse(ImageUtils.isWhitelisted(context, "csp1"));

        ProviderInfo info = new ProviderInfo();
        // The test provider is registered under the authority the checker queries.
        info.authority = "com.whatsapp.provider.sticker_whitelist_check";
        Robolectric.buildContentProvider(MessagingAppProvider.class).create(info);

        assertTrue(ImageUtils.isWhitelisted(context, "csp1"));
        // The provider answers 0 for any identifier other than "csp1".
        assertFalse(ImageUtils.isWhitelisted(context, "csp2"));
    }
}
