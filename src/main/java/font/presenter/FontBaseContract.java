/*
 * View contract adding nothing to ShareView; FontBasePresenter implements it.
 */
package font.presenter;

import share.presenter.ShareView;

public interface FontBaseContract extends ShareView {

}
