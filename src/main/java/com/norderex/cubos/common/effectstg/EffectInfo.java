/*
 * Immutable value describing one effect; EffectStorage keys it by effectId, and all fields are set
 * once in the constructor.
 */
package com.norderex.cubos.common.effectstg;

/**
 * One downloadable effect: its id, zip URL, names, version and whether it is a location sticker
 * (1) or not (0).
 */
public class EffectInfo {
    /**
     * This is the key in EffectStorage, so two infos with the same id replace each other there.
     */
    private final long effectId;
    /**
     * The zip URL is stored exactly as given; nothing here checks or parses it.
     */
    private final String zip;
    private final String displayName;
    private final String name;
    private final int version;
    /**
     * Kept as the raw int; no boolean accessor exists, so callers compare it against 1 themselves.
     */
    private final int isLocationSticker;

    public EffectInfo(long effectId, String zip, String displayName, String name, int version,
                      int isLocationSticker) {
        this.effectId = effectId;
        this.zip = zip;
        this.displayName = displayName;
        this.name = name;
        this.version = version;
        this.isLocationSticker = isLocationSticker;
    }

    public long getEffectId() {
        return effectId;
    }

    public String getZip() {
        return zip;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getName() {
        return name;
    }

    public int getVersion() {
        return version;
    }

    public int getIsLocationSticker() {
        return isLocationSticker;
    }
}
