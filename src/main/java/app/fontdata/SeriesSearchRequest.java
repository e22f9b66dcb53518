/*
 * Authenticated request whose search map holds a series id, empty by default.
 */
package app.fontdata;

import app.data.AuthRequest;

import j2w.team.mvp.model.J2WModel;

public class SeriesSearchRequest extends AuthRequest {
	public SeriesSearchMap searchMap = new SeriesSearchMap();

	public class SeriesSearchMap extends J2WModel {
		public String seriesId = "";
	}
}
