/*
 * Single-method callback contract that receives one int index through onItemSelect.
 */
package com.torteren.nightchat.dialog.interfaceimplements;

/**
 * 描述：
 * 滚轮滚动结束
 */
public interface LoopListener {
    void onItemSelect(int index);
}
