/*
 * Template for fragment activities: each subclass supplies the two abstract hooks, and onCreate
 * calls them right after the superclass call, once per created instance.
 */
package com.nx.commonlibrary.BaseActivity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * onCreate runs initView first, then initData.
 */
public abstract class BaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //初始化组件
        initView();
        //初始化数据
        initData();
    }

    public abstract void initView();

    protected abstract void initData();
}
