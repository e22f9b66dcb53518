// Stand-in for the j2w.team framework (absent): decides and starts a pull-to-refresh.
package j2w.team.common.widget.ptrLib;

import android.view.View;

public interface PtrHandler {

	boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

	void onRefreshBegin(PtrFrameLayout frame);
}
