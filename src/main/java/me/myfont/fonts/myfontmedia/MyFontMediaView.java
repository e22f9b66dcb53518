package me.myfont.fonts.myfontmedia;

import j2w.team.mvp.J2WIViewABActivity;

/**
 * Has no methods of its own. It only ties MyFontMediaActivity to the J2W action-bar view contract.
 */
public interface MyFontMediaView extends J2WIViewABActivity {

}
