/*
 * Marker view contract for the comments activity; it adds no methods.
 */
package me.myfont.fonts.comments;

import j2w.team.mvp.J2WIViewABActivity;

public interface FontCommentsView extends J2WIViewABActivity {
}
