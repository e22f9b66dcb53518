/*
 * Publishing call; mCurrentFontTypefacePath is the font file used for the woff files.
 */
package app.media.presenter;

import share.presenter.ShareView;

public interface MediaPublishPresenterApi extends ShareView {
    void requestMediaData(String title, String randomPathName, String picPath, boolean saveBitmapFile, boolean uploadInUIThread, String mCurrentFontTypefacePath,  String editText,String titleText);
}
