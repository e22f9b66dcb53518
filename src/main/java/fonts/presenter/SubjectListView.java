/*
 * Lets callers request a fresh or next page, optionally cache-first.
 */
package fonts.presenter;

import share.presenter.ShareView;

public interface SubjectListView extends ShareView {

    void requestData(boolean isLoadMore, boolean usecache);
}
