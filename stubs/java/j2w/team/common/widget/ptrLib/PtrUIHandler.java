// Stand-in for the j2w.team framework (absent): a pull-to-refresh header's callbacks.
package j2w.team.common.widget.ptrLib;

import j2w.team.common.widget.ptrLib.indicator.PtrIndicator;

public interface PtrUIHandler {

	void onUIReset(PtrFrameLayout frame);

	void onUIRefreshPrepare(PtrFrameLayout frame);

	void onUIRefreshBegin(PtrFrameLayout frame);

	void onUIRefreshComplete(PtrFrameLayout frame);

	void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator indicator);
}
