/*
 * Contract for the ranking loader. The implementation treats the first flag as a pull-up request.
 */
package fonts.presenter;

import share.presenter.ShareView;

public interface RankPresenterApi extends ShareView{
	void requestFontRankData(boolean clear, boolean refresh);
}
