/*
 * Hosts a web page fragment under an action bar that has a title and an optional share button.
 * initData reads the share title, URL, icon and content from the intent extras. It shows the share
 * text only when both title and URL are non-empty, then passes the same extras to a new
 * WebFragment. Choosing a channel in the share dialog forwards the share data to the presenter.
 * The action bar back button and the hardware back key both go to handleBack.
 */
package me.myfont.fonts.web;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import app.common.EventTracker;

import app.web.presenter.WebContract;
import app.web.presenter.WebPresenter;

import j2w.team.common.log.L;
import j2w.team.mvp.J2WABActivity;
import j2w.team.mvp.presenter.J2WHelper;
import j2w.team.mvp.presenter.Presenter;

import me.myfont.fonts.R;
import me.myfont.fonts.common.dialog.ShareDialog;
import me.myfont.fonts.common.widget.colorview.view.ColorTextView;
import me.myfont.fonts.web.fragment.WebFragment;

@Presenter(value = {WebPresenter.class})
public class WebViewActivity extends J2WABActivity<WebContract> implements WebViewActivityView {

    @Bind(android.R.id.title)
    ColorTextView title;

    @Bind(R.id.tv_right)
    ColorTextView tv_right;

    private WebFragment webFragment;

    @Override
    public int actionBarLayoutID() {
        return R.layout.actionbar_right_text;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // If there are no extras, the share fields stay null, tv_right keeps its layout
        // visibility, and the fragment is still created with a null bundle.
        final Bundle web = getIntent().getExtras();
        if (web != null) {
            shareTitle = web.getString("bundle_share_title_key");
            shareUrl = web.getString("bundle_share_url_key");
            shareIcon = web.getString("bundle_share_icon_key");
            // Only the content falls back to an empty string; a missing title, URL or icon stays
            // null.
            shareContent = web.getString("bundle_share_content_key", "");
            if (!TextUtils.isEmpty(shareTitle) && !TextUtils.isEmpty(shareUrl)) {
                tv_right.setVisibility(View.VISIBLE);
                tv_right.setText(getString(R.string.view_opera_share_to));
            } else {
                tv_right.setVisibility(View.GONE);
            }
        }
        webFragment = WebFragment.newInstance(web);
        commitFragment(webFragment);
    }

    @Override
    public boolean activityState() {
        return super.activityState();
    }

    @Override
    public void setActionbarTitle(Object title, int layoutTitle) {
        super.setActionbarTitle(title, layoutTitle);
        // String.valueOf turns a null title into the text "null".
        this.title.setText(String.valueOf(title));
    }

    @OnClick({R.id.tv_right, R.id.layout_title_back})
    public void onMenuItemClick(View view) {
        switch (view.getId()) {
            case R.id.layout_title_back: // 返回
                handleBack();
                break;
            case R.id.tv_right: // 分享
                showShareDialog();
                break;
        }
    }

    private void showShareDialog() {
        ShareDialog shareDialog =
                            ShareDialog.newInstance();
        shareDialog.setListener(new ShareDialog.ShareListener() {
            @Override
            public void onShareSelected(String shareType) {
                // Only share URLs containing the media font page path are counted as a media font
                // share event; the null check covers extras that lacked a URL.
                if (shareUrl != null && shareUrl.contains("mediaFont/index.html")) {
                    L.e("字媒体分享统计一次");
                    EventTracker.report(EventTracker.EventType.字媒体分享);
                }
                // An empty or missing icon falls back to the launcher share image, passed as a
                // resource id rather than a string.
                if (!TextUtils.isEmpty(shareIcon)) {
                    getPresenter().requestShare(shareType, shareTitle, shareUrl, shareIcon, shareContent);
                } else {
                    getPresenter().requestShare(shareType, shareTitle, shareUrl, R.mipmap.ic_launcher_share, shareContent);
                }
            }
        });
        J2WHelper.commitDialogFragment(shareDialog);
    }

    // Set once in initData and read later inside the share dialog callback.
    private String shareTitle;
    private String shareUrl;
    private String shareIcon;
    private String shareContent;

    // The back key is always reported as consumed, so the default back behaviour never runs and
    // only handleBack decides what happens.
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isConsum = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack();
            isConsum = true;
        } else {
            isConsum = super.onKeyDown(keyCode, event);
        }
        return isConsum;
    }

    // Once initData has run the fragment always exists, so back is handed to the fragment; the
    // activity finishes here only if back comes before the fragment is created.
    private void handleBack() {
        if (webFragment != null) {
            webFragment.goBack();
        } else {
            activityFinish();
        }
    }

}
