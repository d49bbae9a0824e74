/*
 * Lets the child draw freely with a finger on an image view, collecting every stroke into one Path
 * that onDraw paints with mPaint. A touch down moves the path to the finger, move events extend it
 * once the finger travels 4 px, and strokes pile up because nothing clears the path until
 * reset_path is called. The caller must assign mPaint before the first draw, and the path is not
 * painted while is_rub_on is true.
 */
package com.evlelor.kidssection;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.util.ArrayList;

public class DrawViewForAlphabets1 extends ImageView{

	public Path mPath;
	
	public Path[] intermediatePath;
	public int current_path;
	private boolean is_first_touch_down;
	public Paint mPaint;
	private Paint mBitmapPaint;
	Paint number_brush;
	private Path mPath_rub;
	private float mX, mY;
	private static final float TOUCH_TOLERANCE = 4;
	private static final float MINP = 0.25f;
	private static final float MAXP = 0.75f;
	Boolean is_rub_on = false;
	String tag = "HT: MyView ";
	int current_point_to_check=0;
	public int [][] array_num;	
	static ArrayList<Paint> _graphics = new ArrayList<Paint>();

	public DrawViewForAlphabets1(Context context) {
		super(context);
	}

	/**
	 * Only this constructor creates mPath and the paints.
	 */
	public DrawViewForAlphabets1(Context c, AttributeSet attrs) {
		super(c, attrs);
		mPath = new Path();
		mBitmapPaint = new Paint();
		this.num_paint_init();
	}

	public DrawViewForAlphabets1(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void num_paint_init() {

		number_brush = new Paint();

		// Unlike the tracing view, the size is 15 raw pixels, not scaled for screen density.
		number_brush.setTextSize(15);

		number_brush.setTypeface(Typeface.DEFAULT_BOLD);
		number_brush.setColor(Color.BLACK);
		number_brush.setStyle(Paint.Style.FILL);
		number_brush.setAntiAlias(true);
		number_brush.setTextAlign(Paint.Align.LEFT);
	

		mBitmapPaint.setColor(Color.rgb(247, 131, 0));		


		number_brush.setStyle(Paint.Style.FILL);
		number_brush.setAntiAlias(true);


		is_first_touch_down=true;
	}


	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w,h,oldw,oldh);		
	}


	@Override
	protected void onDraw(Canvas canvas) {

		Log.e(tag,tag+"On Draw");
		Log.v(tag,tag+"canvas ="+canvas);
		canvas.drawColor(0x00FF00);

		if(!is_rub_on)
		{
			canvas.drawPath(mPath,mPaint);	
		}

	}

	/**
	 * Circles use a fixed 10 px radius and every label uses the same x, so two-digit numbers are
	 * not shifted.
	 */
	public void draw_points(Canvas canvas) {
		int len= array_num.length;

		for(int i=0;i< len;i++){
			canvas.drawCircle(array_num[i][0]+ 5, array_num[i][1]-7, 10,mBitmapPaint);
			canvas.drawText(""+(i+1), array_num[i][0], array_num[i][1],number_brush);
		}

	}

	/**
	 * Same inclusive ±30 px square test as the tracing view, against
	 * array_num[current_point_to_check]; nothing in this class advances that index.
	 */
	public boolean check_if_correct_point(float x,float y) {
		int point_size=30;
		int len= array_num.length;

		Log.d(tag,tag+"x :"+(int)x+" y :"+(int)y);
		Log.d(tag,tag+"current_point_to_check :"+current_point_to_check);
		Log.d(tag,tag+"Range of x = ["+(array_num[current_point_to_check][0]-point_size)+","+(array_num[current_point_to_check][0]+point_size)+"]");
		Log.d(tag,tag+"Range of y = ["+(array_num[current_point_to_check][1]-point_size)+","+(array_num[current_point_to_check][1]+point_size)+"]");
		if(((int)x>=(array_num[current_point_to_check][0]-point_size) && (int)x<=(array_num[current_point_to_check][0]+point_size)) &&
				(((int)y>=(array_num[current_point_to_check][1]-point_size) && (int)y<=(array_num[current_point_to_check][1]+point_size))))
		{
			return true;
		}
		return false;
	}


	private void touch_start(float x, float y) {
		// There is no reset before moveTo, so each new stroke is added to the strokes already in
		// mPath.
		mPath.moveTo(x, y);
		mX = x;
		mY = y;

	}

	private void touch_move(float x, float y) {
		Log.e(tag,tag+"Touch move");
		float dx = Math.abs(x - mX);
		float dy = Math.abs(y - mY);
		// Points closer than 4 px on both axes are dropped, which keeps the path small.
		if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
			mPath.lineTo(x, y);			
			mX = x;
			mY = y;		
			
		}

	}

	private void touch_up() {
		Log.e(tag,tag+"Touch up");
		// Adds a zero-length segment at the last accepted point; for a tap without movement this
		// is the stroke's only segment.
		mPath.lineTo(mX, mY);

	}

	/**
	 * Clears every stroke, but the view is not invalidated here, so the caller must trigger a
	 * redraw for the change to show.
	 */
	public void reset_path() {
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
		// Returning true keeps MOVE and UP events coming after DOWN.
		return true;
	}
}
