/*
 * Pins pages to the right of the current one in place as they scroll, so they stack beneath it,
 * while left pages move normally.
 */
package com.nx.viewlibrary.nximagesliderview.Transformers;

import android.view.View;

import com.nineoldandroids.view.ViewHelper;

public class StackTransformer extends BaseTransformer {
    @Override
    protected void onTransform(View view, float position) {
        //右侧的页面抵消滑动距离，叠放在当前页下方
        ViewHelper.setTranslationX(view, (position < 0 ? 0f : -view.getWidth() * position));
    }
}
