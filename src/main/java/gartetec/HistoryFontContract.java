/*
 * Contract for the history font list: fetching the user's font history and starting downloads for
 * a given list of fonts.
 */
package gartetec;

import font.model2.FontInfo;
import j2w.team.mvp.fragment.J2WFragment;
import share.presenter.ShareView;

import java.util.List;

public interface HistoryFontContract extends ShareView {

    void requestHistoryFontData(final boolean isParseFont, final J2WFragment fragment);

    void downloadExternalFonts(List<FontInfo> list);

}
