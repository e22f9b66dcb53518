/*
 * One media entry with author, links, like and share counts. It also holds isChecked and editMode,
 * which stay false and 0 until set.
 */
package app.media.model;

import app.data.ResultModel;

public class MediaItem extends ResultModel {

    public String id;

    public String userId;

    public String author;

    public String title;

    public String url;

    public String mediaVersion;

    public String picUrl;

    public int likeState;

    public int likes;

    public int shareNum;

    public long createDate;

    public boolean isChecked;

    public int editMode;
}
