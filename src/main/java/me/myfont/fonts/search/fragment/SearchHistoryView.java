/*
 * View contract through which the search screen receives recent search terms.
 */
package me.myfont.fonts.search.fragment;

import j2w.team.mvp.fragment.J2WIViewFragment;

import java.util.List;

public interface SearchHistoryView extends J2WIViewFragment {

    public void showHistory(List<String> list);

}
