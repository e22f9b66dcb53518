/*
 * A plain model carrying three third-party identifier strings, with no behavior of its own.
 */
package app.model;

import j2w.team.mvp.model.J2WModel;

public class ThirdPartyTokenModel extends J2WModel{
    public String openid;
    public String unionid;
    public String client_id;
}
