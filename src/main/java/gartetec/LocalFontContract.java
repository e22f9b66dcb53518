/*
 * Contract for the local font list: loading installed fonts, deleting one or many, and handling a
 * tap on an item.
 */
package gartetec;

import font.model2.FontInfo;
import share.presenter.ShareView;

import java.util.List;

public interface LocalFontContract extends ShareView {

    void requestLocalFontData();

    void onFontDelete(List<FontInfo> deletes);

    void onFontDelete(FontInfo delete);

    void onListItemClick(FontInfo fontInfo);

}
