/*
 * Image-only slide: createView inflates the default layout and hands its image view to
 * bindEventAndShow for the click and the image load; the base class calls it once and caches the
 * view.
 */
package com.nx.viewlibrary.nximagesliderview.SliderTypes;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.nx.controllibrary.R;

/**
 * 只显示图片
 */
public class DefaultSliderView extends BaseSliderView {

    public DefaultSliderView(Context context) {
        super(context);
    }

    @Override
    protected View createView() {
        View v = View.inflate(mContext, R.layout.nxview_slider_default, null);
        bindEventAndShow(v, (ImageView) v.findViewById(R.id.nxslider_image));
        return v;
    }
}
