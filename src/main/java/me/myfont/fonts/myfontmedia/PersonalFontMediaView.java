/*
 * Marker view contract for the personal font media screen; it declares no methods.
 */
package me.myfont.fonts.myfontmedia;

import j2w.team.mvp.J2WIViewActivity;

public interface PersonalFontMediaView extends J2WIViewActivity {
}
