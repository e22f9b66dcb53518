/*
 * Renders one favorite font row and reacts to it. bindItem stores the font and position, sets the
 * download area, check box and swipe state from that FontInfo, and loads its name image. Clicks
 * and swipes write back into the same FontInfo (isChecked, isOpen), so later binds restore them.
 * An editMode of 2 puts the row into selection mode: taps toggle the check, while swiping and font
 * actions are blocked. Collection cancels, the adapter observer and swipe notices go to the
 * FontFavoriteView callback given to the constructor.
 */
package me.myfont.fonts.favorite.adapter;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import app.common.FileSizeFormatter;

import app.lorvitia.FontInstallHelper;

import font.model2.FontInfo;

import j2w.team.common.log.L;
import j2w.team.modules.toast.J2WToast;
import j2w.team.mvp.adapter.J2WAdapterItem;
import j2w.team.mvp.presenter.J2WHelper;

import me.myfont.fonts.R;
import me.myfont.fonts.common.widget.colorview.view.ColorTextView;
import me.myfont.fonts.common.widget.dragview.DragLeftLayout;
import me.myfont.fonts.common.widget.progress.CustomProgressBar;
import me.myfont.fonts.favorite.fragment.FontFavoriteView;
import me.myfont.fonts.fontdetail.FontDetailActivity;

/**
 * description：收藏字体页Item
 */
public class FontFavoriteAdapterItem extends J2WAdapterItem implements View.OnClickListener, DragLeftLayout.DragListener {

    @Bind(R.id.ll_item)
    LinearLayout ll_item;
    @Bind(R.id.cb_check)
    CheckBox cb_check;
    @Bind(R.id.iv_font)
    ImageView iv_font;
    @Bind(R.id.tv_size)
    ColorTextView tv_size;
    @Bind(R.id.rl_content)
    View rl_content;
    @Bind(R.id.tv_cancel)
    ColorTextView tv_cancel;
    @Bind(R.id.cpb_download)
    CustomProgressBar cpb_download;
    @Bind(R.id.drag_layout)
    DragLeftLayout drag_layout;
    @Bind(R.id.ll_layout)
    View ll_layout;

    /**
     * Set on every bind; the click and swipe handlers act on whichever font was bound last.
     */
    private FontInfo fontInfo;
    private final FontFavoriteView callback;
    /**
     * Adapter position of the last bind, passed back in onListItemDragChanged.
     */
    private int position;

    public FontFavoriteAdapterItem(FontFavoriteView callback) {
        super();
        this.callback = callback;
    }

    @Override
    public int getItemLayout() {
        return R.layout.item_favoritefontfragment;
    }

    /**
     * bindItem writes to the views bound here, so this has to run first. The progress bar is also
     * handed to the callback as an adapter observer.
     */
    @Override
    public void init(View root) {
        ButterKnife.bind(this, root);
        cpb_download.setOnClickListener(this);
        rl_content.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        ll_item.setOnClickListener(this);
        drag_layout.setDragListener(this);
        callback.addAdapterObserver(cpb_download);
    }

    @Override
    public void bindData(Object data, int position, int state) {
        bindItem((FontInfo) data,position,state);
    }

    public void bindItem(FontInfo font, int position, int state) {
        this.position = position;
        this.fontInfo = font;
        L.i("bindData  position=" + position + "font=" + font.toString());
        updateDownloadState(font);
        updateCheckState(font);
        refreshDragState();
        J2WHelper.getPicassoHelper().load(font.name_pic_url).into(iv_font);
    }

    private void updateCheckState(FontInfo font) {
        // editMode 2: list is in edit mode
        if (font.editMode == 2) {
            cb_check.setVisibility(View.VISIBLE);
        } else {
            cb_check.setVisibility(View.GONE);
        }
        cb_check.setChecked(font.isChecked);

    }

    private void updateDownloadState(FontInfo font) {
        // The progress button shows only for on-sale fonts outside edit mode; otherwise the size
        // text takes its place.
        if (font.editMode != 2 && font.isOffSale != true) {
            tv_size.setVisibility(View.GONE);
            cpb_download.setVisibility(View.VISIBLE);
            ll_layout.setBackgroundResource(R.drawable.selector_bg_white_gray);
            cpb_download.setTag(font.id);
            // font currently in use by the app is shown as installed
            if (font.isAppUsing == 1) {
                cpb_download.updateProgress(font.id, 3, 100);
            } else {
                L.i("setDownloadButtonState  percent=" + font.downloadSize + "/" + font.size);
                // The percent is downloadSize*100/size, so 512 of 2048 gives 25; a size of 0 or
                // less gives 0, which avoids a division by zero.
                cpb_download.updateProgress(font.id, font.installState, font.size > 0 ? font.downloadSize * 100 / font.size : 0);
            }
        } else {
            cpb_download.setVisibility(View.GONE);
            tv_size.setVisibility(View.VISIBLE);
            // Off-sale rows get the gray background and an off-sale label instead of the size.
            if (font.isOffSale) {
                tv_size.setText(J2WHelper.getInstance().getString(R.string.font_off_sale));
                ll_layout.setBackgroundResource(R.drawable.selector_bg_gray_hardgray);
            } else {
                ll_layout.setBackgroundResource(R.drawable.selector_bg_white_gray);
                tv_size.setText(J2WHelper.getInstance().getString(R.string.typeface_length, FileSizeFormatter.format(font.size)));
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_item:
                onItemClick();
                break;
            case R.id.rl_content:
            case R.id.cpb_download:
                // Outside edit mode, both the row content and the progress button start the font
                // action for this font.
                if (fontInfo.editMode != 2) {
                    FontInstallHelper.handleFontAction(callback.getContext(), fontInfo, null);
                }
                break;
            case R.id.tv_cancel:
                if (fontInfo != null && fontInfo.editMode != 2) {
                    callback.cancelCollection(fontInfo);
                }
                break;
        }
    }

    private void onItemClick() {
        if (fontInfo != null) {
            if (fontInfo.editMode == 2) {
                // The check is stored on the model as well as the box, since updateCheckState
                // reads isChecked on the next bind.
                fontInfo.isChecked = !fontInfo.isChecked;
                cb_check.setChecked(fontInfo.isChecked);
                L.i("onClick fontName:" + fontInfo.fontSet + "   dataChecked:" + fontInfo.isChecked + "    checkBoxChecked:" + cb_check.isChecked());
            } else {
                openDetail(fontInfo);
            }
        }
    }

    private void openDetail(FontInfo font) {
        if (font != null) {
            L.i("跳转字体详情页....." + font.toString());
            // Off-sale fonts open no detail page; a toast explains instead.
            if (font.isOffSale) {
                J2WToast.show(J2WHelper.getInstance().getString(R.string.font_off_sale));
            } else {
                Bundle bundle = new Bundle();
                // FontDetailActivity receives the font's id and version under these keys.
                bundle.putString("fontid", font.id);
                bundle.putString("fontversion", font.font_version);
                J2WHelper.intentTo(FontDetailActivity.class, bundle);
            }
        }

    }

    private void refreshDragState() {
        L.i("setItemOpenState.....");
        // In edit mode the row is forced closed and cannot be swiped. Otherwise it returns to the
        // isOpen state saved by the swipe callbacks, so a reused row shows the right state.
        if (drag_layout != null && fontInfo != null) {
            if (fontInfo.editMode == 2) {
                drag_layout.setCanDrag(false);
                drag_layout.setOpen(false, true);
            } else {
                drag_layout.setCanDrag(true);
                drag_layout.setOpen(fontInfo.isOpen, false);
            }
        }
    }

    @Override
    public void onSwipeOpen() {
        if (fontInfo != null) {
            // Recording isOpen lets refreshDragState restore the open row after rebinding.
            fontInfo.isOpen = true;
        }
        callback.onListItemDragChanged(position, true);
    }


    @Override
    public void onSwipeClose() {
        if (fontInfo != null) {
            fontInfo.isOpen = false;
        }
        callback.onListItemDragChanged(position, false);
    }

    @Override
    public void onSwipeProgress(float progress) {

    }

}
