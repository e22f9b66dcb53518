/*
 * Result wrapper for media messages. responseData is a ListResponse holding MediaMessage entries,
 * and each entry is a flat record of ids, user and media names, a media URL, a type and target
 * string, and a numeric creation date.
 */
package fonts.model;

import app.data.ListResponse;
import app.data.ResultModel;
import j2w.team.mvp.model.J2WModel;

import java.io.Serializable;
import java.util.List;

public class MediaMessageResponse extends ResultModel implements Serializable {

    public MediaMessageData responseData;

    public static class MediaMessageData extends ListResponse {
        public List<MediaMessage> list;
    }

    public static class MediaMessage extends J2WModel {
        public long createDate;

        public String id;
        public String type;
        public String mediaId;
        public String userId;
        public String mediaUrl;
        public String userName;
        public String mediaTitle;
        public String target;
    }
}
