/*
 * One beauty panel entry: its name and type are fixed, and its level is rewritten by the panel's
 * slider or clear.
 */
package com.tencent.liteav.demo1.beauty.model;

/** One beauty setting: what it sets (ItemInfo.TYPE_*) and its level 0..9. */
public class ItemInfo {
    /**
     * TYPE_STYLE entries never take slider input; their level is a fixed style index.
     */
    public static final int TYPE_SMOOTH = 0, TYPE_WHITENESS = 1, TYPE_RUDDY = 2, TYPE_STYLE = 3;
    public final String name;
    public final int type;
    /** the level for a filter, the beauty style for TYPE_STYLE */
    public int level;

    public ItemInfo(String name, int type, int level) {
        this.name = name;
        this.type = type;
        this.level = level;
    }
}
