/*
 * Pull-to-refresh list view contract that also receives a PersonalInfoResponse to display through
 * showItem.
 */
package me.myfont.fonts.myfontmedia.fragment;

import me.myfont.fonts.common.fragment.PullListFragmentView;

import app.userlist.model.PersonalInfoResponse;

public interface PersonalMediaView extends PullListFragmentView {


    void showItem(PersonalInfoResponse personalInfoResponse);
}
