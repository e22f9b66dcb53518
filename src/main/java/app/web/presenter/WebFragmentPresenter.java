package app.web.presenter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import app.constants.IntentKeys;
import app.datamodel.FontTags;

import j2w.team.common.log.L;
import j2w.team.modules.toast.J2WToast;
import j2w.team.mvp.presenter.J2WHelper;

import me.myfont.fonts.web.fragment.WebFragmentView;
import share.presenter.SharePresenter;

/**
 * Handles the links of the in-app web page: founder://…/closewebview closes it with its result,
 * other non-web schemes go to the system.
 */
public class WebFragmentPresenter extends SharePresenter<WebFragmentView> implements WebUrlHandler {

    /** Posted back with the close-webview result (the font id of a pay page). */
    private String requestCode;

    @Override
    public void readData(Bundle bundle) {
        super.readData(bundle);
        if (bundle != null) {
            requestCode = bundle.getString(IntentKeys.requestCodeKey);
        }
    }

    @Override
    public boolean shouldOverrideUrl(WebView view, String url) {
        boolean isOverride = false;
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            String schema = uri.getScheme();
            if (IntentKeys.founderKey.equals(schema)) {
                if (IntentKeys.closeWebViewPath.equals(uri.getPath())) {
                    String message = uri.getQueryParameter("message");
                    if (!TextUtils.isEmpty(message)) {
                        J2WToast.show(message);
                    }
                    J2WHelper.eventPost(new FontTags.FavouriteState(requestCode, "1".equals(uri.getQueryParameter("code"))));
                    getView().activityFinish();
                    isOverride = true;
                }
            } else if (!"https".equals(schema) && !"http".equals(schema) && !"ftp".equals(schema)) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    J2WHelper.getScreenHelper().currentActivity().startActivity(intent);
                    isOverride = true;
                } catch (Exception e) {
                    L.e(e.getMessage());
                }
            }
        }
        return isOverride;
    }
}
