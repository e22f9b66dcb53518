/*
 * Holds saved search keywords; the list starts empty rather than null.
 */
package searchmodel;

import app.data.ResultModel;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryModel extends ResultModel {

	public List<String> searchHistory = new ArrayList<>();

}
