package me.myfont.fonts.font;

import j2w.team.mvp.J2WIViewABActivity;

/**
 * 用户字体View
 */
public interface UserFontView extends J2WIViewABActivity {
}
