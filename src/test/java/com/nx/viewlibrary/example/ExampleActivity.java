/*
 * Example built on TabSwitchActivity: it lays out a button bar over a container made in code, and
 * answers the base's queries for the fragments, the first tab and the container id. Each button
 * carries its tab index in its tag. Clicks are passed to the inherited onClickEvent, and
 * setTabSwitchOnClickEvent hands the tag's index to the tab delegate.
 */
package com.nx.viewlibrary.example;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.nx.viewlibrary.customlistview.RefreshListView;
import com.nx.viewlibrary.nximagesliderview.NXImageSliderView;
import com.nx.viewlibrary.tabswitch.TabSwitchActivity;
import com.nx.viewlibrary.tabswitch.TabSwitchDelegate;

import java.util.Arrays;

/**
 * The library's example: two tabs, a refresh list and an image carousel, switched by two buttons.
 */
public class ExampleActivity extends TabSwitchActivity {
    /**
     * Fixed view id set on the code-built container and returned by showFragmentLayoutID; the test
     * finds the container by it.
     */
    static final int CONTAINER_ID = 0x1001;

    /**
     * Created once with the activity, so the same instances are returned on every query and the
     * test can inspect them.
     */
    final Fragment[] fragments = {new ListFragment(), new SliderFragment()};
    final Button[] tabs = new Button[fragments.length];

    @Override
    public Fragment[] getFragment() {
        return fragments;
    }

    @Override
    public int initFragmentposition() {
        return 0;
    }

    @Override
    public int showFragmentLayoutID() {
        return CONTAINER_ID;
    }

    @Override
    public void setTabSwitchInitView() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        for (int i = 0; i < tabs.length; i++) {
            tabs[i] = new Button(this);
            tabs[i].setText(i == 0 ? "List" : "Slider");
            // The tag holds the tab index that setTabSwitchOnClickEvent reads back.
            tabs[i].setTag(i);
            tabs[i].setOnClickListener(this);
            bar.addView(tabs[i]);
        }
        root.addView(bar);
        FrameLayout container = new FrameLayout(this);
        container.setId(CONTAINER_ID);
        // Height 0 with weight 1 lets the container take all the height left under the button bar.
        root.addView(container, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    @Override
    public void onClick(View v) {
        onClickEvent(v);
    }

    @Override
    public void setTabSwitchOnClickEvent(View v, TabSwitchDelegate tabDelegate) {
        tabDelegate.OnClickPositionCurrentTabDelegate((Integer) v.getTag());
    }

    public static class ListFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // No attribute set: the list uses its code defaults and shows three fixed rows.
            RefreshListView list = new RefreshListView(getActivity(), null);
            list.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1,
                    Arrays.asList("one", "two", "three")));
            return list;
        }
    }

    public static class SliderFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return new NXImageSliderView(getActivity())
                    .addData(Arrays.asList("file:///sdcard/one.png", "file:///sdcard/two.png"),
                            Arrays.asList("one", "two"), null, true);
        }
    }
}
