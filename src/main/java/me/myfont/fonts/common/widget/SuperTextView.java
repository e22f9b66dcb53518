/*
 * Draws the view's text as one line filled with a horizontal gradient running from opaque green at
 * the left edge to opaque red at the right edge.
 */
package me.myfont.fonts.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 以水平渐变色绘制文字
 */
public class SuperTextView extends TextView {


	private LinearGradient gradient;
	private Rect textBounds;
	private int startColor = 0xff00ff00;
	private int endColor = 0xffff0000;

	public SuperTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initBounds();
	}
	
	private void initBounds() {
		textBounds = new Rect();
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		
		// Rebuilt on every draw so the gradient always spans the current measured width.
		gradient = new LinearGradient(0, 0, getMeasuredWidth(), 0, new int[]{startColor, endColor}, null, Shader.TileMode.REPEAT); 

		Paint paint = getPaint();
		// super.onDraw is not called, so only this single line is drawn, at x = 0, ignoring
		// TextView's own layout.
		String text = getText().toString();
		paint.getTextBounds(text, 0, text.length(), textBounds);
		paint.setShader(gradient);
		// The baseline sits half the text-bounds height below the middle of the view, which
		// centres the glyphs vertically.
		canvas.drawText(text, 0, (getMeasuredHeight()/2 + textBounds.height()/2), paint);
	}
	
	

}
