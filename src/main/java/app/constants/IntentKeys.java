/*
 * Groups string keys, two int values and one URL path as constants. Every member is public static
 * final and set from a literal. The compiler therefore copies each value into the classes that use
 * it, so a changed value only takes effect once those classes are recompiled.
 */
package app.constants;

public class IntentKeys {

    public static final String requestCodeKey = "request_code";

    public static final String bundleStateKey = "bundle_state";

    public static final int valueOne = 1;

    public static final int valueTwo = 2;

    public static final String bundleUrlKey="bundle_url_key";

    public static final String bundleDataKey="bundle_data_key";

    public static final String bundleTitleKey="bundle_title_key";

    public static final String bundleShareUrlKey="bundle_share_url_key";

    public static final String bundleShareTitleKey="bundle_share_title_key";

    public static final String bundleShareContentKey="bundle_share_content_key";

    public static final String bundleShareIconKey="bundle_share_icon_key";

    public static final String founderKey="founder";

    public static final String closeWebViewPath="/closewebview";







}
