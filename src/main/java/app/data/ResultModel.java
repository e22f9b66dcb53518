/*
 * Base response model adding a msg text field to J2WBaseModel.
 */
package app.data;

import j2w.team.mvp.model.J2WBaseModel;

public class ResultModel extends J2WBaseModel {
    public String msg;
}
