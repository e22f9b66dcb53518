/*
 * Server response wrapping a list of hot search words inside responseData.
 */
package searchmodel;

import app.data.ResultModel;

import j2w.team.mvp.model.J2WModel;

import java.util.List;

public class HotWordResponse extends ResultModel {

	public HotWordData responseData;

	public static class HotWordData extends J2WModel {

		public List<String> hotWord;

	}

}
