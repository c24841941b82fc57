/*
 * Immutable holder passed to GalleryGate.open; its folder becomes GalleryActivity's album extra
 * unchanged.
 */
package com.norderex.cubos.gallery;

/**
 * What the gallery shows: one album folder (a MediaStore bucket name), or all images when null.
 */
public class GalleryState {
    private final String albumFolder;

    public GalleryState(String albumFolder) {
        this.albumFolder = albumFolder;
    }

    public String getAlbumFolder() {
        return albumFolder;
    }
}
