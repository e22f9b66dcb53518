/*
 * Declares the two extra callbacks the home screen implements beyond the pager activity contract.
 */
package me.myfont.fonts.home;

import j2w.team.mvp.J2WIViewViewpagerActivity;

public interface HomeView extends J2WIViewViewpagerActivity {

    void onAdvertsLoadingComplete();

    void updateMessageBadge();
}
