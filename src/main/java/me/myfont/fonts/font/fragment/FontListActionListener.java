package me.myfont.fonts.font.fragment;

import font.data.FontDetailResponse.FontDetail;

/**
 * Click callback of a two-font row: the pair and the id of the clicked view.
 */
public interface FontListActionListener {
    void onFontItemClick(FontDetail[] datas, int viewId);
}
