/*
 * Request body that adds app key, bundle id and sha to the common BaseRequest fields.
 */
package app.data;

public class AuthRequest extends BaseRequest {

    public String appKey = AppConstants.getAppKey();//appKey
    public String bundleId = AppConstants.BUNDLE_ID;//包名
    public String sha = AppConstants.SHA;

}
