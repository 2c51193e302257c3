/*
 * An FbAdLayout whose inherited close view is GONE from construction, taking no layout space.
 */
package com.solrivex;

import android.content.Context;

/**
 * 关卡间原生广告的卡片, LevelActivity 自己放关闭按钮
 */
public class SmallWindowView extends FbAdLayout {

    public SmallWindowView(Context context) {
        super(context);
        close.setVisibility(GONE);
    }
}
