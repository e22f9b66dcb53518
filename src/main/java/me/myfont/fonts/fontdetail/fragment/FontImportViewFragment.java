/*
 * Previews an imported font file and lets the user apply it either to the app or to the system.
 * newInstance packs the import type, the file path and an optional id into the arguments, and
 * initData passes those arguments to the presenter's resolveData. showDetail stores the FontInfo
 * it receives and, if the TTF file exists, draws the labels in that typeface and sets the button
 * text. The button then leads through a confirmation dialog to an app-level or a system-level font
 * change, and the system-level change needs root on most devices.
 */
package me.myfont.fonts.fontdetail.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import app.common.AppTypefaceManager;
import app.common.FileSizeFormatter;
import app.common.DeviceInfo;

import app.font.db.FontDatabase;
import app.lorvitia.SystemFontManager;
import font.apply.FontApplyHelper;
import font.model2.FontInfo;
import font.presenter.FontImportContract;
import font.presenter.FontImportPresenter;
import fontconfig.FontPathConfig;

import j2w.team.common.log.L;
import j2w.team.modules.toast.J2WToast;
import j2w.team.mvp.fragment.J2WFragment;
import j2w.team.mvp.presenter.J2WHelper;
import j2w.team.mvp.presenter.Presenter;

import java.io.File;

import me.myfont.fonts.R;
import me.myfont.fonts.common.dialog.ColorSimpleDialogFragment;
import me.myfont.fonts.fontdetail.FontImportDetailActivity;
import me.myfont.fonts.web.WebViewActivity;

@Presenter(FontImportPresenter.class)
public class FontImportViewFragment extends J2WFragment<FontImportContract> implements
        FontDetailDataView {
    @Bind(R.id.text_fontimport_show2)
    TextView tv_show2;

    @Bind(R.id.text_fontimport_size)
    TextView tv_size;

    @Bind(R.id.text_fontimport_name)
    TextView tv_name;

    @Bind(R.id.btn_fontimport_use)
    Button btn_opera;

    @Bind(R.id.img_font_detail_bg)
    ImageView img_bg;

    /**
     * Assigned only in showDetail; onItemClick, showChangeDialog and applyFont all read it, so
     * they depend on showDetail having run first.
     */
    private FontInfo font;


    /**
     * Passed to SystemFontManager.changeFont; its completion handler does nothing.
     */
    private SystemFontManager.ChangeCallback installCallback = new SystemFontManager.ChangeCallback() {

        @Override
        public void onCompleted() {
        }
    };

    public FontImportViewFragment() {
    }

    /**
     * Stores the path under "ffont_path" and the type under "font_import_type"; the overload below
     * also stores "ffont_id".
     */
    public static Fragment newInstance(int importType, String filePath) {
        Fragment fragment = new FontImportViewFragment();
        Bundle args = new Bundle();
        args.putString("ffont_path", filePath);
        args.putInt("font_import_type", importType);
        fragment.setArguments(args);
        return fragment;
    }

    public static Fragment newInstance(int importType, String fontId, String filePath) {
        Fragment fragment = new FontImportViewFragment();
        Bundle args = new Bundle();
        args.putString("ffont_path", filePath);
        args.putString("ffont_id", fontId);
        args.putInt("font_import_type", importType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int layoutId() {
        return R.layout.activity_fontimport;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        getPresenter().resolveData(getArguments());
        J2WHelper.getPicassoHelper().load("http://download.fonts.example/upload_java/v114/pic_detail_top.jpg").into(img_bg);
    }


    @Override
    public void showDetail(FontInfo info) {
        // A null info leaves the view exactly as it was.
        if (info != null) {
            font = info;
            File f = new File(info.getFontTTFFilePath());
            L.i("updateUI  path:" + info.getFontTTFFilePath());
            // The typeface is loaded directly from the TTF file and applied to all three labels,
            // and also to the header when the host is FontImportDetailActivity; the size shown is
            // the length of that file on disk.
            if (f.exists()) {
                Typeface typeface = Typeface.createFromFile(f);
                tv_show2.setTypeface(typeface);
                tv_size.setTypeface(typeface);
                tv_name.setTypeface(typeface);
                if (getActivity() instanceof FontImportDetailActivity) {
                    ((FontImportDetailActivity) getActivity()).setHeaderTypeface(typeface);
                }
                tv_size.setText(FileSizeFormatter.format(f.length()));
                tv_name.setText(info.fontSet);

                // isAppUsing 1 gives typeface_using, which becomes typeface_using_all when
                // installState is also 3; otherwise installState 3 on its own gives system_using,
                // and any other case keeps the layout's text.
                if (info.isAppUsing == 1) {
                    btn_opera.setText(R.string.typeface_using);
                    if (info.installState == 3) {
                        btn_opera.setText(R.string.typeface_using_all);
                    }
                } else {
                    if (info.installState == 3) {
                        btn_opera.setText(R.string.system_using);
                    }
                }

            } else {
                // A missing file switches to the empty view and returns before showContent is
                // reached.
                J2WToast.show("字体文件不存在");
                showEmpty();
                return;
            }

            showContent();
        }
    }


    @OnClick(R.id.btn_fontimport_use)
    public void onItemClick(View view) {
        switch (view.getId()) {
            case R.id.btn_fontimport_use:
                // A font the app already uses only shows a tip; otherwise the TTF file must exist
                // before the dialog opens.
                if (font.isAppUsing == 1) {
                    J2WToast.show(getResources().getString(R.string.tip_now_font_using));
                } else {
                    File tempfile = new File(font.getFontTTFFilePath());
                    if (tempfile.exists()) {
                        showChangeDialog(font);
                    } else {
                        J2WToast.show("字体文件丢失~");
                    }
                }
                break;
            default:
                break;
        }
    }


    private void showChangeDialog(final FontInfo mFont) {
        // Nothing happens when the presenter reports that no SD card is available.
        if (getPresenter().isSDCardAvailable()) {
            final String path = mFont.path;
            // The TTF name is the stored path up to ".zip", so "abc.zip" gives FSTORE_DIR/abc.ttf;
            // the dialog checks this file, not the one from getFontTTFFilePath.
            final String fileName = path.substring(0, path.indexOf(".zip"));
            final File file = new File(FontPathConfig.FSTORE_DIR + "/" + fileName + ".ttf");
            if (!file.exists()) {
                ColorSimpleDialogFragment.newBuilder().setTitleText("提示")
                        .setMessageText("找不到字体文件，无法进行换字")
                        .setPositiveTextRes(R.string.str_ok).showAllowingStateLoss();
                return;
            }


            // The positive button changes the system font through applyFont, the neutral button
            // applies the font to the app only, and the negative button does nothing.
            ColorSimpleDialogFragment
                    .newBuilder().setTitleRes(R.string.tip_title).setMessageRes
                    (R.string.tip_change_font).setPositiveTextRes(R.string.btn_change_system)
                    .setNegativeTextRes(R.string.str_cancel).setNeutralTextRes(R.string.btn_change_app).setButtonListener(new ColorSimpleDialogFragment.ButtonClickListener() {
                @Override
                public void onPositiveButtonClick(int requestCode) {
                    applyFont();
                }

                @Override
                public void onNegativeButtonClick(int requestCode) {

                }

                @Override
                public void onNeutralButtonClick(int requestCode) {
                    try {
                        // The activity is finished before the app font is applied; an exception
                        // from either call is only printed.
                        activityFinish();
                        AppTypefaceManager.getInstance().applyAppFont(mFont.id, mFont.fontSet, file.getAbsolutePath());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).setRequestCode(0).showAllowingStateLoss();
        }
    }

    /**
     * 更换系统字体
     */
    public void applyFont() {
        // When the lower-cased manufacturer name equals this one value, FontApplyHelper applies
        // the font with no root check; on every other device root access is required.
        if ("htc".equals(DeviceInfo.getManufacturer().toLowerCase())) {
            FontApplyHelper.applyFontWithOption(getContext(), font, true);
        } else {
            if (!SystemFontManager.hasRootAccess()) {
                // Without root, the dialog offers a web page for a root tool instead of changing
                // the font.
                ColorSimpleDialogFragment.newBuilder().setTitleRes(R.string.tip_title).setMessageRes(R.string.tip_change_font_root).setPositiveTextRes(R.string.root_download).setNegativeTextRes(R.string.str_cancel).setButtonListener(new ColorSimpleDialogFragment.ButtonClickListener() {
                    @Override
                    public void onPositiveButtonClick(int requestCode) {

                        Bundle bundle = new Bundle();
                        bundle.putString("bundle_title_key", "下载root工具");
                        bundle.putString("bundle_url_key", "http://openbox.mobilem.360.cn/qing/app?sid=2304476&fm=");
                        J2WHelper.intentTo(WebViewActivity.class, bundle);
                    }

                    @Override
                    public void onNegativeButtonClick(int requestCode) {

                    }

                    @Override
                    public void onNeutralButtonClick(int requestCode) {

                    }

                }).setRequestCode(0).showAllowingStateLoss();
            } else {
                // With root, the name up to ".zip", found the same way as in showChangeDialog, is
                // passed to changeFont together with the font set name and the id.
                String path = font.path;
                String fileName = path.substring(0, path.indexOf(".zip"));
                FontDatabase.getInstance().getNowUsingFontId();
                SystemFontManager.changeFont(getContext(), fileName, font.fontSet, font.id, true, installCallback);
            }
        }
    }


}
