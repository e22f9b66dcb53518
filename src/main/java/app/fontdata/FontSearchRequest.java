/*
 * Authenticated, serializable search request holding one search string.
 */
package app.fontdata;

import app.data.AuthRequest;

import j2w.team.mvp.model.J2WModel;

import java.io.Serializable;

public class FontSearchRequest extends AuthRequest implements Serializable {
	public FontSearchMap searchMap = new FontSearchMap();

	public class FontSearchMap extends J2WModel implements Serializable {
		/**
		 * platType defaults to "0"; searchStr has no default and starts null.
		 */
		public String platType = "0";
		public String searchStr;
	}
}
