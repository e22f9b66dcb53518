/*
 * A five-star rating bar inflated from a layout. Touching or dragging across the star row picks a
 * score from the finger's x position, and the first stars up to that score are shown selected.
 * setSizeAndScore must run first, since it sets the row size and the per-star width used to map x
 * to a star.
 */
package me.myfont.fonts.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import me.myfont.fonts.R;

public	class	ScorePicker	extends		LinearLayout	{
	
	private Context context;
	private	View	rootView;
	private LinearLayout scoreContainer;
	
	private	int	score;
	private int starWidth;
	
	private ImageView starOne,	starTwo,	starThree,	starFour,	starFive;
	
	public	ScorePicker(Context context)	{
		super(context);
		this.context = context;
		initView();
	}
	
	public	ScorePicker(Context	context,	AttributeSet	attrs)	{
		super(context	,	attrs);
		this.context = context;
		initView();
	}
	
	/**
	 * Returns the last score set by touch or by setSizeAndScore.
	 */
	public int getmCurrentScore() {
		return this.score;
	}
	
	private void initView() {
		// The inflated layout is added as this view's only child at the end of initView.
		rootView = LayoutInflater.from(context).inflate(R.layout.view_score_picker, null);
		starOne	= (ImageView) rootView.findViewById(R.id.layout_score_one);
		starTwo	= (ImageView) rootView.findViewById(R.id.layout_score_two);
		starThree	= (ImageView) rootView.findViewById(R.id.layout_score_three);
		starFour	= (ImageView) rootView.findViewById(R.id.layout_score_four);
		starFive	= (ImageView) rootView.findViewById(R.id.layout_score_five);
		
		scoreContainer = (LinearLayout) rootView.findViewById(R.id.layout_scorepicker);
		
		// The listener sits on the star row, so x is measured from the row's left edge.
		scoreContainer.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch	(event.getAction())	{
				case	MotionEvent.ACTION_DOWN	:	{
					setScoreAtX((int)event.getX(), (int)event.getY());
					break;
				}	case	MotionEvent.ACTION_MOVE	:		{
					setScoreAtX((int)event.getX(), (int)event.getY());
					break;
				}	case	MotionEvent.ACTION_UP	:	{
					break;
				}
				}	return	true;
			}
		});
		
		addView(rootView);
	}
	
	/**
	 * Touch picks at least one star, because a negative x is raised to 0 and the formula adds 1.
	 * Example: starWidth 60 and x 130 give 130/60 + 1 = 3 stars.
	 */
	private	void	setScoreAtX(int	x,	int	y)	{
		if(x<0)	x	=	0;
		setScore(x	/	starWidth	+	1);
	}
	
	private	void	setScore(int	n){
		// Only the upper bound is clamped; a value below 0 is stored, but no case matches it, so
		// the stars stay as they were.
		if(n>5)	n	=	5;
		this.score	=	n;
		switch	(n)	{
		case 0:{
			starOne.setSelected(false);
			starTwo.setSelected(false);
			starThree.setSelected(false);
			starFour.setSelected(false);
			starFive.setSelected(false);
			break;
		}
		case	1	:	{
			starOne.setSelected(true);
			starTwo.setSelected(false);
			starThree.setSelected(false);
			starFour.setSelected(false);
			starFive.setSelected(false);
			break;
		}	case	2	:	{
			starOne.setSelected(true);
			starTwo.setSelected(true);
			starThree.setSelected(false);
			starFour.setSelected(false);
			starFive.setSelected(false);
			break;
		}	case	3	:	{
			starOne.setSelected(true);
			starTwo.setSelected(true);
			starThree.setSelected(true);
			starFour.setSelected(false);
			starFive.setSelected(false);
			break;
		}	case	4	:	{
			starOne.setSelected(true);
			starTwo.setSelected(true);
			starThree.setSelected(true);
			starFour.setSelected(true);
			starFive.setSelected(false);
			break;
		}	case	5	:	{
			starOne.setSelected(true);
			starTwo.setSelected(true);
			starThree.setSelected(true);
			starFour.setSelected(true);
			starFive.setSelected(true);
			break;
		}
		}
	}
	
	public void setSizeAndScore(int width, int height, int defaultScore) {
		// The row is split into five equal touch zones, so a width of 300 gives zones 60 px wide.
		this.starWidth = width/5;

		RelativeLayout main = (RelativeLayout) rootView.findViewById(R.id.layout_scorepicker_main);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
		main.setLayoutParams(params);

		ViewGroup.LayoutParams params_container = scoreContainer.getLayoutParams();
		params_container.height = height;
		params_container.width = width;
		scoreContainer.setLayoutParams(params_container);

		// The default may be 0, which clears every star; touch alone can never produce 0.
		setScore(defaultScore);
		
	}

}
