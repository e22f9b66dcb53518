/*
 * Shows a media item's page in a WebView with an author button, a like counter and a share action.
 * initData reads share data and the media id from the arguments and asks the presenter for the
 * detail. The presenter calls back loadContent to fill the WebView and showMediaDetail to fill the
 * button bar. The page clients drive a sliding progress-bar animation and the error or content
 * state. A like attempt while logged out opens login with code 102, and the login result event
 * reloads the detail.
 */
package me.myfont.fonts.mediadetail.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import app.datamodel.StateHolders;
import app.data.UserConfig;
import app.common.CommonUtils;
import app.common.EventTracker;
import app.download.DownloadBuilder;
import app.download.ShareManager;
import app.mediadetail.model.MediaDetailResponse;
import app.mediadetail.presenter.MediaDetailActions;
import app.mediadetail.presenter.MediaDetailPresenter;

import j2w.team.common.log.L;
import j2w.team.common.utils.AppUtils;
import j2w.team.modules.toast.J2WToast;
import j2w.team.mvp.fragment.J2WFragment;
import j2w.team.mvp.presenter.J2WHelper;
import j2w.team.mvp.presenter.Presenter;

import me.myfont.fonts.R;
import me.myfont.fonts.account.UserAccountActivity;
import me.myfont.fonts.common.dialog.ShareDialog;
import me.myfont.fonts.myfontmedia.PersonalFontMediaActivity;

import org.greenrobot.eventbus.Subscribe;

@Presenter(value = MediaDetailPresenter.class)
public class MediaDetailFragment extends J2WFragment<MediaDetailActions> implements DownloadListener, MediaDetailFragmentView{

	@Bind(R.id.web_view)
	WebView web_view;
	
	@Bind(R.id.iv_progressbar)
	ImageView iv_progressbar;
	
	@Bind(R.id.btn_author)
	LinearLayout btn_author;
	
	@Bind(R.id.btn_favour)
	LinearLayout btn_favour;
	
	@Bind(R.id.text_mediadetail_favour)
	TextView text_mediadetail_favour;

	@Bind(R.id.img_mediadetail_favour)
	ImageView img_mediadetail_favour;
	
	/**
	 * displayType is assigned from loadContent.
	 */
	private int displayType;
	/**
	 * When non-empty, pageTitle wins over the title the web page reports in TitleChromeClient.
	 */
	private String pageTitle;
	/**
	 * hasLoadError is reset when a page starts and set on timeout or connect errors. It keeps
	 * onPageFinished from replacing the error view with content.
	 */
	private boolean hasLoadError = false;
	/**
	 * The screen width in pixels serves as the progress bar's off-screen offset.
	 */
	private int screenWidth;
	private ObjectAnimator slideInAnim;
	private ObjectAnimator slideOutAnim;
	private ObjectAnimator hideAnim;
	private ObjectAnimator resetAnim;
	/**
	 * animatorSet is replaced on every page start.
	 */
	private AnimatorSet animatorSet;
	
	private String mediaId;
	private String shareTitle;
	private String shareUrl;
	private String shareIcon;
	private String shareContent;
	private MediaDetailResponse mediaDetail;
	
	public static MediaDetailFragment newInstance(Bundle bundle) {
		MediaDetailFragment fragment = new MediaDetailFragment();
		// A null bundle leaves the fragment without arguments, so initData later sees
		// getArguments() as null.
		if (bundle != null) {
			fragment.setArguments(bundle);
		}
		return fragment;
	}
	
	@Override
	public int layoutId() {
		return R.layout.fragment_mediadetail_webview;
	}
	
	@Override
	public void initData(Bundle savedInstanceState) {
		super.initData(savedInstanceState);
		EventTracker.report(EventTracker.EventType.字媒体详情页);
		Bundle bundle = getArguments();
		// The presenter receives the whole bundle before the share fields are read here.
		getPresenter().readData(bundle);
		if (bundle != null) {
			shareTitle = bundle.getString("bundle_share_title_key");
			shareUrl = bundle.getString("bundle_share_url_key");
			shareIcon = bundle.getString("bundle_share_icon_key");
			shareContent = bundle.getString("bundle_share_content_key", "");
			// With a null bundle, mediaId stays null and getMediaDetail below is still called with
			// null.
			mediaId = bundle.getString("bundle_mediaid_key","");
			L.e("mMediaId=" + mediaId);
		}
		getPresenter().getMediaDetail(mediaId);
		// screenWidth must be set before initAnimators, since every animator's start and end
		// points derive from it.
		screenWidth = CommonUtils.getScreenWidth(getActivity());
		initAnimators();
	}
	
	@OnClick({R.id.btn_author,R.id.btn_favour,R.id.btn_share})
	public void onItemViewClick(View view){
		int viewId = view.getId();
		switch (viewId) {
			case R.id.btn_author:
				// Before the detail arrives, mediaDetail is null, so author and favour taps are
				// ignored.
				if (mediaDetail != null) {
					if (UserConfig.getInstance().isLoggedIn()
							&& UserConfig.getInstance().getUserId().equals(mediaDetail.responseData.userId + "")) {
						J2WHelper.intentTo(PersonalFontMediaActivity.class);
					} else {
						Bundle bundle = new Bundle();
						bundle.putString("userid", mediaDetail.responseData.userId);
						J2WHelper.intentTo(PersonalFontMediaActivity.class, bundle);
					}
				}
				break;
			case R.id.btn_favour:
				if (mediaDetail != null) {
					if (UserConfig.getInstance().isLoggedIn()) {
						// A likeState of 1 means the user already liked the item, so only a toast
						// is shown and no request is sent.
						if (mediaDetail.responseData.likeState == 1) {
							J2WToast.show("您已赞过");
						} else {
							getPresenter().favourMedia(mediaId);
						}
					} else {
						Bundle bundle = new Bundle();
						// Code 102 tags this login; onEvent reloads the detail only for this code.
						bundle.putInt("code", 102);
						J2WHelper.intentTo(UserAccountActivity.class, bundle);
					}
				}
				break;
			case R.id.btn_share:
				share();
				break;
		}
	}

	private void share(){
		ShareDialog dialog = ShareDialog.newInstance();
		dialog.setListener(new ShareDialog.ShareListener() {
			@Override
			public void onShareSelected(String dialogType) {
				// The share statistic is reported only for URLs containing that media path, but
				// onShare and requestShare run for every choice.
				if (shareUrl != null && shareUrl.contains("mediaFont/index.html")) {
					L.e("字媒体分享统计一次");
					EventTracker.report(EventTracker.EventType.字媒体分享);
				}
				getPresenter().onShare(mediaId);
				// Without an icon URL, the launcher share mipmap resource id is passed instead.
				if (!TextUtils.isEmpty(shareIcon)) {
					getPresenter().requestShare(dialogType, shareTitle, shareUrl, shareIcon, shareContent);
				} else {
					getPresenter().requestShare(dialogType, shareTitle, shareUrl, R.mipmap.ic_launcher_share, shareContent);
				}
			}
		});
		J2WHelper.commitDialogFragment(dialog);
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void loadContent(String title, String data, int type) {
		this.displayType = type;
		this.pageTitle = title;
		// An empty title falls back to the app name.
		setActivityTitle(TextUtils.isEmpty(title) ? getString(R.string.app_name) : title);

		// When offline, the WebView is left untouched and only the error state is shown.
		if (AppUtils.isNetworkConnected()) {
			web_view.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
			web_view.getSettings().setUseWideViewPort(true);
			web_view.getSettings().setLoadWithOverviewMode(true);
			web_view.getSettings().setAppCacheEnabled(false);// 关闭应用缓存
			web_view.getSettings().setJavaScriptEnabled(true);
			web_view.setHorizontalScrollBarEnabled(false);// 隐藏水平方向滚动条
			web_view.setVerticalScrollBarEnabled(false);// 垂直方向滚动条
			web_view.setWebChromeClient(new TitleChromeClient());
			web_view.setWebViewClient(new PageWebViewClient());

			// Type 2 treats data as an HTML string loaded with a null base URL. Any other type
			// treats data as a URL to load.
			switch (type) {
			case 2:
				L.i("loadData data=" + data);
				String html = data;
				web_view.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
				break;
			default:
				L.i("loadUrl data=" + data);
				web_view.loadUrl(data);
				break;
			}
			web_view.setDownloadListener(this);
			// Content is shown as soon as loading begins; PageWebViewClient may later switch to
			// the error view.
			showContent();
		} else {
			showError();
		}
	}
	
	@Override
	public void showMediaDetail(MediaDetailResponse mediaDetail) {
		this.mediaDetail = mediaDetail;

		// A null response stores null and leaves the buttons as they were.
		if (mediaDetail != null) {
			btn_author.setVisibility(View.VISIBLE);
			btn_favour.setVisibility(View.VISIBLE);
			text_mediadetail_favour.setText(String.valueOf(mediaDetail.responseData.likes));

			// Liked (likeState 1) shows the filled icon in the accent colour. Any other value
			// shows the plain icon in the dark text colour.
			if (this.mediaDetail.responseData.likeState == 1) {
				img_mediadetail_favour.setImageResource(R.mipmap.ic_mediadetail_favoured);
				text_mediadetail_favour.setTextColor(getResources().getColor(R.color.color_accent));
			} else {
				img_mediadetail_favour.setImageResource(R.mipmap.ic_mediadetail_favour);
				text_mediadetail_favour.setTextColor(getResources().getColor(R.color.color_text_more_dark));
			}
		}
	}

	@Override
	public void onFavourSuccess() {
		// The count is updated locally instead of refetched. For example, likes 5 and likeState 0
		// become 6 and 1, then the bar is redrawn.
		mediaDetail.responseData.likes++;
		mediaDetail.responseData.likeState = 1;
		showMediaDetail(mediaDetail);
	}

	public class PageWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			L.i("shouldOverrideUrlLoading url=" + url);
			// The presenter decides per URL; returning true stops the WebView from loading it
			// itself.
			return getPresenter().shouldOverrideUrl(web_view, url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// Each new page clears the previous error flag and restarts the progress bar's
			// slide-in.
			hasLoadError = false;
			startEnterAnimation();
		}
		
		@Override
		public void onPageFinished(WebView view, String url) {
			// A finished event with an empty URL leaves the animation and the view state
			// unchanged.
			if (!TextUtils.isEmpty(url)) {
				startExitAnimation();
				if (!hasLoadError) {
					showContent();
				}
			}
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			// handler.cancel() aborts the load, so pages with certificate errors are never shown.
			handler.cancel();// 证书校验失败时不加载页面
		}

		@Override
		public void onLoadResource(WebView view, String url) {
			super.onLoadResource(view, url);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			// Only timeout and connection errors switch to the error view; other error codes leave
			// the content showing.
			switch (errorCode) {
			case WebViewClient.ERROR_TIMEOUT:
			case WebViewClient.ERROR_CONNECT:
				showError();
				hasLoadError = true;
				break;
			}
		}
	}

	public class TitleChromeClient extends WebChromeClient {

		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
			L.e("title=" + title);
			// An empty pageTitle lets the page's own title through; otherwise the title passed to
			// loadContent is kept.
			setActivityTitle(TextUtils.isEmpty(pageTitle) ? title : pageTitle);
		}
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
			long contentLength) {
		L.i("***********   WebView 请求下载");
		L.i("***********   url:" + url);
		L.i("***********   userAgent:" + userAgent);
		L.i("***********   mimeType:" + mimetype);
		L.i("***********   contentLength:" + contentLength);
		// Any download the page triggers is handed to the download manager with its URL and MIME
		// type. It shows a notification and opens the file when finished.
		DownloadBuilder builder = new DownloadBuilder().setOpenWhenDone(true).setMimeType(mimetype).setUrl(url)
				.setShowNotification(true).prepare();
		ShareManager.getInstance().start(builder);
	}

	/**
	 * Each animator is created once, guarded by null checks. All animate the progress image's
	 * horizontal translation, named by a string resource.
	 */
	private void initAnimators() {
		if (null == animatorSet) {
			animatorSet = new AnimatorSet();
		}
		if (null == slideInAnim) {
			// -screenWidth / 3 is integer division. With a width of 1080, the bar slides from
			// -1080 to -360 in one second.
			slideInAnim = ObjectAnimator.ofFloat(iv_progressbar, getString(R.string.animation_translation_x), -screenWidth, -screenWidth / 3);
			slideInAnim.setInterpolator(new LinearInterpolator());
			slideInAnim.setDuration(1000);
		}

		if (null == slideOutAnim) {
			// The bar then creeps from -360 to -100 over ten seconds, so a slow page keeps it
			// moving without reaching the edge.
			slideOutAnim = ObjectAnimator.ofFloat(iv_progressbar, getString(R.string.animation_translation_x), -screenWidth / 3, -100);
			slideOutAnim.setInterpolator(new LinearInterpolator());
			slideOutAnim.setDuration(10000);
		}

		if (null == resetAnim) {
			// With a single value, the animator runs from the current translation to 0;
			// startExitAnimation sets its real start point.
			resetAnim = ObjectAnimator.ofFloat(iv_progressbar, getString(R.string.animation_translation_x), 0);
			resetAnim.setInterpolator(new LinearInterpolator());
			resetAnim.setDuration(1);
		}
		
		if (null == hideAnim) {
			hideAnim = ObjectAnimator.ofFloat(iv_progressbar, getString(R.string.animation_translation_x), -screenWidth);
			hideAnim.setInterpolator(new LinearInterpolator());
			// hideAnim is started at once so the bar begins fully off-screen at -screenWidth
			// before any page loads.
			hideAnim.setDuration(1).start();
		}
		
	}

	private void startEnterAnimation() {
		if (animatorsReady()) {
			L.i("*********  displayStartAnimation");
			cancelAnimations();
			slideInAnim.cancel();
			// The start values and duration are set again each time, because the animator is
			// reused for every page.
			slideInAnim.setFloatValues(-screenWidth, -screenWidth / 3);
			slideInAnim.setDuration(1000);
			animatorSet = new AnimatorSet();
			// The slide-in plays first, then the slow slide-out, in a fresh set.
			animatorSet.play(slideInAnim).before(slideOutAnim);
			animatorSet.start();
		}
	}
	
	private void startExitAnimation(){
		if (animatorsReady()) {
			L.i("*********  displayEndAnimation");
			cancelAnimations();
			animatorSet.cancel();
			// The current positions are read after cancelling, so they reflect where the bar
			// stopped.
			float animatedValue1 = (float) slideInAnim.getAnimatedValue();
			float animatedValue = (float) slideOutAnim.getAnimatedValue();
			// If the slide-in had not yet passed -screenWidth / 3, the bar is still in its first
			// phase, so its value is used. With width 1080 and slide-in at -700, -700 is below
			// -360, and the reset runs from -700 to 0 in 500 ms before the bar is hidden.
			boolean useIn = animatedValue1 < (-screenWidth / 3);
			resetAnim.setFloatValues(useIn ? animatedValue1 : animatedValue, 0);
			resetAnim.setDuration(500);
			AnimatorSet animatorSet = new AnimatorSet();
			animatorSet.play(resetAnim).before(hideAnim);
			animatorSet.start();
		}
	}

	private void cancelAnimations() {
		if (animatorsReady()) {
			slideInAnim.cancel();
			slideOutAnim.cancel();
			animatorSet.cancel();
			resetAnim.cancel();
			hideAnim.cancel();
		}
	}
	
	/**
	 * The check fails once iv_progressbar is unbound or before initAnimators has run, turning
	 * every animation call into a no-op.
	 */
	private boolean animatorsReady() {
		return iv_progressbar != null && slideInAnim != null && slideOutAnim != null && hideAnim != null && resetAnim != null && animatorSet != null;
	}
	
	/**
	 * The fragment steps back through web history while it has any, and finishes the activity only
	 * at the first page. With no web view, nothing happens.
	 */
	public void goBack() {
		if (web_view != null) {
			if (web_view.canGoBack()) {
				web_view.goBack();
			} else {
				activityFinish();
			}
		}
	}

	@Override
	public void onDestroy() {
		// animatorSet is created first in initAnimators, so a non-null set implies the other
		// animators exist too.
		if (animatorSet != null) {
			animatorSet.cancel();
			slideInAnim.cancel();
			slideOutAnim.cancel();
			resetAnim.cancel();
			hideAnim.cancel();
		}
		super.onDestroy();
		// The web view is destroyed after the superclass teardown.
		if (web_view != null) {
			web_view.destroy();
		}
	}

	@Subscribe
	public void onEvent(StateHolders.StateResult event) {
		// Every login outcome is reported to the tracker.
		if (event.state == StateHolders.LoginState.STATE_SUCCESS) {
			EventTracker.report(EventTracker.EventType.登录成功);
			switch (event.code) {
			// The detail is reloaded only after a login started from the favour button, so
			// likeState reflects the signed-in user.
			case 102:
					getPresenter().getMediaDetail(mediaId);
					break;
				default:
					break;
			}
		} else if (event.state == StateHolders.LoginState.STATE_FAIL) {
			EventTracker.report(EventTracker.EventType.登录失败);
		}
	}
	
	/** The login from the like button (code 102) comes back through onEvent. */
	@Override
	public boolean isOpenEventBus() {
		return true;
	}

	@Override
	public boolean fragmentState() {
		return true;
	}

	
}
