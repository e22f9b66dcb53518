/*
 * Authenticated request whose searchMap carries one integer, lastNum, which starts at zero.
 */
package app.media.model;

import app.data.AuthRequest;
import j2w.team.mvp.model.J2WModel;

public class LastNumRequest extends AuthRequest {

    public LastNumParams searchMap = new LastNumParams();

    public static class LastNumParams extends J2WModel {

        public int lastNum;
    }
}
