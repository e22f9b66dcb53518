/*
 * Paged media list response, in which responseData extends ListResponse and adds the MediaItem
 * list.
 */
package app.media.model;

import app.data.ListResponse;
import app.data.ResultModel;

import java.util.List;

public class MediaListResponse extends ResultModel {

    public MediaListData responseData;

    public static class MediaListData extends ListResponse {
        public List<MediaItem> list;
    }
}
