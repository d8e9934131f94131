/*
 * Generic item source contract: total count, item by index, and reverse lookup through indexOf.
 */
package com.torteren.nightchat.dialog.interfaceimplements;

/**
 * 描述：
 * WheelView中每个item的数据提供器
 */
public interface WheelAdapter<T> {

    int getItemsCount();

    T getItem(int index);

    int indexOf(T o);

}
