/*
 * Gives other apps sticker pack metadata and image files through a ContentProvider. onCreate
 * registers URI patterns: code 1 for all packs, 2 for one pack by id, 3 for a pack's sticker list,
 * and 4 and 5 for per-file paths built from the pack list at that moment. query sends codes 1 to 3
 * to cursor builders, and each builder fetches the pack list again through getStickerPacks.
 * openAssetFile first tries a file in the app's files directory for a pack found through
 * StickerRepository, and otherwise falls back to bundled assets. Insert, update and delete are
 * rejected.
 */
package com.welbevia.wastickers3.database;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.util.Log;

import com.welbevia.wastickers3.api.StickerImage;
import com.welbevia.wastickers3.api.StickerPack;
import com.welbevia.wastickers3.utils.StickerRepository;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StickerContentProvider extends ContentProvider {

    /**
     * Points at the metadata path under this provider's authority, which onCreate registers as
     * code 1.
     */
    public static Uri AUTHORITY_URI = new Uri.Builder().scheme("content").authority("love.stickers.for.whatsapp.stickersforwhatsapp.lovestickersforwhatsapp.wastickerapps.stickercontentprovider").appendPath("metadata").build();
    /**
     * Static and empty until onCreate adds patterns. Any URI that matches no pattern returns
     * NO_MATCH.
     */
    private static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
    /**
     * Replaced on every getStickerPacks call, so it only holds the most recent load.
     */
    private List<StickerPack> stickerPacks = new ArrayList();

    /**
     * Opens "identifier/fileName" from the bundled assets. An IOException is logged and null is
     * returned, so callers get null instead of an exception.
     */
    private AssetFileDescriptor openAssetFd(Uri uri, AssetManager am, String fileName, String identifier) {
        AssetFileDescriptor pfd = null;
        try {
            pfd = am.openFd(identifier + "/" + fileName);
        } catch (IOException e) {
            Log.e(getContext().getPackageName(), "IOException when getting asset file, uri:" + uri, e);
        }
        return pfd;
    }

    /**
     * Produces one metadata row for each pack in the freshly loaded list.
     */
    private Cursor queryAllPacks(Uri uri) {
        return buildPackCursor(uri, getStickerPacks());
    }

    /**
     * The order of row.add calls must match the column names below, or values land under the wrong
     * column. An empty list gives a cursor that has its columns but no rows.
     */
    private Cursor buildPackCursor(Uri uri, List<StickerPack> stickerPackList) {
        Cursor cursor = new MatrixCursor(new String[]{"sticker_pack_identifier", "sticker_pack_name", "sticker_pack_publisher", "sticker_pack_icon", "android_play_store_link", "ios_app_download_link", "sticker_pack_publisher_email", "sticker_pack_publisher_website", "sticker_pack_privacy_policy_website", "sticker_pack_license_agreement_website"});
        for (StickerPack stickerPack : stickerPackList) {
            MatrixCursor.RowBuilder row = ((MatrixCursor) cursor).newRow();
            row.add(stickerPack.getPackId());
            row.add(stickerPack.getPackName());
            row.add(stickerPack.getPublisher());
            row.add(stickerPack.getTrayImage());
            // The Play Store link comes from AppState.playStoreLink and is the same for every row.
            row.add(AppState.playStoreLink);
            row.add(stickerPack.getIosAppDownloadLink());
            row.add(stickerPack.getPublisherEmail());
            row.add(stickerPack.getPublisherWebsite());
            row.add(stickerPack.getPrivacyPolicyWebsite());
            row.add(stickerPack.getLicenseAgreementWebsite());
        }
        // Registers the cursor for change notifications on the requested URI.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    /**
     * Treats the last path segment as the pack id, so "metadata/pack1" looks up "pack1". Only the
     * first match is used, and no match gives an empty cursor.
     */
    private Cursor queryPackById(Uri uri) {
        String identifier = uri.getLastPathSegment();
        List<StickerPack> packs = new ArrayList();
        for (StickerPack stickerPack : getStickerPacks()) {
            // getLastPathSegment returns null when the URI has no path, which this check guards
            // against.
            if (identifier != null && identifier.equals(stickerPack.getPackId())) {
                packs = Collections.singletonList(stickerPack);
                break;
            }
        }
        return buildPackCursor(uri, packs);
    }

    /**
     * Reloads through StickerRepository.reloadStickers on every call, so each query sees the
     * current repository contents and not a list cached at creation time.
     */
    public List<StickerPack> getStickerPacks() {
        this.stickerPacks = StickerRepository.reloadStickers(getContext());
        return this.stickerPacks;
    }

    /**
     * Lists the file names of the stickers in packs whose id equals the last path segment. The
     * loop does not stop at the first match, so packs sharing an id all add rows.
     */
    private Cursor queryStickerFiles(Uri uri) {
        String identifier = uri.getLastPathSegment();
        Cursor cursor = new MatrixCursor(new String[]{"sticker_file_name", "sticker_emoji"});
        for (StickerPack stickerPack : getStickerPacks()) {
            if (identifier != null) {
                if (identifier.equals(stickerPack.getPackId())) {
                    for (int i = 0; i < stickerPack.getStickers().size(); i++) {
                        StickerImage sticker = stickerPack.getStickers().get(i);
                        try {
                            // The emoji column is always null here.
                            Object[] row = new Object[]{sticker.getName(), null};
                            ((MatrixCursor) cursor).addRow(row);
                        } catch (Exception e) {
                            Log.e("SPGetStickers>>>", Log.getStackTraceString(e));
                        }
                    }
                }
            }
        }
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    /**
     * Expects exactly three path segments, for example "stickers_asset/pack1/tray.png", which
     * gives id "pack1" and file "tray.png".
     */
    private AssetFileDescriptor openAssetFromAssets(Uri uri) {
        AssetManager am = getContext().getAssets();
        List<String> pathSegments = uri.getPathSegments();
        if (pathSegments.size() != 3) {
            throw new IllegalArgumentException("path segments should be 3, uri is: " + uri);
        }
        String fileName = pathSegments.get(pathSegments.size() - 1);
        String identifier = pathSegments.get(pathSegments.size() - 2);
        if (TextUtils.isEmpty(identifier)) {
            throw new IllegalArgumentException("identifier is empty, uri: " + uri);
        } else if (TextUtils.isEmpty(fileName)) {
            throw new IllegalArgumentException("file name is empty, uri: " + uri);
        } else {
            // Opens only names the pack lists, either its tray image or one of its stickers. Any
            // other name falls through and leads to null.
            for (StickerPack stickerPack : getStickerPacks()) {
                if (identifier.equals(stickerPack.getPackId())) {
                    if (fileName.equals(stickerPack.getTrayImage())) {
                        return openAssetFd(uri, am, fileName, identifier);
                    }
                    for (StickerImage sticker : stickerPack.getStickers()) {
                        if (fileName.equals(sticker.getName())) {
                            return openAssetFd(uri, am, fileName, identifier);
                        }
                    }
                    // A pack with a matching id that lacks the file moves on to the next pack, in
                    // case another one shares the id.
                    continue;
                }
            }
            return null;
        }
    }

    /**
     * Deletion is not supported, so every call throws.
     */
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Not supported");
    }

    /**
     * Maps matcher codes to MIME types: a metadata list, a single metadata item, a sticker list,
     * WebP for sticker files (code 4) and PNG for tray images (code 5).
     */
    public String getType(Uri uri) {
        switch (URI_MATCHER.match(uri)) {
            case 1:
                return "vnd.android.cursor.dir/vnd.love.stickers.for.whatsapp.stickersforwhatsapp.lovestickersforwhatsapp.wastickerapps.stickercontentprovider.metadata";
            case 2:
                return "vnd.android.cursor.item/vnd.love.stickers.for.whatsapp.stickersforwhatsapp.lovestickersforwhatsapp.wastickerapps.stickercontentprovider.metadata";
            case 3:
                return "vnd.android.cursor.dir/vnd.love.stickers.for.whatsapp.stickersforwhatsapp.lovestickersforwhatsapp.wastickerapps.stickercontentprovider.stickers";
            case 4:
                return "image/webp";
            case 5:
                return "image/png";
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
    }

    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("Not supported");
    }

    /**
     * Refuses to start with an IllegalStateException unless the authority begins with the app's
     * package name. It then registers the fixed patterns, followed by literal file paths for each
     * pack known at this moment.
     */
    public boolean onCreate() {
        if ("love.stickers.for.whatsapp.stickersforwhatsapp.lovestickersforwhatsapp.wastickerapps.stickercontentprovider".startsWith(getContext().getPackageName())) {
            // In these patterns "*" matches one path segment, so "metadata/pack1" resolves to code
            // 2 and "stickers/pack1" to code 3.
            URI_MATCHER.addURI("love.stickers.for.whatsapp.stickersforwhatsapp.lovestickersforwhatsapp.wastickerapps.stickercontentprovider", "metadata", 1);
            URI_MATCHER.addURI("love.stickers.for.whatsapp.stickersforwhatsapp.lovestickersforwhatsapp.wastickerapps.stickercontentprovider", "metadata/*", 2);
            URI_MATCHER.addURI("love.stickers.for.whatsapp.stickersforwhatsapp.lovestickersforwhatsapp.wastickerapps.stickercontentprovider", "stickers/*", 3);
            try {
                for (StickerPack stickerPack : getStickerPacks()) {
                    // The tray path of each pack, such as "stickers_asset/pack1/tray.png", gets
                    // code 5, and each sticker file gets code 4. Packs loaded later have no such
                    // entries, so getType throws for their files.
                    URI_MATCHER.addURI("love.stickers.for.whatsapp.stickersforwhatsapp.lovestickersforwhatsapp.wastickerapps.stickercontentprovider", "stickers_asset/" + stickerPack.getPackId() + "/" + stickerPack.getTrayImage(), 5);
                    for (StickerImage sticker : stickerPack.getStickers()) {
                        URI_MATCHER.addURI("love.stickers.for.whatsapp.stickersforwhatsapp.lovestickersforwhatsapp.wastickerapps.stickercontentprovider", "stickers_asset/" + stickerPack.getPackId() + "/" + sticker.getName(), 4);
                    }
                }
            } catch (Exception e) {
                Log.e("StickerCProvider>>>", Log.getStackTraceString(e));
            }
        } else {
            throw new IllegalStateException("your authority (love.stickers.for.whatsapp.stickersforwhatsapp.lovestickersforwhatsapp.wastickerapps.stickercontentprovider) for the content provider should start with your package name: " + getContext().getPackageName());
        }
        return true;
    }

    /**
     * Uses the second-to-last path segment as the pack id and the last one as the file name. The
     * mode is ignored, and files always open read-only.
     */
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) {
        List<String> pathSegments = uri.getPathSegments();
        StickerPack stickerPack = StickerRepository.getStickerById(pathSegments.get(pathSegments.size() - 2), getContext());
        if (stickerPack != null) {
            String fileName = pathSegments.get(pathSegments.size() - 1);
            File imgFile = null;
            ParcelFileDescriptor parcelFd;
            try {
                imgFile = new File(getContext().getFilesDir().getAbsolutePath() + File.separator + stickerPack.getTrayImage());
                // Any name containing ".png" opens the pack's tray image file from the files
                // directory, whatever the exact name asked for. Other names are looked up as
                // stickers.
                if (fileName.contains(".png") && Uri.fromFile(imgFile) != null) {
                    parcelFd = getContext().getContentResolver().openFileDescriptor(Uri.fromFile(imgFile), "r");
                } else {
                    try {
                        // An unknown name makes findSticker return null. The resulting exception
                        // is logged, and null is returned: the file cannot be opened.
                        imgFile = new File(getContext().getFilesDir().getAbsolutePath() + File.separator + stickerPack.findSticker(fileName).getName());
                        parcelFd = getContext().getContentResolver().openFileDescriptor(Uri.fromFile(imgFile), "r");
                    } catch (Exception e) {
                        parcelFd = null;
                        Log.e("StickerMaker>>>", Log.getStackTraceString(e));
                        return null;
                    }
                }
            } catch (Exception e2) {
                parcelFd = null;
                Log.e("StickerMaker>>>", Log.getStackTraceString(e2));
                return null;
            }
            // Start 0 with length -1 (UNKNOWN_LENGTH) exposes the whole file from its beginning to
            // its end.
            return new AssetFileDescriptor(parcelFd, 0, -1);
        }
        // Reached only when StickerRepository has no pack with that id. The lookup then falls back
        // to the bundled assets.
        Log.e("StickerCProvider2>>>", "Getting images from assets!!!");
        return openAssetFromAssets(uri);
    }

    /**
     * Hands plain file requests to the base ContentProvider. Asset reads are served by
     * openAssetFile instead.
     */
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return super.openFile(uri, mode);
    }

    /**
     * The projection, selection and sort order are ignored. When reloadStickers returns an empty
     * list, loadStickers is called before dispatching. Every failure, including codes 4 and 5 and
     * unmatched URIs, is logged and rethrown as IllegalArgumentException, so the original cause
     * only appears in the log.
     */
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        int matcherCode = URI_MATCHER.match(uri);
        try {
            if (StickerRepository.reloadStickers(getContext()).isEmpty()) {
                StickerRepository.loadStickers(getContext());
            }
            if (matcherCode == 1) {
                return queryAllPacks(uri);
            }
            if (matcherCode == 2) {
                return queryPackById(uri);
            }
            if (matcherCode == 3) {
                return queryStickerFiles(uri);
            }
            throw new IllegalArgumentException("Unknown URI: " + uri);
        } catch (Exception e) {
            Log.e("StickerCProvider>>>", Log.getStackTraceString(e));
            throw new IllegalArgumentException("Unknown URI: " + uri);
        }
    }

    /**
     * Updating is not supported, so every call throws.
     */
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Not supported");
    }
}
