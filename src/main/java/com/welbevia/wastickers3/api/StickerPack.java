/*
 * Holds one sticker pack as Gson reads it from JSON, along with fields the app fills in itself.
 * Server keys such as "id", "title" and "image" map to the pack id, name and tray image. The
 * sticker list, the selection flag and the timestamp are set through setters. Publisher details
 * are fixed constants that every pack shares, and the content provider copies them, together with
 * the id, name and tray image, into each metadata row.
 */
package com.welbevia.wastickers3.api;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class StickerPack {
    /**
     * The publisher details are constants, so every instance reports the same publisher, contact
     * and policy values.
     */
    private final String publisher = "Sample Sticker Studio";

    private final String publisherEmail = "contact@publisher.example";

    private final String publisherWebsite = "http://publisher.example";

    private final String privacyPolicyWebsite = "http://publisher.example/privacy-policy";

    /**
     * The license and iOS link stay empty strings, and the metadata cursor passes them through as
     * they are.
     */
    private final String licenseAgreementWebsite = "";
    private final String iosAppDownloadLink = "";

    @SerializedName("id")
    private String packId;

    @SerializedName("title")
    private String packName;

    @SerializedName("image")
    private String trayImage;

    @SerializedName("tray_image_url")
    private String trayImageUrl;

    /**
     * The sticker images are kept as one string as received. The stickers list is a separate field
     * filled through setStickers.
     */
    @SerializedName("sticker_images")
    private String stickerImages;

    /**
     * The premium flag is kept as the raw int from "is_premium", not as a boolean.
     */
    @SerializedName("is_premium")
    private int premium;

    @SerializedName("category_name")
    private String categoryName;

    @SerializedName("sticker_count")
    private int stickerCount;

    @SerializedName("collage_image_url")
    private String collageImageUrl;

    @SerializedName("collage_image_900_url")
    private String collageImage900Url;

    /**
     * The collage height and width are strings as sent, so callers must parse them before using
     * them as numbers.
     */
    @SerializedName("collage_image_height")
    private String collageImageHeight;

    @SerializedName("collage_image_width")
    private String collageImageWidth;

    @SerializedName("zip_url")
    private String zipUrl;

    private ArrayList<StickerImage> stickers;

    private boolean selected;
    private long timestamp;

    /**
     * Sets only the id, name and tray image. The stickers list stays null until setStickers is
     * called, and findSticker relies on it being set.
     */
    public StickerPack(String identifier, String name, String trayImageFile) {
        this.packId = identifier;
        this.packName = name;
        this.trayImage = trayImageFile;
    }

    public ArrayList<StickerImage> getStickers() {
        return stickers;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setTrayImage(String trayImage) {
        this.trayImage = trayImage;
    }

    public void setStickers(ArrayList<StickerImage> stickers) {
        this.stickers = stickers;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Returns the same fixed text as the publisher field.
     */
    public String getPublisher() {
        return "Sample Sticker Studio";
    }

    public void setPackName(String packName) {
        this.packName = packName;
    }

    public String getPublisherEmail() {
        return publisherEmail;
    }

    public void setTrayImageUrl(String trayImageUrl) {
        this.trayImageUrl = trayImageUrl;
    }

    public String getPublisherWebsite() {
        return publisherWebsite;
    }

    public void setStickerImages(String stickerImages) {
        this.stickerImages = stickerImages;
    }

    /**
     * Scans the list in order and returns the first sticker whose name equals the argument, or
     * null if none does. The list and each sticker name must be non-null. Example: for names
     * [a.webp, b.webp], the argument "b.webp" returns the second entry.
     */
    public StickerImage findSticker(String name) {
        for (StickerImage sticker : stickers) {
            if (sticker.getName().equals(name)) {
                return sticker;
            }
        }
        return null;
    }

    public String getPrivacyPolicyWebsite() {
        return privacyPolicyWebsite;
    }

    public String getLicenseAgreementWebsite() {
        return licenseAgreementWebsite;
    }

    public String getIosAppDownloadLink() {
        return iosAppDownloadLink;
    }

    public String getTrayImage() {
        return trayImage;
    }

    public String getTrayImageUrl() {
        return trayImageUrl;
    }

    public String getPackId() {
        return packId;
    }

    public String getPackName() {
        return packName;
    }

    public String getZipUrl() {
        return zipUrl;
    }

    public String getStickerImages() {
        return stickerImages;
    }

    public boolean isSelected() {
        return selected;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public int getStickerCount() {
        return stickerCount;
    }

    public String getCollageImageUrl() {
        return collageImageUrl;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getCollageImage900Url() {
        return collageImage900Url;
    }

    public String getCollageImageHeight() {
        return collageImageHeight;
    }

    public String getCollageImageWidth() {
        return collageImageWidth;
    }

    public int getPremium() {
        return premium;
    }

}
