/*
 * Draws a badge: a filled circle near the top-right of its bounds with white, centered text on it.
 * The constructor reads a text size and a badge color through GB.getID resource lookups. setCount
 * stores the text, decides whether anything is drawn and requests a redraw, and draw reads that
 * state. Counts longer than two characters get a slightly larger circle and a fixed string in
 * place of the count.
 */
package com.gb.atnfas;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

public class CountDrawable extends Drawable
{
	private static int unscrambleInt(int scrambled)
	{
		int[] bytes = new int[4];
		bytes[3] = scrambled >> 24 & 0xff;
		bytes[2] = scrambled >> 16 & 0xff;
		bytes[1] = scrambled >> 8 & 0xff;
		bytes[0] = scrambled & 0xff;

		for (int i = 0; i < bytes.length; i++)
		{
			bytes[i] ^= 0x6b4487b0;
		}

		return bytes[0] & 0xff | (bytes[1] & 0xff) << 8 | (bytes[2] & 0xff) << 16 | (bytes[3] & 0xff) << 24;
	}

	private static String unscrambleString(String scrambled) {

		String result = "";
		char[] chars = scrambled.toCharArray();

		for(int i = 0; i < chars.length; i++){
			if(i % 4 == 0){
				result += (char) (chars[i] ^ 0x2d07f);
			} else if (i % 4 == 1){
				result += (char) (chars[i] ^ 0x56cb07aa);
			} else if (i % 4 == 2){
				result += (char) (chars[i] ^ 0xe0b78ba6);
			} else {
				result += (char) (~chars[i]);
			}
		}

		return result;
	}

	private Paint mBadgePaint;
	private Paint mTextPaint;
	private Rect mTxtRect = new Rect();

	private String mCount = "";
	/**
	 * Only setCount sets this, so a new drawable draws nothing until setCount is called.
	 */
	private boolean mWillDraw;
	
	public CountDrawable(Context context)
	{
		float textSize = context.getResources().getDimension(GB.getID(unscrambleString("").intern(), unscrambleString("").intern(), context));
		
		mBadgePaint = new Paint();
		mBadgePaint.setColor(ContextCompat.getColor(context.getApplicationContext(), GB.getID(unscrambleString("").intern(), unscrambleString("").intern(), context)));
		mBadgePaint.setAntiAlias(true);
		mBadgePaint.setStyle(Paint.Style.FILL);
		
		mTextPaint = new Paint();
		mTextPaint.setColor(Color.WHITE);
		mTextPaint.setTypeface(Typeface.DEFAULT);
		mTextPaint.setTextSize(textSize);
		mTextPaint.setAntiAlias(true);
		mTextPaint.setTextAlign(Paint.Align.CENTER);
	}
	
	@Override
	public void draw(Canvas canvas)
	{
		if(!mWillDraw) return;
		
		Rect bounds = getBounds();
		float width = bounds.right - bounds.left;
		float height = bounds.bottom - bounds.top;
		
		// Position the badge in the top-right quadrant of the icon.
		
		/*Using Math.max rather than Math.min */
		float radius = ((Math.max(width, height) / 2)) / 2;
		// For 48x48 bounds the radius is (48/2)/2 = 12, so the center is at x = 48-12-1+5 = 40 and
		// y = 12-5 = 7, and the circle reaches partly past the top-right edge of the bounds.
		float centerX = (width - radius - 1) + 5;
		float centerY = radius - 5;

		if(mCount.length() <= 2)
		{
			// Draw badge circle
			canvas.drawCircle(centerX, centerY, ((int) (radius + 5.5)), mBadgePaint);
		}
		else
		{
			// The cast truncates the radius, so 12 + 6.5 = 18.5 becomes 18, one pixel more than
			// the 17 used for short counts.
			canvas.drawCircle(centerX, centerY, ((int) (radius + 6.5)), mBadgePaint);
		}

		mTextPaint.getTextBounds(mCount, 0, mCount.length(), mTxtRect);
		// Align.CENTER centers the text horizontally, and adding half the measured text height to
		// the baseline centers it vertically around centerY.
		float textHeight = (float)mTxtRect.bottom -mTxtRect.top;
		float textY = centerY + (textHeight/2f);

		if(mCount.length() > 2)
			canvas.drawText(unscrambleString("").intern(), centerX, textY, mTextPaint);
		else
			canvas.drawText(mCount, centerX, textY, mTextPaint);
	}

	@Override
	public void setAlpha(int alpha)
	{

	}

	@Override
	public void setColorFilter(ColorFilter cf)
	{

	}

	@Override
	public int getOpacity()
	{
		// 0 is the value of PixelFormat.UNKNOWN.
		return 0;
	}

	public void setCount(String count)
	{
		mCount = count;
		
		// The comparison ignores case, and a match makes draw return at once. A null count throws
		// NullPointerException here, after mCount has already been replaced.
		mWillDraw = !count.equalsIgnoreCase(unscrambleString("").intern());

		// Redraw Badge
		invalidateSelf();
	}

}
