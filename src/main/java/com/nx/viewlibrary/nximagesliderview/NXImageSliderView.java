/*
 * Wraps a SliderLayout inflated from a layout resource and feeds it slides built from lists of
 * image addresses, optional captions and optional Bundles. init fixes the defaults: a
 * bottom-center indicator, the accordion transition, a caption animation and a 4000 duration. The
 * chainable setters that return this change those defaults. Every addData overload goes through
 * addNXData, which takes the one-image path that stops auto cycling, or the multi-image path. Each
 * slide reports clicks to this view, which forwards them to the OnNXSliderClickListener if one is
 * set.
 */
package com.nx.viewlibrary.nximagesliderview;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.nx.commonlibrary.Utils.StringUtil;
import com.nx.controllibrary.R;
import com.nx.viewlibrary.nximagesliderview.Animations.DescriptionAnimation;
import com.nx.viewlibrary.nximagesliderview.Indicators.PagerIndicator;
import com.nx.viewlibrary.nximagesliderview.SliderTypes.BaseSliderView;
import com.nx.viewlibrary.nximagesliderview.SliderTypes.DefaultSliderView;
import com.nx.viewlibrary.nximagesliderview.SliderTypes.TextSliderView;

import java.util.List;

/**
 * 描述：viewImage
 */

public class NXImageSliderView extends RelativeLayout implements BaseSliderView.OnSliderClickListener {
    /**
     * Kept for creating slides and resolving color resources.
     */
    private Context mContext;
    private OnNXSliderClickListener mOnNXSliderClickListener;
    private SliderLayout mSlider;
    private boolean isVisibility = false;

    public NXImageSliderView(Context context) {
        super(context);
        init(context);
    }

    public NXImageSliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NXImageSliderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * All three constructors share this; the layout must hold a SliderLayout with id slider, since
     * every setter goes through mSlider.
     */
    private void init(Context context) {
        mContext = context;
        inflate(context, R.layout.nxview_imageslider, this);
        mSlider = (SliderLayout) findViewById(R.id.slider);
        //设置位置
        mSlider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        //设置切换动画
        mSlider.setPresetTransformer(SliderLayout.Transformer.Accordion);
        //设置自定义动画
        mSlider.setCustomAnimation(new DescriptionAnimation());
        mSlider.setDuration(4000);//默认过渡时间
    }

    /**
     * Every slide built here registers this view as its click listener, so all slide clicks arrive
     * here with the clicked slide and its Bundle.
     */
    @Override
    public void onSliderClick(BaseSliderView slider) {
        // A click is ignored until a listener is set with setOnNXSliderClick.
        if (mOnNXSliderClickListener != null) {
            mOnNXSliderClickListener.onNXSliderClick(slider);
        }
    }

    /**
     * Replaces the 4000 set in init.
     */
    public NXImageSliderView setDuration(long duration){
        mSlider.setDuration(duration);//过渡时间
        return this;
    }

    /**
     * Width and height are taken in dp and turned into whole pixels before reaching the indicator,
     * which is told they are pixels.
     */
    public NXImageSliderView setDefaultIndicatorSize(float width,float height){
        mSlider.getPagerIndicator().setDefaultIndicatorSize((int) pxFromDp(width), (int) pxFromDp(height),
                PagerIndicator.Unit.Px);
        return this;
    }
    /**
     * Example: 8 dp at density 2.0 is 16 px; callers cast to int, dropping any fraction, so 8.3 dp
     * at 1.5 gives 12.45 and then 12.
     */
    private float pxFromDp(float dp) {
        return dp * getContext().getResources().getDisplayMetrics().density;
    }
    /**
     * 设置指示器选中和未选中的颜色
     * @param selected
     * @param unselected
     * @return
     */
    public NXImageSliderView setIndicatorStyleResource(int selected,int unselected ) {
        // Both arguments are color resource ids, resolved here to color values.
        mSlider.getPagerIndicator().setDefaultIndicatorColor(mContext.getResources().getColor(selected),mContext.getResources().getColor(unselected));
        return this;
    }

    /**
     * Passing null turns click forwarding off again.
     */
    public NXImageSliderView setOnNXSliderClick(OnNXSliderClickListener mOnNXSliderClickListener) {
        this.mOnNXSliderClickListener = mOnNXSliderClickListener;
        return this;
    }

    public NXImageSliderView setTransformer(SliderLayout.Transformer transformer){
        mSlider.setPresetTransformer(transformer);
        return this;
    }

    public NXImageSliderView addData(List<String> imageUlsData){
        // null matches only the List<Bundle> overload, since the other two-argument form takes a
        // primitive boolean, so this builds image-only default slides.
        addData(imageUlsData,null);
        return this;
    }
    public NXImageSliderView addData(List<String> imageUlsData ,boolean isVisibility){
        // isVisibility true builds TextSliderView slides, false builds DefaultSliderView ones; no
        // captions or bundles are set here.
        addNXData(imageUlsData,null,null,isVisibility);
        return this;
    }
    public NXImageSliderView addData(List<String> imageUlsData ,List<Bundle> bundleData){
        addNXData(imageUlsData,null,bundleData,false);
        return this;
    }
    public NXImageSliderView addData(List<String> imageUlsData ,List<Bundle> bundleData,boolean isVisibility){
        addNXData(imageUlsData,null,bundleData,isVisibility);
        return this;
    }
    public NXImageSliderView addData(List<String> imageUlsData, List<String> textData, List<Bundle> bundleData){
        addNXData(imageUlsData,textData,bundleData,false);
        return this;
    }
    public NXImageSliderView addData(List<String> imageUlsData, List<String> textData, List<Bundle> bundleData,boolean isVisibility){
        addNXData(imageUlsData,textData,bundleData,isVisibility);
        return this;
    }

    /**
     * Nothing is added when StringUtil.isEmpty reports the image list empty. Exactly one image
     * goes to setAloneImage so it does not cycle; more go to setGroupImage.
     */
    private void addNXData(List<String> imageUlsData, List<String> textData, List<Bundle> bundleData,boolean isVisibility) {
        if (!StringUtil.isEmpty(imageUlsData)){
            if (imageUlsData.size() == 1){//当只有一张的时候
                setAloneImage(imageUlsData,textData,bundleData,isVisibility);
            }else {
                setGroupImage(imageUlsData,textData,bundleData,isVisibility);
            }
        }
    }

    public void stopAutoCycle() {
        mSlider.stopAutoCycle();
    }

    /**
     * Builds the single slide like setGroupImage, then stops the auto cycle, since there is
     * nothing to cycle to.
     */
    private void setAloneImage(List<String> imageUlsData, List<String> textData, List<Bundle> bundleData,boolean isVisibility) {
        for (int x = 0; x < imageUlsData.size(); x++) {
            final BaseSliderView sliderView;
            // The flag chooses the slide class; images, captions and bundles are set the same way
            // for both.
            if (isVisibility) {
                sliderView = new TextSliderView(mContext);
            } else {
                sliderView = new DefaultSliderView(mContext);
            }
            //设置图片
            sliderView.image(StringUtil.isEmpty(imageUlsData.get(x).toString()) ? "" : imageUlsData.get(x).toString());
            //设置描述
            if (!StringUtil.isEmpty(textData)){
                // Captions are set only when textData is not empty, and it needs an entry for
                // every image index read. An entry reported empty becomes an empty caption. For x
                // below the image count, x % size equals x, so both branches read entry x.
                if (x == 0){
                    sliderView.description(StringUtil.isEmpty(textData.get(x).toString()) ? "" : textData.get(x).toString());
                }else {
                    sliderView.description(StringUtil.isEmpty(textData.get(x).toString()) ? "" : textData.get(x % imageUlsData.size()).toString());
                }
            }
            //设置返回数据
            if (!StringUtil.isEmpty(bundleData)) {
                // Same indexing for bundles. An entry whose text form StringUtil.isEmpty reports
                // empty is replaced by a new empty Bundle, which is what a click on that slide
                // hands back.
                if (x == 0) {
                    sliderView.bundle(StringUtil.isEmpty(bundleData.get(x).toString()) ? new Bundle() : bundleData.get(x));
                } else {
                    sliderView.bundle(StringUtil.isEmpty(bundleData.get(x).toString()) ? new Bundle() : bundleData.get(x % imageUlsData.size()));
                }
            }
            sliderView.setScaleType(BaseSliderView.ScaleType.Fit);
            // Routes this slide's clicks to onSliderClick.
            sliderView.setOnSliderClickListener(this);
            //设置添加imageView
            mSlider.addSlider(sliderView);
            //只有一张时不自动轮播
            stopAutoCycle();

        }
    }

    /**
     * Builds one slide per image in list order, takes caption and Bundle from the same index, and
     * leaves auto cycling on.
     */
    private void setGroupImage(List<String> imageUlsData, List<String> textData, List<Bundle> bundleData,boolean isVisibility) {
        for (int x = 0; x < imageUlsData.size(); x++) {
            final BaseSliderView sliderView;
            if (isVisibility) {
                sliderView = new TextSliderView(mContext);
            } else {
                sliderView = new DefaultSliderView(mContext);
            }
            //设置图片
            sliderView.image(StringUtil.isEmpty(imageUlsData.get(x).toString()) ? "" : imageUlsData.get(x).toString());
            //设置描述
            if (!StringUtil.isEmpty(textData)){
                if (x == 0){
                    sliderView.description(StringUtil.isEmpty(textData.get(x).toString()) ? "" : textData.get(x).toString());
                }else {
                    sliderView.description(StringUtil.isEmpty(textData.get(x).toString()) ? "" : textData.get(x % imageUlsData.size()).toString());
                }
            }
            //设置返回数据
            if (!StringUtil.isEmpty(bundleData)) {
                // Bundles follow the rule in setAloneImage; a slide gets none when bundleData is
                // empty.
                if (x == 0) {
                    sliderView.bundle(StringUtil.isEmpty(bundleData.get(x).toString()) ? new Bundle() : bundleData.get(x));
                } else {
                    sliderView.bundle(StringUtil.isEmpty(bundleData.get(x).toString()) ? new Bundle() : bundleData.get(x % imageUlsData.size()));
                }
            }
            // Every slide uses the same Fit scale type whatever the image size.
            sliderView.setScaleType(BaseSliderView.ScaleType.Fit);
            //监听
            sliderView.setOnSliderClickListener(this);
            //设置添加imageView
            mSlider.addSlider(sliderView);

        }
    }


}
