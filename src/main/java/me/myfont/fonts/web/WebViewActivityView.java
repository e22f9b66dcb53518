/*
 * Marker view type for the web activity; it adds no methods.
 */
package me.myfont.fonts.web;

import j2w.team.mvp.J2WIViewABActivity;

public interface WebViewActivityView extends J2WIViewABActivity {
}
