/*
 * Authenticated, serializable label request. Type defaults to "0", which per its comment loads
 * only the label's own info.
 */
package app.fontdata;

import app.data.AuthRequest;

import j2w.team.mvp.model.J2WModel;

import java.io.Serializable;

public class LabelSearchRequest extends AuthRequest implements Serializable {
    public LabelSearchMap searchMap = new LabelSearchMap();

    public class LabelSearchMap extends J2WModel implements Serializable {
        public String type = "0";//查询类型(0-只加载标签内信息 1-加载标签信息+第一条字体信息)
        public String labelId;   //标签Id
    }
}
