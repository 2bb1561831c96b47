/*
 * Rotates a page about its vertical centre axis by 180 degrees per unit of position, hiding it
 * once it turns past edge-on.
 */
package com.nx.viewlibrary.nximagesliderview.Transformers;

import android.view.View;

import com.nineoldandroids.view.ViewHelper;

public class FlipHorizontalTransformer extends BaseTransformer {

    @Override
    protected void onTransform(View view, float position) {
        // Example: position 0.6 gives 108 degrees, which is past 90, so alpha becomes 0.
        final float rotation = 180.0f * position;
        //为0的时候是可见
        ViewHelper.setAlpha(view, rotation > 90.0f || rotation < -90.0f ? 0.0f : 1.0f);
       //绕 角度 Y轴旋转；再通过属性设置pivotX和pivotY 将旋转的 基点 设置成view的中心
        ViewHelper.setPivotY(view, view.getHeight() * 0.5f);
        ViewHelper.setPivotX(view, view.getWidth() * 0.5f);
        ViewHelper.setRotationY(view, rotation);
    }
}
