/*
 * Response whose responseData carries a single integer count, messageNum.
 */
package app.media.model;

import app.data.ResultModel;
import j2w.team.mvp.model.J2WModel;

public class MessageCountResponse extends ResultModel{

    public MessageCountData responseData;

    public static class MessageCountData extends J2WModel{
        public int messageNum;
    }
}
