/*
 * Abstract entry point for switching tab fragments; create always returns the V1 implementation,
 * and a fragment manager must be passed through initFragmentManagerDelegate before switching tabs,
 * or switching does nothing.
 */
package com.nx.viewlibrary.tabswitch;

import android.content.Context;
import android.support.v4.app.FragmentManager;

public abstract class TabSwitchDelegate {

    public static TabSwitchDelegate create(Context context, ITabSwitchView iTabSwitchView) {
        return Mycreate(context,iTabSwitchView);
    }

    private static TabSwitchDelegate Mycreate(Context context, ITabSwitchView iTabSwitchView) {
        return new TabSwitchDelegateImplV1(context,iTabSwitchView);
    }

    // 初始化Fragment管理
    abstract void initFragmentManagerDelegate(FragmentManager manager);

    /**
     * 切换显示对应tab Fragment（显示、隐藏，下标相对应）
     * @param fragmentPosition Fragment对应得下标
     */
    public abstract void OnClickPositionCurrentTabDelegate(int fragmentPosition);

}
