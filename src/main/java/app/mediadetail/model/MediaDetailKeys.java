/*
 * Shared constants for the media detail screen: Bundle keys read by MediaDetailPresenter.readData,
 * share keys, content types, and the founder scheme and close path matched when links are clicked.
 */
package app.mediadetail.model;

public class MediaDetailKeys {

    public final static String KEY_BUNDLE_STATE = "bundle_state";
    public final static String KEY_URL = "bundle_url_key";
    public final static String KEY_MEDIA_ID = "bundle_mediaid_key";

    public final static String KEY_DATA = "bundle_data_key";
    public final static String KEY_TITLE = "bundle_title_key";
    public static final String KEY_REQUEST_CODE = "request_code";

    public static final String KEY_SHARE_URL = "bundle_share_url_key";
    public static final String KEY_SHARE_TITLE = "bundle_share_title_key";
    public static final String KEY_SHARE_CONTENT = "bundle_share_content_key";
    public static final String KEY_SHARE_ICON = "bundle_share_icon_key";

    /**
     * Values for KEY_BUNDLE_STATE; readData shows KEY_DATA for TYPE_DATA and KEY_URL for any other
     * positive state.
     */
    public static final int TYPE_URL = 1;
    public static final int TYPE_DATA = 2;
    public static final int REQUEST_CODE_WEB = 102;

    public static final String SCHEME_FOUNDER = "founder";
    public static final String PATH_CLOSE_WEBVIEW = "/closewebview";
}
