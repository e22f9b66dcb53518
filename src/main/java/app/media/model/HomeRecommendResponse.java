/*
 * Holds the home recommendation result: responseData groups banners, recommended MediaItem entries
 * and recommended users as PersonalInfo. BannerItem carries each banner's id, author, title, link,
 * picture and creation time.
 */
package app.media.model;

import app.data.ResultModel;
import app.userlist.model.PersonalInfoResponse.PersonalInfo;
import j2w.team.mvp.model.J2WModel;

import java.util.List;

public class HomeRecommendResponse extends ResultModel {

    public RecommendData responseData;

    public static class RecommendData extends J2WModel {

        public List<BannerItem> mediasBanner;

        public List<MediaItem> mediasRecommend;

        public List<PersonalInfo> usersRecommend;
    }

    public static class BannerItem extends J2WModel {

        public String id;

        public String author;

        public String title;

        public String url;

        public String picUrl;

        public long createDate;
    }
}
