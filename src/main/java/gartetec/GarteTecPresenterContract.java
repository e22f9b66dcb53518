/*
 * Declares the one request that the history font presenter must serve.
 */
package gartetec;

import share.presenter.ShareView;

public interface GarteTecPresenterContract extends ShareView {


	void requestHistoryFontData(boolean isSignin);

}
