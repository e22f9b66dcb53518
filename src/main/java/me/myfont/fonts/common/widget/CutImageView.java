/*
 * Shows an image behind a fixed square crop window, lets the user pan, pinch-zoom and
 * double-tap-zoom it, and cuts out the square on request. setFilePath decodes a downsampled,
 * EXIF-rotated bitmap once the view is measured. The first global layout that finds a drawable
 * builds baseMatrix, which fits the image to the window. Gestures then change only suppMatrix.
 * Every change goes through updateMatrix, which pulls the image back over the window and applies
 * baseMatrix followed by suppMatrix. getCroppedBitmap renders the view and returns the pixels
 * inside the window.
 */
package me.myfont.fonts.common.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.os.Build;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import java.io.IOException;

/**
 * 图片手势操作
 */
public class CutImageView extends ImageView implements View.OnTouchListener, ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Always this; the anonymous pre-draw listener and AnimatedZoomRunnable use it to reach the
     * view.
     */
    private CutImageView view;
	private int viewWidth;
	private int viewHeight;
    public static final float MAX_SCALE = 4f;
    public static final float MID_SCALE = 2f;
    public static final float MIN_SCALE = 1f;
    /**
     * These limits are compared with getScale, which reads suppMatrix alone, so they are zoom
     * factors relative to the fitted base size and not to the bitmap's pixels.
     */
    private float minScale = MIN_SCALE;
    private float midScale = MID_SCALE;
    private float maxScale = MAX_SCALE;


    /**
     * Set only after a pass that had a drawable, so layouts with no image keep retrying and later
     * layouts never rebuild the base fit.
     */
    private boolean baseMatrixInitialized;

    /**
     * baseMatrix holds the initial fit, suppMatrix holds the user's zoom and pan, and drawMatrix
     * is a scratch buffer that getDisplayMatrix refills as base followed by supp.
     */
    private final Matrix baseMatrix = new Matrix();//基本的矩阵
    private final Matrix drawMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    private final RectF displayRect = new RectF();
    private final float[] matrixValues = new float[9];
	/**
	 * Side of the square crop window in pixels, set to view width minus both margins in
	 * initBaseMatrix; it is 0 until then.
	 */
	private int cropSize;
	private static final int CROP_MARGIN = 50;//截图窗口边距
	private GestureListener gestureHandler;

    public CutImageView(Context context) {
        this(context, null);
    }

    public CutImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CutImageView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        // Matrix scale type is needed for setImageMatrix to take effect.
        super.setScaleType(ImageView.ScaleType.MATRIX);
        view = this;
        setOnTouchListener(this);
		gestureHandler = new GestureListener(context);
    }

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getWidth();
		int height = getHeight();
		// Side of the crop window. For a view 1080 wide this is 980, centred vertically between
		// (height-wh)/2 and (height+wh)/2.
		int wh = width - CROP_MARGIN*2;
		Paint paint = new Paint();
		paint.setColor(0x99000000);
		
		// The four dimming bands are above, below, left of and right of the window, leaving the
		// square itself undimmed. The right band starts at wh+CROP_MARGIN, which equals
		// width-CROP_MARGIN.
		canvas.drawRect(0, 0, width, (height-wh)/2, paint);
		canvas.drawRect(0, (height+wh)/2, width, height, paint);
		canvas.drawRect(0, (height-wh)/2, CROP_MARGIN, (height+wh)/2, paint);
		canvas.drawRect(wh+CROP_MARGIN, (height-wh)/2, width, (height+wh)/2, paint);

		// A two-pixel white outline is drawn along the window's edges.
		paint.setColor(0xffffffff);
		paint.setStrokeWidth(2);
		canvas.drawLine(CROP_MARGIN, (height-wh)/2, width-CROP_MARGIN, (height-wh)/2, paint);
		canvas.drawLine(CROP_MARGIN, (height+wh)/2, width-CROP_MARGIN, (height+wh)/2, paint);
		canvas.drawLine(CROP_MARGIN, (height-wh)/2, CROP_MARGIN, (height+wh)/2, paint);
		canvas.drawLine(width-CROP_MARGIN, (height-wh)/2, width-CROP_MARGIN, (height+wh)/2, paint);
		
	}


    private void initBaseMatrix() {
        super.setScaleType(ScaleType.MATRIX);

        Drawable d = getDrawable();
        if (d == null) {
            return;
        }
        
		float viewWidth = getWidth();
		float viewHeight = getHeight();
        
        // Intrinsic size of the drawable; for a bitmap set by setFilePath this is its decoded,
        // rotated size.
        final int drawableWidth = d.getIntrinsicWidth();
        final int drawableHeight = d.getIntrinsicHeight();
        
        // Scale stays 1 when the shorter side already reaches cropSize, so large images start
        // unscaled and only small ones are enlarged.
        float scale = 1;
		cropSize = (int) (viewWidth - CROP_MARGIN*2);
        // The shorter side is scaled up to exactly cropSize. Example: a 490x800 image with
        // cropSize 980 gives scale 2, so the image becomes 980x1600.
        if(drawableWidth<=drawableHeight){
        	if(drawableWidth<cropSize){
        		baseMatrix.reset();
        		scale = cropSize/(float)drawableWidth;
        		baseMatrix.postScale(scale, scale);
        	}
        }else{
        	if(drawableHeight<cropSize){
        		baseMatrix.reset();
        		scale = cropSize/(float)drawableHeight;
        		baseMatrix.postScale(scale, scale);
        	}
        }
        
        // Centres the scaled image in the view; for the 980x1600 example on a 1080-wide view the x
        // offset is (1080-980)/2 = 50.
        baseMatrix.postTranslate((viewWidth - drawableWidth*scale) / 2F, (viewHeight - drawableHeight*scale) / 2F);

        //更新矩阵
        resetMatrix();
        
        baseMatrixInitialized = true;
    }

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return gestureHandler.handleTouch(event);
	}
	
	/**
	 * API 16 and later run the step on the next display frame; older versions wait a fixed 16 ms
	 * instead.
	 */
	@TargetApi(16)
	private void postOnAnimationCompat(final View view, final Runnable animator) {
	    int sdk = Build.VERSION.SDK_INT;
	    if (sdk >= 16) {
	        view.postOnAnimation(animator);
	    } else {
	        view.postDelayed(animator, 16L);
	    }
	}
    
	/**
	 * Reads the x scale of suppMatrix only. Since suppMatrix is only scaled uniformly and
	 * translated, this equals the zoom beyond the base fit.
	 */
	public final float getScale() {
		suppMatrix.getValues(matrixValues);
		return matrixValues[Matrix.MSCALE_X];
	}
    
	/**实现布局监听
	*/
	@Override
	public void onGlobalLayout() {
	 // Layout is the first point where getWidth and the drawable are both known, so the base fit
	 // is deferred to here.
	 if (!baseMatrixInitialized) {
	     initBaseMatrix();
	 }
	}
 
	/**绑定和解除
	*/
	@Override
	protected void onAttachedToWindow() {
	 super.onAttachedToWindow();
	 // The listener is added while attached and removed on detach, so the view tree observer never
	 // holds this view after detach.
	 getViewTreeObserver().addOnGlobalLayoutListener(this);
	}
 
	@Override
	protected void onDetachedFromWindow() {
	 super.onDetachedFromWindow();
	 getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}
 
 	/**显示更新矩阵
    */
	private void updateMatrix() {
		// The correcting translation must be added before the display matrix is rebuilt, otherwise
		// the image would be drawn uncovered for one frame.
		centerCrop();
		setImageMatrix(getDisplayMatrix());
	}
 
    /**缩放或拖动后让图片始终覆盖截图窗口
     */
	private void centerCrop() {

		// Image bounds in view coordinates under the current base and supp transform.
		RectF rect = getDisplayRect(getDisplayMatrix());
		if (rect == null) {
		    return;
		}
		
		float width = getWidth();
		float height = getHeight();
		
		float deltaX = 0, deltaY = 0;
		
		// If the image's top edge lies inside or below the window top, it is shifted up to the
		// window top. The bottom check runs after this one, so if both edges fail, the bottom
		// shift is the one kept; left and right behave the same way.
		if (rect.top > (height-cropSize)/2) {
		 	deltaY = (height-cropSize)/2 -rect.top;
		} 
		if (rect.bottom < (height+cropSize)/2) {
		 	deltaY = (height+cropSize)/2 - rect.bottom;
		}
		if (rect.left > (width-cropSize)/2) {
		 	deltaX = (width-cropSize)/2-rect.left;
		}
		if (rect.right < (width+cropSize)/2) {
		 	deltaX = (width+cropSize)/2 - rect.right;
		}
	
		// Added to suppMatrix so the correction persists into later gestures.
		suppMatrix.postTranslate(deltaX, deltaY);
	}
 
   /**获取图片在该矩阵下的显示区域
    */
	private RectF getDisplayRect(Matrix matrix) {
 
		Drawable d = getDrawable();
		if (d != null) {
		 	// displayRect is one shared field, so callers get the same object each time and must
		 	// use it before the next call.
		 	displayRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		 	matrix.mapRect(displayRect);
		 	return displayRect;
		}
		
		return null;
	}
 
    /**重新设置矩阵
     *
     */
	private void resetMatrix() {
		if(suppMatrix!=null){
			suppMatrix.reset();
			setImageMatrix(getDisplayMatrix());
		}
	}
 
    /**获取显示矩阵
    */
	protected Matrix getDisplayMatrix() {
 
		// Base is applied first and supp after it, so zoom and pan are in view coordinates on top
		// of the fitted image.
		drawMatrix.set(baseMatrix);
		drawMatrix.postConcat(suppMatrix);
		return drawMatrix;
	}
	

	
	/**获取截图窗口内的图片
	*/
	public Bitmap getCroppedBitmap(){
		// The whole view, including the dim overlay and outline from onDraw, is rendered into a
		// view-sized ARGB bitmap.
		Bitmap bm = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888); 
		Canvas canvas = new Canvas(bm); 
		draw(canvas);
		// Cuts the cropSize square at the same position as the window drawn in onDraw; the left
		// offset equals CROP_MARGIN. This depends on cropSize having been set by a layout with an
		// image.
		return Bitmap.createBitmap(bm, (getWidth()-cropSize)/2, (getHeight()-cropSize)/2, cropSize, cropSize);
	}
 
	
	public void setFilePath(final String path){
		
		
		// Decoding is deferred to the first pre-draw so the measured width, and with it the crop
		// side, is known.
		view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			
			@Override
			public boolean onPreDraw() {
				// Removed at once so the decode runs only a single time per call.
				view.getViewTreeObserver().removeOnPreDrawListener(this);
				view.getMeasuredHeight();
		        int rect = view.getMeasuredWidth() - CutImageView.CROP_MARGIN*2;//截图窗口边长
		        BitmapFactory.Options opts = new BitmapFactory.Options();  
		        // The first decode reads only the dimensions into opts and returns no pixels.
		        opts.inJustDecodeBounds = true;   
		        Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
		        // The sample size is chosen so the long side comes out near the crop side, which
		        // limits memory; initBaseMatrix scales the result up if it ends up smaller.
		        opts.inSampleSize = computeSampleSize(opts, rect);  
		        opts.inPurgeable = true;  
		        opts.inInputShareable = true;  
		        opts.inJustDecodeBounds = false;  
		        bitmap = BitmapFactory.decodeFile(path, opts);  
		        int rotate = readExifRotation(path);//获取拍照时的旋转参数  
		        // The EXIF rotation is applied to the pixels, so later layout and cropping see the
		        // upright image.
		        bitmap = rotateBitmap(rotate, bitmap);//图片旋转这个角度  
		        setImageBitmap(bitmap);
				return true;
			}
		});
	}
	
	/**
	 * Returns a divisor that brings the long side near target. Example: long side 4000 and target
	 * 980 gives round(4.08) = 4; 1500 gives round(1.53) = 2; anything at or under target gives 1.
	 */
	public static int computeSampleSize(BitmapFactory.Options options, int target) {
	    int longSide;
	    if (options.outWidth > options.outHeight) {
	        longSide = options.outWidth;
	    } else {
	        longSide = options.outHeight;
	    }
	    return longSide > target ? Math.round((float) longSide / target) : 1;
	  }

	/**
	 * Returns null for a null input. Otherwise it returns a rotated copy made with filtering.
	 */
	public static Bitmap rotateBitmap(int rotate,Bitmap bitmap) {  
	    if(bitmap != null){  
	        Matrix m = new Matrix();  
	        m.postRotate(rotate);  
	        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),  
	                bitmap.getHeight(), m, true); //创建一个新的和SRC图片一样的Bitmap图片，只是旋转了一定角度   
	        // The source is recycled only when createBitmap returned a different object, so a
	        // bitmap still being returned is never recycled.
	        if(rotated != bitmap && !bitmap.isRecycled()){  
	            bitmap.recycle();  
	        }  
	        return rotated;  
	    }  
	    return null;     
    }  

	
	/**
	 * Maps the EXIF orientation tag to clockwise degrees. Flipped or transposed values, a missing
	 * tag and read failures all give 0.
	 */
	public static int readExifRotation(String pathname) {  
	    int phototoRight = 0;  
	    ExifInterface exif;  
	    try {  
	        exif = new ExifInterface(pathname);  
	        int result = exif.getAttributeInt(  
	                                        ExifInterface.TAG_ORIENTATION,  
	                                        ExifInterface.ORIENTATION_NORMAL);  
	        switch(result){  
	        case ExifInterface.ORIENTATION_ROTATE_90:  
	            phototoRight = 90;  
	            break;  
	        case ExifInterface.ORIENTATION_ROTATE_180:  
	            phototoRight = 180;  
	            break;  
	        case ExifInterface.ORIENTATION_ROTATE_270:  
	            phototoRight = 270;  
	            break;  
	        default:  
	            break;  
	        }  
	    } catch (IOException e) {  
	        e.printStackTrace();  
	    }  
	    return phototoRight;  
	}  
	
    /**
     * Turns raw touch events into pinch zoom, double-tap zoom and one- or multi-finger panning,
     * all applied to suppMatrix.
     */
    private class GestureListener extends GestureDetector.SimpleOnGestureListener implements ScaleGestureDetector.OnScaleGestureListener{
    	
    	
    	private final ScaleGestureDetector scaleDetector;
    	private final GestureDetector gestureDetector;
		private boolean isDragging;//正在拖动

		private final float touchSlop;
    	private float lastFocusX = 0;
    	private float lastFocusY = 0;
    	/**
    	 * Pointer count of the previous event; a change means the focus point jumped, so dragging
    	 * restarts from the new centroid.
    	 */
    	private float lastPointerCount;
		private VelocityTracker velocityTracker;
    	
    	
    	public GestureListener(Context context) {
    		scaleDetector = new ScaleGestureDetector(context, this);
    		gestureDetector = new GestureDetector(context, this);
    		gestureDetector.setOnDoubleTapListener(this);
    		ViewConfiguration configuration = ViewConfiguration.get(context);
    		touchSlop = configuration.getScaledTouchSlop();
    	}
    	

 	   /**
 		* 缩放
 		*
 		* @param detector 手势检测器
 		* @return true
 		*/
 	   @Override
 	   public boolean onScale(ScaleGestureDetector detector) {
 	       
 	       // Read before the null-drawable check; with no drawable the gesture is consumed and
 	       // nothing changes.
 	       float oldScale = getScale();
 	       float scaleFactor = detector.getScaleFactor();
 	
 	       if (getDrawable() == null) {
 	           return true;
 	       }
 	       
 	       // Zoom in is allowed only below maxScale and zoom out only above minScale, so a pinch
 	       // at a limit is ignored.
 	       if (((oldScale < maxScale) && (scaleFactor > 1f))
	               || ((oldScale > minScale) && (scaleFactor < 1f))) {
 	           
 	           // The factor is clamped so the result lands exactly on a limit. Example: at 3.5
 	           // with factor 1.5, 5.25 exceeds 4, so the factor becomes 4/3.5, about 1.143.
 	           if (scaleFactor * oldScale < minScale) {
 	               scaleFactor = minScale / oldScale;
 	           }
 	           //不能超过大于最大scale
 	
 	           if (scaleFactor * oldScale > maxScale) {
 	               scaleFactor = maxScale / oldScale;
 	           }
 	           // Zoom pivots on the view centre rather than the fingers' focus, and centerCrop
 	           // then pulls the image back over the window.
 	           suppMatrix.postScale(scaleFactor, scaleFactor, getWidth()/2, getHeight()/2);
 	           
 	           updateMatrix();
 	       }
 	       
 	       return true;
 	   }
 	
 	   /**
 		* 缩放开始
 		*
 		* @param detector 手势检测器
 		* @return true
 		*/
		@Override
		public boolean onScaleBegin(ScaleGestureDetector detector) {
			return true;
		}


        /**
 		* 缩放结束了
 		*
 		* @param detector 手势检测器
 		*/
		@Override
		public void onScaleEnd(ScaleGestureDetector detector) {
			
		}
		 /**
    	 * 处理触碰事件
    	 */
    	public boolean handleTouch(MotionEvent ev){
    		// When the gesture detector reports the event handled, as on a double tap, scaling and
    		// dragging skip that event.
    		if(gestureDetector.onTouchEvent(ev)){
    			return true;
    		}
    		scaleDetector.onTouchEvent(ev);
    		//计算一次拖动中经过点中心
			final int pointerCount = ev.getPointerCount();
			// The pan anchor is the centroid of all pointers, so two-finger moves pan by their
			// average motion.
			float x = 0, y = 0;
			for (int i = 0; i < pointerCount; i++) {
				x += ev.getX(i);
				y += ev.getY(i);
			}
			x = x / pointerCount;
			y = y / pointerCount;
			// Re-anchoring on a count change stops a jump when a finger is added or lifted.
			if (pointerCount != lastPointerCount) {
				isDragging = false;
				if (velocityTracker != null) {
					velocityTracker.clear();
				}
				lastFocusX = x;
				lastFocusY = y;
			}
			lastPointerCount = pointerCount;
			// getAction is compared unmasked, so only these plain actions match.
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (velocityTracker == null) {
					velocityTracker = VelocityTracker.obtain();
				} else {
					velocityTracker.clear();
				}
				velocityTracker.addMovement(ev);
				lastFocusX = x;
				lastFocusY = y;
				isDragging = false;
				break;
			case MotionEvent.ACTION_MOVE: {
				// Measured from the last applied anchor, so before dragging starts the small moves
				// add up. Example: with a touch slop of 24 px, a move of (10, 10) is 14.1 px and
				// does not start a drag.
				final float dx = x - lastFocusX, dy = y - lastFocusY;
				if (!isDragging) {
					isDragging = Math.sqrt((dx * dx) + (dy * dy)) >= touchSlop;
				}
				if (isDragging) {
					if (getDrawable() != null) {
						suppMatrix.postTranslate(dx, dy);
						updateMatrix();
					}
					// The anchor moves only once dragging is active, so later deltas are
					// per-event.
					lastFocusX = x;
					lastFocusY = y;
					if (velocityTracker != null) {
						velocityTracker.addMovement(ev);
					}
				}
				break;
			}
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// Reset so the next gesture's first event always counts as a pointer change.
				lastPointerCount = 0;
				if (velocityTracker != null) {
					velocityTracker.recycle();
					velocityTracker = null;
				}
				break;
			}
    		
    		
			return true;
    	}
    	
		/**
		 * Steps zoom from below 2 to 2, from 2 up to below 4 to 4, and from 4 or more back to 1,
		 * animated about the view centre.
		 */
		@Override
		public boolean onDoubleTap(MotionEvent e) {

			try {
			    float scale = getScale();
			    float x = getWidth() / 2;
				float y = getHeight() / 2;
			    
			    if (scale < midScale) {
			        post(new AnimatedZoomRunnable(scale, midScale, x, y));
			    } else if ((scale >= midScale) && (scale < maxScale)) {
			        post(new AnimatedZoomRunnable(scale, maxScale, x, y));
			    } else {
			        post(new AnimatedZoomRunnable(scale, minScale, x, y));
			    }
			    
			} catch (Exception e1) {
			    // 忽略异常
			}
			return true;
		}

	}
    
    /**
     * Animates suppMatrix toward targetScale by a fixed factor per frame, then snaps to the exact
     * value.
     */
    private class AnimatedZoomRunnable implements Runnable {
	        // These are 'postScale' values, means they're compounded each iteration
	        static final float ZOOM_IN = 1.07f;
	        static final float ZOOM_OUT = 0.93f;
	
	        private final float targetScale;

	        private final float focalX, focalY;
	        private final float scaleStep;

	        public AnimatedZoomRunnable(float currentScale, float targetScale, float focalX, float focalY) {
	            this.targetScale = targetScale;
	            this.focalX = focalX;
	            this.focalY = focalY;
	
	            if (currentScale < targetScale) {
	                scaleStep = ZOOM_IN;
	            } else {
	                scaleStep = ZOOM_OUT;
	            }

	        }

	        @Override
	        public void run() {
	            suppMatrix.postScale(scaleStep, scaleStep, focalX, focalY);
	            updateMatrix();
	
	            final float currentScale = getScale();
	
	            // Continues while the last step has not yet reached or passed the target in its
	            // direction.
	            final boolean keepGoing =
	                    (scaleStep > 1f && currentScale < targetScale)
	                            || (scaleStep < 1f && targetScale < currentScale);
	
	            if (keepGoing) {
	                postOnAnimationCompat(view, this);
	
	            } else {
	                // Corrects the overshoot exactly. In the 2.105 example, delta is 2/2.105,
	                // about 0.95, leaving the scale at 2.
	                final float delta = targetScale / currentScale;
	                suppMatrix.postScale(delta, delta, focalX, focalY);
	                updateMatrix();
	
	            }

	        }
	
	}
    
}
