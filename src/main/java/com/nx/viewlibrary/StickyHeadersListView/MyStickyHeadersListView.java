/*
 * Adds pull-to-refresh and load-more to a sticky-header list. A header is hidden by a negative top
 * padding equal to its measured height, and a footer is hidden the same way with bottom padding.
 * Touch moves at the top of the list drag the header out and step a three-state machine, which
 * fires onPullDownRefresh on release. onScroll records the first visible position and whether the
 * end is reached, and onScrollStateChanged uses that to show the footer and fire onLoadMoring.
 * Callers end either action with onRefreshFinish, and can switch the footer text with the
 * showNoMoreData methods.
 */
package com.nx.viewlibrary.StickyHeadersListView;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nx.controllibrary.R;
import com.nx.viewlibrary.customlistview.OnRefreshListener;

import java.text.SimpleDateFormat;
import java.util.Date;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class MyStickyHeadersListView extends StickyListHeadersListView implements AbsListView.OnScrollListener,View.OnTouchListener{
    private final String TAG = "RefreshListView";

    /**
     * Y of the last ACTION_DOWN in pixels. Zero counts as "no down seen", so ACTION_MOVE then
     * takes the current Y as the start.
     */
    private int downY = 0;

    private View headerView;
    /**
     * Measured natural height of the header. A top padding of minus this value hides it exactly,
     * and zero shows it in full.
     */
    private int headerViewHeight;

    /**
     * Pull_Down becomes Release_Reafresh once the header is pulled past full height, and
     * Release_Reafresh becomes Refreshing on release. Only onRefreshFinish sets Pull_Down after
     * Refreshing.
     */
    public enum DisplayMode{
        Pull_Down, Release_Reafresh, Refreshing
    }

    // 当前状态
    private DisplayMode currentState = DisplayMode.Pull_Down;

    /**
     * Both are built in initAnimation and played by refreshHeaderViewState when the state changes.
     */
    private Animation upAnimation;
    private Animation downAnimation;

    private ImageView ivArrow;
    private TextView tvState;
    private TextView tvLastUpdateTime;
    private ProgressBar mProgressBar;

    //回调接口
    private OnRefreshListener mOnRefreshListener;
    /**
     * Written by onScroll and read by onScrollStateChanged to decide whether to start a load.
     */
    private boolean isToBottom = false;

    /**
     * True while a load is running or the "no more" footer is shown. Either way it stops
     * onScrollStateChanged from starting another load.
     */
    private boolean isLoadMoring = false;
    private int footerViewHeight;
    private View footerView;
    private int firstVisibleItemPosition;

    /**
     * Only Foot is read, and it gates load-more in onScrollStateChanged.
     */
    private boolean Head;
    private boolean Foot;
    private LinearLayout ll_nomore;
    private LinearLayout moreing;
    /**
     * Set by showNoMoreData. It makes onRefreshFinish reset the footer as well as the header.
     */
    private boolean nomoreDate = false;

    public MyStickyHeadersListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 初始化头布局和脚布局
        initHeader();
        // The header is added before the footer, and both are hidden by padding right after being
        // added.
        initFooter();
        // ListView 滑动时的监听
        setOnScrollListener(this);
        // The view listens to its own scroll and touch events, so firstVisibleItemPosition and
        // isToBottom stay current.
        setOnTouchListener(this);
    }

    /**
     * 初始化脚布局
     */
    private void initFooter() {
        // 1.加载布局
        footerView = View.inflate(getContext(), R.layout.listview_footer, null);
        // 2. 获得布局的高度
        measureItem(footerView);
        // Measured before being attached, so the height is known up front. The negative bottom
        // padding then collapses the footer.
        footerViewHeight = footerView.getMeasuredHeight();
        // 默认隐藏脚布局
        footerView.setPadding(0, 0, 0, -footerViewHeight);

        moreing = (LinearLayout) footerView.findViewById(R.id.ll_moreing);
        ll_nomore = (LinearLayout) footerView.findViewById(R.id.ll_nomore);

        // The footer starts in its "loading" look, and showNoMoreData swaps in the other layout.
        moreing.setVisibility(View.VISIBLE);
        ll_nomore.setVisibility(View.GONE);

        // 3. add to ListView
        addFooterView(footerView);
    }

    /**
     * 初始化头布局
     */
    private void initHeader() {
        // 1.加载头布局
        headerView = View.inflate(getContext(), R.layout.listview_header, null);

        ivArrow = (ImageView) headerView.findViewById(R.id.iv_listview_header_arrow);
        mProgressBar = (ProgressBar) headerView.findViewById(R.id.pb_listview_header);
        tvState = (TextView) headerView.findViewById(R.id.tv_listview_header_state);
        tvLastUpdateTime = (TextView) headerView.findViewById(R.id.tv_listview_header_last_update_time);

        ivArrow.setMinimumWidth(50);

        //显示当前时间作为刷新时间
        tvLastUpdateTime.setText("最后刷新时间: " + getLastUpdateTime());

        // 2. 获得布局的高度.
        //手动测量控件的宽高
        measureItem(headerView);

        //通过getMeasuredHeight(); 可以直接拿到测量后的控件的高度
        headerViewHeight = headerView.getMeasuredHeight();

        Log.i(TAG, "头布局的高度: " + headerViewHeight);

        // 3. add to listview
        addHeaderView(headerView);

        // 4. 修改paddingTop, 让头布局完全隐藏
        headerView.setPadding(0, -headerViewHeight, 0, 0);

        // Must run after the header views are found, because refreshHeaderViewState uses these
        // animations on ivArrow.
        initAnimation();
    }

    /**
     * 初始化箭头动画
     */
    private void initAnimation() {
        // Rotates 0 to -180 degrees about the centre in 500 ms. setFillAfter keeps the arrow
        // flipped after the animation ends.
        upAnimation = new RotateAnimation(0f, -180f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        upAnimation.setDuration(500);
        upAnimation.setFillAfter(true);

        // Continues from -180 to -360, which draws the arrow back upright without a jump from the
        // flipped pose.
        downAnimation = new RotateAnimation(-180f, -360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        downAnimation.setDuration(500);
        downAnimation.setFillAfter(true);

    }
    /**
     * 对一个View进行高和宽测量
     * @param pchildView 需要被测量的View
     */
    private void measureItem(View pchildView) {
        // 获得View的LayoutParams
        ViewGroup.LayoutParams lp = pchildView.getLayoutParams();
        // A view inflated with a null root has no layout params, so width fills and height wraps.
        if (lp == null) {
            // 宽度填满, 高度包裹内容
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // 求宽度, 第一个参数是父容器的MeasureSpec, 第二个参数是padding, 第三个参数是View的宽度
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, lp.width);
        // WRAP_CONTENT and MATCH_PARENT are negative constants, so only a fixed pixel height gets
        // EXACTLY. Everything else is measured UNSPECIFIED and reports its natural height.
        int lpHeight = lp.height;
        int childHeightSpec;
        if (lpHeight > 0) {
            // 固定高度, 使用精确值 MeasureSpec.EXACTLY
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
        } else {
            // 高度不确定, 由View自己决定
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        // 手动测量, 将宽和高告知给 View
        pchildView.measure(childWidthSpec, childHeightSpec);
    }

    /**
     * Holds the same pull logic as onTouchEvent, and any change must be made in both. Events it
     * does not consume go to super.onTouchEvent.
     */
    public boolean onTouch(View v, MotionEvent event) {

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downY = (int) event.getY();// 记录按下时的Y坐标
                    break;
                // No break here on purpose. After a cancel resets Release_Reafresh to Pull_Down,
                // it falls into the ACTION_UP branch, which hides the header.
                case MotionEvent.ACTION_CANCEL:
                    // 手势被取消: 不刷新, 按下拉刷新状态松开, 隐藏头布局
                    if (currentState == DisplayMode.Release_Reafresh) {
                        currentState = DisplayMode.Pull_Down;
                        refreshHeaderViewState();
                    }
                case MotionEvent.ACTION_UP:
                    // In Refreshing neither branch runs, so the header stays fully shown until
                    // onRefreshFinish.
                    if (currentState == DisplayMode.Pull_Down) {
                        // 完全隐藏
                        headerView.setPadding(0, -headerViewHeight, 0, 0);
                    } else if (currentState == DisplayMode.Release_Reafresh) {
                        currentState = DisplayMode.Refreshing;
                        // 刷新头布局的状态
                        refreshHeaderViewState();
                        // 完全显示
                        headerView.setPadding(0, 0, 0, 0);
                        if (mOnRefreshListener != null) {
                            mOnRefreshListener.onPullDownRefresh();// 下拉刷新中
                        }
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // While refreshing, returning false leaves the header where it is.
                    if (currentState == DisplayMode.Refreshing) {
                        return false;// 刷新中不处理移动
                    }
                    // 没有收到按下事件时, 以当前位置作为起点
                    if (downY == 0) {
                        downY = (int) event.getY();
                    }
                    // Example with header 100 and downY 200: moveY 440 gives diff 120 and
                    // paddingtop 20, while moveY 360 gives paddingtop -20.
                    int moveY = (int) event.getY();// 当前的Y坐标
                    // Y轴移动距离, 减半作为阻尼
                    int diff = (moveY - downY)/2;
                    // 头布局新的paddingTop
                    int paddingtop = -headerViewHeight + diff;

                    // 列表在顶部且头布局正在被拉出时处理
                    if (firstVisibleItemPosition == 0 && paddingtop > -headerViewHeight) {
                        // With paddingtop above zero the state goes from Pull_Down to
                        // Release_Reafresh, and below zero it goes back. At exactly 0 the state
                        // does not change.
                        if (paddingtop > 0 && currentState == DisplayMode.Pull_Down) {
                            // 完全显示, 执行动画, 下拉刷新->松开刷新
                            Log.i(TAG, "完全显示, 执行动画进入到松开刷新的状态");
                            currentState = DisplayMode.Release_Reafresh;

                            // 刷新头布局的状态
                            refreshHeaderViewState();
                        } else if (paddingtop < 0 && currentState == DisplayMode.Release_Reafresh) {
                            // 没有完全显示, 执行动画, 松开刷新->下拉刷新
                            Log.i(TAG, "没有完全显示, 执行动画进入到下拉刷新的状态");
                            currentState = DisplayMode.Pull_Down;

                            // 刷新头布局的状态
                            refreshHeaderViewState();
                        }
                        // The header padding follows the finger at half speed and pushes the rows
                        // down.
                        headerView.setPadding(0, paddingtop, 0, 0); // listView 下移

                        // Consuming the move here keeps the list from scrolling while the header
                        // is dragged.
                        return true; // 消费事件
                    }
                    break;
            }

        // 其余情况交给父类处理
        return super.onTouchEvent(event);
    }

    /** 当触摸事件发生时响应  */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
            // Mirrors onTouch line for line. Edits to the state machine must be repeated in both
            // places.
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downY = (int) ev.getY();// 记录按下时的Y坐标
                    break;
                // No break here on purpose: it falls into ACTION_UP just as onTouch does.
                case MotionEvent.ACTION_CANCEL:
                    // 手势被取消: 不刷新, 按下拉刷新状态松开, 隐藏头布局
                    if (currentState == DisplayMode.Release_Reafresh) {
                        currentState = DisplayMode.Pull_Down;
                        refreshHeaderViewState();
                    }
                case MotionEvent.ACTION_UP:
                    if (currentState == DisplayMode.Pull_Down) {
                        // 完全隐藏
                        headerView.setPadding(0, -headerViewHeight, 0, 0);
                    } else if (currentState == DisplayMode.Release_Reafresh) {
                        currentState = DisplayMode.Refreshing;
                        // 刷新头布局的状态
                        refreshHeaderViewState();
                        // 完全显示
                        headerView.setPadding(0, 0, 0, 0);
                        if (mOnRefreshListener != null) {
                            mOnRefreshListener.onPullDownRefresh();// 下拉刷新中
                        }
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Same damped padding rule as onTouch, with paddingtop = diff/2 minus
                    // headerViewHeight.
                    if (currentState == DisplayMode.Refreshing) {
                        return false;// 刷新中不处理移动
                    }
                    // 没有收到按下事件时, 以当前位置作为起点
                    if (downY == 0) {
                        downY = (int) ev.getY();
                    }
                    int moveY = (int) ev.getY();// 当前的Y坐标
                    // Y轴移动距离, 减半作为阻尼
                    int diff = (moveY - downY)/2;
                    // 头布局新的paddingTop
                    int paddingtop = -headerViewHeight + diff;

                    // 列表在顶部且头布局正在被拉出时处理
                    if (firstVisibleItemPosition == 0 && paddingtop > -headerViewHeight) {
                        if (paddingtop > 0 && currentState == DisplayMode.Pull_Down) {
                            // 完全显示, 执行动画, 下拉刷新->松开刷新
                            Log.i(TAG, "完全显示, 执行动画进入到松开刷新的状态");
                            currentState = DisplayMode.Release_Reafresh;

                            // 刷新头布局的状态
                            refreshHeaderViewState();
                        } else if (paddingtop < 0 && currentState == DisplayMode.Release_Reafresh) {
                            // 没有完全显示, 执行动画, 松开刷新->下拉刷新
                            Log.i(TAG, "没有完全显示, 执行动画进入到下拉刷新的状态");
                            currentState = DisplayMode.Pull_Down;

                            // 刷新头布局的状态
                            refreshHeaderViewState();
                        }
                        headerView.setPadding(0, paddingtop, 0, 0); // listView 下移

                        return true; // 消费事件
                    }
                    break;
            }

        // 其余情况交给父类处理
      return super.onTouchEvent(ev);
    }


    /**
     * 刷新或加载完成后隐藏头布局和脚布局
     */
    public void onRefreshFinish() {
        // If "no more" is not shown, only the action in progress is reset: the footer when a load
        // is running, otherwise the header. With "no more" shown, both are reset.
        if(!nomoreDate) {
            if (isLoadMoring) { // 加载
                isLoadMoring = false;
                // 让脚布局隐藏
                footerView.setPadding(0, 0, 0, -footerViewHeight);
            } else { // 下拉刷新
                // Restores the idle header. The arrow was hidden and its animation cleared while
                // refreshing.
                currentState = DisplayMode.Pull_Down;
                // 让头布局隐藏
                headerView.setPadding(0, -headerViewHeight, 0, 0);
                mProgressBar.setVisibility(View.GONE);
                ivArrow.setVisibility(View.VISIBLE);
                tvState.setText("下拉刷新");
                tvLastUpdateTime.setText("最后刷新时间: " + getLastUpdateTime());

            }

        }else{
            // Resets the header and then clears the "no more" footer, so the next scroll to the
            // bottom can load again.
            currentState = DisplayMode.Pull_Down;
            // 让头布局隐藏
            headerView.setPadding(0, -headerViewHeight, 0, 0);
            mProgressBar.setVisibility(View.GONE);
            ivArrow.setVisibility(View.VISIBLE);
            tvState.setText("下拉刷新");
            tvLastUpdateTime.setText("最后刷新时间: " + getLastUpdateTime());
            if(nomoreDate){
                nomoreDate = false;
                isLoadMoring = false;
                moreing.setVisibility(View.VISIBLE);
                ll_nomore.setVisibility(View.GONE);
                footerView.setPadding(0, 0, 0, -footerViewHeight);
            }
        }
    }

    /**
     * 显示没有更多数据
     */
    public void showNoMoreData(){
        // isLoadMoring is set so reaching the bottom starts no load while "no more" is shown.
        nomoreDate = true;
        isLoadMoring = true;
        moreing.setVisibility(View.GONE);
        ll_nomore.setVisibility(View.VISIBLE);
        footerView.setPadding(0, 0, 0, 0); // 显示脚布局
    }


    /**
     * 显示正在加载更多
     */
    public void showNoMoreData1(){
        // Shows the loading footer by hand and blocks the automatic trigger until onRefreshFinish
        // or hideNoMoreData.
        nomoreDate = false;
        isLoadMoring = true;
        moreing.setVisibility(View.VISIBLE);
        ll_nomore.setVisibility(View.GONE);
        footerView.setPadding(0, 0, 0, 0); // 显示脚布局
    }

    /**
     * 隐藏脚布局并恢复加载状态
     */
    public void hideNoMoreData(){
        // Returns the footer to its hidden loading look and allows automatic load-more again.
        nomoreDate = false;
        isLoadMoring = false;
        moreing.setVisibility(View.VISIBLE);
        ll_nomore.setVisibility(View.GONE);
        footerView.setPadding(0, 0, 0, -footerViewHeight);
    }
    /**
     * 获取格式化的当前系统时间
     * @return 当前时间字符串
     */
    private String getLastUpdateTime(){
        // Uses the device's default locale and time zone. A new formatter is made on each call.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(new Date());
    }
    /**
     * 根据当前的状态来刷新header头布局的显示
     */
    private void refreshHeaderViewState() {
        // 修改箭头动画和状态文本
        if(currentState == DisplayMode.Pull_Down){
            // Played when going back from Release_Reafresh to Pull_Down, turning the flipped arrow
            // upright.
            ivArrow.startAnimation(downAnimation);
            tvState.setText("下拉刷新");
        } else if(currentState == DisplayMode.Release_Reafresh){
            ivArrow.startAnimation(upAnimation);
            tvState.setText("松开刷新");
        } else if(currentState == DisplayMode.Refreshing){
            // Clearing the animation drops the kept rotation, so the arrow shows upright when
            // onRefreshFinish makes it visible.
            ivArrow.clearAnimation();
            ivArrow.setVisibility(View.GONE);
            mProgressBar.setVisibility(View.VISIBLE);
            tvState.setText("正在刷新中..");
        }
    }


    /**
     * 当ListView滚动状态发生变化时执行
     */
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // A load starts only when the scroll stops or a fling begins at the bottom, and none is
        // already running.
        if (Foot) {
            if ((scrollState == SCROLL_STATE_IDLE
                    || scrollState == SCROLL_STATE_FLING)
                    && !isLoadMoring && isToBottom) {
                isLoadMoring = true;
                Log.i(TAG, "加载更多信息");
                // 让脚布局显示
                footerView.setPadding(0, 0, 0, 0);
                // Selecting the position after the last row scrolls the now-visible footer into
                // view.
                setSelection(getCount());// 跳到最后一条数据.
                if (mOnRefreshListener != null) {
                    mOnRefreshListener.onLoadMoring(); // 上拉加载的回调
                }
            }
        }
    }


    /**
     * ListView滚动过程中调用
     */
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        // Read by the touch handlers: a pull only counts while position 0 is the first visible
        // row.
        this.firstVisibleItemPosition = firstVisibleItem;
        if(mOnRefreshListener!=null) {
            mOnRefreshListener.onScrollListener(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        // Example: first 5, visible 10, total 15 is the bottom. First 0, visible 10, total 10 is
        // not, because a list that fits on screen never triggers load-more.
        if (firstVisibleItem + visibleItemCount == totalItemCount
                && totalItemCount > visibleItemCount) {
            isToBottom = true;
        } else {
            isToBottom = false;
        }
    }

    /**
     * 设置head和Foot的开关, Foot决定是否上拉加载更多
     */
    public void setHeadAndFoot(boolean Head,boolean Foot){
        // Call this with Foot true to turn on load-more. It is off by default.
        this.Head = Head;
        this.Foot = Foot;
    }

    /**
     * 设置回调接口
     */
    public void setOnRefreshListener(OnRefreshListener mOnRefreshListener) {
        // Can be null. Every callback site checks for null before calling.
        this.mOnRefreshListener = mOnRefreshListener;
    }

}
