/*
 * Supplies the fragments, start index and container ID that the tab delegate reads once when it is
 * built.
 */
package com.nx.viewlibrary.tabswitch;

import android.support.v4.app.Fragment;

interface ITabSwitchView {

    Fragment[] getFragment();
    //得到显示的第一个 fragment的位置
    int initFragmentposition();
    //初始显示fragment的id  Fragment显示在这个控件组件上面
    int showFragmentLayoutID();
}
