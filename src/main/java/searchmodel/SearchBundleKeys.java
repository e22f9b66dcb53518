package searchmodel;

/**
 * Bundle key for passing the search model, plus two square sizes.
 */
public class SearchBundleKeys {
	/** 搜索model的key*/
	public static final String searchModelKey="bundle_key_search_model";


	/** 正方形W边的大小  small */
	public static final int sizeSmall=8;
	/** 正方形W边的大小  medium */
	public static final int sizeMedium=16;

}
