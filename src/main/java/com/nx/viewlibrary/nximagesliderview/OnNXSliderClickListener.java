package com.nx.viewlibrary.nximagesliderview;

import com.nx.viewlibrary.nximagesliderview.SliderTypes.BaseSliderView;

/**
 * 描述：OnNXSliderClickListener
 */

public interface OnNXSliderClickListener {
    /**
     * 轮播图点击回调
     * @param baseSliderView
     */
    void onNXSliderClick(BaseSliderView baseSliderView);

}
