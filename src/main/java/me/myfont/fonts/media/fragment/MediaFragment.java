/*
 * Hosts a rich-text composing screen made of a single-line title, an HTML body in a RichEditor, a
 * choosable background, and a drag-out drawer whose two tabs list local and online fonts. initData
 * restores the draft from AppConfig and from the draft directory; the draft is the title, the
 * html, draftId, the background index and the map of copied pictures. saveDraft writes it back or
 * wipes it. Publishing starts at tv_right and goes through showInsertMenu. That path either
 * renders title, body and background into a picture on external storage, or calls the presenter's
 * requestMediaData, whose outcome comes back through showTabState. Both paths end in the slide-up
 * share panel, and picSaved decides how that panel shares and closes.
 */
package me.myfont.fonts.media.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import app.common.BitmapSaver;
import app.common.BitmapUtils;
import app.common.CommonUtils;
import app.common.EventTracker;
import app.common.FileUtils;
import app.common.KeyboardAdjuster;

import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import app.data.AppConfig;
import app.data.UserConfig;
import app.datamodel.DataHolders;
import insertmenu.InsertMenu;
import insertmenu.InsertMenuItem;
import app.media.model.MediaConfig;
import app.media.model.ShareInfoResponse;
import app.media.model.TextStyle;
import app.media.presenter.MediaPublishPresenter;
import app.media.presenter.MediaPublishPresenterApi;
import fontconfig.FontPathConfig;
import font.model2.FontInfo;

import com.flask.colorpicker.ColorPickerView;

import j2w.team.common.log.L;
import j2w.team.common.utils.KeyboardUtils;
import j2w.team.modules.toast.J2WToast;
import j2w.team.mvp.fragment.J2WViewPagerFragment;
import j2w.team.mvp.model.ModelPager;
import j2w.team.mvp.presenter.J2WHelper;
import j2w.team.mvp.presenter.Presenter;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import me.myfont.fonts.R;
import me.myfont.fonts.common.dialog.ColorSimpleDialogFragment;
import me.myfont.fonts.common.widget.colorview.view.ColorTextView;
import me.myfont.fonts.common.widget.dragview.SingleDragLayout;
import me.myfont.fonts.common.widget.richeditor.RichEditor;
import me.myfont.fonts.mediadetail.MediaDetailActivity;
import me.myfont.fonts.photo.PhotoViewLocalActivity;

/**
 * The presenter is MediaPublishPresenter, named by the annotation and reached through
 * getPresenter(). The MediaViewpagerView callbacks below (showMediaPage, showPageList,
 * isTabSelected, showTabState) are how font choices and publish results come back into this
 * screen.
 */
@Presenter(MediaPublishPresenter.class)
public class MediaFragment extends J2WViewPagerFragment<MediaPublishPresenterApi> implements MediaViewpagerView {

    /**
     * Builds the two tabs of the font drawer. Position 0 is the local list, which is given this
     * fragment; position 1 is the online list, which is not. initData turns off swiping between
     * them with pager.setCanScroll(false).
     */
    @Override
    public ModelPager[] initModelPagers() {
        ModelPager modelPager1 = new ModelPager();
        modelPager1.fragment = FontMediaLocalFontListFragment.newInstance(this);
        modelPager1.title = "本地";
        modelPager1.position = 0;
        ModelPager modelPager2 = new ModelPager();
        modelPager2.fragment = FontMediaOnlineFontListFragment.newInstance();
        modelPager2.title = "在线";
        modelPager2.position = 1;
        return new ModelPager[]{modelPager1,modelPager2};
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_media;
    }

    @Override
    public boolean fragmentState() {
        return false;
    }

    @Override
    public int getTabsIndicatorColor() {
        return getResources().getColor(R.color.color_accent);
    }

    @Override
    public int getTabsTitleColor() {
        return getResources().getColor(R.color.color_text_normal_dark);
    }

    @Override
    public int getTabsSelectedTitleColor() {
        return getResources().getColor(R.color.color_accent);
    }

    @Override
    public int getTabsTitleSize() {
        return 16;
    }

    @Override
    public int getTabsIndicatorMargin() {
        return CommonUtils.dipToPx(30.0F);
    }
    public static Fragment newInstance() {
        return new MediaFragment();
    }

    /**
     * The alignment modes in the order action_align cycles through them by alignIndex % 4:
     * justify, left, center, right. updateAlignIcon switches on these exact values.
     */
    private static final int ALIGN_FULL = 0, ALIGN_LEFT = 1, ALIGN_CENTER = 2, ALIGN_RIGHT = 3;
    /**
     * These are raw values passed straight to editor.setFontSize, not ordinal levels.
     * changeHeadingSize steps only through 6, 5, 3 and 2, so 4 is never produced. The add button
     * moves toward 6 and the reduce button toward 2.
     */
    private static final int HEADING_H1 = 6, HEADING_H2 = 5, HEADING_H3 = 3, HEADING_H4 = 2;
    /**
     * The body text colour starts as opaque dark grey and is replaced by the colour picker's
     * choice. The heading value starts at 3.
     */
    private int editorFontColor = 0xff333333, headingLevel = HEADING_H3;
    private int alignIndex = ALIGN_FULL;
    /**
     * A single index into every MediaConfig background array: thumbnails, alternate images,
     * category ids, cover, top, middle and bottom slices. initData keeps it below
     * DEFAULT_BACKGROUND_URIS.length, and the other arrays are read with the same value.
     */
    private int bgIndex;
    private boolean editorFocused;
    /**
     * The toolbar colour icon. It is tinted after a colour pick and reloaded from the plain
     * resource on every decoration change the editor reports.
     */
    private Bitmap colorIcon;

    @Bind(R.id.view_transparent)
    View view_transparent;
    @Bind(R.id.detail_title)
    ColorTextView tv_title;
    @Bind(R.id.tv_right)
    ColorTextView tv_right;
    @Bind(R.id.et_title)
    EditText et_title;
    @Bind(R.id.font_menu)
    LinearLayout font_menu;
    @Bind(R.id.img_bg)
    ImageView img_bg;
    @Bind(R.id.menu_scroll_bg)
    HorizontalScrollView menu_scroll_bg;
    @Bind(R.id.bg_views)
    LinearLayout bg_views;
    @Bind(R.id.scrollview)
    ScrollView scrollview;
    @Bind(R.id.linearlayout_content)
    LinearLayout linearlayout_content;
    @Bind(R.id.root_layout)
    RelativeLayout root_layout;
    @Bind(R.id.editor)
    RichEditor editor;
    @Bind(R.id.sdl_layout)
    SingleDragLayout sdl_layout;
    @Bind(R.id.action_undo)
    ImageButton action_undo;
    @Bind(R.id.action_redo)
    ImageButton action_redo;
    @Bind(R.id.action_font)
    ImageButton action_font;
    @Bind(R.id.action_fonttypeface)
    ImageButton action_fonttypeface;
    @Bind(R.id.action_align)
    ImageButton action_align;
    @Bind(R.id.action_bold)
    ImageButton action_bold;
    @Bind(R.id.action_italic)
    ImageButton action_italic;
    @Bind(R.id.action_underline)
    ImageButton action_underline;
    @Bind(R.id.action_bgbtn)
    ImageButton action_bgbtn;
    @Bind(R.id.action_insert_image)
    ImageButton action_insert_image;
    @Bind(R.id.action_color)
    ImageButton action_color;
    @Bind(R.id.layout_share)
    RelativeLayout layout_share;
    @Bind(R.id.share_pic_saved)
    TextView share_pic_saved;
    @Bind(R.id.img_qq)
    ImageView img_qq;
    @Bind(R.id.img_wechat)
    ImageView img_wechat;
    @Bind(R.id.img_wechatcircle)
    ImageView img_wechatcircle;
    @Bind(R.id.img_sina)
    ImageView img_sina;
    @Bind(R.id.img_qq_space)
    ImageView img_qq_space;
    @Bind(R.id.img_share_media_return)
    View img_share_media_return;
    @Bind(R.id.action_heading)
    ImageButton action_heading;
    private int screenHeight=0;
    private int screenThird=0;

    private TextStyle textStyle;
    private int titleFontSizeLarge;
    private int titleFontSizeSmall;

    /**
     * Becomes true once the body has html, whether restored or seeded. While it is false, the
     * first editor focus replaces the body with a justified empty block.
     */
    private boolean hasContent;
    /**
     * The thumbnail that currently has the smaller selected padding. A click restores its normal
     * padding before marking the new one.
     */
    private ImageView selectedBgView;
    /**
     * Built on the first colour click and reused afterwards, so the same positive listener stays
     * in effect for the life of the fragment.
     */
    private AlertDialog colorDialog;
    /**
     * Maps the path of each copied picture inside the draft directory (the key, which is also the
     * src put into the html) to the path the user picked. It is serialized to pics.cfg by
     * saveDraft and pruned by syncImages.
     */
    private HashMap<String, String> insertedPictures = new HashMap<>();
    /**
     * Names the draft's directory under MEDIA_DIR. A new draft uses the current time in
     * milliseconds as text, and the same id is sent with every publish request.
     */
    private String draftId;
    /**
     * The absolute .ttf path of the chosen font, or "" when the default typeface is used. It is
     * passed to requestMediaData.
     */
    private String fontPath;
    private boolean keyboardShown;
    /**
     * Set to true after generateShareImage succeeds and to false after a web publish succeeds. It
     * decides whether shareTo sends the saved file or a link, and what closing the share panel
     * does.
     */
    private boolean picSaved;
    /**
     * The full path of the last generated share picture under DCIM/Camera. shareTo reads it only
     * when picSaved is true.
     */
    private String picPath;
    /**
     * shareUrl, shareMediaId and sharePicUrl come from a successful publish response in
     * showTabState. While shareUrl is empty, openMediaDetail does nothing.
     */
    private String shareUrl;
    private String shareMediaId;
    private String sharePicUrl;
    /**
     * Enabled in initData and disabled in onDestroy. Its callback keeps keyboardShown up to date.
     */
    private KeyboardAdjuster keyboardHelper;
    private InsertMenu insertMenu;
    /**
     * True from the start to the end of a share-panel slide. animateView ignores calls while it is
     * set.
     */
    private boolean animating;
    /**
     * Copied pictures whose paths are not yet confirmed in the editor html. One text change that
     * lacks such a path clears its entry here, so the change that arrives before the inserted tag
     * shows up does not delete the new file.
     */
    List<String> tempImages = new ArrayList<>();

    /**
     * Runs in a set order. It restores the draft title and body, then the pictures map, then the
     * font, then the background, and only then builds listeners and thumbnails, because
     * initBgViews needs bgIndex. After that it sets up the keyboard hook, the initial align and
     * heading state, and the size of the background image.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        EventTracker.report(EventTracker.EventType.字媒体编辑页);

        // Title sizes scale with screen width against a 720 px design. At 1080 px wide, large =
        // 1080*44/720 = 66 px and small = 1080*36/720 = 54 px.
        titleFontSizeLarge=CommonUtils.getScreenWidth()*44/720;
        titleFontSizeSmall=CommonUtils.getScreenWidth()*36/720;

        pager.setCanScroll(false);
        et_title.setText(AppConfig.getInstance().mediaTitle);
        // A non-empty stored body marks hasContent, so the first editor focus does not overwrite
        // the restored html.
        if (!TextUtils.isEmpty(AppConfig.getInstance().mediaContent)) {
            hasContent = true;
        }
        editor.setHtml(AppConfig.getInstance().mediaContent);
        // Html saved by onSaveInstanceState replaces the stored draft body. hasContent becomes
        // true even when the saved html is empty.
        if (savedInstanceState != null) {
            String str = savedInstanceState.getString("content");
            hasContent = true;
            editor.setHtml(str);
        }

        // An empty stored id means a new draft, so no pics.cfg is read. Otherwise the pictures map
        // is loaded, and a null result from deserialization falls back to an empty map.
        draftId=AppConfig.getInstance().mediaDraftId;
        if (TextUtils.isEmpty(draftId)){
            draftId=String.valueOf(System.currentTimeMillis());
        } else {
            File insertedPicturesFile = new File(FontPathConfig.MEDIA_DIR + draftId + "/pics.cfg");
            if (insertedPicturesFile.exists()) {
                insertedPictures = (HashMap<String, String>) FileUtils.deserializeObject(FontPathConfig.MEDIA_DIR + draftId + "/pics.cfg");
                if (insertedPictures == null) {
                    insertedPictures = new HashMap<>();
                }
            }
        }
        et_title.setTextSize(TypedValue.COMPLEX_UNIT_PX,titleFontSizeSmall);
        String fontPathName=AppConfig.getInstance().mediaFontName;
        File fontFile = new File(FontPathConfig.FSTORE_DIR + fontPathName + ".ttf");
        // If the stored font name is empty or its .ttf file is gone, the title uses the default
        // typeface at the small size and the editor gets an empty font face. The stored font name
        // and set are cleared and committed, so generateShareImage later draws no font label.
        if(!fontFile.exists() || TextUtils.isEmpty(fontPathName)) {
            et_title.setTypeface(Typeface.DEFAULT);
            et_title.setTextSize(TypedValue.COMPLEX_UNIT_PX,titleFontSizeSmall);
            editor.setFontFace("", "webfont");
            fontPath = "";
            AppConfig.getInstance().mediaFontName = "";
            AppConfig.getInstance().mediaFontSet = "";
            AppConfig.getInstance().commit();
        } else {
            et_title.setTypeface(Typeface.createFromFile(fontFile));
            editor.setFontFace("file://"+ FontPathConfig.FSTORE_DIR + fontPathName + ".ttf", "webfont");
            fontPath = FontPathConfig.FSTORE_DIR + fontPathName + ".ttf";
            et_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleFontSizeLarge);
        }
        // A stored index that is negative or not below the array length is replaced by a random
        // index in [0, length). An index equal to length therefore also gets a random background.
        if (AppConfig.getInstance().mediaBgIndex > -1) {
            bgIndex = AppConfig.getInstance().mediaBgIndex;
            if (bgIndex >= MediaConfig.DEFAULT_BACKGROUND_URIS.length) {
                bgIndex = new Random().nextInt(MediaConfig.DEFAULT_BACKGROUND_URIS.length);
            }
        } else {
            bgIndex = new Random().nextInt(MediaConfig.DEFAULT_BACKGROUND_URIS.length);
        }
        // Must run before initListeners, because initBgViews reads bgIndex to choose which
        // thumbnail starts with the selected padding.
        setBgIndex(bgIndex);
        initListeners();

        keyboardHelper = new KeyboardAdjuster(getActivity(), getView());
        keyboardHelper.enable();
        keyboardHelper.setCallback(new KeyboardAdjuster.KeyboardListener() {
            @Override
            public void onKeyboardVisibilityChanged(boolean isShow) {
                keyboardShown = isShow;
                L.e("keyboard show=" + isShow);
                // Showing the keyboard closes an open background menu, so the menu and the
                // keyboard are not visible together.
                if (isShow && menu_scroll_bg.getVisibility() == View.VISIBLE) {
                    toggleBgMenu();
                }
            }
        });

        textStyle = new TextStyle();
        screenHeight= CommonUtils.getScreenHeight();
        screenThird = screenHeight / 3;
        // Always starts at justify whatever the restored html says. updateAlignIcon(false, true)
        // then sends the justify command to the editor and leaves the align button disabled until
        // the editor takes focus.
        alignIndex=ALIGN_FULL;
        colorIcon= BitmapUtils.decodeResource(R.mipmap.color_normal);
        updateAlignIcon(false, true);
        // Also sends the current heading value (3 at start) to editor.setFontSize.
        updateHeadingIcon();
        // Both the view and the editor page are made transparent, so img_bg behind them shows as
        // the page background.
        editor.setBackgroundColor(0);
        editor.setEditorBackgroundColor(0);
        editor.setEditorFontColor(editorFontColor);

        // Gives the background image the screen width and a 720:1144 aspect ratio. For example,
        // 1080 px wide gives 1080*1144/720 = 1716 px high.
        int w = getActivity().getResources().getDisplayMetrics().widthPixels;
        int h = w * 1144/ 720;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) img_bg.getLayoutParams();
        params.width = w;
        params.height = h;
        img_bg.setLayoutParams(params);
    }

    /**
     * Grey tv_right (0xff5c5c5c) marks a title or body that is still empty, and orange
     * (0xffff8f16) means both have text. The button stays clickable in both colours, and
     * onItemViewClick repeats the checks with trimmed text.
     */
    private void initListeners() {
        tv_title.setText("编写字媒体");
        view_transparent.setAlpha(0f);
        tv_right.setTextColor(0xff5c5c5c);
        editor.setPadding(0,CommonUtils.dipToPx(5.0F),0,CommonUtils.dipToPx(5.0F));
        editor.setPlaceholder("请输入正文");
        // The dim overlay follows the drawer: its alpha equals the drag fraction while dragging,
        // it is fully opaque when open, and it is hidden again when closed.
        sdl_layout.setDragListener(new SingleDragLayout.DragListener() {

            @Override
            public void onOpen() {
                view_transparent.setAlpha(1f);
            }

            @Override
            public void onClose() {
                view_transparent.setAlpha(0f);
                view_transparent.setVisibility(View.GONE);
            }

            @Override
            public void onDrag(float percent) {
                view_transparent.setVisibility(View.VISIBLE);
                view_transparent.setAlpha(percent);
            }
        });

        et_title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Recolours tv_right from the untrimmed title and body, so whitespace alone counts as
            // text here.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(editor.getHtml())&&!TextUtils.isEmpty(et_title.getText())){
                    tv_right.setTextColor(0xffff8f16);
                }else{
                    tv_right.setTextColor(0xff5c5c5c);
                }
                // the title is single-line: strip any line breaks
                if(("" + et_title.getText()).contains("\n") || ("" + et_title.getText()).contains("\r\n") || ("" + et_title.getText()).contains("\r")) {
                    // setText fires this watcher again, but the new text has no line break, so the
                    // nested call only recolours. The cursor is then moved to the end, because
                    // setText resets the selection.
                    String text = et_title.getText().toString().replace("\r", "").replace("\r\n", "").replace("\n", "");
                    et_title.setText(text);
                    et_title.setSelection(text.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // While the title has focus, the body-only buttons are disabled and both menus close. Only
        // gaining focus is handled; losing it changes nothing.
        et_title.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    editorFocused = false;
                    setToolbarEnabled(false);
                    hideMenus();
                }
            }
        });
        // Every body change recolours tv_right and reconciles the pictures map against the new
        // html, which may delete picture files.
        editor.setOnTextChangeListener(new RichEditor.OnTextChangeListener() {
            @Override
            public void onTextChange(String text) {
                if (!TextUtils.isEmpty(text)&&!TextUtils.isEmpty(et_title.getText())){
                    tv_right.setTextColor(0xffff8f16);
                }else{
                    tv_right.setTextColor(0xff5c5c5c);
                }
                syncImages(text);
            }
        });
        // Called when the editor reports the style under the cursor. The bold, italic, underline
        // and align icons follow the editor, and any tint on the colour icon is dropped.
        editor.setOnDecorationChangeListener(new RichEditor.OnDecorationChangeListener() {
            @Override
            public void onDecorationChange(String text, Map<String, String> types) {
                updateStyleUi(types);
                refreshColorIcon();
            }
        });
        // On the first focus of an empty draft, the body is seeded with a justified empty block
        // and tv_right turns orange even if the title is still empty. hasContent ensures the
        // seeding happens only once.
        editor.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(final View v, boolean hasFocus) {
                L.e("setOnFocusChangeListener");
                if (hasFocus) {
                    editorFocused = true;
                    setToolbarEnabled(true);
                    if (!hasContent) {
                        hasContent = true;
                        editor.setHtml("<div style=\"text-align: justify;\"><br></div>");
                        tv_right.setTextColor(0xffff8f16);
                    }
                }
            }
        });

        // Unlike the listeners, this initial colour uses trimmed text, so a title of only spaces
        // starts grey.
        if (TextUtils.isEmpty(editor.getHtml().trim())||TextUtils.isEmpty(et_title.getText().toString().trim())){
            tv_right.setTextColor(0xff5c5c5c);
        }else {
            tv_right.setTextColor(0xffff8f16);
        }
        initBgViews();
    }

    /**
     * Only these five buttons follow title or editor focus. Bold, italic, underline, colour,
     * background, typeface and heading stay enabled all the time.
     */
    private void setToolbarEnabled(boolean enabled) {
        action_undo.setEnabled(enabled);
        action_redo.setEnabled(enabled);
        action_font.setEnabled(enabled);
        action_align.setEnabled(enabled);
        action_insert_image.setEnabled(enabled);
    }

    /**
     * Reloads the plain icon and discards the tint chosen in the colour dialog.
     */
    private void refreshColorIcon() {
        colorIcon = BitmapUtils.decodeResource(R.mipmap.color_normal);
        action_color.setImageBitmap(colorIcon);
    }

    /**
     * animate decides whether the align command is also sent to the editor. updateStyleUi passes
     * false, so showing the editor's own alignment does not re-apply it. The icon is picked from
     * alignIndex % 4, so an index that has grown to 5 shows left.
     */
    private void updateAlignIcon(boolean enabled, boolean animate) {
        switch (alignIndex%4) {
            case ALIGN_RIGHT:
                if (animate) {
                    editor.setAlignRight();
                }
                action_align.setImageDrawable(getResources().getDrawable(R.drawable.selector_align_right));
                break;
            case ALIGN_CENTER:
                if (animate) {
                    editor.setAlignCenter();
                }
                action_align.setImageDrawable(getResources().getDrawable(R.drawable.selector_align_middle));
                break;
            case ALIGN_LEFT:
                if (animate) {
                    editor.setAlignLeft();
                }
                action_align.setImageDrawable(getResources().getDrawable(R.drawable.selector_align_left));
                break;
            case ALIGN_FULL:
                if (animate) {
                    editor.setAlignJustify();
                }
                action_align.setImageDrawable(getResources().getDrawable(R.drawable.selector_align_full));
                break;
        }

        action_align.setEnabled(enabled);
    }


    /**
     * Any value other than the four heading constants keeps the current icon but is still sent to
     * setFontSize.
     */
    private void updateHeadingIcon() {
        switch (headingLevel){
            case HEADING_H1:
                action_heading.setImageDrawable(getResources().getDrawable(R.mipmap.h1_normal));
                break;
            case HEADING_H2:
                action_heading.setImageDrawable(getResources().getDrawable(R.mipmap.h2_normal));
                break;
            case HEADING_H4:
                action_heading.setImageDrawable(getResources().getDrawable(R.mipmap.h4_normal));
                break;
            case HEADING_H3:
                action_heading.setImageDrawable(getResources().getDrawable(R.mipmap.h3_normal));
                break;
        }
        editor.setFontSize(headingLevel);
    }

    /**
     * A value of -1 means no drawable for that state. The order matters because the first matching
     * state set wins: selected or pressed show the pressed drawable, enabled shows the normal one,
     * and the empty set catches everything else, which is the disabled case.
     */
    private StateListDrawable createStateDrawable(int normalId, int pressedId, int disabledId) {
        StateListDrawable result = new StateListDrawable();
        Drawable normalDrawable = normalId == -1 ? null : getResources().getDrawable(normalId);
        Drawable pressedDrawable = pressedId == -1 ? null : getResources().getDrawable(pressedId);
        Drawable disabledDrawable = disabledId == -1 ? null : getResources().getDrawable(disabledId);
        result.addState(new int[]{android.R.attr.state_selected}, pressedDrawable);
        result.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
        result.addState(new int[]{android.R.attr.state_enabled}, normalDrawable);
        result.addState(new int[]{}, disabledDrawable);
        return result;
    }

    /**
     * Called when a font is chosen in the drawer. data.path must contain ".zip"; the part before
     * it names the installed .ttf, so "abc.zip" maps to FSTORE_DIR + "abc.ttf". Without ".zip",
     * substring(0, -1) throws. If the .ttf is missing, the default font is restored, but
     * mediaFontId is stored and committed either way.
     */
    @Override
    public void showMediaPage(FontInfo data) {
        if (data != null && data.path != null) {
            int index = data.path.indexOf(".zip");
            String path = data.path.substring(0, index);
            File fontFile = new File(FontPathConfig.FSTORE_DIR + path + ".ttf");
            if(fontFile.exists()) {
                et_title.setTypeface(Typeface.createFromFile(fontFile));
                et_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleFontSizeLarge);
                editor.setFontFace("file://"+ FontPathConfig.FSTORE_DIR + path + ".ttf", "webfont");
                fontPath = FontPathConfig.FSTORE_DIR + path + ".ttf";
                AppConfig.getInstance().mediaFontName = path;
                AppConfig.getInstance().mediaFontSet = data.fontSet;
            } else {
                et_title.setTypeface(Typeface.DEFAULT);
                et_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleFontSizeSmall);
                editor.setFontFace("", "webfont");
                fontPath = "";
                AppConfig.getInstance().mediaFontName = "";
                AppConfig.getInstance().mediaFontSet = "";
            }
            AppConfig.getInstance().mediaFontId = data.id;
            AppConfig.getInstance().commit();
        }
    }

    @Override
    public void showPageList(List data) {
        // Posting defers the close until the drag layout's pending work has run, instead of
        // changing its status during this callback.
        sdl_layout.post(new Runnable() {
            @Override
            public void run() {
                sdl_layout.setStatus(SingleDragLayout.Status.Close);
            }
        });
    }

    /**
     * Despite its name, this renders and saves a cover image to path and returns whether that
     * worked. The cover is the background cover slice, the title, the author and the time, at the
     * content width and 0.386 of it in height. Any Exception turns into false.
     */
    @Override
    public boolean isTabSelected(String path) {
        L.e("saveCoverBitmap");
        boolean isSaved = true;
        try {
            int coverW = linearlayout_content.getMeasuredWidth();
            // For example, a content width of 672 gives a cover of 672 x 259, because (int)(672 *
            // 0.386) = 259.
            int coverH = (int) (coverW * 0.386F);
            Bitmap coverResultBitmap = Bitmap.createBitmap(coverW, coverH, Bitmap.Config.ARGB_4444);


            Bitmap coverBitmap = BitmapUtils.decodeResource(MediaConfig.BG_COVER_IMAGES[bgIndex]);
            Canvas canvas = new Canvas(coverResultBitmap);
            Matrix matrix = new Matrix();
            // Width and height scale separately, so the cover slice is stretched to fill the cover
            // exactly, even if that changes its aspect ratio.
            float deltaW = coverW / (float)coverBitmap.getWidth();
            float deltaH = coverH / (float)coverBitmap.getHeight();
            matrix.postScale(deltaW, deltaH);
            Paint pan = new Paint();
            pan.setAntiAlias(true);
            pan.setDither(true);
            pan.setFilterBitmap(true);
            canvas.drawBitmap(coverBitmap, matrix, pan);
            canvas.save();

            coverBitmap.recycle();

            int bTitleH = et_title.getMeasuredHeight();
            // The title is drawn at its measured height into a bitmap 24 dp narrower than the
            // cover.
            Bitmap bTitleBitmap = Bitmap.createBitmap(coverW - (int)J2WHelper.getInstance().getResources().getDimension(R.dimen.dp_24),
                                                        bTitleH, Bitmap.Config.ARGB_4444);
            Canvas bTitleCanvas = new Canvas(bTitleBitmap);
            et_title.draw(bTitleCanvas);
            // Layout values are fractions of a 672 px design width: a 30 px side margin and a 60
            // px top offset.
            int bTitleW = coverW - coverW * 30/672 * 2;
            matrix = new Matrix();
            matrix.postTranslate(coverW * 30/672, coverW * 60/672);
            // The translate is applied before the scale, so the offset is scaled too. At coverW
            // 672, bTitleW = 612 and the scale is about 0.911, so the title lands near (27.3,
            // 54.6).
            matrix.postScale(bTitleW / (float)coverW, bTitleW / (float)coverW);
            L.e("coverW="+coverW +"    bTitleW="+bTitleW);
            canvas.drawBitmap(bTitleBitmap, matrix, pan);

            bTitleBitmap.recycle();

            pan.setTextSize(coverW * 24/672);
            pan.setColor(0xff888888);
            // The author baseline sits 50/672 of the width above the bottom edge, at the left
            // margin. The full timestamp on the same baseline is right-aligned to the right
            // margin.
            canvas.drawText("文 / " + UserConfig.getInstance().getNick(), coverW * 30/672, coverH - coverW * 50/672, pan);
            SimpleDateFormat data = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.CHINA);
            String dataString = data.format(System.currentTimeMillis());
            canvas.drawText(dataString, coverW - coverW * 30/672 -
                    pan.measureText(dataString), coverH - coverW * 50/672, pan);

            BitmapUtils.saveBitmap(coverResultBitmap, path, true);

            coverResultBitmap.recycle();

            L.e("saved file="+path);
        } catch (Exception e) {
            isSaved = false;
            e.printStackTrace();
        }
        return isSaved;
    }


    /**
     * One handler for every clickable toolbar, menu, share and drawer view.
     * MediaFragment$$ViewBinder sends each of them here, and an id without a case is ignored.
     */
    @OnClick({R.id.action_align,R.id.action_bgbtn,R.id.action_bold,R.id.action_color,
            R.id.action_font,R.id.action_fonttypeface,R.id.action_insert_image,
            R.id.action_italic,R.id.action_redo,R.id.action_undo,R.id.action_underline,
            R.id.img_qq,R.id.img_wechat,R.id.img_wechatcircle,R.id.img_sina,R.id.img_qq_space,
            R.id.img_share_media_close,R.id.layout_title_back,R.id.view_inner_transparent,R.id.img_share_media_return,
            R.id.ib_font_size_reduce,R.id.ib_font_size_add, R.id.tv_right})
    public void onItemViewClick(View view){
        switch (view.getId()) {
            case R.id.tv_right:
                // Before the insert menu opens, the title and then the body are checked after
                // trimming. Only the first failing check is reported.
                hideMenus();
                if (TextUtils.isEmpty(et_title.getText().toString().trim())) {
                    J2WToast.show("标题不能为空");
                } else if (TextUtils.isEmpty(editor.getHtml().toString().trim())) {
                    J2WToast.show("正文不能为空");
                } else {
                    showInsertMenu();
                }
                break;
            case R.id.action_insert_image:
                hideMenus();
                // At 10 pictures or more, the picker is not opened. The current count goes to the
                // picker so it can limit the selection. The loading shown here is closed in
                // onActivityResult on every path.
                if (insertedPictures.size() >= 10) {
                    J2WToast.show("最多可插入十张图片");
                } else {
                    Intent intent_size = new Intent(getActivity(), PhotoViewLocalActivity.class);
                    intent_size.putExtra("BUNDLE_KEY_STATE", 32);
                    intent_size.putExtra("bundle_key_photo_choose_size", insertedPictures.size());
                    L.e("mPicSelected.size()===" + insertedPictures.size());
                    startActivityForResult(intent_size, MediaConfig.DEFAULT_REQUEST_CODE);
                    getActivity().overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
                    this.loading();
                }
                break;
            case R.id.action_undo:
                // The align flag in textStyle is cleared before undo, redo and font. In the code
                // shown here, nothing reads it.
                if (textStyle.isAlign()) {
                    textStyle.setAlign(false);
                }
                editor.undo();
                break;
            case R.id.action_redo:
                if (textStyle.isAlign()) {
                    textStyle.setAlign(false);
                }
                editor.redo();
                break;
            case R.id.action_bold:
                // The local flag and icon toggle at once, and then the editor toggles bold. A
                // later decoration callback resets the icon from the editor's real state.
                if (textStyle.isBold()) {
                    textStyle.setBold(false);
                    action_bold.setImageResource(R.drawable.selector_bold);
                } else {
                    textStyle.setBold(true);
                    action_bold.setImageResource(R.mipmap.bold_pressed);
                }
                editor.setBold();
                break;
            case R.id.action_italic:
                if (textStyle.isItalic()) {
                    textStyle.setItalic(false);
                    action_italic.setImageResource(R.drawable.selector_italic);
                } else {
                    textStyle.setItalic(true);
                    action_italic.setImageResource(R.mipmap.italic_pressed);
                }
                editor.setItalic();
                break;
            case R.id.action_underline:
                if (textStyle.isUnderline()) {
                    textStyle.setUnderline(false);
                    action_underline.setImageResource(R.drawable.selector_underline);
                } else {
                    textStyle.setUnderline(true);
                    action_underline.setImageResource(R.mipmap.underline_pressed);
                }
                editor.setUnderline();
                break;
            case R.id.action_fonttypeface:
                hideMenus();
                KeyboardUtils.hideSoftInput(getActivity());
                // Hides the soft keyboard first, then opens the drawer with the font tabs.
                sdl_layout.setStatus(SingleDragLayout.Status.Open);
                break;
            case R.id.action_bgbtn:
                // wait for the soft keyboard to close before showing the background menu
                if (keyboardShown) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            toggleBgMenu();
                        }
                    }, 500);
                } else {
                    toggleBgMenu();
                }
                // When the keyboard is up, this runs before the delayed toggle, so the keyboard
                // starts closing while the 500 ms wait is under way.
                KeyboardUtils.hideSoftInput(getActivity());
                break;
            case R.id.action_font:
                if(textStyle.isAlign()){
                    textStyle.setAlign(false);
                }
                // The font and background menus exclude each other: opening the font menu closes
                // an open background menu.
                if (font_menu.getVisibility() == View.GONE) {
                    font_menu.setVisibility(View.VISIBLE);
                    action_font.setImageResource(R.mipmap.font_pressed);
                    if (menu_scroll_bg.getVisibility() == View.VISIBLE) {
                        toggleBgMenu();
                    }
                } else {
                    font_menu.setVisibility(View.GONE);
                    action_font.setImageResource(R.drawable.selector_font);
                }
                break;
            case R.id.action_color:
                // The dialog starts from the colour resource color_bg, not from the current
                // editorFontColor. Picking a colour has no effect until the positive button is
                // pressed.
                if (colorDialog == null) {
                    colorDialog = ColorPickerDialogBuilder
                            .with(getActivity())
                            .setTitle("选择字体颜色")
                            .setInitialColor(getResources().getColor(R.color.color_bg))
                            .setWheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                            .setDensity(12)
                            .setOnColorSelectedListener(new com.flask.colorpicker.OnColorSelectedListener() {
                                @Override
                                public void onColorSelected(int selectedColor) {

                                }
                            })
                            .setPositiveButton(getString(R.string.ok), new ColorPickerClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                                    editorFontColor = selectedColor;
                                    editor.setTextColor(editorFontColor);
                                    // Tints the icon that is currently shown. The next decoration
                                    // change reloads the untinted icon.
                                    colorIcon = BitmapUtils.tintBitmap(colorIcon,editorFontColor);
                                    action_color.setImageBitmap(colorIcon);
                                }
                            }).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }).build();
                }
                colorDialog.show();
                // The buttons are recoloured after show(), because AlertDialog creates its buttons
                // only when shown and getButton returns null before that.
                colorDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.color_accent));
                colorDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.color_accent));
                break;
            case R.id.action_align:
                hideMenus();
                // Steps the cycle. From 0 (justify), clicks give 1 left, 2 center, 3 right, then 4
                // % 4 = 0 justify again. Each step also applies the alignment to the editor.
                alignIndex++;
                updateAlignIcon(true, true);
                break;
            case R.id.view_inner_transparent:
                sdl_layout.setStatus(SingleDragLayout.Status.Close);
                break;
            case R.id.img_wechat:
                shareTo("0");
                break;
            case R.id.img_wechatcircle:
                shareTo("1");
                break;
            case R.id.img_qq:
                shareTo("2");
                break;
            case R.id.img_qq_space:
                shareTo("3");
                break;
            case R.id.img_sina:
                shareTo("4");
                break;
            case R.id.img_share_media_close:
                // With a saved picture, closing sends the draft for publishing and posts an
                // IntHolder(1) event. After a web publish, it opens the published page instead.
                // The activity finishes in both cases.
                if (picSaved){
                    // Moves focus to the title with its cursor hidden before the html is read. The
                    // same steps come before every requestMediaData call here.
                    et_title.requestFocus();
                    et_title.setCursorVisible(false);
                    escapePercent();
                    getPresenter().requestMediaData(et_title.getText().toString().trim(), draftId, MediaConfig.CATEGORY_IDS[bgIndex],true, false, fontPath, editor.getHtml(), et_title.getText().toString().trim());
                    J2WHelper.eventPost(new DataHolders.IntHolder(1));
                } else {
                    openMediaDetail();
                }
                getActivity().finish();
                break;
            case R.id.layout_title_back:
                getActivity().onBackPressed();
                break;
            case R.id.img_share_media_return:
                animateView(false,layout_share);
                break;
            case R.id.ib_font_size_add:
                // The add button passes false, which moves toward the larger value. For example, 3
                // becomes 5, and then updateHeadingIcon sends 5 to the editor.
                changeHeadingSize(false);
                updateHeadingIcon();
                break;
            case R.id.ib_font_size_reduce:
                changeHeadingSize(true);
                updateHeadingIcon();
                break;
        }
    }



    /**
     * Opens the published page only after a successful publish has set shareUrl. "&appshow=1" is
     * appended directly, so shareUrl has to contain a query string already.
     */
    private void openMediaDetail(){
        if (!TextUtils.isEmpty(shareUrl)) {
            Bundle bundle = new Bundle();
            bundle.putString("bundle_url_key",shareUrl+"&appshow=1");
            bundle.putString("bundle_share_title_key",et_title.getText().toString());
            bundle.putString("bundle_share_icon_key",sharePicUrl);
            bundle.putString("bundle_share_url_key",shareUrl);
            bundle.putString("bundle_mediaid_key",shareMediaId);
            J2WHelper.intentTo(MediaDetailActivity.class, bundle);
        }
    }
    /**
     * The index selects the share target from "0" to "4". With a saved picture, the file at
     * picPath is shared. Otherwise the title, shareUrl, the launcher icon and a random slogan are
     * shared. Each branch reports the same share event, and any other index does nothing.
     */
    private void shareTo(String index) {
        if(picSaved){
        switch (index) {
            case "0":
                getPresenter().requestShare("0", null, null, new File(picPath), null);
                EventTracker.report(EventTracker.EventType.字媒体分享);
                break;
            case "1":
                getPresenter().requestShare("1", null, null, new File(picPath), null);
                EventTracker.report(EventTracker.EventType.字媒体分享);
                break;
            case "2":
                getPresenter().requestShare("2", null, null, new File(picPath), null);
                EventTracker.report(EventTracker.EventType.字媒体分享);
                break;
            case "3":
                getPresenter().requestShare("3", null, null, new File(picPath),null);
                EventTracker.report(EventTracker.EventType.字媒体分享);
                break;
            case "4":
                getPresenter().requestShare("4", null, null, new File(picPath), null);
                EventTracker.report(EventTracker.EventType.字媒体分享);
                break;
        }
        } else {
            switch (index) {
                case "0":
                    getPresenter().requestShare("0",et_title.getText().toString().trim(),shareUrl,R.mipmap.ic_launcher_share,MediaConfig.randomSlogan());
                    EventTracker.report(EventTracker.EventType.字媒体分享);
                    break;
                case "1":
                    getPresenter().requestShare("1",et_title.getText().toString().trim(),shareUrl,R.mipmap.ic_launcher_share,MediaConfig.randomSlogan());
                    EventTracker.report(EventTracker.EventType.字媒体分享);
                    break;
                case "2":
                    getPresenter().requestShare("2",et_title.getText().toString().trim(),shareUrl,R.mipmap.ic_launcher_share,MediaConfig.randomSlogan());
                    EventTracker.report(EventTracker.EventType.字媒体分享);
                    break;
                case "3":
                    getPresenter().requestShare("3",et_title.getText().toString().trim(),shareUrl,R.mipmap.ic_launcher_share,MediaConfig.randomSlogan());
                    EventTracker.report(EventTracker.EventType.字媒体分享);
                    break;
                case "4":
                    getPresenter().requestShare("4",et_title.getText().toString().trim(),shareUrl,R.mipmap.ic_launcher_share,MediaConfig.randomSlogan());
                    EventTracker.report(EventTracker.EventType.字媒体分享);
                    break;
            }
        }
    }

    /**
     * Closes whichever of the background and font menus is open and resets their button states.
     */
    private void hideMenus() {
        if (menu_scroll_bg.getVisibility() == View.VISIBLE) {
            toggleBgMenu();
        }
        if(font_menu.getVisibility() == View.VISIBLE){
            font_menu.setVisibility(View.GONE);
            action_font.setImageResource(R.drawable.selector_font);
        }
    }

    /**
     * Moves one step along 6 ↔ 5 ↔ 3 ↔ 2, clamped at both ends. For example, 2 with isSmall stays
     * 2, and 6 without isSmall stays 6. Only the value changes here; callers must call
     * updateHeadingIcon to apply it.
     */
    private void changeHeadingSize(boolean isSmall){
        switch (headingLevel) {
            case HEADING_H1:
                headingLevel = isSmall ? HEADING_H2 : HEADING_H1;
                break;
            case HEADING_H2:
                headingLevel = isSmall ? HEADING_H3 : HEADING_H1;
                break;
            case HEADING_H3:
                headingLevel = isSmall ? HEADING_H4 : HEADING_H2;
                break;
            case HEADING_H4:
                headingLevel = isSmall ? HEADING_H4 : HEADING_H3;
                break;
        }
    }
    /**
     * The selected state of the background button mirrors the menu's visibility. Opening this menu
     * closes the font menu.
     */
    private void toggleBgMenu() {
        if(menu_scroll_bg.getVisibility() == View.VISIBLE){
            menu_scroll_bg.setVisibility(View.GONE);
            action_bgbtn.setSelected(false);
        } else {
            menu_scroll_bg.setVisibility(View.VISIBLE);
            action_bgbtn.setSelected(true);
            if(font_menu.getVisibility() == View.VISIBLE){
                font_menu.setVisibility(View.GONE);
                action_font.setImageResource(R.drawable.selector_font);
            }
        }
    }

    /**
     * A key counts as active when it is present with a non-null value. The align keys are checked
     * in sequence, so if several are present the last one wins, with justify-full first, then
     * left, then center, then right. updateAlignIcon is then called with animate false so the
     * editor is not changed again.
     */
    public void updateStyleUi(Map<String, String> types) {
        L.e("setStyleUI");
        action_bold.setImageResource(types.get("BOLD") != null ? R.mipmap.bold_pressed : R.drawable.selector_bold);
        action_italic.setImageResource(types.get("ITALIC") != null ? R.mipmap.italic_pressed : R.drawable.selector_italic);
        action_underline.setImageResource(types.get("UNDERLINE") != null ? R.mipmap.underline_pressed : R.drawable.selector_underline);

        if(types.get("JUSTIFYRIGHT") != null) {
            alignIndex =ALIGN_RIGHT;
        }
        if(types.get("JUSTIFYCENTER") != null) {
            alignIndex =ALIGN_CENTER;
        }
        if(types.get("JUSTIFYLEFT") != null) {
           alignIndex =ALIGN_LEFT;
        }
        if(types.get("JUSTIFYFULL") != null) {
            alignIndex =ALIGN_FULL;
        }
       updateAlignIcon(true, false);
    }

    /**
     * True only when both title and body html are empty; whitespace counts as content.
     */
    public boolean isContentEmpty() {
        return TextUtils.isEmpty(et_title.getText()) && TextUtils.isEmpty(editor.getHtml());
    }

    /**
     * Handles a back press in priority order: first an open drawer, then a visible share panel,
     * then unsaved content, where a three-button dialog offers save, discard or cancel. It returns
     * false whenever it dealt with the press itself. It returns true only when none of these
     * apply.
     */
    public boolean handleBack() {
        if (sdl_layout.getStatus() == SingleDragLayout.Status.Open) {
            sdl_layout.setStatus(SingleDragLayout.Status.Close);
            return false;
        } else if (layout_share.getVisibility()==View.VISIBLE) {
            // With a saved picture, the panel slides away and the editor stays open. After a web
            // publish, the published page opens and the activity finishes.
            if (picSaved){
                animateView(false,layout_share);
            } else {
                openMediaDetail();
                getActivity().finish();
            }
            return false;
        } else if(!isContentEmpty()){
            ColorSimpleDialogFragment.newBuilder()
                    .setTitleRes(R.string.tip_title)
                    .setMessageText((CharSequence) getString(R.string.content_miss))
                    .setPositiveTextRes(R.string.save)
                    .setNeutralTextRes(R.string.no_save)
                    .setNegativeTextRes(R.string.cancel)
                    .setButtonListener(new ColorSimpleDialogFragment.ButtonClickListener() {
                        @Override
                        public void onPositiveButtonClick(int requestCode) {
                            saveDraft(true);
                            activityFinish();
                        }

                        @Override
                        public void onNegativeButtonClick(int requestCode) {

                        }

                        @Override
                        public void onNeutralButtonClick(int requestCode) {
                            saveDraft(false);
                            activityFinish();
                        }
                    })
                    .setRequestCode(0)
                    .showAllowingStateLoss();
            return false;
        }
        return true;
    }

    /**
     * save true stores the title, html, draftId and background index. It writes the pictures map
     * to pics.cfg, or deletes a stale pics.cfg when the map is empty. save false clears the stored
     * draft and deletes the whole draft directory with its copied pictures.
     */
    public void saveDraft(boolean save) {
        if(save){
            AppConfig.getInstance().setMediaTitle(et_title.getText().toString());
            AppConfig.getInstance().setMediaContent(editor.getHtml());
            AppConfig.getInstance().setMediaDraftId(draftId);
            if (insertedPictures.size() > 0) {
                 FileUtils.serializeObject(insertedPictures,FontPathConfig.MEDIA_DIR+draftId+"/pics.cfg");
            } else {
                File file = new File(FontPathConfig.MEDIA_DIR+draftId+"/pics.cfg");
                if(file.exists())
                file.delete();
            }
            AppConfig.getInstance().setMediaBgIndex(bgIndex);
        } else {
            AppConfig.getInstance().setMediaTitle("");
            AppConfig.getInstance().setMediaContent("");
            AppConfig.getInstance().setMediaDraftId("");
            FileUtils.deleteDirectory(new File(FontPathConfig.MEDIA_DIR+draftId));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in initData under the same "content" key, where it overrides the stored draft
        // body.
        outState.putString("content", editor.getHtml());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from the picker started by action_insert_image is processed.
        // Every other outcome just closes the loading indicator.
        if(requestCode == MediaConfig.DEFAULT_REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null){
            final ArrayList<String> chosen = data.getStringArrayListExtra("bundle_key_photo_choose_list");
            if (chosen == null || chosen.size() == 0) {
                loadingClose();
            } else {
                if (insertedPictures.size() > 10) {
                    J2WToast.show("最多可插入十张图片");
                    loadingClose();
                } else {
                    // Decoding and writing happen on a new thread. Results reach the editor
                    // through runOnUiThread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                final ArrayList<String> temp=new ArrayList<String>();
                                final ArrayList<String> b_1Paths=new ArrayList<String>();
                                for (String chosenPath : chosen) {
                                    // Each copy gets a millisecond timestamp name inside the draft
                                    // directory, which is created when missing.
                                    final File bitmap_1File=new File(FontPathConfig.MEDIA_DIR + draftId+"/"+System.currentTimeMillis()+".jpg");
                                    try {
                                        // Decoded with a sampling target of a third of the screen
                                        // in each dimension, which keeps inserted pictures small.
                                        Bitmap srcBmp = BitmapSaver.decodeSampledBitmap(chosenPath, CommonUtils.getScreenWidth()/3, CommonUtils.getScreenHeight() / 3);
                                        if (srcBmp != null) {
                                            FileOutputStream out = null;
                                            try {
                                                if (!bitmap_1File.getParentFile().exists()){
                                                    bitmap_1File.getParentFile().mkdirs();
                                                }
                                                if (!bitmap_1File.exists()){
                                                    bitmap_1File.createNewFile();
                                                }
                                                out = new FileOutputStream(bitmap_1File);
                                                BufferedOutputStream buf = new BufferedOutputStream(out);
                                                // A name ending in jpg or jpeg is written as JPEG at
                                                // quality 70. Anything else is written as PNG, where
                                                // the quality value has no effect.
                                                if (chosenPath.substring(chosenPath.length() - 3, chosenPath.length()).equalsIgnoreCase("jpg")
                                                        || chosenPath.toLowerCase(Locale.US).endsWith("jpeg")) {
                                                    srcBmp.compress(Bitmap.CompressFormat.JPEG, 70, buf);
                                                } else {
                                                    srcBmp.compress(Bitmap.CompressFormat.PNG, 70, buf);
                                                }
                                                buf.flush();
                                                buf.close();
                                                // Both lists grow only after a successful write, so
                                                // the copy and its source share an index. A failed
                                                // copy is deleted and skipped.
                                                b_1Paths.add(bitmap_1File.getAbsolutePath());
                                                temp.add(chosenPath);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                bitmap_1File.delete();
                                            } finally {
                                                if (out != null) {
                                                    try {
                                                        out.close();
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }
                                            srcBmp.recycle();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                Activity activity = getActivity();
                                // If the fragment has been detached by now, the copies are left on
                                // disk and nothing is inserted.
                                if (activity == null) {
                                    return;
                                }
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        loadingClose();
                                        for(int index = 0; index<b_1Paths.size(); index++){
                                            // The copy is registered, and added to tempImages,
                                            // before its tag enters the html. That way the
                                            // text-change callback that follows does not delete
                                            // it.
                                            addImage(b_1Paths.get(index), temp.get(index));
                                            editor.insertImage(b_1Paths.get(index), "");
                                        }
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        loadingClose();
                                    }
                                });
                            }
                        }
                    }).start();
                }
            }
        } else {
            loadingClose();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The keyboard hook created in initData is released here.
        keyboardHelper.disable();
    }

    /** Drops inserted pictures that are no longer referenced by the editor html and deletes their files. */
    private void syncImages(String html) {
        L.e(html+"");
        List<String> imgs=new ArrayList<>();
        // Cuts the html at each img tag opening and keeps the text up to the closing '" alt="">'.
        // For example, '<p>a<img src="/d/1.jpg" alt=""></p>' yields "/d/1.jpg". A tag written with
        // other attributes is not matched, and its picture is treated as absent.
        String[] split = html.split("<img src=\"");
        if (split!=null){
            for (String img:split){
                if (img.contains("\" alt=\"\">")){
                    img = img.substring(0, img.indexOf("\" alt=\"\">"));
                    L.e("find img inhtml="+img);
                    imgs.add(img);
                }
            }
        }
        List<String> removeImages=new ArrayList<>();
        // A picture present in the html is confirmed and leaves tempImages. An absent picture
        // still in tempImages only leaves tempImages, which gives it one change of grace. An
        // absent picture otherwise has its file deleted and is queued for removal.
        for (Map.Entry<String,String> entry:insertedPictures.entrySet()){
            if (imgs.contains(entry.getKey())){
                L.e("find = "+entry.getKey());
                if (tempImages.contains(entry.getKey())){
                    tempImages.remove(entry.getKey());
                }
            } else {
                if (tempImages.contains(entry.getKey())) {
                    L.e("find in temp= "+entry.getKey());
                    tempImages.remove(entry.getKey());
                } else {
                    L.e("not find img inhtml="+entry.getKey());
                    removeImages.add(entry.getKey());
                    File f = new File(entry.getKey());
                    if (f.exists()) {
                        f.delete();
                    }
                }
            }
        }
        // Removal runs after the loop, because removing from the map while iterating its entrySet
        // would throw ConcurrentModificationException.
        if (removeImages.size() > 0) {
            for(String img : removeImages){
                insertedPictures.remove(img);
            }
        }
    }

    /**
     * newPath is the copy in the draft directory, which is also the src inserted into the html;
     * oldPath is the original picked file.
     */
    private void addImage(String newPath, String oldPath) {
        insertedPictures.put(newPath, oldPath);
        tempImages.add(newPath);
    }

    /**
     * Shows or hides the panel by sliding it vertically over the full screen height in 200 ms.
     * Showing acts only when the panel is GONE, and hiding only when it is VISIBLE. The guard flag
     * is set when the animation starts, so a second call before that point is not blocked.
     */
    private void animateView(boolean show, final View view) {
        if (animating) return;
        if (show) {
            if (view.getVisibility() == View.GONE) {
                view.setVisibility(View.VISIBLE);
                Animation.AnimationListener listener = new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        animating = true;
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        animating = false;
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                };
                TranslateAnimation animation = new TranslateAnimation(0, 0,
                        getResources().getDisplayMetrics().heightPixels, 0);
                animation.setDuration(200);
                animation.setInterpolator(new DecelerateInterpolator());
                animation.setAnimationListener(listener);
                view.startAnimation(animation);
            }
        } else {
            if (view.getVisibility() == View.VISIBLE) {
                Animation.AnimationListener listener = new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        animating = true;
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        animating = false;
                        // The view becomes GONE only when the slide-out ends, so it stays visible
                        // during the animation.
                        view.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                };
                TranslateAnimation animation = new TranslateAnimation(0, 0, 0, getResources().getDisplayMetrics().heightPixels);
                animation.setDuration(200);
                animation.setInterpolator(new DecelerateInterpolator());
                animation.setAnimationListener(listener);
                view.startAnimation(animation);
            }
        }
    }

    /**
     * Adds one thumbnail per default background into bg_views, and the tag stores its index. Each
     * thumbnail is 80 dp wide with a 280:440 aspect ratio. The normal padding is 15 dp by
     * 15*440/280 dp, and the selected padding of 10 dp makes the image look larger. At 2 px per
     * dp: 160 x 251 px, with padding 30 x 47 normal or 20 x 31 selected.
     */
    private void initBgViews() {
        for (int i=0;i<MediaConfig.DEFAULT_BACKGROUND_URIS.length; i++) {
            ImageView iv = new ImageView(getActivity());
            int bgW = (int) getResources().getDimension(R.dimen.dp_80);
            int bgH = bgW * 440 / 280;
            int imgH = (int) getResources().getDimension(R.dimen.dp_15);
            int imgV = imgH * 440 / 280;
            int imgSelectH = (int) getResources().getDimension(R.dimen.dp_10);
            int imgSelectV = imgSelectH * 440 / 280;

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(bgW, bgH);
            iv.setLayoutParams(params);
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            iv.setPadding(imgH, imgV, imgH, imgV);
            J2WHelper.getPicassoHelper().load(MediaConfig.DEFAULT_BACKGROUND_URIS[i]).fit().into(iv);
            iv.setTag(i);
            if (i == bgIndex) {
                iv.setPadding(imgSelectH, imgSelectV, imgSelectH, imgSelectV);
                selectedBgView = iv;
            }
            bg_views.addView(iv);
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int imgH = (int) getResources().getDimension(R.dimen.dp_15);
                    int imgV = imgH * 440 / 280;
                    int imgSelectH = (int) getResources().getDimension(R.dimen.dp_10);
                    int imgSelectV = imgSelectH * 440 / 280;
                    // A click applies and persists the background, then moves the selected padding
                    // from the old thumbnail to this one.
                    int tag = (int) v.getTag();
                    setBgIndex(tag);
                    AppConfig.getInstance().setMediaBgIndex(tag);
                    if (MediaFragment.this.selectedBgView != null) {
                        MediaFragment.this.selectedBgView
                                .setPadding(imgH, imgV, imgH, imgV);
                    }
                    MediaFragment.this.selectedBgView = (ImageView) v;
                    v.setPadding(imgSelectH, imgSelectV, imgSelectH, imgSelectV);
                }
            });
        }
    }

    /**
     * Index 0 uses a plain white shape. Other indexes load from ALTERNATE_BACKGROUND_URIS, which
     * is a different array from the thumbnail URIs. Indexes 0, 9, 16, 23 and 26 get a 10 dp top
     * padding on the content, and all others get 80 dp.
     */
    private void setBgIndex(int index) {
        bgIndex = index;
        if (index == 0) {
            img_bg.setImageResource(R.drawable.shape_white);
        } else {
            J2WHelper.getPicassoHelper().load(MediaConfig.ALTERNATE_BACKGROUND_URIS[index]).fit().into(img_bg);
        }
        if (index ==0 ||index ==9 || index ==16 || index == 23 || index == 26)  {
            linearlayout_content.setPadding(0, (int) getResources().getDimension(R.dimen.dp_10), 0, 0);
        } else {
            linearlayout_content.setPadding(0, (int) getResources().getDimension(R.dimen.dp_80), 0, 0);
        }
    }

    /** Renders title, body and background into one picture saved to DCIM/Camera. */
    private boolean generateShareImage() {
        boolean result = true;
        try {
            // 15 dp horizontal margin for the title, author line, date and font label.
            int startX = (int) getResources().getDimension(R.dimen.dp_15);

            int designW = 720;
            int bEditorW = editor.getMeasuredWidth();
            int bEditorH = editor.getMeasuredHeight();
            // The output width is the editor's measured width, capped at the 720 px design width.
            // When capped, everything copied from views is scaled by scaleDelta. For example, an
            // editor of 1080 x 2400 with startX 45 gives scaleDelta 0.667, editorH 1600 and startX
            // 30.
            int screenW = bEditorW > designW ? designW : bEditorW;
            float scaleDelta = 1;
            int editorH = bEditorH;
            if (screenW != bEditorW) {
                scaleDelta = (screenW) / (float)bEditorW;
                editorH = (int) (bEditorH * scaleDelta);
                startX = (int) (startX * scaleDelta);
            }
            int titleX = startX;
            int bTitleW = et_title.getMeasuredWidth();
            int bTitleH = et_title.getMeasuredHeight();
            int titleH = (int) (bTitleH * scaleDelta);
            // The offsets are defined for the 720 design width: 220 px above the title and 322 px
            // for the bottom slice. A narrower output scales them, so 540 px wide gives 165 and
            // 241.
            int startY = screenW == designW ? 220 : screenW * 220 / designW;
            int endY = screenW == designW ? 322 : screenW * 322 / designW;
            int gap = (int) getResources().getDimension(R.dimen.dp_30);
            String extraFontStr = AppConfig.getInstance().mediaFontSet;
            // Extra height of 20 dp is added only when a font set name will be drawn below the
            // body.
            int endHeight = TextUtils.isEmpty(extraFontStr) ? 0 : (int) getResources().getDimension(R.dimen.dp_20);
            int resultW = screenW;
            // Stacks the top offset, scaled title, gap, scaled body, bottom slice and optional
            // font label. At 720 wide with titleH 90, gap 90, editorH 1600 and no label, the
            // height is 220 + 90 + 90 + 1600 + 322 = 2322 px.
            int resultH = startY + titleH  + gap +editorH + endY + endHeight;

            Bitmap resultBitmap = Bitmap.createBitmap(resultW, resultH, Bitmap.Config.ARGB_4444);
            Canvas canvas = new Canvas(resultBitmap);
            Paint pan = new Paint();
            pan.setAntiAlias(true);
            pan.setDither(true);
            pan.setFilterBitmap(true);
            Bitmap topBitmap = BitmapUtils.decodeResource(MediaConfig.BG_TOP_IMAGES[bgIndex]);
            float topDeltaScale = 1;
            // The top slice is scaled to the output width. The same factor is reused for the
            // middle and bottom slices, so all three line up.
            if (topBitmap.getWidth() != resultW) {
                topDeltaScale = resultW / (float)topBitmap.getWidth();
                Matrix matrix = new Matrix();
                matrix.setScale(topDeltaScale, topDeltaScale);
                topBitmap = Bitmap.createBitmap(topBitmap, 0, 0, topBitmap.getWidth(),
                        topBitmap.getHeight(), matrix, false);
            }
            canvas.drawBitmap(topBitmap, 0, 0, pan);
            canvas.save();
            topBitmap.recycle();

            Bitmap middleBitmap = BitmapUtils.decodeResource(MediaConfig.BG_MIDDLE_IMAGES[bgIndex]);
            if ((topDeltaScale - 1) != 0) {
                Matrix matrix = new Matrix();
                matrix.setScale(topDeltaScale, topDeltaScale);
               middleBitmap = Bitmap.createBitmap(middleBitmap, 0, 0, middleBitmap.getWidth(),
                        middleBitmap.getHeight(), matrix, false);
            }
            // tile the middle part down to the bottom part
            for(int y = startY; y <= resultH - endY; y += middleBitmap.getHeight()) {
                canvas.drawBitmap(middleBitmap, 0, y, pan);
            }

            canvas.save();
            middleBitmap.recycle();

            Bitmap bottomBitmap = BitmapUtils.decodeResource(MediaConfig.BG_BOTTOM_IMAGES[bgIndex]);
            if ((topDeltaScale - 1) != 0) {
                Matrix matrix = new Matrix();
                matrix.setScale(topDeltaScale, topDeltaScale);
                bottomBitmap = Bitmap.createBitmap(bottomBitmap, 0, 0, bottomBitmap.getWidth(),
                        bottomBitmap.getHeight(), matrix, false);
            }
            canvas.drawBitmap(bottomBitmap, 0, resultH - endY, pan);
            canvas.save();
            bottomBitmap.recycle();

            // The title is captured at its measured on-screen size and then scaled with the same
            // factor as the body.
            Bitmap topContentBitmap = Bitmap.createBitmap(bTitleW,bTitleH, Bitmap.Config.ARGB_4444);
            Canvas tempCanvas = new Canvas(topContentBitmap);
            et_title.draw(tempCanvas);
            if ((scaleDelta - 1) != 0) {
                Matrix matrix = new Matrix();
                matrix.setScale(scaleDelta, scaleDelta);
                topContentBitmap = Bitmap.createBitmap(topContentBitmap, 0, 0, bTitleW,
                        bTitleH, matrix, false);
            }
            canvas.drawBitmap(topContentBitmap,titleX, startY, pan);
            canvas.save();
            topContentBitmap.recycle();

            Bitmap content = Bitmap.createBitmap(bEditorW, bEditorH, Bitmap.Config.ARGB_4444);
            Canvas bCanvas = new Canvas(content);
            editor.draw(bCanvas);
            if ((scaleDelta - 1) != 0) {
                Matrix matrix = new Matrix();
                matrix.setScale(scaleDelta, scaleDelta);
                content = Bitmap.createBitmap(content, 0, 0, bEditorW, bEditorH, matrix, false);
            }
            // The body is drawn flush at x 0 under the title and gap. By now topContentBitmap
            // holds the scaled title, so its height matches titleH.
            canvas.drawBitmap(content, 0, topContentBitmap.getHeight() + startY + gap, pan);
            canvas.save();
            content.recycle();

            pan.setTextSize(screenW * 20/720);
            pan.setColor(0xff333333);
            // The author and the date share one baseline, two thirds of the way into the gap under
            // the title. The author sits at startX, and the date is right-aligned startX from the
            // right edge.
            canvas.drawText("文 / " + UserConfig.getInstance().getNick(), startX, startY + titleH  + gap * 2/3, pan);
            SimpleDateFormat data = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);
            String dataString = data.format(System.currentTimeMillis());
            canvas.drawText(dataString, resultW - (int)pan.measureText(dataString) - startX, startY + titleH +  gap * 2/3, pan);


            String extraFont = AppConfig.getInstance().mediaFontSet;
            if (!TextUtils.isEmpty(extraFont)) {
                extraFont = "字体 / " + extraFont;
                pan.setColor(0xffa0a0a0);
                // The font label is right-aligned half a gap below the body, inside the extra
                // height reserved by endHeight.
                canvas.drawText(extraFont, resultW - (int) pan.measureText(extraFont) - startX, startY + titleH + gap + editorH + gap / 2, pan);
            }
            String pic = System.currentTimeMillis() + "media.jpg";
            // picPath is built to match where saveToStorage writes under external storage, and
            // shareTo later shares that file.
            picPath =Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/Camera/" + pic;
            BitmapSaver.saveToStorage(resultBitmap, "DCIM/Camera/", pic, false);

            resultBitmap.recycle();

            try {
                // The media scan requests are posted to the UI thread. A failure there does not
                // change the result.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Both a scan broadcast and MediaScannerConnection.scanFile are issued for
                        // the new file. When the scan completes, the broadcast is sent again with
                        // the Uri the scanner returned.
                        J2WHelper.getInstance().sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE",
                                Uri.parse("file://" + picPath)));
                        MediaScannerConnection.scanFile(getActivity(), new String[] { picPath }, null, new MediaScannerConnection.OnScanCompletedListener() {
                            @Override
                            public void onScanCompleted(String path, Uri uri) {
                                Intent mediaScanIntent = new Intent(
                                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                mediaScanIntent.setData(uri);
                                J2WHelper.getInstance().sendBroadcast(mediaScanIntent);
                            }
                        });
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        } catch (OutOfMemoryError e) {
            result = false;
        }
        return result;
    }

    /**
     * Builds a two-item menu anchored to tv_right, only on the first call. Item 0 renders the
     * share picture, and item 1 publishes as a web page through the presenter.
     */
    private void showInsertMenu() {
        // Before the menu opens, the editor is reloaded with the html it already holds.
        editor.setHtml(editor.getHtml());
        if(insertMenu == null) {
            insertMenu = new InsertMenu(getActivity(), (int) getResources().getDimension(R.dimen.dp_100));
            InsertMenuItem item = new InsertMenuItem(getActivity(), "图片", R.mipmap.media_pic);
            insertMenu.addItem(item);
            item = new InsertMenuItem(getActivity(), "网页", R.mipmap.media_web);
            insertMenu.addItem(item);
            insertMenu.setOnItemClickListener(new InsertMenu.InsertMenuListener() {
                @Override
                public void onItemClick(InsertMenuItem item, int position) {
                    // position == 0 : 生成图片, 1 : 网页链接
                    switch (position) {
                        case 0:
                            // Focus moves off the editor and the title cursor is hidden before
                            // either view is drawn into a bitmap.
                            et_title.requestFocus();
                            et_title.setCursorVisible(false);

                            // A body taller than five screen heights is not rendered. At a 1920 px
                            // screen that limit is 9600 px, and web publishing is offered instead.
                            if (editor.getMeasuredHeight() > getResources().getDisplayMetrics().heightPixels * 5) {
                                L.e("height = "+editor.getMeasuredHeight() + "     > "+ getResources().getDisplayMetrics().heightPixels * 5);
                                    ColorSimpleDialogFragment.newBuilder()
                                            .setTitleRes(R.string.tip_title)
                                            .setMessageText("字媒体内容过长，无法保存图片，是否发布字媒体网页？")
                                            .setPositiveText("发布网页")
                                            .setNegativeTextRes(R.string.cancel)
                                            .setButtonListener(new ColorSimpleDialogFragment.ButtonClickListener() {
                                                @Override
                                                public void onPositiveButtonClick(int requestCode) {
                                                    loading("发布中...");
                                                    escapePercent();
                                                    getPresenter().requestMediaData(et_title.getText().toString().trim(), draftId, MediaConfig.CATEGORY_IDS[bgIndex], false,true, fontPath, editor.getHtml(), et_title.getText().toString().trim());
                                                }
                                                @Override
                                                public void onNegativeButtonClick(int requestCode) {
                                                    // Cancelling only brings back the title cursor, and
                                                    // no picture is attempted.
                                                    et_title.setCursorVisible(true);
                                                }

                                                @Override
                                                public void onNeutralButtonClick(int requestCode) {

                                                }
                                            })
                                            .setRequestCode(0)
                                            .showAllowingStateLoss();
                            } else {
                                // Drawing caches are built here on the UI thread before these views
                                // are drawn into bitmaps.
                                et_title.setDrawingCacheEnabled(true);
                                et_title.buildDrawingCache();
                                editor.setDrawingCacheEnabled(true);
                                editor.buildDrawingCache();
                                loading("生成中...");
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            // The worker thread only waits one second. The
                                            // rendering itself goes back to the UI thread, because
                                            // it draws live views.
                                            Thread.sleep(1000L);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                        // Writes the cover for the draft to <draft
                                        // directory>/1.jpg. Its success flag is ignored, and only
                                        // generateShareImage decides the outcome.
                                        isTabSelected(FontPathConfig.MEDIA_DIR + draftId + "/1.jpg");
                                        // On failure, loading closes and a dialog offers web
                                        // publishing instead. The return stops the success branch
                                        // from also running.
                                        if (!generateShareImage()) {
                                            getActivity().runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    loadingClose();
                                                    et_title.setCursorVisible(true);
                                                        ColorSimpleDialogFragment.newBuilder()
                                                                .setTitleRes(R.string.tip_title)
                                                                .setMessageText("字媒体内容过长，无法保存图片，是否发布字媒体网页？")
                                                                .setPositiveText("发布网页")
                                                                .setNegativeTextRes(R.string.cancel)
                                                                .setButtonListener(new ColorSimpleDialogFragment.ButtonClickListener() {
                                                                    @Override
                                                                    public void onPositiveButtonClick(int requestCode) {
                                                                        loading("发布中...");
                                                                        et_title.requestFocus();
                                                                        et_title.setCursorVisible(false);
                                                                        escapePercent();
                                                                        getPresenter().requestMediaData(et_title.getText().toString().trim(), draftId, MediaConfig.CATEGORY_IDS[bgIndex],false, true, fontPath, editor.getHtml(), et_title.getText().toString().trim());
                                                                    }

                                                                    @Override
                                                                    public void onNegativeButtonClick(int requestCode) {

                                                                    }

                                                                    @Override
                                                                    public void onNeutralButtonClick(int requestCode) {

                                                                    }
                                                                })
                                                                .setRequestCode(0)
                                                                .showAllowingStateLoss();
                                                }
                                            });
                                            return;
                                        }
                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                loadingClose();
                                                et_title.setCursorVisible(true);
                                                et_title.setSelection(et_title.getText().length());
                                                // On success the share panel opens in picture mode
                                                // with its return button visible. That button slides
                                                // the panel away so the user can keep editing.
                                                picSaved =true;
                                                share_pic_saved.setText(R.string.publish_success_tips_pic);
                                                img_share_media_return.setVisibility(View.VISIBLE);
                                                animateView(true,layout_share);
                                            }
                                        });
                                        }
                                        });
                                    }
                                }).start();
                            }
                            break;
                        case 1:
                            et_title.requestFocus();
                            et_title.setCursorVisible(false);
                            loading("发布中...");
                            // After a 500 ms delay, percent signs in the html are replaced and
                            // requestMediaData is sent with the same flags as the long-content
                            // dialog.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    escapePercent();
                                    getPresenter().requestMediaData(et_title.getText().toString().trim(), draftId, MediaConfig.CATEGORY_IDS[bgIndex], false,true, fontPath, editor.getHtml(), et_title.getText().toString().trim());
                                }
                            },500);
                            break;
                    }
                }
            });
        }
        insertMenu.show(tv_right);
    }

    /**
     * onlyCleanup skips any UI and just wipes the draft. A failed publish restores the title
     * cursor and shows a toast. A successful one stores the share data, switches the panel to link
     * mode without a return button, and wipes the draft.
     */
    @Override
    public void showTabState(boolean result,boolean onlyCleanup,ShareInfoResponse data,final String draftId) {
      L.e("onSendFinished .............");
        if (!onlyCleanup) {
            if (!result) {
                et_title.setCursorVisible(true);
                J2WToast.show("网页发布失败，请重试");
            } else {
                // Posts the same IntHolder(1) event as closing the panel after a saved picture.
                J2WHelper.eventPost(new DataHolders.IntHolder(1));
                shareMediaId=data.responseData.id;
                shareUrl=data.responseData.url;
                sharePicUrl=data.responseData.picUrl;
                share_pic_saved.setText(R.string.publish_success_tips);
                picSaved =false;
                img_share_media_return.setVisibility(View.GONE);
                animateView(true,layout_share);
                // The draft is wiped on a worker thread using the draftId passed in, which shadows
                // the field. This clears the stored title, body and id, deletes the draft
                // directory and removes its .zip.
                J2WHelper.getThreadPoolHelper().getWorkExecutorService().execute(new Runnable() {
                    @Override
                    public void run() {
                        AppConfig.getInstance().setMediaTitle("");
                        AppConfig.getInstance().setMediaContent("");
                        AppConfig.getInstance().setMediaDraftId("");
                        FileUtils.deleteDirectory(new File(FontPathConfig.MEDIA_DIR + draftId));
                        FileUtils.deleteRecursive(new File(FontPathConfig.MEDIA_DIR + draftId + ".zip"), false);
                    }
                });
            }
        } else {
            J2WHelper.getThreadPoolHelper().getWorkExecutorService().execute(new Runnable() {
                @Override
                public void run() {
                    AppConfig.getInstance().setMediaTitle("");
                    AppConfig.getInstance().setMediaContent("");
                    AppConfig.getInstance().setMediaDraftId("");
                    FileUtils.deleteDirectory(new File(FontPathConfig.MEDIA_DIR + draftId));
                    FileUtils.deleteRecursive(new File(FontPathConfig.MEDIA_DIR + draftId + ".zip"), false);
                }
            });
        }
    }

    /**
     * Replaces every ASCII '%' in the body html with the fullwidth '％' before the html is sent.
     * Each publish request here follows this call.
     */
    private void escapePercent() {
       editor.setHtml(editor.getHtml().replaceAll("\\%","％"));
    }
}
