/*
 * Horizontal row of round dots, one plain child view per slide. Every setter stores its value and
 * repaints all existing dots, so size, colours and the selected index can be set before or after
 * dots are added. Each refresh gives every dot a fresh oval drawable and sets its layout size and
 * margins.
 */
package com.nx.viewlibrary.nximagesliderview.Indicators;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;

/**
 * One round dot per slide; the dot of the current slide is drawn in the selected colour.
 */
public class PagerIndicator extends LinearLayout {

    public enum Unit {
        DP, Px
    }

    private int mSelectedColor = Color.WHITE;
    private int mUnselectedColor = Color.GRAY;
    private int mWidth;
    private int mHeight;
    /**
     * Index of the dot drawn in the selected colour; a value outside the dot range leaves every
     * dot in the unselected colour.
     */
    private int mCurrent;

    public PagerIndicator(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        // Runs before any dot exists, so its refresh does nothing and the 6 dp size is only stored
        // for later dots.
        setDefaultIndicatorSize(6, 6, Unit.DP);
    }

    /**
     * 添加一个指示点
     */
    public void addIndicator() {
        addView(new View(getContext()));
        refreshIndicators();
    }

    /**
     * 设置当前选中的指示点
     */
    public void setCurrentIndicator(int position) {
        mCurrent = position;
        refreshIndicators();
    }

    public void setDefaultIndicatorSize(int width, int height, Unit unit) {
        // Dp values are scaled by screen density, so 6 dp at density 2 gives 12 px; Px keeps the
        // number, and the int cast drops any fraction.
        float scale = unit == Unit.DP ? getResources().getDisplayMetrics().density : 1;
        mWidth = (int) (width * scale);
        mHeight = (int) (height * scale);
        refreshIndicators();
    }

    public void setDefaultIndicatorColor(int selectedColor, int unselectedColor) {
        mSelectedColor = selectedColor;
        mUnselectedColor = unselectedColor;
        refreshIndicators();
    }

    private void refreshIndicators() {
        for (int i = 0; i < getChildCount(); i++) {
            View indicator = getChildAt(i);
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == mCurrent ? mSelectedColor : mUnselectedColor);
            indicator.setBackgroundDrawable(dot);
            LayoutParams lp = (LayoutParams) indicator.getLayoutParams();
            lp.width = mWidth;
            lp.height = mHeight;
            // Half a dot width on each side, so neighbouring dots sit one dot width apart.
            lp.leftMargin = lp.rightMargin = mWidth / 2;
            indicator.setLayoutParams(lp);
        }
    }
}
