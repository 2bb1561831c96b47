package com.nx.viewlibrary.nximagesliderview.Transformers;

import android.view.View;

/**
 * Page transition applied by SliderLayout to every page while the pager scrolls; position is the
 * page's offset from the current one in page widths (0 current, -1 one to the left, 1 one to the
 * right).
 */
public abstract class BaseTransformer {

    public void transformPage(View view, float position) {
        onTransform(view, position);
    }

    protected abstract void onTransform(View view, float position);
}
