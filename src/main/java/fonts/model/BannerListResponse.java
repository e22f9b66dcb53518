/*
 * Result wrapper for banner data. Each BannerItem holds a picture URL plus a type and value
 * string, and toString prints all three.
 */
package fonts.model;

import app.data.ResultModel;
import j2w.team.mvp.model.J2WModel;

import java.util.List;

public class BannerListResponse extends ResultModel {

    /**
     * Both list fields hold the same item type, and nothing in this class copies one into the
     * other, so a reader must check whichever one the payload fills.
     */
    public List<BannerItem> responseData;
    public List<BannerItem> data;

    public static class BannerItem extends J2WModel {

        public String picUrl;
        public String bannerType;
        public String bannerValue;

        @Override
        public String toString() {
            return "ResponseDataModel{" +
                    "picUrl='" + picUrl + '\'' +
                    ", bannerType='" + bannerType + '\'' +
                    ", bannerValue='" + bannerValue + '\'' +
                    '}';
        }
    }
}
