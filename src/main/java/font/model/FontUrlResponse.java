/*
 * Trade order result; requestFontUrl opens url in WebViewActivity when the response is non-null.
 */
package font.model;

import app.data.ResultModel;

public class FontUrlResponse extends ResultModel {

    public String url;
}
