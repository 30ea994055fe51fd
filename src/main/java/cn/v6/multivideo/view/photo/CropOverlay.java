/*
 * Draws and edits a rectangular crop frame over an image shown in a host view. The crop region
 * lives in image coordinates in imageRect, and getDisplayRect maps it through the stored matrix to
 * frameRect in view pixels; every edit recomputes frameRect and invalidates the view. initialize
 * must run before draw, getHandleAt or any edit, since it sets the matrix, bounds, paints and
 * aspect ratio. Touch code calls getHandleAt to classify a point, then moveHandleBy with screen
 * deltas, which scales them to image units and passes them to moveBy or resize; both push the
 * region back inside bounds.
 */
package cn.v6.multivideo.view.photo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;

import cn.v6.R;

class CropOverlay {
	// crop rect in image coordinates
	RectF imageRect;
	// display rect
	Rect frameRect;

	/**
	 * Copy of the image-to-view matrix given to initialize; getDisplayRect maps imageRect through
	 * it.
	 */
	Matrix matrix;

	/**
	 * Radius in pixels of the handle circles, set to 12dp in initialize; moveBy also uses it to
	 * widen the invalidated area.
	 */
	private float cornerSize;
	private final Paint outsidePaint = new Paint();
	private final Paint borderPaint = new Paint();
	private final Paint handlePaint = new Paint();
	private int highlightColor;

	/**
	 * Set from outside through setChanged; while false, draw shows only a plain black border with
	 * no dimming, guides or handles.
	 */
	private boolean changed;
	private boolean showThirds, showCircle;
	/**
	 * Grow makes handles visible in Changing mode; setTouchState redraws only when this value
	 * actually changes.
	 */
	private TouchState touchState = TouchState.None;
	private HandleShowMode showHandles = HandleShowMode.Changing;

	// keep the aspect ratio when cropping
	private boolean fixAspectRatio;
	/**
	 * Width over height of the crop rect passed to initialize; resize ties dy to dx with it when
	 * fixAspectRatio is set.
	 */
	private float aspectRatio;
	private float strokeWidth;

	enum HandleShowMode
	{
		Changing, Always, Never
	}

	enum TouchState {
		None, Move, Grow
	}

	private View view;

	/**
	 * Smallest crop width, in image units, that resize allows; the height floor is this divided by
	 * aspectRatio when the ratio is fixed.
	 */
	private static final int MIN_SIZE = 25;

	// hit flags returned by getHandleAt
	private static final int HANDLE_NONE = 1;
	/**
	 * Side flags are separate bits so a corner grab combines two, e.g. north-west is NORTH|WEST;
	 * getHandleAt starts from HANDLE_NONE, so its side results also carry that bit and a west grab
	 * returns 3.
	 */
	private static final int HANDLE_WEST = 2;
	private static final int HANDLE_EAST = 4;
	private static final int HANDLE_NORTH = 8;
	private static final int HANDLE_SOUTH = 16;
	private static final int HANDLE_EAST_WEST = HANDLE_WEST | HANDLE_EAST;
	private static final int HANDLE_NORTH_SOUTH = HANDLE_NORTH | HANDLE_SOUTH;
	private static final int HANDLE_MOVE = 32;
	
	/**
	 * Limits, in the same space as imageRect, that moveBy and resize keep the crop region inside;
	 * a copy of the Rect passed to initialize.
	 */
	private RectF bounds;
	
	public CropOverlay(View view) {
		this.view = view;
		loadAttributes(view.getContext());
	}

	/**
	 * Resolves the cropImageStyle theme attribute to a style resource and reads the CropImageView
	 * flags from it. The showHandles integer indexes HandleShowMode in declaration order, so 0 is
	 * Changing, 1 Always and 2 Never; the TypedArray is recycled in finally even if a read throws.
	 */
	private void loadAttributes(Context context){
		
        final TypedValue outValue = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.cropImageStyle, outValue, true);
        TypedArray a = context.obtainStyledAttributes(outValue.resourceId, R.styleable.CropImageView);
        
		try {
        	showThirds = a.getBoolean(R.styleable.CropImageView_showThirds, false);
        	showCircle = a.getBoolean(R.styleable.CropImageView_showCircle, false);
        	highlightColor = a.getColor(R.styleable.CropImageView_highlightColor, 0xff33b5e5);
        	showHandles = HandleShowMode.values()[a.getInt(R.styleable.CropImageView_showHandles, 0)];
        } finally
        {
        	a.recycle();
        }
	}	

    /**
     * Scales by the display density, e.g. 12dp at density 3.0 gives 36px.
     */
    private float dpToPx(float dp) {
		return dp * view.getResources().getDisplayMetrics().density;
    }
	
	/**
	 * Handles sit at the midpoint of each of the four sides, not at the corners.
	 */
	private void drawHandles(Canvas canvas) {
		int xMiddle = frameRect.left + ((frameRect.right - frameRect.left) / 2);
		int yMiddle = frameRect.top + ((frameRect.bottom - frameRect.top) / 2);
		canvas.drawCircle(frameRect.left, yMiddle, cornerSize, handlePaint);
		canvas.drawCircle(xMiddle, frameRect.top, cornerSize, handlePaint);
		canvas.drawCircle(frameRect.right, yMiddle, cornerSize, handlePaint);
		canvas.drawCircle(xMiddle, frameRect.bottom, cornerSize, handlePaint);	
	}

	/**
	 * The top and bottom bands span the full width while the side pieces span only the frame's
	 * height, so no area is dimmed twice.
	 */
	private void drawOutside(Canvas canvas) {
		// top
		canvas.drawRect(0, 0, canvas.getWidth(), frameRect.top, outsidePaint);
		// bottom
		canvas.drawRect(0, frameRect.bottom, canvas.getWidth(), canvas.getHeight(), outsidePaint);
		// left
		canvas.drawRect(0, frameRect.top, frameRect.left, frameRect.bottom, outsidePaint);
		// right
		canvas.drawRect(frameRect.right, frameRect.top, canvas.getWidth(), frameRect.bottom, outsidePaint);
	}

	private void drawGuidelines(Canvas canvas) {
		borderPaint.setStrokeWidth(1);		

		// The width is divided in int arithmetic before widening, so thirds truncate, e.g. a 100px
		// frame gets lines at left+33 and left+66.
		float oneThirdCropWidth = (frameRect.right - frameRect.left) / 3;
		float oneThirdCropHeight = (frameRect.bottom - frameRect.top) / 3;

		canvas.drawLine(frameRect.left + oneThirdCropWidth, frameRect.top, frameRect.left + oneThirdCropWidth, frameRect.bottom, borderPaint);
		canvas.drawLine(frameRect.left + (oneThirdCropWidth * 2), frameRect.top, frameRect.left + (oneThirdCropWidth * 2), frameRect.bottom, borderPaint);
		canvas.drawLine(frameRect.left, frameRect.top + oneThirdCropHeight, frameRect.right, frameRect.top + oneThirdCropHeight, borderPaint);
		canvas.drawLine(frameRect.left, frameRect.top + (oneThirdCropHeight * 2), frameRect.right, frameRect.top + (oneThirdCropHeight * 2), borderPaint);
	}

	/**
	 * Decides whether draw may dim the outside with a DIFFERENCE clip path: yes from SDK 18 up, no
	 * on 17, no on 14–15 when the canvas is hardware accelerated, yes otherwise; a false result
	 * sends draw to the four-rectangle drawOutside.
	 */
	@SuppressLint("NewApi")
	private boolean canUseClipPath(Canvas canvas)
	{
    	int sdkVersion = Build.VERSION.SDK_INT;
    	if (sdkVersion >= 18)
    		return true;
    	else if (sdkVersion == 17)
    		return false;
    	else if (sdkVersion >=14 && sdkVersion <= 15 && canvas.isHardwareAccelerated())
    		return false;
    	
    	return true;
	}
	
	private void drawCircleFrame(Canvas canvas) 
	{
		borderPaint.setStrokeWidth(1);
		canvas.drawOval(new RectF(frameRect), borderPaint);
		
	}
	
	/**
	 * Grows (positive) or shrinks (negative) the region symmetrically, dx on each of left and
	 * right and dy on each of top and bottom, in image units.
	 */
	void resize(float dx, float dy) {

		// With a fixed ratio one delta drives the other, e.g. ratio 2.0 and dx 10 give dy 5; dx
		// wins when both are non-zero.
		if (fixAspectRatio) {
			if (dx != 0)
				dy = dx / aspectRatio;
			else if (dy != 0)
				dx = dy * aspectRatio;
		}

		RectF tempRect = new RectF(imageRect);

		// Caps growth at the bounds size: with bounds width 500, a 480-wide region and dx 20,
		// 480+40 exceeds 500, so dx becomes 10, and dy is re-derived to keep the ratio.
		if (dx > 0 && tempRect.width() + 2 * dx > bounds.width()) {
			dx = (bounds.width() - tempRect.width()) / 2;
			if (fixAspectRatio)
				dy = dx / aspectRatio;
		}
		if (dy > 0 && tempRect.height() + 2 * dy > bounds.height()) {
			dy = (bounds.height() - tempRect.height()) / 2;
			if (fixAspectRatio)
				dx = dy * aspectRatio;
		}

		tempRect.inset(-dx, -dy);

		// Enforces the minimum by widening symmetrically, e.g. a 15-wide result gains 5 on each
		// side to reach 25.
		float widthCap = MIN_SIZE;
		if (tempRect.width() < widthCap) {
			tempRect.inset(-(widthCap - tempRect.width()) / 2, 0);
		}

		float heightCap = fixAspectRatio ? (MIN_SIZE / aspectRatio) : MIN_SIZE;
		if (tempRect.height() < heightCap) {
			tempRect.inset(0, -(heightCap - tempRect.height()) / 2);
		}
		
		// Growth can push an edge past bounds even when the size fits, so the region is shifted,
		// not shrunk, back inside horizontally and then vertically.
		if (tempRect.left < bounds.left)
			tempRect.offset(bounds.left - tempRect.left, 0);
		else if (tempRect.right > bounds.right)
			tempRect.offset(-(tempRect.right - bounds.right), 0);
		
		if (tempRect.top < bounds.top)
			tempRect.offset(0, bounds.top - tempRect.top);
		else if (tempRect.bottom > bounds.bottom)
			tempRect.offset(0, -(tempRect.bottom - bounds.bottom));
		

		// imageRect is the caller's object from initialize, so this change is visible to it.
		imageRect.set(tempRect);
		frameRect = getDisplayRect();

		view.invalidate();
	}

	/**
	 * Shifts the region by image-unit deltas, clamps it back inside bounds, and redraws only the
	 * area the frame covered before and after.
	 */
	void moveBy(float dx, float dy) {
		// Old display frame kept so the invalidated area includes the spot being vacated.
		Rect frame = new Rect(frameRect);
		imageRect.offset(dx, dy);

		// ensure we remain in bounds
		imageRect.offset(Math.max(0, bounds.left -imageRect.left), Math.max(0, bounds.top - imageRect.top));
		imageRect.offset(Math.min(0, bounds.right - imageRect.right), Math.min(0, bounds.bottom - imageRect.bottom));


		frameRect = getDisplayRect();
		frame.union(frameRect);

        // grow by the handle radius so the handles are redrawn as well
		frame.inset(-(int)cornerSize, -(int)cornerSize);

		view.invalidate(frame);
	}
	
	/**
	 * The matrix and bounds are copied, but imageRect is stored by reference and later mutated in
	 * place by moveBy and resize.
	 */
	public void initialize(Matrix matrix, Rect bounds, RectF imageRect, boolean fixAspectRatio) {

		// set overlay to match target image
		this.matrix = new Matrix(matrix);
		this.imageRect = imageRect;
		this.bounds = new RectF(bounds);
		this.fixAspectRatio = fixAspectRatio;
		// Taken from the starting crop rect, so a 400x200 region locks edits to 2:1 when
		// fixAspectRatio is true; a zero height gives an infinite ratio.
		aspectRatio = this.imageRect.width() / this.imageRect.height();
		// set frame to match image
		frameRect = getDisplayRect();

        outsidePaint.setARGB(125, 50, 50, 50);

		borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        strokeWidth = dpToPx(2.0f);
        

		handlePaint.setColor(highlightColor);
		handlePaint.setStyle(Paint.Style.FILL);
        handlePaint.setAntiAlias(true);
        cornerSize = dpToPx(12);
        

        touchState = TouchState.None;
	}

    /**
     * Rounds each mapped edge to the nearest pixel, e.g. 10.5 becomes 11.
     */
    private Rect getDisplayRect() {
    	RectF scaledImageRect = new RectF(imageRect.left, imageRect.top, imageRect.right, imageRect.bottom);
    	matrix.mapRect(scaledImageRect);
        
        return new Rect(Math.round(scaledImageRect.left), Math.round(scaledImageRect.top),
        					Math.round(scaledImageRect.right), Math.round(scaledImageRect.bottom));
    }
    
	/**
	 * Otherwise the area outside the frame is dimmed, the frame is outlined in the highlight
	 * color, and thirds, circle and handles are added according to the flags and touch state.
	 */
	protected void draw(Canvas canvas) {
		canvas.save();

		Path path = new Path();
		borderPaint.setStrokeWidth(strokeWidth);

		if (getChanged() == false)
		{
			borderPaint.setColor(Color.BLACK);
			canvas.drawRect(frameRect, borderPaint);
			return;
		}
		
		Rect viewRect = new Rect();
		view.getDrawingRect(viewRect);
		
		path.addRect(new RectF(frameRect), Path.Direction.CW);

		borderPaint.setColor(highlightColor);

		if (canUseClipPath(canvas))
		{
			// Clipping out the frame lets one rectangle over the whole drawing rect dim only the
			// outside; restore below drops the clip before the border is drawn.
			canvas.clipPath(path, Region.Op.DIFFERENCE);
			canvas.drawRect(viewRect, outsidePaint);
		}
		else
			drawOutside(canvas);

		canvas.restore();
		canvas.drawPath(path, borderPaint);
		

		if (showThirds)
			drawGuidelines(canvas);

		if (showCircle)
			drawCircleFrame(canvas);

		// In Changing mode handles show only while the frame is being resized (Grow), not while it
		// is moved.
		if (showHandles == HandleShowMode.Always
				|| (showHandles == HandleShowMode.Changing && touchState == TouchState.Grow)) {
			drawHandles(canvas);
		}
	}	

	/**
	 * Recomputes frameRect through the stored matrix without invalidating the view, leaving the
	 * redraw to the caller.
	 */
	public void updateFrameRect() {

		frameRect = getDisplayRect();
		
	}	

	public void setTouchState(TouchState newState) {
		if (newState != touchState) {
			touchState = newState;
			view.invalidate();
		}
	}

	/**
	 * Classifies a view point against the display frame with a 20px tolerance: each edge within
	 * 20px adds its side flag, but only if the point also lies within the frame's span plus
	 * tolerance along that edge. With no edge near and the point inside, the result is
	 * HANDLE_MOVE. E.g. frame left 100, top 100, bottom 300 and point (110, 50): left delta is 10
	 * but y 50 is under 80, so no west flag, and the result stays HANDLE_NONE.
	 */
	public int getHandleAt(float x, float y) {

		Rect frame = getDisplayRect();

		float leftDelta = frame.left - x;
		float rightDelta = frame.right - x;
		float topDelta = frame.top - y;
		float bottomDelta = frame.bottom - y;

		float delta = 20;
		// whether the point lies within the frame's vertical / horizontal extent, with tolerance
		boolean horizontalHit = (y >= frame.top - delta && y < frame.bottom + delta);
		boolean verticalHit = (x >= frame.left - delta && x < frame.right + delta);

		int r = HANDLE_NONE;
		
		// see if we've grabbed a side
		if (Math.abs(leftDelta) < delta && horizontalHit)
			r |= HANDLE_WEST;
		if (Math.abs(rightDelta) < delta && horizontalHit)
			r |= HANDLE_EAST;
		if (Math.abs(topDelta) < delta && verticalHit)
			r |= HANDLE_NORTH;
		if (Math.abs(bottomDelta) < delta && verticalHit)
			r |= HANDLE_SOUTH;
		if (r == HANDLE_NONE && frame.contains((int)x, (int)y))
			r = HANDLE_MOVE;
			
		return r;		
	}

	/**
	 * Converts a screen-pixel drag into image units by the region-to-frame size ratio, e.g. a
	 * 200-unit region shown 100px wide gives scale 2. A move grab goes to moveBy; a side grab
	 * zeroes deltas on axes it does not touch and flips the sign for west and north, so dragging
	 * an edge outward gives a positive resize. E.g. west with dx -10 and scale 2 gives x 20,
	 * growing each side by 20.
	 */
	void moveHandleBy(int handle, float dx, float dy) {
		Rect frame = getDisplayRect();

		if (handle == HANDLE_MOVE)
		{
            final float scalex = imageRect.width() / frame.width();
            final float scaley = imageRect.height() / frame.height();

            // moveBy keeps the cropping region within the bounds
            moveBy(dx * scalex, dy * scaley);
		}
		else
		{
	        final float scalex = imageRect.width() / frame.width();
	        final float scaley = imageRect.height() / frame.height();

	        // adjust the cropping rectangle by the supplied scaled factor
	        dy = (handle & HANDLE_NORTH_SOUTH) == 0 ? 0 : dy;
	        dx = (handle & HANDLE_EAST_WEST) == 0 ? 0 : dx;
	        float x = ((handle & HANDLE_WEST) != 0 ? -1: 1) * dx * scalex;
	        float y = ((handle & HANDLE_NORTH) == 0 ? 1 : -1) * dy * scaley;

	        resize(x, y);
		}
	}		

	/**
	 * Scales the image-space crop by the factor and truncates each edge toward zero, e.g. left
	 * 10.6 at factor 2 gives 21.
	 */
	public Rect getScaledRect(float scaleMultiplier) {
		return new Rect((int)(imageRect.left * scaleMultiplier), (int)(imageRect.top * scaleMultiplier),
	            (int)(imageRect.right * scaleMultiplier), (int)(imageRect.bottom * scaleMultiplier));			
	}	
	
	public boolean getChanged()
	{
		return changed;
	}

	public void setChanged(boolean changed)
	{
		this.changed = changed;
	}	
	
}
