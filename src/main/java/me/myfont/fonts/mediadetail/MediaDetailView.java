/*
 * Marks MediaDetailActivity as an action-bar activity view for the presenter layer.
 */
package me.myfont.fonts.mediadetail;

import j2w.team.mvp.J2WIViewABActivity;

public interface MediaDetailView extends J2WIViewABActivity {

}
