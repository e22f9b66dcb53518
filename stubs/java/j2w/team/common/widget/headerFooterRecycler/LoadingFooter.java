// Stand-in for the j2w.team framework (absent): the load-more row at the end of a list.
package j2w.team.common.widget.headerFooterRecycler;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class LoadingFooter extends LinearLayout {

	public enum State {
		Normal, TheEnd, Loading, NetWorkError
	}

	private final TextView text;

	private State state = State.Normal;

	public LoadingFooter(Context context) {
		this(context, null);
	}

	public LoadingFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
		text = new TextView(context);
		text.setId(j2w.team.R.id.tv_normal_text);
		text.setGravity(Gravity.CENTER);
		text.setTextColor(0xFF999999);
		int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
		text.setPadding(pad, pad, pad, pad);
		addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		setState(State.Normal);
	}

	public State getState() {
		return state;
	}

	public void setState(State state) {
		this.state = state;
		switch (state) {
			case Loading:
				text.setText("…");
				break;
			case TheEnd:
				text.setText("—");
				break;
			case NetWorkError:
				text.setText("↻");
				break;
			default:
				text.setText("");
		}
	}
}
