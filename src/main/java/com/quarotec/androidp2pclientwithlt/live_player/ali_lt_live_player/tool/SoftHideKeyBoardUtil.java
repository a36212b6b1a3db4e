/*
 * Resizes an activity's root layout when the soft keyboard opens or closes. assistActivity
 * attaches a global layout listener to the first child of the content frame. The first callback
 * saves that child's height. Each callback compares the bottom of the visible window frame with
 * the last value seen. When the bottom changes, the child's layout height becomes that bottom if
 * the area hidden below it exceeds a quarter of the root view; otherwise it returns to the saved
 * height. The object is reachable only through the listener it registers.
 */
package com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.tool;

import android.app.Activity;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class SoftHideKeyBoardUtil {
    private boolean isfirst = true;
    private View mChildOfContent;
    private int usableHeightPrevious;
    private FrameLayout.LayoutParams frameLayoutParams;
    private int statusBarHeight, contentHeight;

    public static void assistActivity(Activity activity) {
        new SoftHideKeyBoardUtil(activity);
    }

    private SoftHideKeyBoardUtil(Activity activity) {
        //Activity中最顶层的View
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        //Activity中xml中使用的最外层的布局
        mChildOfContent = content.getChildAt(0);
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                if (isfirst) {
                    contentHeight = mChildOfContent.getHeight();//第一次执行的时候获取xml中布局的高度
                    isfirst = false;
                }
                possiblyResizeChildOfContent();
            }
        });
        frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
    }

    private void possiblyResizeChildOfContent() {
        //获取当前可用高度
        int usableHeightNow = computeUsableHeight();
        //如果现在的可用高度和原始的可用高度不同
        if (usableHeightNow != usableHeightPrevious) {
            //获取顶层布局高度
            int rootViewHeight = mChildOfContent.getRootView().getHeight();
            //获取当前界面显示的高度
            Log.i("zss", "------ " + "获取Activity中xml中布局在当前界面显示的高度：" + rootViewHeight);
            // This is the part of the root view lying below the visible frame: a root of 2000 with
            // a visible bottom of 1200 gives 800.
            int usableHeightSansKeyboard = rootViewHeight - usableHeightNow;
            //得到键盘高度
            Log.i("zss", "------ " + "Activity中xml布局的高度-当前可用高度：" + usableHeightSansKeyboard + "  状态栏：" + statusBarHeight);
            // With those numbers 800 exceeds 2000 / 4 = 500, so the keyboard is taken as open and
            // the height becomes 2000 - 800 = 1200; a gap of 500 or less restores the first-seen
            // height.
            if (usableHeightSansKeyboard > (rootViewHeight / 4)) {
                //拉起来了键盘
                frameLayoutParams.height = rootViewHeight - usableHeightSansKeyboard;
            } else {
                //关闭了键盘
                frameLayoutParams.height = contentHeight;
            }
            //重置xml中堆底层布局的值
            mChildOfContent.requestLayout();
            //设定原始可用高度
            usableHeightPrevious = usableHeightNow;
        }
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        //获取窗口的显示区域,这个没有去掉最上面的状态栏
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        Log.i("zss", "----" + "r.bottom:" + r.bottom + "  ; r.top:" + r.top);
        // Returning the bottom edge rather than bottom minus top keeps the status bar area counted
        // in the usable height.
        return r.bottom;
    }

}
