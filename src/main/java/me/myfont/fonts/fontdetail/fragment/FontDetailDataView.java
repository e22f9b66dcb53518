/*
 * View contract through which a presenter hands one font's details to the screen for display.
 */
package me.myfont.fonts.fontdetail.fragment;

import font.model2.FontInfo;
import j2w.team.mvp.fragment.J2WIViewFragment;

public interface FontDetailDataView extends J2WIViewFragment {

    void showDetail(FontInfo fontInfo);

}
