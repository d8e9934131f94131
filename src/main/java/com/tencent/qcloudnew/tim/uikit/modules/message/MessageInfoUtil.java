/*
 * Builds MessageInfo objects from typed text or from SDK messages, setting extra to the display
 * string that getText extracts.
 */
package com.tencent.qcloudnew.tim.uikit.modules.message;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.nio.charset.StandardCharsets;

public class MessageInfoUtil {

    /**
     * Creates an unsent text message; fromUser stays null until the SDK's confirmed copy is
     * converted with convertTIMMessage.
     */
    public static MessageInfo buildTextMessage(String text) {
        MessageInfo info = new MessageInfo();
        info.setTimMessage(V2TIMManager.getMessageManager().createTextMessage(text));
        info.setExtra(text);
        return info;
    }

    public static MessageInfo convertTIMMessage(V2TIMMessage msg) {
        MessageInfo info = new MessageInfo();
        info.setTimMessage(msg);
        info.setFromUser(msg.getSender());
        info.setExtra(getText(msg));
        return info;
    }

    /**
     * 文本消息的文字，或自定义消息的数据（UTF-8）
     */
    public static String getText(V2TIMMessage msg) {
        if (msg.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) {
            return msg.getTextElem().getText();
        }
        if (msg.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
            // Custom data bytes are decoded as UTF-8. Any other element type yields an empty
            // string, so such messages show as blank bubbles and blank previews.
            return new String(msg.getCustomElem().getData(), StandardCharsets.UTF_8);
        }
        return "";
    }
}
