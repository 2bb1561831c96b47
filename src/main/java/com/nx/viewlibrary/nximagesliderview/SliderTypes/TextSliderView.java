/*
 * Slide with a caption under the image: createView inflates the text layout and fills the caption
 * from the description before binding the click and image load, so a description set after the
 * view is built is not shown.
 */
package com.nx.viewlibrary.nximagesliderview.SliderTypes;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nx.controllibrary.R;

/**
 * 图片加底部描述
 */
public class TextSliderView extends BaseSliderView {

    public TextSliderView(Context context) {
        super(context);
    }

    @Override
    protected View createView() {
        View v = View.inflate(mContext, R.layout.nxview_slider_text, null);
        ((TextView) v.findViewById(R.id.nxslider_description)).setText(getDescription());
        bindEventAndShow(v, (ImageView) v.findViewById(R.id.nxslider_image));
        return v;
    }
}
