/*
 * Pairs a tab's label with the items the panel lists when that tab is selected.
 */
package com.tencent.liteav.demo1.beauty.model;

import java.util.List;

/** A tab of the beauty panel and its items. */
public class TabInfo {
    public final String name;
    public final List<ItemInfo> items;

    public TabInfo(String name, List<ItemInfo> items) {
        this.name = name;
        this.items = items;
    }
}
