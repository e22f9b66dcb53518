/*
 * Picks the base URL for API calls: when J2WHelper reports logging open, a host configured in
 * AppConfig is used, falling back to the test URL; otherwise the release URL is returned.
 */
package app.common;

import android.text.TextUtils;

import j2w.team.mvp.presenter.J2WHelper;

import app.data.AppConfig;

public class ApiHost {

    //base url host

    public static final String RELEASE_BASE_URL = "https://api.service.example/";

    public static final String TEST_BASE_URL = "http://test.api.service.example/";

    public static String getBaseUrl() {
        if (J2WHelper.getInstance().isLogOpen()) {
            return getConfiguredBaseUrl();
        } else {
            return RELEASE_BASE_URL;
        }
    }

    /**
     * A null or empty apiHost counts as unset and gives the test URL.
     */
    private static String getConfiguredBaseUrl() {
        String baseUrl = AppConfig.getInstance().apiHost;
        if (TextUtils.isEmpty(baseUrl)) {
            return TEST_BASE_URL;
        }
        return baseUrl;
    }

}
