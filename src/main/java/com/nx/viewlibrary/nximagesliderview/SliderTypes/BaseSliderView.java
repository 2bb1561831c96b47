package com.nx.viewlibrary.nximagesliderview.SliderTypes;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.nx.commonlibrary.Utils.StringUtil;
import com.squareup.picasso.Picasso;

/**
 * One slide of the SliderLayout: an image URL, an optional description and the bundle handed
 * back on click. Subclasses build the slide's view from a layout and call bindEventAndShow.
 */
public abstract class BaseSliderView {

    protected Context mContext;
    private String mUrl;
    private String mDescription;
    private Bundle mBundle;
    private ScaleType mScaleType = ScaleType.Fit;
    private OnSliderClickListener mOnSliderClickListener;
    private View mView;

    public enum ScaleType {
        /**
         * 拉伸铺满
         */
        Fit
    }

    protected BaseSliderView(Context context) {
        mContext = context;
    }

    /**
     * The setters return this, so a slide can be set up in one chain.
     */
    public BaseSliderView image(String url) {
        mUrl = url;
        return this;
    }

    public BaseSliderView description(String description) {
        mDescription = description;
        return this;
    }

    public String getDescription() {
        return mDescription;
    }

    public BaseSliderView bundle(Bundle bundle) {
        mBundle = bundle;
        return this;
    }

    public Bundle getBundle() {
        return mBundle;
    }

    public BaseSliderView setScaleType(ScaleType type) {
        mScaleType = type;
        return this;
    }

    public BaseSliderView setOnSliderClickListener(OnSliderClickListener listener) {
        mOnSliderClickListener = listener;
        return this;
    }

    /**
     * The slide's view, built once on first use, so the pager and the animations see the same view.
     */
    public View getView() {
        if (mView == null) {
            mView = createView();
        }
        return mView;
    }

    protected abstract View createView();

    /**
     * Clicks on the slide go to the listener; the image is loaded from the URL, the target's
     * background showing until it is there.
     */
    protected void bindEventAndShow(View view, ImageView target) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSliderClickListener != null) {
                    mOnSliderClickListener.onSliderClick(BaseSliderView.this);
                }
            }
        });
        // Fit stretches the image to fill the target, ignoring its aspect ratio.
        if (mScaleType == ScaleType.Fit) {
            target.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        // With a null or empty URL, nothing is loaded and the target stays as the layout set it.
        if (!StringUtil.isEmpty(mUrl)) {
            Picasso.with(mContext).load(mUrl).into(target);
        }
    }

    public interface OnSliderClickListener {
        void onSliderClick(BaseSliderView slider);
    }
}
