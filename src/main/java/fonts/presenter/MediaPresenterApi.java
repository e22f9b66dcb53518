/*
 * Contract for loading the media home page and following an author.
 */
package fonts.presenter;

import share.presenter.ShareView;

public interface MediaPresenterApi extends ShareView {
    void requestMediaRecommendData();

    void requestAttention(String followType, String authorId);
}
