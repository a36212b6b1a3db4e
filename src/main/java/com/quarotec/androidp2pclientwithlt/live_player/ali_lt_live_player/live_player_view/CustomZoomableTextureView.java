/*
 * Decides per touch event whether a parent container may intercept the gesture, based on how many
 * fingers are down and the current zoom scale. Every event still reaches the base class for its
 * zoom handling.
 */
package com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.live_player_view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import com.aliyun.iotx.linkvisual.media.video.views.ZoomableTextureView;

/**
 * <p>
 * 功能描述:
 * 单指且未放大时允许父容器拦截触摸事件,否则禁止拦截
 */

public class CustomZoomableTextureView extends ZoomableTextureView {

    /**
     * Fingers currently down as counted from the actions below; reset to 1 on each ACTION_DOWN.
     */
    private int pointCount;

    public CustomZoomableTextureView(Context context) {
        super(context);
    }

    public CustomZoomableTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomZoomableTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // getAction is used unmasked, so pointer actions carry the pointer index in their high
        // bits and need the extra raw cases.
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                // The parent is blocked at once so it cannot take the gesture before the first
                // MOVE decides.
                getParent().requestDisallowInterceptTouchEvent(true);
                pointCount=1;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            // 261 is ACTION_POINTER_DOWN (5) plus pointer index 1 shifted by 8 (256), a second
            // finger landing.
            case 261:
                pointCount++;
                break;
            case MotionEvent.ACTION_POINTER_UP:
            // Likewise a lifted second finger arrives as 262 (ACTION_POINTER_UP with index 1).
            case 262:
                pointCount--;
                break;
            case MotionEvent.ACTION_MOVE:
                Log.d("xtm","point_num==>"+pointCount);
                // The scale is compared to exactly 1, so any zoom left even slightly above 1 keeps
                // the parent blocked.
                if(pointCount == 1&&getScale()==1){//单指并且不放大
                    getParent().requestDisallowInterceptTouchEvent(false);
                }else{
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
        }
        return super.onTouchEvent(event);
    }
}
