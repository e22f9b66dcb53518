/*
 * Presenter contract for the font tab screen, with a single init step that builds its pages.
 */
package gartetec;

import j2w.team.mvp.presenter.J2WIPresenter;

public interface FontTabContract extends J2WIPresenter {

    void init();
}
