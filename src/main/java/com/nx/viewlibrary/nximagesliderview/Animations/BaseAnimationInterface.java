package com.nx.viewlibrary.nximagesliderview.Animations;

import android.view.View;

public interface BaseAnimationInterface {

    //标识退出操作，ViewPager.setCurrentItem刚执行
    void onPrepareCurrentItemLeaveScreen(View current);

    void onPrepareNextItemShowInScreen(View next);

    /**
     * Called when current item is off screen
     *
     * @param view
     */
    void onCurrentItemDisappear(View view);

    /**
     * 当前View进入屏幕时被调用
     *
     * @param view
     */
    void onNextItemAppear(View view);
}
