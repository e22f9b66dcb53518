// Stand-in for the j2w.team framework (absent): a LinearLayout whose background colour can be set.
package j2w.team.common.widget.materialWidget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class LLinearLayout extends LinearLayout {

	public LLinearLayout(Context context) {
		super(context);
	}

	public LLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setColor(int color) {
		setBackgroundColor(color);
	}
}
