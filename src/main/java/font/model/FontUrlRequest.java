/*
 * Trade order request: AuthRequest fields plus a search map of user id, font id and PayChannel
 * index.
 */
package font.model;

import app.data.AuthRequest;

import j2w.team.mvp.model.J2WModel;

public class FontUrlRequest extends AuthRequest {

    public FontUrlSearchMap searchMap = new FontUrlSearchMap();

    public static class FontUrlSearchMap extends J2WModel {
        public String consumerId; //用户id
        public String fontId; //字体id
        public int channel; // 购买渠道 0 微信 1 银联 2 支付宝
    }


}
