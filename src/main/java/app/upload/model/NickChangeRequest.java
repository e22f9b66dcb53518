/*
 * Request body for a nickname change; UserInfoPresenter fills nick before sending it.
 */
package app.upload.model;

import app.data.BaseRequest;

public class NickChangeRequest extends BaseRequest {

    public String nick;
}
