/*
 * Stores the context and the fragment source passed to create, for concrete delegates to read.
 */
package com.nx.viewlibrary.tabswitch;

import android.content.Context;

abstract class TabSwitchDelegateImpl extends TabSwitchDelegate {
    public Context mcontext;
    public ITabSwitchView view;

    TabSwitchDelegateImpl(Context context, ITabSwitchView tabSwitchView) {
        this.mcontext = context;
        this.view = tabSwitchView;
    }

}
