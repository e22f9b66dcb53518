/*
 * Marker view contract for the favorites activity, adding nothing to its base interface.
 */
package me.myfont.fonts.favorite;

import j2w.team.mvp.J2WIViewABActivity;

public interface FavoriteView extends J2WIViewABActivity {

}
