/*
 * A View that hands each onDraw canvas to an attached GlnkAViewRender, after the default drawing.
 */
package glnk.media;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

//
//界面视图(窗口区域)，用于显示视频
//
public class AView extends View{

	private GlnkAViewRender renderer = null;

	public AView(Context context) {
		super(context);
	}

	/**
	 * Called by the GlnkAViewRender constructor to attach itself.
	 */
	void setAViewRender(GlnkAViewRender mRender)
	{
		renderer = mRender;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		
		super.onDraw(canvas);		
		if(null != renderer)
		{
			renderer.onRender(canvas);
		}
		
	}	
}
