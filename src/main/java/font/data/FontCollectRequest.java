/*
 * Request with a searchMap of font id and isCollect string, built on BaseRequest rather than
 * AuthRequest.
 */
package font.data;

import app.data.BaseRequest;
import j2w.team.mvp.model.J2WModel;

/**
 * 字体收藏请求
 */
public class FontCollectRequest extends BaseRequest {

    public CollectSearchParams searchMap = new CollectSearchParams();

    public class CollectSearchParams extends J2WModel {
        public String fontId;
        public String isCollect;
    }
}
