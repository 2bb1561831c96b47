package com.nx.viewlibrary.nximagesliderview.Transformers;

import android.view.View;

import com.nineoldandroids.view.ViewHelper;

/**
 * Page transition applied by SliderLayout to every page while the pager scrolls; position is the
 * page's offset from the current one in page widths (0 current, -1 one to the left, 1 one to the
 * right). Each page starts from its plain look, so a transformer set later finds no leftovers of the
 * one before.
 */
public abstract class BaseTransformer {

    /**
     * Only alpha, scaleX, rotationY and translationX are reset. Any other property a subclass sets
     * stays until it sets it again.
     */
    public void transformPage(View view, float position) {
        ViewHelper.setAlpha(view, 1f);
        ViewHelper.setScaleX(view, 1f);
        ViewHelper.setRotationY(view, 0f);
        ViewHelper.setTranslationX(view, 0f);
        onTransform(view, position);
    }

    protected abstract void onTransform(View view, float position);
}
