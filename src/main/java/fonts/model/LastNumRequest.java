/*
 * Authenticated request whose searchMap is created with the object and carries a single integer,
 * lastNum.
 */
package fonts.model;

import app.data.AuthRequest;
import j2w.team.mvp.model.J2WModel;

public class LastNumRequest extends AuthRequest {
    public LastNumMap searchMap = new LastNumMap();

    public static class LastNumMap extends J2WModel {
        public int lastNum;
    }

}
