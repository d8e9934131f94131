/*
 * Single-method callback contract that delivers one int index to onItemSelected.
 */
package com.torteren.nightchat.dialog.interfaceimplements;

/**
 * 描述：
 * 滚动的Wheel值选中的监听
 */
public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
