/*
 * Empty view contract for the feedback screen; adds no methods.
 */
package me.myfont.fonts.settings;

import j2w.team.mvp.J2WIViewABActivity;

public interface FeedbackView extends J2WIViewABActivity {


}
