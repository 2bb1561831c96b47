/*
 * ListView with a pull-down header and a load-more footer, both kept collapsed by negative
 * padding. In onTouchEvent, the finger's travel becomes header padding and moves currentState
 * through Pull_Down, Release_Reafresh and Refreshing. refreshHeaderViewState redraws the arrow,
 * spinner and text for each state. The view is its own scroll listener: onScroll records the first
 * visible row and whether the end is reached, then onScrollStateChanged opens the footer and asks
 * the listener for more. The host calls onRefreshFinish when loading ends, which collapses what is
 * open and clears the guards that block repeat callbacks.
 */
package com.nx.viewlibrary.customlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nx.controllibrary.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 带下拉刷新Header和加载更多Footer的ListView
 */
public class RefreshListView extends ListView implements OnScrollListener {
    private final String TAG = "RefreshListView";

    private View headerView;// 顶部布局文件
    private int headerViewHeight;// 顶部布局文件的高度
    /**
     * -1 means no gesture start is recorded; ACTION_UP and ACTION_CANCEL put it back to -1.
     */
    private int downY = -1;// 按下时的Y坐标

    private View footerView;// 底部布局文件
    private int footerViewHeight;// 底部布局文件的高度
    private LinearLayout ll_nomore;//已无更多
    private LinearLayout moreing;//加载更多

    private ImageView ivArrow;
    private ProgressBar mProgressBar;
    private TextView tvState;
    private TextView tvLastUpdateTime;
    private boolean nomoreDate = false;
    private Animation upAnimation;
    private Animation downAnimation;
    /**
     * Updated by onScroll; 0 means the header row, added in initHeader, is at the top, the only
     * position where a pull opens the header.
     */
    private int firstVisibleItemPosition;
    public enum DisplayMode {
        /**
         * 下拉刷新
         */
        Pull_Down,
        /**
         * 释放刷新
         */
        Release_Reafresh,
        /**
         * 正在刷新中
         */
        Refreshing
    }

    /**
     * Starts collapsed in Pull_Down; only onTouchEvent and onRefreshFinish change it.
     */
    private DisplayMode currentState = DisplayMode.Pull_Down;
    private OnRefreshListener mOnRefreshListener;


    /**
     * Set by onScroll when the last row is on screen and the rows do not all fit at once; read by
     * onScrollStateChanged.
     */
    private boolean isToBottom = false;//是否到底部
    /**
     * Guards against repeated load-more callbacks; set when the footer opens and cleared only by
     * onRefreshFinish or hideNoMoreData.
     */
    private boolean isLoadMoring = false;//是否加载更多

    /**
     * Header and footer are built before any adapter can be set. The view registers itself as
     * scroll listener, so replacing it from outside would stop isToBottom tracking and load-more.
     */
    public RefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHeader();
        initFooter();
        this.setOnScrollListener(this);
    }

    private void initFooter() {
        footerView = View.inflate(getContext(), R.layout.listview_footer, null);
        // Measured before layout so its height is known for hiding it.
        measureItem(footerView);
        footerViewHeight = footerView.getMeasuredHeight();

        // A bottom padding of minus its own height collapses the footer row; load-more reopens it
        // with zero padding.
        footerView.setPadding(0, 0, 0, -footerViewHeight);

        ll_nomore = (LinearLayout) footerView.findViewById(R.id.ll_nomore);
        moreing= (LinearLayout) footerView.findViewById(R.id.ll_moreing);
        // Starts in the loading look; showNoMoreData swaps the two rows.
        moreing.setVisibility(VISIBLE);
        ll_nomore.setVisibility(GONE);
        // 必须要在setAdapter之前添加
        this.addFooterView(footerView);
    }

    private void initHeader() {
        headerView = View.inflate(getContext(), R.layout.listview_header, null);
        ivArrow = (ImageView) headerView.findViewById(R.id.iv_listview_header_arrow);
        mProgressBar = (ProgressBar) headerView.findViewById(R.id.pb_listview_header);
        tvState = (TextView) headerView.findViewById(R.id.tv_listview_header_state);
        tvLastUpdateTime = (TextView) headerView.findViewById(R.id.tv_listview_header_last_update_time);

        ivArrow.setMinimumWidth(50);
        tvLastUpdateTime.setText("最后刷新时间: " + this.getLastUpdateTime());

        // Measured before attachment so headerViewHeight is ready for the padding below and for
        // the drag math in onTouchEvent.
        measureItem(headerView);
        headerViewHeight = headerView.getMeasuredHeight();
        Log.i(TAG, "头布局的高度: " + headerViewHeight);
        this.addHeaderView(headerView);

        // A top padding of minus the height pushes the content above the row, hiding the header
        // until a pull reduces the padding.
        headerView.setPadding(0, -headerViewHeight, 0, 0);
        initAnimation();
    }

    /**
     * Both rotations pivot on the arrow's center and keep their end angle, so the arrow stays up
     * after upAnimation. downAnimation starts at -180 and turns on to -360, continuing in the same
     * direction back to pointing down.
     */
    private void initAnimation() {
        //箭头向上
        upAnimation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        upAnimation.setDuration(500);
        upAnimation.setFillAfter(true);

        //箭头向下
        downAnimation = new RotateAnimation(-180, -360, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        downAnimation.setDuration(500);
        downAnimation.setFillAfter(true);
    }

    /**
     * Measures a view not yet attached so getMeasuredHeight is usable. Width is unspecified with
     * size 0, since the list width is not known yet. Height is exact when the layout params give a
     * positive pixel value, otherwise unspecified so the view reports what its content needs.
     */
    private void measureItem(View child) {
        //获取布局文件的LayoutParams
        ViewGroup.LayoutParams mLayoutParams = child.getLayoutParams();
        if (mLayoutParams == null) {
            /**
             * 创建一个LayoutParams的原因主要是为了获取目标View的高度
             * （需要和父容器的宽度结合着（宽度是0,因为目前还没有Measure）然后模式全部使用MeasureSpec.UNSPECIFIED）
             */
            mLayoutParams = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
        }
        //1.获取目标View的宽度（child项根据ListView显示的不同而不同,所以不能写死）
        int width = ViewGroup.getChildMeasureSpec(0, 0, mLayoutParams.width);
        int height;
        //2.获取目标View的高度
        int tempHeight = mLayoutParams.height;
        if (tempHeight > 0) {
            height = View.MeasureSpec.makeMeasureSpec(tempHeight,
                    View.MeasureSpec.EXACTLY);
        } else {
            height = MeasureSpec.makeMeasureSpec(0,
                    MeasureSpec.UNSPECIFIED);
        }

        //3.将宽高添加到View中
        child.measure(width, height);
    }

    /**
     * 触摸事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = (int) ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // While refreshing, moves skip super as well, so neither the header nor the list
                // moves.
                if (currentState == DisplayMode.Refreshing) {
                    return false;
                }
                // If no down position was recorded for this gesture, the first move becomes the
                // start point.
                if (downY == -1) {
                    downY = (int) ev.getY();
                }
                int moveY = (int) ev.getY();
                // Halving the finger travel makes the header lag the finger. Example: header 120
                // px, finger down 300 px gives diff 150 and paddingTop 30, past the threshold; 200
                // px gives diff 100 and paddingTop -20, still Pull_Down.
                int diff = (moveY - downY) / 2;
                int paddingTop = -headerViewHeight + diff;

                // Only a downward drag with the header row first moves the header; returning true
                // keeps the list from scrolling under it, and other moves fall through to super.
                if (firstVisibleItemPosition == 0 && diff > 0) {
                    // Each state changes once per crossing of zero padding, so the arrow animation
                    // starts only when paddingTop changes sign.
                    if (paddingTop > 0 && currentState == DisplayMode.Pull_Down) {//变成释放刷新
                        currentState = DisplayMode.Release_Reafresh;
                        refreshHeaderViewState();
                    } else if (paddingTop < 0&& currentState == DisplayMode.Release_Reafresh) {//变成下拉刷新
                        currentState = DisplayMode.Pull_Down;
                        refreshHeaderViewState();
                    }
                    headerView.setPadding(0, paddingTop, 0, 0);
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled pull is released as Pull_Down, so the header hides without refreshing.
                if (currentState == DisplayMode.Release_Reafresh) {
                    currentState = DisplayMode.Pull_Down;
                    refreshHeaderViewState();
                }
            // Reached on ACTION_UP and by fall-through from ACTION_CANCEL, so both end the gesture
            // the same way.
            case MotionEvent.ACTION_UP:
                downY = -1;

                // An unfinished pull springs back to hidden. A pull past the threshold holds the
                // header open at zero padding and fires onPullDownRefresh once, after which
                // Refreshing blocks drags until onRefreshFinish.
                if (currentState == DisplayMode.Pull_Down) {
                    headerView.setPadding(0, -headerViewHeight, 0, 0);
                } else if (currentState == DisplayMode.Release_Reafresh) {
                    currentState = DisplayMode.Refreshing;
                    refreshHeaderViewState();
                    headerView.setPadding(0, 0, 0, 0);

                    if (mOnRefreshListener != null) {
                        mOnRefreshListener.onPullDownRefresh();
                    }
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * 刷新结束
     */
    public void onRefreshFinish() {
        // The header part runs only in Refreshing: it hides the header, swaps the spinner for the
        // arrow and stamps the time. Because showNoMoreData also sets isLoadMoring, calling this
        // afterwards collapses the no-more footer too.
        if (currentState == DisplayMode.Refreshing) {
            currentState = DisplayMode.Pull_Down;

            headerView.setPadding(0, -headerViewHeight, 0, 0);
            mProgressBar.setVisibility(View.GONE);
            ivArrow.setVisibility(View.VISIBLE);

            tvState.setText("下拉刷新");
            tvLastUpdateTime.setText("最后刷新时间: " + getLastUpdateTime());
        }

        if (isLoadMoring == true) {
            isLoadMoring = false;
            footerView.setPadding(0, 0, 0, -footerViewHeight);
        }
    }

    /**
     * 显示没有更多数据
     */
    public void showNoMoreData() {
        // Sets isLoadMoring so onScrollStateChanged stops asking for more, and opens the footer
        // with the no-more row.
        nomoreDate = true;
        isLoadMoring = true;
        moreing.setVisibility(GONE);
        ll_nomore.setVisibility(VISIBLE);//设置已无更多
        footerView.setPadding(0, 0, 0, 0);
    }
    /**
     * 显示正在加载更多中
     */
    public void showNoMoreData1() {
        // Opens the footer in its loading look; with isLoadMoring set, scrolling cannot fire
        // onLoadMoring until the flag is cleared.
        nomoreDate = false;
        isLoadMoring = true;
        moreing.setVisibility(VISIBLE);//设置正在加载更多
        ll_nomore.setVisibility(GONE);
        footerView.setPadding(0, 0, 0, 0);
    }

    /**
     * 隐藏没有更多数据
     */
    public void hideNoMoreData() {
        // Returns the footer to its starting state: collapsed, loading row ready, load-more
        // allowed again.
        nomoreDate = false;
        isLoadMoring = false;
        moreing.setVisibility(VISIBLE);//设置正在加载下一页
        ll_nomore.setVisibility(GONE);
        footerView.setPadding(0, 0, 0, -footerViewHeight);
    }

    /**
     * 获取最后刷新时间
     *
     * @return
     */
    private String getLastUpdateTime() {
        // Formats the current time, not a stored one; used when the header is built and after each
        // refresh.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(new Date());
    }

    /**
     * 刷新HeaderView的状态
     */
    private void refreshHeaderViewState() {

        // Refreshing hides the arrow and shows the progress bar; this method never shows the arrow
        // again, so onRefreshFinish does that.
        if (currentState == DisplayMode.Pull_Down) {
            ivArrow.startAnimation(downAnimation);
            tvState.setText("下拉刷新");
        } else if (currentState == DisplayMode.Release_Reafresh) {
            ivArrow.startAnimation(upAnimation);
            tvState.setText("松开刷新");
        } else if (currentState == DisplayMode.Refreshing) {
            ivArrow.clearAnimation();
            ivArrow.setVisibility(View.GONE);

            mProgressBar.setVisibility(View.VISIBLE);

            tvState.setText("正在刷新中..");

        }

    }


    /**
     * 滑动状态改变
     *
     * @param view
     * @param scrollState AbsListView.OnScrollListener.SCROLL_STATE_FLING   飞滑状态
     *                    AbsListView.OnScrollListener.SCROLL_STATE_IDLE    空闲状态
     *                    AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL 触摸滚动状态
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if(!Foot){
            return;
        }
        // Fires once per reach of the end: idle or fling, at the bottom, with no load running.
        if ((scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE || scrollState == SCROLL_STATE_FLING) && !isLoadMoring && isToBottom) {
            isLoadMoring = true;
            Log.i(TAG, "加载更多信息");

            footerView.setPadding(0, 0, 0, 0);

            // Selecting the position equal to the count scrolls to the end, bringing the
            // just-opened footer into view.
            this.setSelection(this.getCount());//滑动到最后

            if (mOnRefreshListener != null) {
                mOnRefreshListener.onLoadMoring();
            }
        }
    }

    /**
     * 滚动中~~~
     *
     * @param firstVisibleItem 第一个可见的item
     * @param visibleItemCount 可见的item的总数
     * @param totalItemCount   总数
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The host listener gets every scroll event unchanged.
        this.firstVisibleItemPosition = firstVisibleItem;
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onScrollListener(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        // Example: rows 5 to 14 visible of 15 gives 5+10 == 15 and 15 > 10, so at bottom; if all
        // 10 of 10 rows fit, there is no bottom and load-more stays off.
        if (((firstVisibleItem + visibleItemCount) == totalItemCount) && ((totalItemCount > visibleItemCount))) {
            isToBottom = true;
        } else {
            isToBottom = false;
        }
    }

    private boolean Head;
    private boolean Foot;

    /**
     * foot enables load-more in onScrollStateChanged; it is false until this is called.
     */
    public void setHeadAndFoot(boolean head, boolean foot) {

        Head = head;
        Foot = foot;
    }

    /**
     * 暴露外部接口
     *
     * @param listener
     */
    public void setOnRefreshListener(OnRefreshListener listener) {
        // Null is allowed; callbacks are then skipped while state changes still happen.
        mOnRefreshListener = listener;
    }
}
