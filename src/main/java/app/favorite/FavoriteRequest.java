/*
 * Authenticated request whose serializable search map carries a font id, a version id and the
 * collect flag for one font.
 */
package app.favorite;

import app.data.AuthRequest;

import j2w.team.mvp.model.J2WModel;

import java.io.Serializable;

public class FavoriteRequest extends AuthRequest {
	public FavoriteSearchMap searchMap;

	public static class FavoriteSearchMap extends J2WModel implements
			Serializable {
		public String fontId;
		public String versionId;	
		public String isCollect;  //1-收藏  0-取消收藏
	}
}
