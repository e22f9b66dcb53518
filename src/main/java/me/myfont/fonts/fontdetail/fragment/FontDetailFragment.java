/*
 * Shows the detail page for one font. initData reads the font id and version from the arguments,
 * registers a download observer and asks the presenter for the detail. showFontList then builds
 * currentFont from the response merged with the local database record, fills the header (banner,
 * author, size, date, description, tags, rating) and loads the sample pictures into the list.
 * currentFont is the shared state that click handlers, dialogs, download callbacks and event-bus
 * handlers read and update. Login, purchase and scoring success all call doFontDetail again, so
 * showFontList can run several times and rebuilds the header contents on each run.
 */
package me.myfont.fonts.fontdetail.fragment;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.ActivityOptionsCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import app.data.AppConstants;
import app.data.UserConfig;

import app.common.CommonUtils;
import app.common.EventTracker;
import app.common.FileUtils;
import app.common.StringUtils;

import app.fontdata.FontSearchRequest;

import app.datamodel.DataHolders;
import app.datamodel.FontTags;
import app.datamodel.StateHolders;

import app.executor.FontDownloadManager;
import app.favorite.FavoriteConstants;
import app.font.db.FontDatabase;
import font.callback.FontStatusCallback;
import font.data.FontDetailResponse;
import font.model.PayChannel;
import font.model2.FontInfo;
import font.presenter.FontDetailContract;
import font.presenter.FontDetailPresenter;
import photo.PhotoInfo;

import j2w.team.common.log.L;
import j2w.team.common.widget.headerFooterRecycler.LoadingFooter;
import j2w.team.common.widget.infiniteviewpager.AutoScrollViewPager;
import j2w.team.common.widget.infiniteviewpager.InfiniteStatePagerAdapter;
import j2w.team.common.widget.infiniteviewpager.InfiniteViewpagerIndicator;
import j2w.team.modules.toast.J2WToast;
import j2w.team.mvp.adapter.J2WRecycleViewAdapterItem;
import j2w.team.mvp.presenter.J2WHelper;
import j2w.team.mvp.presenter.Presenter;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

import me.myfont.fonts.R;
import me.myfont.fonts.account.UserAccountActivity;
import me.myfont.fonts.common.dialog.BuyFontDialog;
import me.myfont.fonts.common.dialog.ColorSimpleDialogFragment;
import me.myfont.fonts.common.dialog.ScoreFontDialog;
import me.myfont.fonts.common.dialog.SendFileDialog;
import me.myfont.fonts.common.dialog.ShareDialog;
import me.myfont.fonts.common.fragment.BasePullRecyclerViewFragment;
import me.myfont.fonts.common.widget.colorview.view.ColorTextView;
import me.myfont.fonts.common.widget.colorview.view.LineCountListener;
import me.myfont.fonts.common.widget.viewpager.TranslatePageTransformer;
import me.myfont.fonts.fontcool.view.FontOperateView;
import me.myfont.fonts.fontdetail.PersonalFontListActivity;
import me.myfont.fonts.fontdetail.adapter.FontDetailAdapterItem;
import me.myfont.fonts.photo.PhotoViewActivity;
import me.myfont.fonts.search.SearcherActivity;

import org.greenrobot.eventbus.Subscribe;

/**
 * 字体详情fragment
 */
@Presenter(FontDetailPresenter.class)
public class FontDetailFragment extends BasePullRecyclerViewFragment<FontDetailContract> implements InfiniteStatePagerAdapter.IInfiniteStatePagerAdapter, FontDetailListView {

    private static final int DEFAULT_LIST_SIZE = 30;

    /**
     * Delay in milliseconds before the favourite icon is animated back to its resting position
     * once the favourite result event arrives.
     */
    private static final int FAVORITE_ANIM_DELAY = 1000;

    /****Header**/
    LinearLayout detailLabelLayout;
    LinearLayout categoryStyleLayout;
    @Bind(R.id.btn_favourite)
    ImageView btn_favourite;
    @Bind(R.id.btn_share)
    ImageView btn_share;

    ImageView bannerBgImage;
    AutoScrollViewPager bannerPager;
    InfiniteViewpagerIndicator bannerIndicator;
    LinearLayout fontSampleLayout;
    LinearLayout authorLayout;
    ColorTextView fontAuthorView;
    ImageView authorArrowView;
    ColorTextView fontSizeView;
    ColorTextView downloadCountView;
    ColorTextView fontTimeView;
    ColorTextView fontContentView;
    ColorTextView desBtnText;
    ImageView desBtnImage;
    LinearLayout desBtnLayout;
    LinearLayout descLayout;
    RatingBar scoreRatingBar;
    LinearLayout scoreLayout;
    /****Header**/

    @Bind(R.id.font_operate_btn)
    FontOperateView font_operate_btn;

    /**
     * Never assigned in this class; downloadFontFile calls setShareFile on it, so it must be set
     * before that method runs.
     */
    SendFileDialog sendFileDialog;

    @Bind(R.id.tv_button_right)
    ColorTextView tv_button_right;

    @Bind(R.id.tv_empty)
    ColorTextView tv_empty;

    FontDetailClickListener clickListener = new FontDetailClickListener();
    private ScoreFontDialog scoreDialog;
    private BuyFontDialog buyDialog;

    /**
     * fontId and fontVersion come from the fragment arguments and are reused for every reload of
     * the detail. authorId is set only when the response carries a non-empty author id.
     */
    public String fontId;
    public String fontVersion;
    public String authorId;


    private FontDownloadManager fontDownloadManager;
    /**
     * Null until the first successful showFontList, and replaced with a new object on every
     * reload. The handlers below check it before use.
     */
    private FontInfo currentFont;

    /**
     * picItems mirrors the sample picture URLs shown in the list, and bannerItems mirrors the
     * banner URLs. Both are rebuilt on every response.
     */
    private ArrayList<PhotoInfo> picItems = new ArrayList<>();
    private ArrayList<PhotoInfo> bannerItems = new ArrayList<>();

    private ObjectAnimator favoriteAnimator;

    /**
     * fromAuthor is true when the page was opened from an author's font list, so tapping the
     * author finishes the page instead of opening that list again. buyJustSucceeded is set by the
     * purchase event and makes the next showFontList start the download automatically.
     */
    private boolean fromAuthor = false;
    private boolean buyJustSucceeded = false;

    private DownloadStateListener downloadListener = new DownloadStateListener();

    @Override
    protected View getHeaderView(LayoutInflater inflater) {
        // The header is inflated without a parent, and its widgets are looked up here.
        // showFontList relies on them, so this must run before the first response arrives.
        View headerView = inflater.inflate(R.layout.header_font_detail, null);
        initHeaderWidgets(headerView);
        return headerView;
    }

    private void initHeaderWidgets(View headerView) {
        categoryStyleLayout = (LinearLayout) headerView.findViewById(R.id.layout_category_style);
        detailLabelLayout = (LinearLayout) headerView.findViewById(R.id.detail_label);
        fontSampleLayout = (LinearLayout) headerView.findViewById(R.id.layout_font_sample);
        bannerIndicator = (InfiniteViewpagerIndicator) headerView.findViewById(R.id.icpi_indicator);
        bannerPager = (AutoScrollViewPager) headerView.findViewById(R.id.asvp_banner);
        bannerBgImage = (ImageView) headerView.findViewById(R.id.iv_banner_bg);
        fontAuthorView = (ColorTextView) headerView.findViewById(R.id.font_author);
        authorLayout = (LinearLayout) headerView.findViewById(R.id.ll_font_author);
        authorArrowView = (ImageView) headerView.findViewById(R.id.iv_author_arrow);
        fontSizeView = (ColorTextView) headerView.findViewById(R.id.font_kb);
        downloadCountView = (ColorTextView) headerView.findViewById(R.id.font_count);
        fontContentView = (ColorTextView) headerView.findViewById(R.id.font_content);
        // The description starts collapsed to three lines. The expand toggle in
        // FontDetailClickListener tests for exactly 3 to decide which way to switch.
        fontContentView.setMaxLines(3);
        fontTimeView = (ColorTextView) headerView.findViewById(R.id.font_time);
        desBtnText = (ColorTextView) headerView.findViewById(R.id.des_btn);
        desBtnImage = (ImageView) headerView.findViewById(R.id.des_btn_img);
        desBtnLayout = (LinearLayout) headerView.findViewById(R.id.layout_des_btn);
        descLayout = (LinearLayout) headerView.findViewById(R.id.layout_des);
        scoreRatingBar = (RatingBar) headerView.findViewById(R.id.rb_score);
        scoreLayout = (LinearLayout) headerView.findViewById(R.id.layout_score);

        scoreLayout.setOnClickListener(clickListener);
        desBtnLayout.setOnClickListener(clickListener);
        authorLayout.setOnClickListener(clickListener);
    }

    /**
     * Exactly one of the two action controls is visible at a time. true shows the plain right-hand
     * button, used for installed or in-use fonts; false shows the operate view, which handles buy
     * and download.
     */
    private void setActionButtonsVisible(boolean showMain) {
        if (showMain) {
            tv_button_right.setVisibility(View.VISIBLE);
            font_operate_btn.setVisibility(View.GONE);
        } else {
            tv_button_right.setVisibility(View.GONE);
            font_operate_btn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_detail_layout_bottom;
    }

    @Override
    public J2WRecycleViewAdapterItem getRecycleAdapterItem(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new FontDetailAdapterItem(inflater, parent, this, getActivity());
    }

    @Override
    public int getCurrentPositionViewType(int position) {
        return 0;
    }

    @Override
    protected int getSpanCount() {
        return 2;
    }

    @Override
    protected int getJ2WRecyclerViewType() {
        return 12;
    }


    @OnClick({R.id.tv_button_right, R.id.layout_favourite, R.id.btn_share})
    public void onItemClick(View view) {
        switch (view.getId()) {
            case R.id.btn_share:
                if (currentFont != null) {
                    showShareDialog();
                }
                break;
            case R.id.layout_favourite:
                // While the bounce animation is still running, a further tap is ignored so that no
                // second favourite request is sent before the first result arrives.
                if (currentFont != null && !isFavoriteAnimating()) {
                    if (!UserConfig.getInstance().isLoggedIn()) {
                        ColorSimpleDialogFragment
                                .newBuilder().setTitleRes(R.string.tip_title)
                                .setMessageRes(R.string.detail_login_tip)
                                .setPositiveTextRes(R.string.detail_login)
                                .setNegativeTextRes(R.string.str_cancel)
                                .setButtonListener(new ColorSimpleDialogFragment.ButtonClickListener() {
                                    @Override
                                    public void onPositiveButtonClick(int requestCode) {
                                        intent2Activity(UserAccountActivity.class);
                                    }

                                    @Override
                                    public void onNeutralButtonClick(int requestCode) {

                                    }

                                    @Override
                                    public void onNegativeButtonClick(int requestCode) {

                                    }
                                })
                                .setRequestCode(0)
                                .showAllowingStateLoss();
                    } else {
                        // Sends the current collected state, STATE_FAVORITE when already collected
                        // and STATE_NOT_FAVORITE otherwise, and starts the bounce. The
                        // FavouriteTag event later updates isCollected and lets the icon settle.
                        getPresenter().requestFontFavorite(currentFont.id, currentFont.font_version, currentFont.isCollected ? FavoriteConstants.STATE_FAVORITE : FavoriteConstants.STATE_NOT_FAVORITE);
                        displayFavoriteAnimation(true);
                    }
                }
                break;
            case R.id.tv_button_right:
                if (font_operate_btn != null) {
                    font_operate_btn.executeClick();
                }
                break;
            default:
                break;
        }
    }


    /**
     * Copies the font to the external send folder as <fontSet>.ttf on the single shared worker
     * thread, so copies run one at a time. setShareFile is called from that worker thread, and only if
     * the copy succeeded.
     */
    private void downloadFontFile(final String szFilePath) {
        J2WHelper.getThreadPoolHelper().getSingleWorkExecutorService().execute(new Runnable() {
            @Override
            public void run() {
                //1 文件拷贝
                //2 调起分享文件界面
                final File file = new File(Environment.getExternalStorageDirectory() + AppConstants.FONT_SEND_PATH, currentFont.fontSet + ".ttf");
                boolean copy = FileUtils.copyFileByPath(szFilePath, file.getPath(), true);
                if (copy && file.exists()) {
                    sendFileDialog.setShareFile(file);
                }
            }
        });
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Pull-to-refresh and load-more are disabled, and horizontal drags no longer start a pull,
        // so swiping the banner does not trigger the pull frame.
        closePullRefreshing();
        closePullLoading();
        getmPtrFrameLayout().disableWhenHorizontalMove(true);

        tv_empty.setText(getString(R.string.font_off_sale));


        // A missing fontversion becomes an empty string. If the arguments are missing altogether,
        // the activity is finished and a toast is shown, but the code after this block still runs.
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("fromauthor") && bundle.getBoolean("fromauthor")) {
                fromAuthor = true;
            }
            if (bundle.containsKey("fontversion")) {
                fontVersion = bundle.getString("fontversion");
            } else {
                fontVersion = "";
            }
            fontId = bundle.getString("fontid");
        } else {
            activityFinish();
            J2WToast.show("传值错误");
        }

        //** 注册下载监听***//
        fontDownloadManager = FontDownloadManager.getInstance();      //下载管理类
        // The observer is removed again in onDestroy.
        fontDownloadManager.addObserver(downloadListener);


        getPresenter().doFontDetail(fontId, fontVersion);
    }


    @Override
    public void showFontList(FontDetailResponse fontItem) {
        // A null response or null responseData leaves the page unchanged.
        if (fontItem == null || fontItem.responseData == null) {
            return;
        }
        showContent();
        setActivityTitle(fontItem.responseData.fontName);
        bannerBgImage.setVisibility(View.GONE);
        // Fields are set to defaults first: not free, install state 1, no bytes downloaded. The
        // local database record below overrides them when the font is known locally.
        currentFont = new FontInfo();
        currentFont.id = fontItem.responseData.fontId;
        currentFont.isFree = 0;
        currentFont.installState = 1;
        currentFont.downloadpath = fontItem.responseData.fontZipDownUrl;
        currentFont.fontSet = fontItem.responseData.fontName;
        try {
            // A bad file name or a non-numeric fontSize throws here. It is printed and skipped, so
            // path and size keep what was already set.
            currentFont.path = StringUtils.normalizeZipName(StringUtils.getFileName(currentFont.downloadpath));
            currentFont.size = Integer.parseInt(fontItem.responseData.fontSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
        currentFont.downloadNum = fontItem.responseData.downloadNum;
        currentFont.downloadTime = System.currentTimeMillis();
        currentFont.completetime = System.currentTimeMillis();
        currentFont.downloadSize = 0;
        // Only the from-type code "1002" maps to font_type "2"; any other value maps to "0". A
        // local record replaces this value.
        currentFont.font_type = ("1002").equals(fontItem.responseData.fontFromType) ? "2" : "0";
        currentFont.font_des = fontItem.responseData.fontIntroduction;
        currentFont.font_version = fontItem.responseData.versionId;
        currentFont.isCollected = FavoriteConstants.STATE_FAVORITE.equals(fontItem.responseData.isCollect);
        currentFont.isScored = ("1").equals(fontItem.responseData.isScore);
        currentFont.shareShortPath = fontItem.responseData.shareShortPath;
        currentFont.shareLongPath = fontItem.responseData.shareLongPath;
        currentFont.aaPicture = fontItem.responseData.aaPicture;
        currentFont.price = fontItem.responseData.price;
        String temp = fontItem.responseData.purchaseStatus;
        // purchaseStatus is taken only from a numeric string; otherwise the FontInfo default
        // stays.
        if (CommonUtils.isNumeric(temp)) {
            currentFont.purchaseStatus = Integer.parseInt(temp);
        }            // 0、购买字体 ，1 设为使用 ，2 使用中

        // The installed state, downloaded size, path and in-app-use flag of a locally known font
        // come from the database, while the download URL is kept from the server.
        FontInfo fontInfo = FontDatabase.getInstance().getFont(fontId);
        if (fontInfo != null) {
            currentFont.isFree = fontInfo.isFree;
            currentFont.installState = fontInfo.installState;
            currentFont.downloadSize = fontInfo.downloadSize;
            currentFont.font_type = fontInfo.font_type;
            currentFont.path = fontInfo.path;
            currentFont.isAppUsing = fontInfo.isAppUsing;
            currentFont.downloadpath = fontItem.responseData.fontZipDownUrl;

            // 本地版本与服务端版本不一致时重新下载
            if (!TextUtils.isEmpty(fontInfo.font_version) && !currentFont.font_version.equals(fontInfo.font_version)) {
                currentFont.font_version = fontItem.responseData.versionId;
                currentFont.downloadSize = 0;
                currentFont.installState = 1;
            }

            //5 " 下载失败"，2 "安装", 3 "使用中", 4 "下载中",1 "下载"
            if (currentFont.installState == 2 || currentFont.installState == 3) {
                setActionButtonsVisible(true);
            } else {
                setActionButtonsVisible(false);
            }
        } else {
            setActionButtonsVisible(false);
        }

        //应用内使用中 or 设为使用
        if (currentFont.isAppUsing == 1 || currentFont.installState == 3) {
            tv_button_right.setText(getResources().getString(R.string.opera_using));
        }

        // The operate view is redrawn from currentFont. Its buy callback asks an anonymous user to
        // log in and otherwise asks the presenter to create an order for the chosen pay channel.
        font_operate_btn.show(currentFont);
        font_operate_btn.setDialogListener(new FontOperateView.BuyCallback() {
            @Override
            public void onBuy(PayChannel channel) {
                if (!UserConfig.getInstance().isLoggedIn()) {
                    ColorSimpleDialogFragment
                            .newBuilder().setTitleRes(R.string.tip_title)
                            .setMessageRes(R.string.detail_login_tip)
                            .setPositiveTextRes(R.string.detail_login)
                            .setNegativeTextRes(R.string.str_cancel)
                            .setButtonListener(new ColorSimpleDialogFragment.ButtonClickListener() {
                                @Override
                                public void onPositiveButtonClick(int requestCode) {
                                    intent2Activity(UserAccountActivity.class);
                                }

                                @Override
                                public void onNeutralButtonClick(int requestCode) {

                                }

                                @Override
                                public void onNegativeButtonClick(int requestCode) {

                                }
                            })
                            .setRequestCode(0)
                            .showAllowingStateLoss();
                } else {
                    getPresenter().requestGenerateOrder(channel);
                }
            }
        });

        // After a purchase event triggers a reload, a purchased font that is not yet downloaded
        // starts downloading automatically through the operate view's own click.
        if (currentFont.purchaseStatus == 1 && currentFont.installState == 1 && buyJustSucceeded) {
            font_operate_btn.executeClick();
        }

        //作者
        if (!TextUtils.isEmpty(fontItem.responseData.fontAuthor)) {
            String name = fontItem.responseData.fontAuthor;
            // Names longer than 6 characters are cut to the first 6 plus "...". For example,
            // "ABCDEFGH" becomes "ABCDEF...". The shortened name is also what the author-list page
            // receives.
            if (name.length() > 6) {
                currentFont.font_author = name.substring(0, 6) + "...";
            } else {
                currentFont.font_author = name;
            }
        } else {
            currentFont.font_author = "手迹字体";
        }
        fontAuthorView.setText(currentFont.font_author);

        // Without an author id the arrow is hidden and the row cannot be clicked, so the author
        // case in the click listener is unreachable from this row.
        if (TextUtils.isEmpty(fontItem.responseData.authorId)) {
            authorArrowView.setVisibility(View.GONE);
            authorLayout.setClickable(false);
        } else {
            authorId = fontItem.responseData.authorId;
            authorArrowView.setVisibility(View.VISIBLE);
            authorLayout.setClickable(true);
        }

        fontSizeView.setText(FileUtils.formatSize(currentFont.size));
        downloadCountView.setText(String.valueOf(fontItem.responseData.downloadNum + "次下载"));
        L.i("updateDate = " + String.valueOf(fontItem.responseData.updateDate));
        // createDate is passed to the Date constructor as epoch milliseconds and shown as
        // year/month/day. updateDate is only logged.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);
        Date curDate = new Date(fontItem.responseData.createDate); //更新日期为系统创建时间
        String str = formatter.format(curDate);
        this.fontTimeView.setText(str);

        try {
            // An empty value counts as 0 collectors. A non-numeric value throws, is printed, and
            // leaves the previous count.
            currentFont.totalCollectPersonNum = TextUtils.isEmpty(fontItem.responseData.totalCollectPersonNum) ? 0 : Integer.parseInt(fontItem.responseData.totalCollectPersonNum);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //字体简述
        // 计算分行数
        int width = CommonUtils.getScreenWidth(getActivity()) - (int) getResources().getDimension(R.dimen.dp_18) - (int) getResources().getDimension(R.dimen.dp_18);
        fontContentView.setLineSpacing(CommonUtils.dipToPx(6), 1.0f);

        String content = fontItem.responseData.fontIntroduction;
        if (TextUtils.isEmpty(content)) {
            content = "暂无介绍";
        } else {
            content = content.trim();
        }
        fontContentView.setText(content);
        fontContentView.requestLineCount(new LineCountListener() {
            @Override
            public void onLineCount(int lineCount) {
                L.i("------------->>>>>>  " + lineCount);
                if (lineCount > 3) {
                    desBtnLayout.setVisibility(View.VISIBLE);
                } else {
                    desBtnLayout.setVisibility(View.GONE);
                }
            }
        }, width);

        //banner 数据重新设置
        ArrayList<String> dataArray = new ArrayList<>();
        if (fontItem.responseData.piclistbos != null) {
            // This reverses the response's own list in place, so the banner shows the pictures in
            // the opposite order to the server. Null entries are skipped. When the list is null
            // the banner is not rebuilt at all.
            Collections.reverse(fontItem.responseData.piclistbos);
            int maxCount = fontItem.responseData.piclistbos.size();
            for (int i = 0; i < maxCount; i++) {
                FontDetailResponse.FontPicInfo data = fontItem.responseData.piclistbos.get(i);
                if (data != null) {
                    dataArray.add(data.picUrl);
                }
            }
            setBannerData(dataArray);
        }

        // 标签
        if (fontItem.responseData.labelListBos != null && fontItem.responseData.labelListBos.size() > 0) {
            detailLabelLayout.setVisibility(View.VISIBLE);

            int padding = CommonUtils.dipToPx(24);
            int screenWidth = CommonUtils.getScreenWidth(getActivity());
            int labelW = (screenWidth - padding * 2 - CommonUtils.dipToPx(16) * 3) / 4;
            int labelH = labelW / 3 + CommonUtils.dipToPx(3);

            String[] labelNames = new String[fontItem.responseData.labelListBos.size()];
            for (int i = 0; i < fontItem.responseData.labelListBos.size(); i++) {
                labelNames[i] = fontItem.responseData.labelListBos.get(i).labelName;
            }

            //先清空子控件
            categoryStyleLayout.removeAllViews();
            LinearLayout linearLayout = null;

            for (int i = 0; i < labelNames.length; i++) {
                final String label = labelNames[i];
                if (i % 4 == 0) {  //一排四个,满一排添加到categoryStyleLayout上,然后再生成linearLayout添加子控件
                    if (linearLayout != null)
                        categoryStyleLayout.addView(linearLayout);
                    linearLayout = new LinearLayout(getActivity());
                    linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                }

                RelativeLayout layout = new RelativeLayout(getActivity());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(labelW, labelH);
                // Columns 0–2 get an 18 dp right margin and the fourth column gets none. Every tag
                // gets a 10 dp bottom margin.
                if (i % 4 != 3) {
                    params.setMargins(0, 0, CommonUtils.dipToPx(18), CommonUtils.dipToPx(10));
                } else {
                    params.setMargins(0, 0, 0, CommonUtils.dipToPx(10));
                }
                layout.setLayoutParams(params);
                layout.setBackgroundResource(R.drawable.shape_rect_transparent_20dp_lightbrown_stroke);
                layout.setBackgroundResource(R.drawable.selector_bg_white_accent_20dp_stroke);
                ColorTextView textView = new ColorTextView(getActivity());
                RelativeLayout.LayoutParams tmpParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                tmpParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                textView.setLayoutParams(tmpParams);
                int dimen = CommonUtils.dipToPx(1);
                textView.setPadding(dimen * 5, dimen * 2, dimen * 5, dimen * 2);
                textView.setTextColor(0xFFFF8F16);
                textView.setTextSize(13);
                textView.setText(labelNames[i]);
                layout.addView(textView);
                // Tapping a tag opens search with the tag text as the query, passed as a
                // serialized FontSearchRequest.
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EventTracker.report(EventTracker.EventType.标签);
                        FontSearchRequest searchRequest = new FontSearchRequest();
                        searchRequest.searchMap.searchStr = label;
                        Intent intent = new Intent(getActivity(), SearcherActivity.class);
                        Bundle build = new Bundle();
                        build.putSerializable("bundle_key_search_model", searchRequest);
                        intent.putExtras(build);
                        startActivity(intent);

                    }
                });
                if (linearLayout != null)
                    linearLayout.addView(layout);
                // A row is added to the container only when the next row starts or at the last
                // tag. With 5 tags, the first row is added at index 4 and the second row at index
                // 4 as well.
                if (i == labelNames.length - 1) //最后一个时把最后一排添加进去
                    categoryStyleLayout.addView(linearLayout);
            }

        } else {
            detailLabelLayout.setVisibility(View.GONE);
        }

        refreshFavouriteState();

        //重新计算分数
        if (!TextUtils.isEmpty(fontItem.responseData.score) && !fontItem.responseData.score.equals("0")) {
            try {
                scoreRatingBar.setRating(CommonUtils.parseScore(fontItem.responseData.score));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            scoreRatingBar.setRating(0);
        }

        L.i("refreshView = " + fontItem.toString());

        // The footer is put in its end state, so no further loading is offered for this list.
        setLoading(LoadingFooter.State.TheEnd);

        ArrayList dataList = new ArrayList<>();
        // The sample picture URLs become the list data. With no samples, the section is hidden,
        // the footer is removed and the content view is shown directly.
        if (fontItem.responseData.fontShowPics != null && fontItem.responseData.fontShowPics.size() > 0) {
            fontSampleLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < fontItem.responseData.fontShowPics.size(); i++) {
                dataList.add(fontItem.responseData.fontShowPics.get(i).fontShowPicUrl);
            }
            setData(dataList);
        } else {
            fontSampleLayout.setVisibility(View.GONE);
            getRecyclerView().removeFooterView(footerView);
            showContent();
        }

        // picItems holds the same URLs as the list data, wrapped as PhotoInfo and returned by
        // getPicItems.
        picItems.clear();
        for (int i = 0; i < dataList.size(); i++) {
            PhotoInfo photoItem = new PhotoInfo();
            photoItem.pic = (String) dataList.get(i);
            picItems.add(photoItem);
        }
    }

    /**
     * bannerItems keeps the URLs as PhotoInfo so onImageItemClick can pass the whole list to the
     * photo viewer. A new adapter is created on each call.
     */
    private void setBannerData(ArrayList<String> dataArray) {
        //此处需要收集bannerDATA
        L.i("setBannerData  urls=" + dataArray.toString());
        bannerItems.clear();
        for (String item : dataArray) {
            PhotoInfo photoItem = new PhotoInfo();
            photoItem.pic = item;
            bannerItems.add(photoItem);
        }

        InfiniteStatePagerAdapter bannerAdapter = new InfiniteStatePagerAdapter(bannerIndicator, getChildFragmentManager());
        bannerAdapter.addData(dataArray);
        bannerAdapter.setPlaceholder(R.mipmap.bg_default);
        bannerAdapter.setiInfiniteStatePagerAdapter(this);
        // Infinite paging and the slower auto-scroll factor apply only with two or more pictures.
        // A single picture is shown without wrap-around.
        if (dataArray.size() <= 1) {
            bannerPager.enableInfinitePages(false);
        } else {
            bannerPager.enableInfinitePages(true);
        }
        bannerPager.setPageTransformer(true, new TranslatePageTransformer());
        bannerPager.setPageMargin(20);
        bannerPager.setAdapter(bannerAdapter);
        bannerPager.setOffscreenPageLimit(3);
        bannerPager.setInterval(2000);
        if (dataArray.size() > 1) {
            bannerPager.setAutoScrollDurationFactor(15.0);
        }
        bannerIndicator.setViewPager(bannerPager);
        bannerIndicator.notifyDataSetChanged();
        startBannerAutoScroll();
        // The placeholder background is hidden once the banner is in place; showFontList hid it
        // with GONE before this runs.
        bannerBgImage.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onPause() {
        // Auto-scroll stops while paused and restarts on resume. Both helpers do nothing while
        // bannerPager is still null.
        super.onPause();
        stopBannerAutoScroll();
    }

    @Override
    public void onResume() {
        super.onResume();
        startBannerAutoScroll();
        if (currentFont != null) {
            // On resume only install state 2 shows the plain right-hand button; any other state,
            // including 3, shows the operate view.
            setActionButtonsVisible(currentFont.installState == 2);
        }
    }

    private void stopBannerAutoScroll() {
        if (bannerPager != null) {
            bannerPager.stopAutoScroll();
        }
    }

    private void startBannerAutoScroll() {
        if (bannerPager != null) {
            bannerPager.startAutoScroll();
        }
    }

    // 收藏状态
    public void refreshFavouriteState() {
        if (currentFont != null) {
            btn_favourite.setSelected(currentFont.isCollected);
        }
    }

    @Override
    public void onLoad() {

    }

    private int favoriteTranslationY;

    @Override
    public void displayFavoriteAnimation(boolean show) {
        L.i("*******displayFavoriteAnimation show:" + show);
        if (btn_favourite != null) {
            initFavoriteAnimator();
            if (show) {
                favoriteAnimator.cancel();
                favoriteAnimator.setFloatValues(favoriteTranslationY);
                favoriteAnimator.setRepeatMode(ValueAnimator.REVERSE);
                favoriteAnimator.setRepeatCount(30);
                favoriteAnimator.start();
            } else {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        favoriteAnimator.cancel();
                        favoriteAnimator.setFloatValues(0);
                        favoriteAnimator.setRepeatCount(0);
                        favoriteAnimator.start();
                    }
                }, FAVORITE_ANIM_DELAY);
            }
        }
    }

    private void initFavoriteAnimator() {
        // The offset is recomputed on every call, but the animator is created only once, with the
        // offset from the first call.
        favoriteTranslationY = 0 - CommonUtils.dipToPx(17);
        if (favoriteAnimator == null) {
            favoriteAnimator = ObjectAnimator.ofFloat(btn_favourite, getString(R.string.animation_translation_y), favoriteTranslationY);
            favoriteAnimator.setInterpolator(new DecelerateInterpolator(2.0f));
        }
    }

    private boolean isFavoriteAnimating() {
        return favoriteAnimator != null && favoriteAnimator.isRunning();
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onImageItemClick(int clickPosition) {
        // Out-of-range positions are ignored. Otherwise the photo viewer opens with all banner
        // pictures at the tapped index, using the banner pager as the shared element for the
        // transition.
        if (clickPosition < 0 || clickPosition >= bannerItems.size()) return;
        Bundle bundle = new Bundle();
        bundle.putSerializable("bundle_key_photo_list", bannerItems);
        bundle.putInt("bundle_key_show_index", clickPosition);
        J2WHelper.intentTo(PhotoViewActivity.class, bundle, ActivityOptionsCompat.makeSceneTransitionAnimation(J2WHelper.getScreenHelper().currentActivity(), bannerPager, J2WHelper.getInstance().getString(R.string.activity_options_compat_photo_view)));
    }

    /**
     * Receives download events for every font from FontDownloadManager. Each handler acts only
     * when the id matches currentFont. The ids are compared as strings after appending "", so two
     * null ids both become "null" and count as equal.
     */
    private class DownloadStateListener implements FontStatusCallback {

        public void onDownloadStart(String fontId) {
            L.i("FontDetailFragment  onDownloadStart");
            if (currentFont != null && (currentFont.id + "").equals(fontId + "")) {
                L.v("onDownloadStart");
                // Start and progress both set install state 4 and redraw the operate view; a pause
                // sets state 5.
                updateFontInstallState(fontId, 4);
                if (font_operate_btn != null) {
                    font_operate_btn.show(currentFont);
                }
            }
        }

        @Override
        public void onPause2(String fontId) {
            L.i("installState>>>> = FontDetailFragment  onDownloadPause");
            L.i("FontDetailFragment  onDownloadPause");
            if (currentFont != null && (currentFont.id + "").equals(fontId + "")) {
                L.v("onDownloadPause");
                updateFontInstallState(fontId, 5);
                if (font_operate_btn != null) {
                    font_operate_btn.show(currentFont);
                }
            }
        }

        @Override
        public void onProgress(String fontId, int progress) {
            L.i("installState>>>> = FontDetailFragment  onDownloading");
            L.i("FontDetailFragment  onDownloading");
            if (currentFont != null && (currentFont.id + "").equals(fontId + "")) {
                updateFontInstallState(fontId, 4);
                if (font_operate_btn != null) {
                    font_operate_btn.show(currentFont);
                }
            }
        }

        @Override
        public void onDelete(String fontId) {
            // Delete is handled the same as cancel.
            onCancel(fontId);
        }

        @Override
        public void onCancel(String fontId) {
            //更新操作按钮

            if (font_operate_btn != null) {
                // Redraws the operate view from the current state, for any font id and without
                // changing installState.
                font_operate_btn.show(currentFont);
            }
        }


        @Override
        public void onComplete(String fontId) {
            L.i("FontDetailFragment  onDownloadFinished");
            if (currentFont != null && (currentFont.id + "").equals(fontId + "")) {
                // On completion the state becomes 2 and the completion time is stamped. The plain
                // right-hand button is then shown instead of the operate view.
                updateFontInstallState(fontId, 2);// 进行安装
                updateFontCompleteTime(fontId, System.currentTimeMillis());
                if (font_operate_btn != null) {
                    font_operate_btn.show(currentFont);
                }
                setActionButtonsVisible(true);
            }
        }

        @Override
        public void onError(String fontId, String errorMessage) {
            L.i("FontDetailFragment  onDownloadFailed");

            if (currentFont != null) {
                // updateFontInstallState applies its own id check, so the state changes only for
                // the matching font. The toast and redraw are also limited to a non-empty matching
                // id.
                updateFontInstallState(fontId, 5);
                if (!TextUtils.isEmpty(currentFont.id) && currentFont.id.equals(fontId)) {
                    L.v("onDownloadFailed:" + currentFont.installState);
                    J2WToast.show("字体下载失败");
                    if (font_operate_btn != null) {
                        font_operate_btn.show(currentFont);
                    }
                }
            }
        }
    }

    /**
     * Both setters do nothing when no font is loaded or the id differs.
     */
    private void updateFontInstallState(String fontId, int state) {
        if (currentFont != null && (currentFont.id + "").equals(fontId + "")) {
            currentFont.installState = state;
            L.i("updateFontDownloadState  fontId=" + fontId + "   viewState=" + currentFont.installState);
        }
    }

    private void updateFontCompleteTime(String fontId, long completetime) {
        if (currentFont != null && (currentFont.id + "").equals(fontId + "")) {
            currentFont.completetime = completetime;
            L.i("updateFontDownloadState  fontId=" + fontId + "   completetime=" + completetime);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Any failure while unregistering is printed and ignored, so onDestroy always
            // completes.
            fontDownloadManager.removeObserver(downloadListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class FontDetailClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The description toggle switches between 3 lines and unlimited lines and swaps the
            // arrow image and label. This relies on the initial maxLines of exactly 3.
            switch (v.getId()) {
                case R.id.layout_des_btn:
                    L.i("layout_des_btn   maxLines=" + fontContentView.getMaxLines());
                    if (fontContentView.getMaxLines() == 3) {
                        fontContentView.setMaxLines(Integer.MAX_VALUE);
                        desBtnImage.setImageResource(R.mipmap.detail_des_normal);
                        desBtnText.setText("收起");
                    } else {
                        fontContentView.setMaxLines(3);
                        desBtnImage.setImageResource(R.mipmap.detail_des_pressed);
                        desBtnText.setText("展开");
                    }
                    break;
                case R.id.layout_score:
                    if (currentFont != null) {
                        // Scoring is refused with a toast once isScored is set, whether it came
                        // from the server or from onScoreSuccess. An anonymous user is asked to
                        // log in first.
                        if (currentFont.isScored) {
                            J2WToast.show(getString(R.string.detail_score_repeat));
                        } else {
                            if (!UserConfig.getInstance().isLoggedIn()) {
                                ColorSimpleDialogFragment
                                        .newBuilder().setTitleRes(R.string.tip_title)
                                        .setMessageRes(R.string.detail_login_tip)
                                        .setPositiveTextRes(R.string.detail_login)
                                        .setNegativeTextRes(R.string.str_cancel)
                                        .setButtonListener(new ColorSimpleDialogFragment.ButtonClickListener() {
                                            @Override
                                            public void onPositiveButtonClick(int requestCode) {
                                                intent2Activity(UserAccountActivity.class);
                                            }

                                            @Override
                                            public void onNeutralButtonClick(int requestCode) {

                                            }

                                            @Override
                                            public void onNegativeButtonClick(int requestCode) {

                                            }
                                        })
                                        .setRequestCode(0)
                                        .showAllowingStateLoss();
                            } else {
                                EventTracker.report(EventTracker.EventType.去评分);
                                showScoreDialog();
                            }
                        }
                    }
                    break;
                case R.id.ll_font_author:
                    if (!TextUtils.isEmpty(authorId)) {
                        // When the page was opened from this author's list, finishing returns
                        // there instead of stacking another copy of that list.
                        if (fromAuthor) {
                            activityFinish();
                        } else {
                            EventTracker.report(EventTracker.EventType.作者作品集);
                            Bundle bundles = new Bundle();
                            bundles.putString("fontuserid", authorId);
                            bundles.putString("fontusername", currentFont.font_author);
                            J2WHelper.intentTo(PersonalFontListActivity.class, bundles);
                        }
                    }
                    break;
            }
        }

    }

    @Override
    public void onScoreSuccess() {
        // After a successful score the dialog closes, the font is marked as scored right away so a
        // second tap is refused, and the detail is reloaded to refresh the rating.
        if (scoreDialog != null && scoreDialog.isVisible()) {
            scoreDialog.dismissAllowingStateLoss();
        }
        currentFont.isScored = true;
        getPresenter().doFontDetail(fontId, fontVersion);
    }

    public void showScoreDialog() {
        // The dialog is created once and reused. Its listener reads currentFont when a score is
        // chosen, so it always uses the latest loaded detail.
        if (scoreDialog == null) {
            scoreDialog = ScoreFontDialog.newInstance();
            scoreDialog.setListener(new ScoreFontDialog.ScoreListener() {
                @Override
                public void onScored(int score) {
                    getPresenter().doScoreFont(currentFont.id, currentFont.font_version, score);
                }

                @Override
                public void onCancel() {
                }
            });
        }
        J2WHelper.showDialog(scoreDialog);
    }

    private void showShareDialog() {
        // A new share dialog is created on each tap. The chosen type is sent to the presenter with
        // the font name plus a suffix, the long share path and the picture, and the share is also
        // reported.
        ShareDialog shareDialog = ShareDialog.newInstance();
        shareDialog.setListener(new ShareDialog.ShareListener() {
            @Override
            public void onShareSelected(String shareType) {
                L.i("onShareTypeSelected = " + shareType);
                getPresenter().requestShare(shareType, String.valueOf(currentFont.fontSet + "_手迹字体"),
                        currentFont.shareLongPath, currentFont.aaPicture, null);
                getPresenter().uploadShareEvent(currentFont.id, shareType);
            }
        });
        J2WHelper.commitDialogFragment(shareDialog);
    }

    public ArrayList<PhotoInfo> getPicItems() {
        return picItems;
    }


    @Subscribe
    public void onEvent(FontTags.FavouriteState fontInfo) {
        L.i("out buy success");
        // Only an event for this font id with favourite set to true counts as a completed
        // purchase. It marks buyJustSucceeded and reloads, so showFontList can start the download.
        if (!TextUtils.isEmpty(fontInfo.tag) && fontInfo.tag.equals(fontId) && fontInfo.favourite) {
            L.i("inner buy success");
            buyJustSucceeded = true;
            getPresenter().doFontDetail(fontId, fontVersion);
            EventTracker.report(EventTracker.EventType.购买字体); //购买埋点
        }
    }

    @Subscribe
    public void onEvent(StateHolders.StateResult event) {
        // After a successful login the detail is reloaded so the per-user fields (collected,
        // scored, purchase status) are fetched again.
        if (event.state == StateHolders.LoginState.STATE_SUCCESS) {
            L.i("*****************终于登录成功了");
            getPresenter().doFontDetail(fontId, fontVersion);
        } else {
            L.i("*****************尼玛登录失败了");
        }
    }

    @Subscribe
    public void onEvent(FontTags.FavouriteTag event) {
        // For a matching font with a non-empty tag, the collected flag follows the tag and the
        // collector count moves by one, never dropping below 0 (0 minus 1 becomes 0). The delayed
        // return of the favourite icon runs for every event, matching or not.
        if (!TextUtils.isEmpty(currentFont.id) && currentFont.id.equals(event.fontId)) {
            if (!TextUtils.isEmpty(event.favoriteTag)) {
                currentFont.isCollected = event.favoriteTag.equals(FavoriteConstants.STATE_FAVORITE);
                if (currentFont.isCollected) {
                    currentFont.totalCollectPersonNum = currentFont.totalCollectPersonNum + 1;
                } else {
                    currentFont.totalCollectPersonNum = currentFont.totalCollectPersonNum - 1;
                    currentFont.totalCollectPersonNum = currentFont.totalCollectPersonNum < 0 ? 0 : currentFont.totalCollectPersonNum;
                }

                refreshFavouriteState();
            }
        }
        displayFavoriteAnimation(false);
    }

    @Subscribe
    public void onEvent(DataHolders.TextFlag event) {
        // A text flag equal to this font's id switches back to the operate view.
        if (!TextUtils.isEmpty(currentFont.id) && currentFont.id.equals(event.text)) {
            setActionButtonsVisible(false);
        }
    }

    @Subscribe
    public void onEvent(DataHolders.FlagData event) {
        //下载次数
        if (!TextUtils.isEmpty(currentFont.id) && currentFont.id.equals(event.data.id) && event.flag) {
            downloadCountView.setText(String.valueOf(currentFont.downloadNum + 1 + "次下载")); //必须加1
        }
    }

    @Override
    public boolean isOpenEventBus() {
        return true;
    }

}
