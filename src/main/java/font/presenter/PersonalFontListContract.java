/*
 * Contract for paging through one author's fonts, first page or next.
 */
package font.presenter;

import share.presenter.ShareView;

public interface PersonalFontListContract extends ShareView{

    void requestPersonalFontList(boolean next,String personalId);
}
