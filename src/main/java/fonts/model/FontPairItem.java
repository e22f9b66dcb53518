/*
 * Holds two font details side by side. CarefulSelectPresenter fills fontLeft and then fontRight to
 * build one two-font row.
 */
package fonts.model;

import font.data.FontDetailResponse;

public class FontPairItem {
    public FontDetailResponse.FontDetail fontLeft;
    public FontDetailResponse.FontDetail fontRight;

    /**
     * Both fields must be set before this is called, since toString is called on each of them.
     */
    @Override
    public String toString() {
        return "ModelMainFontListBeauty{" +
                "fontLeft=" + fontLeft.toString() +
                ", fontRight=" + fontRight.toString() +
                '}';
    }
}
