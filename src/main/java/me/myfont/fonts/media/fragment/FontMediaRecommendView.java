/*
 * The calls the recommendation screen answers beyond the pull-list base: banner items, recommended
 * authors, and whether the author title shows.
 */
package me.myfont.fonts.media.fragment;

import app.media.model.HomeRecommendResponse;
import app.userlist.model.PersonalInfoResponse;

import java.util.List;

import me.myfont.fonts.common.fragment.PullListFragmentView;

public interface FontMediaRecommendView extends PullListFragmentView {

    void showBanners(List<HomeRecommendResponse.BannerItem> bannerList);

    void setRecommendTitleVisible(boolean visibility);

    void showRecommendList(List<PersonalInfoResponse.PersonalInfo> recommendAuthors);
}
