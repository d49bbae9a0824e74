/*
 * Runs a connect-the-dots tracing exercise on an image view: numbered orange dots are drawn from
 * array_num, and the child drags a finger from dot to dot in order. Touch events go to
 * touch_start, touch_move and touch_up, which keep a live finger line in mPath and, each time the
 * finger comes within 30 px of the next expected dot, append a straight segment to the current
 * entry of intermediatePath. Callers must assign array_num, intermediatePath (filled with non-null
 * paths) and mPaint before the first draw or touch, since none are created here. Once the last dot
 * is reached, is_complete is set and onDraw stops painting.
 */
package com.evlelor.kidssection;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ImageView;

public class DrawViewForAlphabets extends ImageView{

	/**
	 * Completed segments, one Path per stroke; current_path indexes the stroke being built and is
	 * kept at or below intermediatePath.length - 1.
	 */
	public Path[] intermediatePath;
	public int current_path;
	public Paint mPaint;
	private Paint mBitmapPaint;
	Paint number_brush;
	private Path mPath;
	String tag = "HT: MyView ";
	/**
	 * Index into array_num of the next dot the finger must reach; it starts at 0 and only moves
	 * forward.
	 */
	int current_point_to_check=0;
	/**
	 * Each row is {x, y, newStrokeFlag} in view pixels; touch_move reads index 2 of each row it
	 * advances to.
	 */
	public int [][] array_num;	
	
	private float mX, mY;
	private static final float TOUCH_TOLERANCE = 4;
	private boolean is_complete = false;
	
	public DrawViewForAlphabets(Context context) {
		super(context);
	}

	/**
	 * Inflation from layout XML uses this constructor, and it is the only one that creates mPath
	 * and the paints.
	 */
	public DrawViewForAlphabets(Context c, AttributeSet attrs) {
		super(c, attrs);
		mPath = new Path();
		mBitmapPaint = new Paint();
		this.num_paint_init();
	}

	public DrawViewForAlphabets(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void num_paint_init() {

		// 15 dp of text; at 320 dpi this gives 15 * 2 = 30 px.
		int num= (int) convertDpToPixel(15.0f,this);

		number_brush = new Paint();

		number_brush.setTextSize(num);

		number_brush.setTypeface(Typeface.DEFAULT_BOLD);
		number_brush.setColor(Color.BLACK);
		number_brush.setStyle(Paint.Style.FILL);
		number_brush.setAntiAlias(true);
		number_brush.setTextAlign(Paint.Align.LEFT);
	

		mBitmapPaint.setColor(Color.rgb(247, 131, 0));		


		number_brush.setStyle(Paint.Style.FILL);
		number_brush.setAntiAlias(true);


		is_complete = false;
	}

	/**
	 * This method converts dp unit to equivalent pixels, depending on device density. 
	 * 
	 * @param dp A value in dp (density independent pixels) unit. Which we need to convert into pixels
	 * @param context Context to get resources and device specific display metrics
	 * @return A float value to represent px equivalent to dp depending on device density
	 */
	public static float convertDpToPixel(float dp,DrawViewForAlphabets context){
		Resources resources = context.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		// densityDpi / 160 scales against the 160 dpi baseline: 10 dp at 240 dpi gives 10 * 1.5 =
		// 15 px.
		float px = dp * (metrics.densityDpi / 160f);
		return px;
	}

	/**
	 * This method converts device specific pixels to density independent pixels.
	 * 
	 * @param px A value in px (pixels) unit. Which we need to convert into db
	 * @param context Context to get resources and device specific display metrics
	 * @return A float value to represent dp equivalent to px value 
	 */
	public static float convertPixelsToDp(float px,DrawViewForAlphabets context){
		Resources resources = context.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		float dp = px / (metrics.densityDpi / 160f);
		return dp;
	}


	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w,h,oldw,oldh);		
	}


	@Override
	protected void onDraw(Canvas canvas) {

		Log.e(tag,tag+"On Draw");
		Log.v(tag,tag+"canvas ="+canvas);
		// After the last dot is reached nothing is painted here, so the next invalidate leaves no
		// strokes or dots.
		if (!is_complete)
		{
			canvas.drawPath(mPath,mPaint);			
			// Inclusive bound: every stroke up to and including the one in progress is drawn.
			for (int i=0;i<=current_path;i++)
			{
				canvas.drawPath(intermediatePath[i],mPaint);
			}	
			
			canvas.drawColor(0x00FF00);
			draw_points(canvas);
		}

	}

	public void draw_points(Canvas canvas) {
		int len= array_num.length;

		float pix_conv = convertDpToPixel(10.0f, this);
		for(int i=0;i< len;i++){
			// The centre is offset (+5, -7) from the text origin so the number sits inside the 10
			// dp circle.
			canvas.drawCircle(array_num[i][0]+ 5, array_num[i][1]-7,pix_conv,mBitmapPaint);
			// two-digit numbers are shifted left to stay centred in the circle
			if(i>=9)
			{
				canvas.drawText(""+(i+1), array_num[i][0]-3, array_num[i][1],number_brush);
			}
			else
			{
				canvas.drawText(""+(i+1), array_num[i][0], array_num[i][1],number_brush);
			}
		}

	}

	
	public boolean check_if_correct_point(float x,float y) {
		int point_size=30;
		int len= array_num.length;

		Log.d(tag,tag+"x :"+(int)x+" y :"+(int)y);
		Log.d(tag,tag+"current_point_to_check :"+current_point_to_check);
		Log.d(tag,tag+"Range of x = ["+(array_num[current_point_to_check][0]-point_size)+","+(array_num[current_point_to_check][0]+point_size)+"]");
		Log.d(tag,tag+"Range of y = ["+(array_num[current_point_to_check][1]-point_size)+","+(array_num[current_point_to_check][1]+point_size)+"]");
		// Inclusive square hit box of ±30 px: for a target at (100, 200), x 70..130 and y 170..230
		// both count.
		if(((int)x>=(array_num[current_point_to_check][0]-point_size) && (int)x<=(array_num[current_point_to_check][0]+point_size)) &&
				(((int)y>=(array_num[current_point_to_check][1]-point_size) && (int)y<=(array_num[current_point_to_check][1]+point_size))))
		{
			return true;
		}
		return false;
	}


	private void touch_start(float x, float y) {
		mPath.reset();
		mPath.moveTo(x, y);
		mX = x;
		mY = y;

	}

	private void touch_move(float x, float y) {
		Log.e(tag,tag+"Touch move");
		float dx = Math.abs(x - mX);
		float dy = Math.abs(y - mY);
		// Moves under 4 px on both axes are not added to the line, but the hit test below still
		// runs on every move event.
		if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
			mPath.lineTo(x, y);			
			mX = x;
			mY = y;		
			
			
		}
		boolean val=check_if_correct_point(x,y);
		Log.d(tag,tag+" val: "+val);

		if(val)
		{
			// The first dot only anchors the stroke with moveTo; no segment is drawn and the index
			// advances to 1.
			if(current_point_to_check!=0)
			{
				// Locks in a straight segment ending at the reached dot and restarts the finger
				// line from it, so the live line always starts at the last reached dot.
				intermediatePath[current_path].lineTo(array_num[current_point_to_check][0],array_num[current_point_to_check][1]);			
				mPath.reset();
				mPath.moveTo(array_num[current_point_to_check][0],array_num[current_point_to_check][1]);	
				current_point_to_check= current_point_to_check+1;
				// Clamping keeps the index valid for the array_num read just below once the final
				// dot is passed.
				if(current_point_to_check >=array_num.length)
				{
					current_point_to_check=array_num.length-1;
					is_complete=true;
				}
				// a third value of 1 marks the start of a new stroke
				if (array_num[current_point_to_check][2]==1)
				{
					
					// Rows {50,50,0},{50,150,0},{120,50,1}: reaching index 1 advances to index 2,
					// whose flag 1 switches to the next path and moves it to (120,50), so no
					// segment joins (50,150) and (120,50).
					current_path= current_path+1;
					if(current_path >=intermediatePath.length)
					{
						current_path=intermediatePath.length-1;
					}
					intermediatePath[current_path].moveTo(array_num[current_point_to_check][0],array_num[current_point_to_check][1]);
				}
			}
			else
			{
				intermediatePath[current_path].moveTo(array_num[current_point_to_check][0],array_num[current_point_to_check][1]);
				current_point_to_check=current_point_to_check+1;
			}
		}
	}

	/**
	 * Clears all drawn segments and the finger line but leaves current_point_to_check,
	 * current_path and is_complete unchanged.
	 */
	public void hidepoints() {
		for ( int i=0;i<intermediatePath.length;i++)
		{
			intermediatePath[i].reset();
		}
		mPath.reset();
		invalidate();
	}

	public boolean is_exercise_complete() {
		return is_complete;
	}

	private void touch_up() {
		Log.e(tag,tag+"Touch up");
		// The lineTo is undone by the reset right after, so the finger line simply vanishes on
		// lift.
		mPath.lineTo(mX, mY);		
		mPath.reset();

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		float x = event.getX();
		float y = event.getY();

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touch_start(x, y);
			invalidate();
			break;
		case MotionEvent.ACTION_MOVE:
			Log.i(tag,tag+"call Touch move");
			touch_move(x, y);
			Log.i(tag,tag+"call invalidate");
			invalidate();

			break;
		case MotionEvent.ACTION_UP:
			touch_up();
			invalidate();
			break;

		}
		// Returning true claims the gesture so MOVE and UP events keep arriving.
		return true;
	}
}
