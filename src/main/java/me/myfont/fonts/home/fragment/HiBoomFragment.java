/*
 * Shows a live preview of typed text drawn by HiBoomImageView with a chosen font file and a chosen
 * style file. The presenter supplies the font list and the style directories through the
 * overridden showFiles and showCategory callbacks. The shared state fontPath, hiBoomPath and
 * selectedView feeds refreshPreview. Text edits, style clicks and font selection all call
 * refreshPreview. The save and share buttons write the current bitmap to a PNG first, and two
 * event-bus events ask the presenter to reload.
 */
package me.myfont.fonts.home.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import app.common.BitmapUtils;
import app.datamodel.ParamBeans;
import app.datamodel.FontTags;
import font.model2.FontInfo;
import fonts.presenter.FontListPresenter;
import fonts.presenter.FontListPresenterApi;

import j2w.team.common.log.L;
import j2w.team.mvp.adapter.J2WAdapterItem;
import j2w.team.mvp.fragment.J2WListFragment;
import j2w.team.mvp.presenter.Presenter;

import java.io.File;
import java.util.List;

import me.myfont.fonts.R;
import me.myfont.fonts.common.widget.hiboomview.view.HiBoomImageView;
import me.myfont.fonts.home.adapter.HiBoomListAdapterItem;

import org.greenrobot.eventbus.Subscribe;

@Presenter(FontListPresenter.class)
public class HiBoomFragment extends J2WListFragment<FontListPresenterApi> implements FileListView {


    @Bind(R.id.img_hiboom_show)
    HiBoomImageView img_hiboom_show;

    @Bind(R.id.layout_style_list)
    LinearLayout layout_style_list;

    @Bind(R.id.edit_hiboom)
    EditText edit_hiboom;

    @Bind(R.id.text_hiboom_null)
    TextView text_hiboom_null;


    // 嗨爆样式文件路径
    private String hiBoomPath;

    // 字体
    private String fontPath;

    @Override
    public int layoutId() {
        return R.layout.fragment_home_hiboom;
    }

    @Override
    public J2WAdapterItem getJ2WAdapterItem() {
        return new HiBoomListAdapterItem(this);
    }

    @Override
    public boolean fragmentState() {
        return false;
    }

    public static Fragment newInstance() {
        HiBoomFragment fragment = new HiBoomFragment();
        return fragment;
    }

    /**
     * The watcher is attached before requestData, so the first delivered data and any later typing
     * both redraw against the same state.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        getmListView().setDividerHeight(0);

        bindEditWatcher();

        getPresenter().requestData();
    }


    /**********************************************************************************************************/
    //                                字体编辑控件的监听方法  开始
    /**********************************************************************************************************/

    // 监听 edittext文本的变化
    private void bindEditWatcher() {
        // Only afterTextChanged acts, so every edit, including deleting the last character,
        // triggers one redraw.
        edit_hiboom.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshPreview();
            }
        });
    }

    /**********************************************************************************************************/
    //                                字体编辑控件的监听方法  结束
    /**********************************************************************************************************/


    /**********************************************************************************************************/
    //                                刷新预览的相关方法  开始
    /**********************************************************************************************************/

    // 动态展示预览效果
    @Override
    public void showFiles(List<File> files) {

        // fontPath is taken from the checked list item only when its TTF file exists on disk;
        // otherwise the previous fontPath is kept.
        FontInfo selectFont = findCheckedFont();

        if (selectFont != null && new File(selectFont.getFontTTFFilePath()).exists()) {
            fontPath = selectFont.getFontTTFFilePath();
            refreshPreview();
        }

        // The style row is rebuilt from scratch on each call, one TextView per directory in the
        // list's order.
        layout_style_list.removeAllViews();

        // 文件更新
        for (final File file : files) {
            // 循环所有的file
            final TextView item = new TextView(getActivity());

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(20, 0, 20, 0);
            item.setLayoutParams(params);

            item.setPadding(10, 10, 10, 10);
            item.setText(file.getName());
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each entry is treated as a directory holding a .hb file named after itself,
                    // e.g. directory /data/hb/fire gives /data/hb/fire/fire.hb.
                    hiBoomPath = file.getAbsolutePath() + "/" + file.getName() + ".hb";
                    refreshPreview();

                    // Exactly one style label is highlighted: the old selection goes back to white
                    // before the new one turns yellow.
                    if (selectedView != null) {
                        selectedView.setBackgroundColor(Color.WHITE);
                    }
                    selectedView = item;
                    selectedView.setBackgroundColor(Color.YELLOW);
                }
            });
            layout_style_list.addView(item);

            // 默认第一个被选中
            if (hiBoomPath == null) {
                hiBoomPath = file.getAbsolutePath() + "/" + file.getName() + ".hb";
                selectedView = item;
                selectedView.setBackgroundColor(Color.YELLOW);
                refreshPreview();
            }
        }
    }


    // 找出被checked的字体
    private FontInfo findCheckedFont() {
        // List rows are FontInfo[] arrays. The scan returns the first checked font in row and
        // column order, skipping null entries and non-array rows, and returns null when the data
        // is null or nothing is checked.
        List listData = getData();
        synchronized (this) {
            if (listData != null) {
                for (Object obj : listData) { // 找出所有的font对象
                    FontInfo[] checkedItems = null;
                    if (obj instanceof FontInfo[]) {
                        checkedItems = (FontInfo[]) obj;
                        if (checkedItems != null) {
                            for (FontInfo fontInfo : checkedItems) { // 找出所有的font对象
                                if (fontInfo != null) {
                                    if (fontInfo.isChecked) { // 被checked
                                        return fontInfo;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            return null;
        }
    }


    // 按照选择的字体展示，同步选中
    @Override
    public void showCategory(FontInfo fontInfo) {
        // fontPath becomes null when no font is given or its TTF file is missing, so drawText then
        // receives a null font path.
        if (fontInfo == null) {// 没有选中的字体
            fontPath = null;
        } else {
            if (new File(fontInfo.getFontTTFFilePath()).exists()) { // 选中的字体存在
                fontPath = fontInfo.getFontTTFFilePath();
            } else {
                fontPath = null;
            }
        }
        // The preview is redrawn before the check marks are updated, using the fontPath just set
        // rather than the list state.
        refreshPreview();
        List listData = getData();
        synchronized (this) {
            if (listData != null) {
                for (Object obj : listData) { // 找出所有的font对象
                    FontInfo[] checkedItems = null;
                    if (obj instanceof FontInfo[]) {
                        checkedItems = (FontInfo[]) obj;
                        if (checkedItems != null) {
                            for (FontInfo l : checkedItems) { // 找出所有的font对象
                                if (l == null) {
                                    continue;
                                }
                                // An item is checked only when its id is non-empty and equals
                                // fontInfo.id. For example, if fontInfo.id is "7", every row entry
                                // with id "7" is checked and all others are cleared; a null
                                // fontInfo clears every mark.
                                l.isChecked = !TextUtils.isEmpty(l.id) &&
                                        (fontInfo != null) &&
                                        l.id.equals(fontInfo.id);
                            }
                        }
                    }
                }
            }
            // The same list, with its flags changed in place, is passed back so the adapter
            // redraws the new check state.
            setData(listData);
        }
    }


    // 刷新预览图
    private void refreshPreview() {
        // With empty text, the image is hidden and the empty-state label shown. Otherwise the text
        // is drawn with whatever fontPath and hiBoomPath hold, either of which may still be null.
        if (TextUtils.isEmpty(edit_hiboom.getText())) {
            img_hiboom_show.setVisibility(View.GONE);
            text_hiboom_null.setVisibility(View.VISIBLE);
        } else {
            img_hiboom_show.setVisibility(View.VISIBLE);
            text_hiboom_null.setVisibility(View.GONE);
            img_hiboom_show.drawText(edit_hiboom.getText().toString(), fontPath, hiBoomPath);
        }
    }


    /**********************************************************************************************************/
    //                                刷新预览的相关方法  结束
    /**********************************************************************************************************/


    private TextView selectedView;


    @OnClick({R.id.img_hiboom_show, R.id.btn_sharesave_hiboom, R.id.btn_sharewx_hiboom, R.id.btn_shareqq_hiboom})
    public void onItemViewClick(View v) {
        // Each case writes a PNG named by the current millisecond time; the save case passes true
        // to saveBitmap and the share cases pass false.
        switch (v.getId()) {
            case R.id.btn_sharesave_hiboom: {// 保存
                try {
                    BitmapUtils.saveBitmap(img_hiboom_show.getBitmap(), "/mnt/sdcard/" + System.currentTimeMillis() + ".png", true);
                    // The success toast is shown only if saveBitmap returned without throwing; any
                    // exception switches to the failure toast.
                    Toast.makeText(getActivity(), "嗨爆表情已保存至相册", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "嗨爆表情保存失败", Toast.LENGTH_SHORT).show();
                }
            }
            break;
            case R.id.btn_shareqq_hiboom: {//qq
                // The path is built once so the same file that is written is the one handed to
                // requestShare.
                String path = "/mnt/sdcard/" + System.currentTimeMillis() + ".png";
                try {
                    BitmapUtils.saveBitmap(img_hiboom_show.getBitmap(), path, false);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "嗨爆表情保存失败", Toast.LENGTH_SHORT).show();
                    // Returning here means requestShare is never called when the image could not
                    // be written.
                    return;
                }
                // Share type code "2" and the written file are passed; the other arguments are
                // null.
                getPresenter().requestShare("2", null, null, new File(path), null);
            }
            break;
            case R.id.btn_sharewx_hiboom: {//微信
                String path = "/mnt/sdcard/" + System.currentTimeMillis() + ".png";
                try {
                    BitmapUtils.saveBitmap(img_hiboom_show.getBitmap(), path, false);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "嗨爆表情保存失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Same flow as the other share case, but with share type code "0".
                getPresenter().requestShare("0", null, null, new File(path), null);
            }
            break;
        }
    }

    @Override
    public boolean isOpenEventBus() {
        return true;
    }


    @Subscribe
    public void onEvent(ParamBeans.ItemParams event) {
        L.i("***************嗨爆字体列表 onEvent  OnFontDownloadEvent" + event.toString());
        // Only events with position 2 reload the data; other positions are ignored here.
        if (event.position == 2) {
            getPresenter().requestData();
        }
    }

    @Subscribe
    public void onEvent(FontTags.ClickEvent event) {
        L.i("***************嗨爆字体列表 onEvent  FontDeleteEvent" + event.toString());
        // Every ClickEvent reloads the data unconditionally, which re-runs showFiles and the font
        // selection sync.
        getPresenter().requestData();
    }
}
