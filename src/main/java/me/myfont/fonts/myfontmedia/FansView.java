/*
 * Marker view contract for the fans screen; it declares no methods.
 */
package me.myfont.fonts.myfontmedia;

import j2w.team.mvp.J2WIViewABActivity;

public interface FansView extends J2WIViewABActivity {
}
