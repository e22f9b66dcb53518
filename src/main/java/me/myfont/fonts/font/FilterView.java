/*
 * Callback through which a screen receives filter groups to display.
 */
package me.myfont.fonts.font;

import app.fontdata.FilterDataResponse;

public interface FilterView {
    void showFilters(FilterDataResponse filterJsonArray);
}
