/*
 * Shared favorites values: two grid span counts, a bundle key, and the string codes for collected
 * and not collected.
 */
package app.favorite;

public class FavoriteConstants {

	public static final int SPAN_COUNT_SMALL = 8;
	public static final int SPAN_COUNT_LARGE = 16;

	public static final String BUNDLE_STATE_KEY = "favorite_bundle_state";

	public static String STATE_NOT_FAVORITE = "0";
	public static String STATE_FAVORITE = "1";

}
