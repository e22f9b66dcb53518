/*
 * Empty interface that adds no methods to the ShareView contract it extends.
 */
package app.web.presenter;

import share.presenter.ShareView;

public interface WebContract extends ShareView {

}
