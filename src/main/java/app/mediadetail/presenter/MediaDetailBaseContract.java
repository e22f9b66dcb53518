/*
 * Contract for the base media detail presenter; it adds nothing to ShareView.
 */
package app.mediadetail.presenter;

import share.presenter.ShareView;

public interface MediaDetailBaseContract extends ShareView {

}
