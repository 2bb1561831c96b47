/*
 * Switches tab fragments in one container, adding each on first selection and afterwards only
 * showing or hiding it. It reads the fragments, start index and container ID once at construction
 * and records which indices have been added; initFragmentManagerDelegate must run first to store
 * the manager.
 */
package com.nx.viewlibrary.tabswitch;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

class TabSwitchDelegateImplV1 extends TabSwitchDelegateImpl {
    private FragmentManager fm; //V4包下的Fragment管理
    private int LayoutId; // 显示控件ID
    private Fragment[] fragments; //存放需要进行显示的Fragment数组
    private int position; // 显示第一个Fragment，的下标
    private Fragment mCurrent; //当前Fragment
    private List<Integer> fragmentInteger = new ArrayList<Integer>(); // 已经创建Fragment标

    TabSwitchDelegateImplV1(Context context, ITabSwitchView tabSwitchView) {
        super(context, tabSwitchView);
        fragments = view.getFragment();
        position = view.initFragmentposition();
        LayoutId= view.showFragmentLayoutID();
    }

    @Override
    void initFragmentManagerDelegate(FragmentManager fragmentManager) {
    // If any check fails, fm stays null and every later tab switch is skipped.
    if (fragmentManager != null && LayoutId != 0 && fragments != null && fragments.length > 0) {
       fm = fragmentManager;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace puts the start fragment in the container, and recording its index makes later
        // switches show it rather than add it again.
        transaction.replace(LayoutId,fragments[position]);
        fragmentInteger.add(position);
        transaction.commit();
        }
    }

    @Override
    public void OnClickPositionCurrentTabDelegate(int fragmentPosition) {
       if(fm !=null && LayoutId != 0 && fragments !=null && fragments.length>0){
           boolean isHavaFragment = false;
           FragmentTransaction transaction = fm.beginTransaction();// 得到Fragment事务管理器
           // Example: three fragments, start 0, choose 2: 0 and 1 are hidden, 2 is added and
           // shown, and the list becomes [0, 2]. An out-of-range index hides every non-null
           // fragment.
           for (int i = 0; i < fragments.length;i++){
               if( i== fragmentPosition) { //找到当前点击获取需要进行显示和隐藏的Fragment
                   //判断当前显示的Fragment有否被初始化
                   for (int a = 0; a < fragmentInteger.size();a++){
                       if(i == fragmentInteger.get(a)){
                           mCurrent = fragments[i];
                           transaction.show(fragments[i]);
                           isHavaFragment = true;
                           break;
                       }
                   }
                   if(!isHavaFragment){
                       transaction.add(LayoutId,fragments[i]);
                       transaction.show(fragments[i]);
                       fragmentInteger.add(i);
                   }
               }else {
                   hideFragment(fragments[i],transaction);
               }
           }
       // One commit applies every hide, add and show together.
       transaction.commit();
       }
    }

    /**
     * 隐藏Fragment
     * @param fragment Fragment
     * @param ft FragmentTransaction
     */
    private void hideFragment(Fragment fragment, FragmentTransaction ft) {
        // Null entries in the array are skipped.
        if(fragment !=null){
            ft.hide(fragment);
        }
    }

}
