// Stand-in for Tencent LiteAV SDK's beauty filter settings (com.tencent.liteav.beauty); pictures are not processed.
package com.tencent.liteav.beauty;

public interface TXBeautyManager {
    void setBeautyStyle(int beautyStyle);

    void setBeautyLevel(float beautyLevel);

    void setWhitenessLevel(float whitenessLevel);

    void setRuddyLevel(float ruddyLevel);
}
