/*
 * View contract for search results, adding a keyword-list display.
 */
package me.myfont.fonts.search;

import j2w.team.mvp.J2WIViewABActivity;

import java.util.List;

public interface SearchResultView extends J2WIViewABActivity{

    void showKeywords(List<String> keywords);
}
