/*
 * Runs the shared pull-list gestures against the sticky-header list: createList builds it with a
 * grouped adapter, touches go to its wrapped inner list, and the five control calls are forwarded
 * unchanged.
 */
package com.nx.viewlibrary.StickyHeadersListView;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.nx.viewlibrary.PullListTestBase;
import com.nx.viewlibrary.customlistview.OnRefreshListener;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

@RunWith(RobolectricTestRunner.class)
public class MyStickyHeadersListViewTest extends PullListTestBase {
    private MyStickyHeadersListView stickyList;

    /** Rows under a sticky header per group of four. */
    static class GroupAdapter extends ArrayAdapter<String> implements StickyListHeadersAdapter {
        GroupAdapter(Context context) {
            super(context, android.R.layout.simple_list_item_1);
            for (int i = 0; i < ITEMS; i++) add("item " + i);
        }

        public View getHeaderView(int position, View convertView, ViewGroup parent) {
            TextView header = new TextView(getContext());
            header.setText("group " + getHeaderId(position));
            return header;
        }

        public long getHeaderId(int position) {
            // Integer division groups rows by four: rows 0-3 get header 0 and rows 4-7 header 1,
            // so the twelve rows make three groups.
            return position / 4;
        }
    }

    @Override
    protected View createList(Activity activity, OnRefreshListener listener) {
        stickyList = new MyStickyHeadersListView(activity, null);
        stickyList.setAdapter(new GroupAdapter(activity));
        stickyList.setOnRefreshListener(listener);
        // Set before returning, since the base class's setUp puts list on screen and later reads
        // its header and footer views.
        list = stickyList;
        // The finger lands on the wrapped list, which hands its touches to onTouch.
        return stickyList.getWrappedList();
    }

    /**
     * Each forward calls the same-named method of the sticky list.
     */
    @Override protected void setHeadAndFoot(boolean head, boolean foot) { stickyList.setHeadAndFoot(head, foot); }
    @Override protected void onRefreshFinish() { stickyList.onRefreshFinish(); }
    @Override protected void showNoMoreData() { stickyList.showNoMoreData(); }
    @Override protected void showNoMoreData1() { stickyList.showNoMoreData1(); }
    @Override protected void hideNoMoreData() { stickyList.hideNoMoreData(); }
}
