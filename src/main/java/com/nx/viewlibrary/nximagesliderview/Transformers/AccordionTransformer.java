package com.nx.viewlibrary.nximagesliderview.Transformers;

import android.view.View;

import com.nineoldandroids.view.ViewHelper;

/**
 * Squeezes the two pages in view like the folds of an accordion, so that together they fill the
 * pager.
 */
public class AccordionTransformer extends BaseTransformer {

    @Override
    protected void onTransform(View view, float position) {
        //左侧页面以右边为基点, 右侧页面以左边为基点, 两页合起来铺满屏幕
        ViewHelper.setPivotX(view, position < 0 ? view.getWidth() : 0);
        // Each pivot sits on the edge the pages share. At an offset of 0.25, the left page at
        // -0.25 scales to 0.75 and the right page at 0.75 scales to 0.25, which together make one
        // page width.
        ViewHelper.setScaleX(view, position < 0 ? 1f + position : 1f - position);
    }
}
