/*
 * Response model for filter options: a list of groups, each with a name, a title object and its
 * selectable items. Each type has a toString form for logging.
 */
package app.fontdata;

import app.data.ResultModel;

import j2w.team.mvp.model.J2WModel;

import java.util.ArrayList;
import java.util.List;

public class FilterDataResponse extends ResultModel {

	/**
	 * Starts as an empty list, not null.
	 */
	public List<FilterGroup> data = new ArrayList<FilterGroup>();// 数据

	/**
	 * 筛选组数据,每一项的实体
	 * 
	 * 
	 */
	public static class FilterGroup extends J2WModel {
		public String groupName;// 组名
		public List<FilterItem> list = new ArrayList<FilterItem>();// 数据
		/**
		 * Starts as an empty FilterTitle, so titleId and titleName can be set without a null
		 * check.
		 */
		public FilterTitle filterTitle = new FilterTitle(); /* 筛选队列标题 */

		@Override
		public String toString() {
			return "DataModel{" + "groupName='" + groupName + '\'' + ", list="
					+ list + '}';
		}
	}

	public static class FilterItem extends J2WModel {
		/**
		 * itermId and itermName keep these spellings in field names, while toString prints the
		 * second as itemName.
		 */
		public String itermId;// 子条目ID
		public String itermName;// 子条目名称

		@Override
		public String toString() {
			return "FilterItem{" + "itermId='" + itermId + '\''
					+ ", itemName='" + itermName + '\'' + '}';
		}
	}

	/**
	 * 一个筛选队列的标题
	 * 
	 * 
	 */
	public static class FilterTitle extends J2WModel {

		public String titleId;
		public String titleName;

		@Override
		public String toString() {
			return "FilterTitle{" + "titleId='" + titleId + '\'' + ", titleName='" + titleName + '\'' + '}';
		}
	}

}
