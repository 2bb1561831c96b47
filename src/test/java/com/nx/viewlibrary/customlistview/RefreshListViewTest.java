/*
 * Runs the shared pull-list gestures against RefreshListView, which is both the list on screen and
 * the view the touches go to; it holds twelve plain text rows.
 */
package com.nx.viewlibrary.customlistview;

import android.app.Activity;
import android.view.View;
import android.widget.ArrayAdapter;

import com.nx.viewlibrary.PullListTestBase;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RefreshListViewTest extends PullListTestBase {
    private RefreshListView refreshList;

    @Override
    protected View createList(Activity activity, OnRefreshListener listener) {
        refreshList = new RefreshListView(activity, null);
        String[] items = new String[ITEMS];
        for (int i = 0; i < ITEMS; i++) items[i] = "item " + i;
        refreshList.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, items));
        refreshList.setOnRefreshListener(listener);
        // list must be set here, as the base's setUp passes it to setContentView right after
        // createList returns.
        list = refreshList;
        return refreshList;
    }

    /**
     * The control calls go straight to the list.
     */
    @Override protected void setHeadAndFoot(boolean head, boolean foot) { refreshList.setHeadAndFoot(head, foot); }
    @Override protected void onRefreshFinish() { refreshList.onRefreshFinish(); }
    @Override protected void showNoMoreData() { refreshList.showNoMoreData(); }
    @Override protected void showNoMoreData1() { refreshList.showNoMoreData1(); }
    @Override protected void hideNoMoreData() { refreshList.hideNoMoreData(); }
}
