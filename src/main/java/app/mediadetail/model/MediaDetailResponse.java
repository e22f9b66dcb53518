/*
 * Result of a media detail call, carrying the MediaItem in responseData.
 */
package app.mediadetail.model;

import app.data.ResultModel;
import app.media.model.MediaItem;

public class MediaDetailResponse extends ResultModel {

    public MediaItem responseData;
}
