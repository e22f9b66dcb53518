package me.myfont.fonts.settings.fragment;

import me.myfont.fonts.common.fragment.PullRecyclerViewFragmentView;

/**
 * @描述:更多应用View
 */
public interface SettingMoreView extends PullRecyclerViewFragmentView {
}
