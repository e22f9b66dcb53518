/*
 * Detail screen actions: load a font version, submit an int score, generate an order.
 */
package font.presenter;

import font.model.PayChannel;

import share.presenter.ShareView;

public interface FontDetailContract extends ShareView {

    void doFontDetail(String id, String versionId);

    void doScoreFont(String id, String versionId, int score);

    void requestGenerateOrder(PayChannel payChannel);

}
