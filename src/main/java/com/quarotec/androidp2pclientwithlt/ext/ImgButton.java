/*
 * Clickable image-over-text button built from an inflated layout, with a flat highlight drawn
 * while pressed. init reads the custom attributes into the child image and text views and sets a
 * touch listener on the inflated root. That listener sets mPressed, redraws, and on release calls
 * the stored click listener, while onDraw paints the highlight from mPressed. setOnClickListener
 * only stores the listener for that path.
 */
package com.quarotec.androidp2pclientwithlt.ext;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarotec.androidp2pclientwithlt.R;

public class ImgButton extends LinearLayout {
	private static final String TAG = "ImgButton";

	private ImageView mImageView;
	private TextView mTextView;

	Paint mPaint;
	int mPressedColor;
	
	/**
	 * Set by the touch listener on down and cleared on up or cancel; onDraw reads it to choose the
	 * fill colour.
	 */
	boolean mPressed = false;
	OnClickListener mClickListener;	

	public ImgButton(Context context) {
		super(context);
		init(null, 0);
	}

	public ImgButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs, 0);
	}

	public ImgButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(attrs, defStyle);
	}

	@Override
	public void setOnClickListener(OnClickListener l) {
		// Kept here instead of being passed to View, because clicks are raised by the root's touch
		// listener, which consumes every event.
		mClickListener = l;
	}

	public void setImageResource(int resid) {
		mImageView.setImageResource(resid);
	}

	public void setBottomText(int resid) {
		mTextView.setText(resid);
	}

	public void setColors(int bgColor, int fgColor) {
		// bgColor becomes the pressed highlight, not a resting background; the idle state is
		// always painted transparent.
		mPressedColor = bgColor;
		mTextView.setTextColor(fgColor);
	}

	private void init(AttributeSet attrs, int defStyle) {
		// ViewGroups skip onDraw by default; without this the pressed highlight would never be
		// painted.
		setWillNotDraw(false);
		
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPressedColor = Color.parseColor("#efefef"); 

		LayoutInflater.from(getContext()).inflate(R.layout.sample_img_button, this, true);
		View root = (View) findViewById(R.id.root_view);
		mImageView = (ImageView) findViewById(R.id.imgbtn_image);
		mTextView = (TextView) findViewById(R.id.imgbtn_text);

		// Load attributes
		final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ImgButton, defStyle, 0);

		// image drawable
		if (a.hasValue(0)) {
			Drawable drawable = a.getDrawable(0);
			// image width and height
			if (a.hasValue(1)) {
				// Attribute indices follow the ImgButton styleable: 0 image, 1 image size, 2 text,
				// 3 text colour, 4 text size. The size sets both width and height, and only when
				// an image is also given; the 100 px fallback is never reached because hasValue
				// was checked.
				int iWidthAndHeight = a.getDimensionPixelSize(1, 100);
				mImageView.getLayoutParams().width = iWidthAndHeight;
				mImageView.getLayoutParams().height = iWidthAndHeight;
			}
			mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
			mImageView.setImageDrawable(drawable);
		}

		// text size
		if (a.hasValue(4)) {
			int iSize = a.getDimensionPixelSize(4, 12);
			mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, iSize);
		}

		// text color
		if (a.hasValue(3)) {
			int color = a.getColor(3, Color.BLACK);
			mTextView.setTextColor(color);
		}

		// bottom text
		if (a.hasValue(2)) {
			String text = a.getString(2);
			mTextView.setText(text);
		} else {
			// With no text attribute the label is GONE and takes no space; setBottomText does not
			// change this visibility.
			mTextView.setVisibility(View.GONE);
		}
		// Recycled only after every attribute has been read, since the array may not be used
		// afterwards.
		a.recycle();

		root.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mPressed = true;
                        invalidate();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        mPressed = false;
                        invalidate();
                        try {
                            // Only a release on an enabled button fires the click; a cancel clears
                            // the highlight without clicking. The catch also absorbs the exception
                            // raised when no listener has been set.
                            if(isEnabled() && event.getAction() == MotionEvent.ACTION_UP){
                                mClickListener.onClick(ImgButton.this);
                            }
                        } catch(Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    default:
                        break;
                }
				// Returning true consumes the whole gesture, so the up event comes back to this
				// listener after the down.
				return true;
			}
		});
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(isEnabled()){
			  if(mPressed) {
				mPaint.setColor(mPressedColor);
			} else {
				mPaint.setColor(getResources().getColor(R.color.transparent));
			}
		}else {
			mPaint.setColor(getResources().getColor(R.color.transparent));
		}
		// onDraw runs before the children are drawn, so this rectangle fills the full bounds
		// behind the image and text.
		canvas.drawRect(new RectF(0, 0, getWidth(), getHeight()), mPaint);
	}
}
