/*
 * Empty interface that only inherits ShareView and adds no methods of its own.
 */
package app.themedetail.presenter;

import share.presenter.ShareView;

public interface ThemeDetailBaseContract extends ShareView {


}
