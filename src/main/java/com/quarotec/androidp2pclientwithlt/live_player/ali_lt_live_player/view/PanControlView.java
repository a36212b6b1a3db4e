/*
 * Draws a round pan-tilt pad and turns a finger's position on it into one of four directions.
 * onSizeChanged derives the centre and radii from the view's smaller side. onDraw paints the disc,
 * the border, a highlighted quarter, four triangles and a ball from those values. onTouchEvent
 * moves the ball, picks a direction from the touch angle and redraws. The DirectionListener is
 * told of a direction only when it changes during a drag, and is always told DIRECTION_NONE on
 * lift. Styled attributes are read once in the constructor, before the paints that use them are
 * built.
 */
package com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.quarotec.androidp2pclientwithlt.R;

public class PanControlView extends View {

    private int viewSize; // 视图直径-自适应布局
    private int centerX, centerY;  // 圆心坐标
    private int ballX, ballY;  // 小球坐标
    /**
     * Also the dead zone: touches within this distance of the centre are ignored, and the ball's
     * centre never goes further than circleRadius minus this value from the centre.
     */
    private int ballRadius = 60;  // 默认小球半径
    private int triangleEdgeLength = 40;  // 默认三角形边长
    private int sectorPressedColor = Color.YELLOW;  // 默认选中扇形颜色为黄色
    private int ballColor = Color.BLUE; // 默认小球颜色为蓝色
    private int circleColor = Color.LTGRAY;  // 默认外部圆形颜色为浅灰色
    private int triangleColor = Color.GRAY;  // 默认三角形颜色为灰色
    private int trianglePressedColor = Color.RED;  // 默认选中三角形颜色为红色
    private int borderWidth = 10;  // 默认边框宽度
    private int borderColor = Color.RED; // 默认边框颜色
    private int circleRadius; // 外部圆形半径
    private int circleBorderRadius; // 边框半径
    private int currentDirection = DIRECTION_NONE; // 当前方向
    private int offsetViewSize = 5;

    private Paint paint;
    private Paint borderPaint; // 边框画笔

    public static final int DIRECTION_NONE = 0,  // 无方向
            DIRECTION_UP = 1,    // 上
            DIRECTION_DOWN = 2,  // 下
            DIRECTION_LEFT = 3,  // 左
            DIRECTION_RIGHT = 4; // 右

    /**
     * Updated only while a listener is set, so without one it stays DIRECTION_NONE.
     */
    private int lastDirection = DIRECTION_NONE; // 最后方向,用于防止事件重复返回,仅当方向改变时返回事件


    private DirectionListener directionListener;

    public PanControlView(Context context) {
        this(context, null);
    }

    public PanControlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public PanControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attributes must be read before init, because init copies borderColor and borderWidth
        // into borderPaint.
        getAttrs(context, attrs, defStyleAttr);

        init();
    }

    private void getAttrs(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray attr = context.obtainStyledAttributes(attrs, R.styleable.PanControlViewAttr, defStyleAttr, 0);
        // Each field is overwritten only when the attribute is actually present, so the field
        // initialisers act as the defaults.
        if (attr.hasValue(R.styleable.PanControlViewAttr_borderWidth))
            borderWidth = attr.getDimensionPixelSize(R.styleable.PanControlViewAttr_borderWidth, 1);
        if (attr.hasValue(R.styleable.PanControlViewAttr_borderColor))
            borderColor = attr.getColor(R.styleable.PanControlViewAttr_borderColor, Color.GRAY);
        if (attr.hasValue(R.styleable.PanControlViewAttr_ballRadius))
            ballRadius = attr.getDimensionPixelSize(R.styleable.PanControlViewAttr_ballRadius, 60);
        if (attr.hasValue(R.styleable.PanControlViewAttr_triangleEdgeLength))
            triangleEdgeLength = attr.getDimensionPixelSize(R.styleable.PanControlViewAttr_triangleEdgeLength, 40);
        if (attr.hasValue(R.styleable.PanControlViewAttr_sectorPressedColor))
            sectorPressedColor = attr.getColor(R.styleable.PanControlViewAttr_sectorPressedColor, Color.YELLOW);
        if (attr.hasValue(R.styleable.PanControlViewAttr_ballColor))
            ballColor = attr.getColor(R.styleable.PanControlViewAttr_ballColor, Color.BLUE);
        if (attr.hasValue(R.styleable.PanControlViewAttr_controlViewColor))
            circleColor = attr.getColor(R.styleable.PanControlViewAttr_controlViewColor, Color.LTGRAY);
        if (attr.hasValue(R.styleable.PanControlViewAttr_triangleColor))
            triangleColor = attr.getColor(R.styleable.PanControlViewAttr_triangleColor, Color.GRAY);
        if (attr.hasValue(R.styleable.PanControlViewAttr_trianglePressedColor))
            trianglePressedColor = attr.getColor(R.styleable.PanControlViewAttr_trianglePressedColor, Color.RED);

        attr.recycle();
    }

    private void init() {
        // One fill paint is shared by the disc, sector, triangles and ball, so each draw step sets
        // its own colour or shader first.
        paint = new Paint();
        paint.setAntiAlias(true); // 抗锯齿
        paint.setStyle(Paint.Style.FILL);

        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(borderWidth); // 设置画笔粗细
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // The smaller side sets the diameter: a 400 x 300 view gets viewSize 300 and centre (200,
        // 150), so the pad stays round and centred.
        viewSize = Math.min(w, h); // 取最小尺寸,防止被挤压

        // 设置中心点
        centerX = w / 2;
        centerY = h / 2;

        // 初始小球位置
        ballX = centerX;
        ballY = centerY;

        // 绘制圆形半径
        circleRadius = viewSize / 2 - borderWidth;
        // With borderWidth 10 and viewSize 300, circleRadius is 140 and circleBorderRadius is 145;
        // a stroke is centred on its radius, so the border covers 140 to 150 and meets the fill at
        // the view's short edge.
        circleBorderRadius = viewSize / 2 - borderWidth / 2;

        // 更新边框宽度
        borderPaint.setStrokeWidth(borderWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 绘制外部圆形
        paint.setColor(circleColor);
        // Drawing order sets the layering: disc, border, highlighted quarter, triangles, and the
        // ball last so it covers the rest.
        canvas.drawCircle(centerX, centerY, circleRadius, paint);

        // 绘制边框
        canvas.drawCircle(centerX, centerY, circleBorderRadius, borderPaint);

        // 绘制选中的区域
        if (currentDirection != DIRECTION_NONE) {
            drawSelectedQuadrant(canvas, currentDirection);
        }

        // 绘制上下左右三角形
        drawTriangle(canvas, centerX, centerY - (circleRadius + ballRadius) / 2, DIRECTION_UP, triangleEdgeLength);
        // The triangles sit halfway between the ball's edge and the disc's edge: with circleRadius
        // 140 and ballRadius 60 that is (140 + 60) / 2 = 100 pixels from the centre.
        drawTriangle(canvas, centerX, centerY + (circleRadius + ballRadius) / 2, DIRECTION_DOWN, triangleEdgeLength);
        drawTriangle(canvas, centerX - (circleRadius + ballRadius) / 2, centerY, DIRECTION_LEFT, triangleEdgeLength);
        drawTriangle(canvas, centerX + (circleRadius + ballRadius) / 2, centerY, DIRECTION_RIGHT, triangleEdgeLength);

        // 绘制小球
        paint.setColor(ballColor);
        canvas.drawCircle(ballX, ballY, ballRadius, paint);
    }

    private void drawTriangle(Canvas canvas, int x, int y, int direction, int edgeLength) {
        Path path = new Path();
        switch (direction) {
            case DIRECTION_UP:
                // (x, y) is the middle of the base and the tip lies edgeLength further out, so
                // each triangle is 2 * edgeLength wide, edgeLength tall, and points away from the
                // centre.
                paint.setColor(currentDirection == DIRECTION_UP ? trianglePressedColor : triangleColor);
                path.moveTo(x, y - edgeLength);
                path.lineTo(x - edgeLength, y);
                path.lineTo(x + edgeLength, y);
                break;
            case DIRECTION_DOWN:
                paint.setColor(currentDirection == DIRECTION_DOWN ? trianglePressedColor : triangleColor);
                path.moveTo(x, y + edgeLength);
                path.lineTo(x - edgeLength, y);
                path.lineTo(x + edgeLength, y);
                break;
            case DIRECTION_LEFT:
                paint.setColor(currentDirection == DIRECTION_LEFT ? trianglePressedColor : triangleColor);
                path.moveTo(x - edgeLength, y);
                path.lineTo(x, y - edgeLength);
                path.lineTo(x, y + edgeLength);
                break;
            case DIRECTION_RIGHT:
                paint.setColor(currentDirection == DIRECTION_RIGHT ? trianglePressedColor : triangleColor);
                path.moveTo(x + edgeLength, y);
                path.lineTo(x, y - edgeLength);
                path.lineTo(x, y + edgeLength);
                break;
        }
        path.close();
        canvas.drawPath(path, paint);
    }

    private void drawSelectedQuadrant(Canvas canvas, int direction) {
        int[] colors = new int[]{0x00000000, sectorPressedColor}; // 从透明到sectorPressedColor颜色的渐变
        // The gradient is transparent up to half the radius and reaches sectorPressedColor at the
        // rim, so mainly the outer ring of the chosen quarter is tinted; CLAMP keeps the rim
        // colour beyond circleRadius.
        float[] positions = new float[]{0.5f, 1f};

        // 创建渐变
        RadialGradient gradient = new RadialGradient(centerX, centerY, circleRadius, colors, positions, Shader.TileMode.CLAMP);
        paint.setShader(gradient);

        RectF rect = new RectF(centerX - circleRadius, centerY - circleRadius, centerX + circleRadius, centerY + circleRadius);


        // Canvas angles start at 3 o'clock and grow clockwise, and useCenter true draws a wedge.
        // So UP sweeps -135 to -45 degrees, which is the same band as 225 to 315 that onTouchEvent
        // uses for UP.
        switch (direction) {
            case DIRECTION_UP:
                canvas.drawArc(rect, -135, 90, true, paint);
                break;
            case DIRECTION_DOWN:
                canvas.drawArc(rect, 45, 90, true, paint);
                break;
            case DIRECTION_LEFT:
                canvas.drawArc(rect, 135, 90, true, paint);
                break;
            case DIRECTION_RIGHT:
                canvas.drawArc(rect, -45, 90, true, paint);
                break;
        }

        // 最后一步：完成绘制后去除渐变效果，以免影响接下来的绘制
        paint.setShader(null); // 取消使用渐变
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // While the finger is down the pad keeps the gesture from its parents (the scroll view around the
                // PTZ panel would take a slide over and leave the camera turning)
                getParent().requestDisallowInterceptTouchEvent(true);
            // ACTION_DOWN has no break and falls through, so the first touch is handled exactly
            // like a move.
            case MotionEvent.ACTION_MOVE:
                // 获取触摸点坐标
                int touchX = (int) event.getX();
                int touchY = (int) event.getY();

                // 计算触摸点与中心点的距离
                int dx = touchX - centerX;
                int dy = touchY - centerY;
                // Offsets are measured from the centre; a touch 10 pixels left of and 10 above the
                // centre gives a distance of about 14.1.
                double distance = Math.sqrt(dx * dx + dy * dy);

                // 触摸点在小球半径范围内时不做处理
                if (distance <= ballRadius) {
                    // Inside the ball's radius nothing changes: the ball stays put, the previous
                    // direction is kept, and the listener is not called, yet the event is still
                    // consumed below.
                    break;
                }
                // 超出小球可移动范围时,将小球限制在边界上
                if (distance > circleRadius - ballRadius) {
                    // Beyond the travel limit the ball is placed on the limit, along the line to
                    // the touch: with circleRadius 140 and ballRadius 60 the limit is 80, so a
                    // touch 160 pixels right of the centre gives ballX = centerX + 80.
                    ballX = centerX + (int) ((dx / distance) * (circleRadius - ballRadius));
                    ballY = centerY + (int) ((dy / distance) * (circleRadius - ballRadius));
                } else {
                    // 否则，更新小球位置
                    ballX = touchX;
                    ballY = touchY;
                }
                // 判断小球所在的象限,考虑y轴向下增加的特性
                double angle = Math.toDegrees(Math.atan2(dy, dx));
                // atan2 returns -180 to 180, and adding 360 maps this to 0 to 360. Because y grows
                // downward, positive angles point below the centre; the touch at (-10, -10) gives
                // -135, then 225, which is UP.
                if (angle < 0) {
                    angle += 360;
                }

                // 根据角度确定方向
                if (angle >= 45 && angle < 135) {
                    // The bands are 90 degrees wide and centred on the axes; angles of 315 and
                    // above, or below 45, reach the final else and mean RIGHT.
                    currentDirection = DIRECTION_DOWN;
                } else if (angle >= 135 && angle < 225) {
                    currentDirection = DIRECTION_LEFT;
                } else if (angle >= 225 && angle < 315) {
                    currentDirection = DIRECTION_UP;
                } else {
                    currentDirection = DIRECTION_RIGHT;
                }

                // 更新视图
                invalidate();

                // 返回方向值
                if (directionListener != null) {
                    // Reported only on change, so a drag that stays within one quarter calls the
                    // listener once.
                    if (currentDirection != lastDirection) {
                        directionListener.onPtzDirection(currentDirection);
                    }
                    lastDirection = currentDirection;
                }
                break;
            // Cancel is treated like a lift, so the ball recentres and the listener hears
            // DIRECTION_NONE even when a parent takes the gesture.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // 在触摸弹起后，小球返回到默认中心位置，并取消选中
                ballX = centerX;
                ballY = centerY;
                currentDirection = DIRECTION_NONE;
                invalidate(); // 重绘视图去除选中的区域

                // 返回方向值
                if (directionListener != null) {
                    // Sent on every lift, even when the last reported direction was already
                    // DIRECTION_NONE, for example after a tap that never left the ball.
                    directionListener.onPtzDirection(currentDirection);
                    lastDirection = currentDirection;
                }
                break;
            default:
                // Other actions, such as events for extra pointers, go to the default View
                // handling and return its result.
                return super.onTouchEvent(event);
        }

        // Returning true consumes the gesture, so later MOVE and UP events keep arriving here.
        return true;
    }

    // 接口回调
    public interface DirectionListener {
        /**
         * Receives one of the DIRECTION_ constants, DIRECTION_NONE included.
         */
        void onPtzDirection(int direction);
    }

    /**
     * Passing null stops the callbacks and also stops lastDirection from being updated.
     */
    public void setDirectionListener(DirectionListener listener) {
        directionListener = listener;
    }

}
