/*
 * Authenticated request for one font group, carrying the group id together with font and subject
 * counts.
 */
package app.fontdata;

import app.data.AuthRequest;

import j2w.team.mvp.model.J2WModel;

public class FontGroupRequest extends AuthRequest {
    public FontGroupSearchMap searchMap;

    /**
     * There is no default search map, so passing null leaves searchMap null.
     */
    public FontGroupRequest(FontGroupSearchMap fontGroupSearchMap) {
        this.searchMap = fontGroupSearchMap;
    }

    public static class FontGroupSearchMap extends J2WModel {
        public String groupId;
        public int fontCount;
        public int subjectCount;

        public FontGroupSearchMap(String groupId, int fontCount, int subjectCount) {
            this.groupId = groupId;
            this.fontCount = fontCount;
            this.subjectCount = subjectCount;
        }
    }
}
