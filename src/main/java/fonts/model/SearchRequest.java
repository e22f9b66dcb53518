/*
 * Authenticated request that carries a request type in its searchMap. The only constructor takes
 * the type, so construction never leaves searchMap null.
 */
package fonts.model;

import app.data.AuthRequest;
import j2w.team.mvp.model.J2WModel;

public class SearchRequest extends AuthRequest {

    public SearchMap searchMap;

    /**
     * CarefulSelectPresenter passes its type argument straight through to this constructor.
     */
    public SearchRequest(String requestType) {
        searchMap = new SearchMap(requestType);
    }

    public static class SearchMap extends J2WModel {
        public String requestType;

        public SearchMap(String requestType) {
            this.requestType = requestType;
        }
    }
}
