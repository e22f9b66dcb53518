/*
 * Pull-list view contract that receives either a list of ThemeInfo entries or a status string to
 * show instead.
 */
package me.myfont.fonts.home.fragment;

import java.util.List;

import app.theme.model.ThemeInfoResponse;

import me.myfont.fonts.common.fragment.PullListFragmentView;

public interface SubjectView extends PullListFragmentView {

    void showList(List<ThemeInfoResponse.ThemeInfo> list);

    void showStatus(String response);

}
