/*
 * Base for tab screens that show one fragment at a time: subclasses build views, supply fragments
 * and handle clicks, while a lazily built delegate attaches the first fragment in initData and
 * swaps fragments when a tab is chosen.
 */
package com.nx.viewlibrary.tabswitch;

import android.support.v4.app.FragmentManager;
import android.view.View;

import com.nx.commonlibrary.BaseActivity.BaseActivity;

public abstract class TabSwitchActivity extends BaseActivity implements ITabSwitchView,View.OnClickListener{

    private FragmentManager fm;
    private TabSwitchDelegate myTabDelegate;

    @Override
    public void initView() {
        //初始化组件
        setTabSwitchInitView();
    }

    @Override
    protected void initData() {
        fm = getSupportFragmentManager(); // v4 包下的 fragemnt
        getMyTabDelegate().initFragmentManagerDelegate(fm);
    }

    /**
     * 对外化开接口 ， 切换所点击 Tab下Fragment
     * @param Fragmentposition 所点击对应的 Fragment
     */
    public void setCurrentTab(int Fragmentposition) {
        getMyTabDelegate().OnClickPositionCurrentTabDelegate(Fragmentposition);
    }

    //实例化 显示的组件
    public abstract void setTabSwitchInitView();
    //设置点击事件
    public abstract void setTabSwitchOnClickEvent(View v , TabSwitchDelegate tabDelegate);

    public void onClickEvent(View v) {
        setTabSwitchOnClickEvent (v,getMyTabDelegate());
    }

    public TabSwitchDelegate getMyTabDelegate(){
        // The delegate reads the fragments, start index and container ID as it is built, so these
        // must be ready on the first call.
        if(myTabDelegate == null){
            //这一步很关键  很关键   指当前的实例对象
            myTabDelegate = TabSwitchDelegate.create(this, this);
        }
        return myTabDelegate;
    }
}
