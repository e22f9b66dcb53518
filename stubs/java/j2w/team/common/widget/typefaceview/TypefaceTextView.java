// Stand-in for the j2w.team framework (absent): a TextView in the app's typeface.
package j2w.team.common.widget.typefaceview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import j2w.team.mvp.presenter.J2WHelper;

public class TypefaceTextView extends TextView {

	public TypefaceTextView(Context context) {
		super(context);
		applyTypeface();
	}

	public TypefaceTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyTypeface();
	}

	public TypefaceTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		applyTypeface();
	}

	private void applyTypeface() {
		if (isInEditMode() || J2WHelper.getInstance() == null) return;
		Typeface tf = J2WHelper.getInstance().getTypeface();
		if (tf != null) setTypeface(tf);
	}
}
