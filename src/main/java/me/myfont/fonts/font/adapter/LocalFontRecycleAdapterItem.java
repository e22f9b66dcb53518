/*
 * Renders one locally installed font in a swipeable list row and routes the row's actions to a
 * FontDownloadView. onBindItemData passes the FontInfo to bindFont, which records the position and
 * the font and syncs the drag layout. It then uses font_type to choose between drawing text in the
 * font's own typeface and showing a name image. It also switches between edit mode, with a
 * checkbox and size, and normal mode, with a use button. Clicks delete, use, toggle the check or
 * add the font. Swiping open or closed writes isOpen back to the FontInfo so that a recycled row
 * can restore it.
 */
package me.myfont.fonts.font.adapter;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import app.common.AppTypefaceManager;
import app.common.FileSizeFormatter;
import app.data.ColorFonts;
import app.lorvitia.FontInstallHelper;

import font.model2.FontInfo;

import j2w.team.common.log.L;
import j2w.team.mvp.adapter.J2WRecycleViewAdapterItem;
import j2w.team.mvp.presenter.J2WHelper;

import me.myfont.fonts.R;
import me.myfont.fonts.common.widget.colorview.view.ColorTextView;
import me.myfont.fonts.common.widget.dragview.DragLeftLayout;
import me.myfont.fonts.font.fragment.FontDownloadView;

public class LocalFontRecycleAdapterItem extends J2WRecycleViewAdapterItem implements 
				View.OnClickListener, DragLeftLayout.DragListener{

	@Bind(R.id.tv_font)
	TextView tv_font;
	
	@Bind(R.id.tv_button)
	ColorTextView tv_button;
	
	@Bind(R.id.tv_size)
	ColorTextView tv_size;

	@Bind(R.id.rl_content)
	View rl_content;

	@Bind(R.id.img_tags)
	ImageView img_tags;
	
	@Bind(R.id.img_font_name)
	ImageView img_font_name;

	@Bind(R.id.cb_check)
	CheckBox cb_check;
	
	@Bind(R.id.tv_cancel)
	View tv_cancel;

	@Bind(R.id.ll_main)
	View ll_main;

	@Bind(R.id.ll_item)
	View ll_item;

	@Bind(R.id.drag_layout)
	DragLeftLayout drag_layout;
	
	private FontInfo currentFont;
	private FontDownloadView listener;
	/**
	 * Adapter position of the bound font, passed back to the listener when the row is swiped.
	 */
	private int position;

	@Override
	protected void onBindItemData(Object item, int position, int type) {
		bindFont((FontInfo)item, position, type);
	}

	public LocalFontRecycleAdapterItem(LayoutInflater layoutInflater, ViewGroup viewGroup,
									   FontDownloadView listener) {
		super(layoutInflater, viewGroup);
		this.listener = listener;
		// Listeners are set once per holder; the handlers read currentFont at click time, so they
		// always act on whichever font was bound last.
		tv_cancel.setOnClickListener(this);
		rl_content.setOnClickListener(this);
		ll_item.setOnClickListener(this);
		drag_layout.setDragListener(this);
	}

	@Override
	protected int itemViewLayoutId() {
		return R.layout.item_localfontfragment;
	}

	protected void bindFont(FontInfo font, int position, int type) {
		L.i("LocalFontRecycleAdapterItem  position："+position +"   "+ font.toString());
		this.position = position;
		currentFont = font;
		refreshDragState();
		// Types 1 and 2 both draw the font set in its own typeface and differ only in showing the
		// tag image; an unknown type follows the same path as 0.
		switch (font.font_type) {
		case "1":
			tv_font.setText(font.fontSet);
			applyTypeface(font);
			tv_font.setVisibility(View.VISIBLE);
			img_tags.setVisibility(View.VISIBLE);
			img_font_name.setVisibility(View.GONE);
			break;
		case "2":
			tv_font.setText(font.fontSet);
			applyTypeface(font);
			tv_font.setVisibility(View.VISIBLE);
			img_tags.setVisibility(View.INVISIBLE);
			img_font_name.setVisibility(View.GONE);
			break;

		// colour font: the name is shown as an image
		case "5":
			img_tags.setVisibility(View.INVISIBLE);
			tv_font.setVisibility(View.GONE);
			img_font_name.setVisibility(View.VISIBLE);
			try {
				J2WHelper.getPicassoHelper()
						.load(ColorFonts.getColorFontNamePicUrl(font.id))
						.into(img_font_name);
			} catch (Exception e) {
				e.printStackTrace();
			}
			L.i("FONT_TYPE_COLOR url="+ ColorFonts.getColorFontNamePicUrl(font.id));
			break;
        case "0":
        default:
            tv_font.setText(font.fontSet);
            applyTypeface(font);
            tv_font.setVisibility(View.VISIBLE);
            img_tags.setVisibility(View.INVISIBLE);
            img_font_name.setVisibility(View.GONE);
            break;

		}


		// editMode 2 is selection mode: the checkbox and size label replace the use-button area.
		// The checked state is applied in both modes.
		if (font.editMode == 2) {
			cb_check.setVisibility(View.VISIBLE);
			tv_size.setVisibility(View.VISIBLE);
			rl_content.setVisibility(View.GONE);
			tv_size.setText(getParentContext().getString(R.string.typeface_length, FileSizeFormatter.format(font.size)));
		} else {
			cb_check.setVisibility(View.GONE);
			tv_size.setVisibility(View.GONE);
			rl_content.setVisibility(View.VISIBLE);
			// The font counts as in use when the app flags it or when installState is 3.
			if (font.isAppUsing == 1 || font.installState == 3) {
				tv_button.setText(J2WHelper.getInstance().getResources().getString(R.string.typeface_using));
			}else {
				tv_button.setText(J2WHelper.getInstance().getString(R.string.click_to_use));
			}
		}
		cb_check.setChecked(font.isChecked);
	}

	/**
	 * In edit mode swiping is disabled and the row is forced shut; otherwise the row reopens to
	 * the font's saved isOpen.
	 */
	private void refreshDragState() {
		L.i("setItemOpenState.....");
		if (drag_layout != null && currentFont != null) {
			if (currentFont.editMode == 2) {
				drag_layout.setCanDrag(false);
				drag_layout.setOpen(false, false);
			} else {
				drag_layout.setCanDrag(true);
				drag_layout.setOpen(currentFont.isOpen, false);
			}
		}
	}

	/**
	 * Loads the typeface from the font's TTF path; a null result or an exception leaves tv_font's
	 * typeface unchanged.
	 */
	private void applyTypeface(FontInfo font) {
		if (font != null) {
			try {
				Typeface localTypeface = AppTypefaceManager.getInstance()
						.loadTypeface(font.getFontTTFFilePath());
				if (localTypeface != null) {
					tv_font.setTypeface(localTypeface);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The swipe-revealed cancel view removes the font only outside edit mode.
		case R.id.tv_cancel:
			if(listener != null) {

					if (currentFont != null) {
						if(currentFont.editMode !=2) {
							listener.removeFont(currentFont);
						}
				}
			}
			break;
		// The font goes to FontInstallHelper with no completion callback, so this row is not
		// redrawn afterwards.
		case R.id.rl_content:
			FontInstallHelper.handleFontAction(getParentContext(), currentFont, null);
			break;
			case R.id.ll_layout:
			// In edit mode a tap flips FontInfo.isChecked and keeps the checkbox in step with it;
			// otherwise it asks the listener to add the font.
			case R.id.ll_item:
				if (currentFont.editMode == 2) {
					currentFont.isChecked = currentFont.isChecked ? false : true;
					cb_check.setChecked(currentFont.isChecked);
				} else {
					if(listener != null) {
						listener.addFont(currentFont);
					}
				}
				break;


		default:
			break;
		}
	}


	/**
	 * Stores the open state on the FontInfo so refreshDragState can restore it after recycling,
	 * and tells the listener which position changed.
	 */
	@Override
	public void onSwipeOpen() {
		if(currentFont != null) {
			currentFont.isOpen = true;
		}
		listener.updateDownloadState(position, true);
	}

	@Override
	public void onSwipeClose() {
		if(currentFont != null) {
			currentFont.isOpen = false;
		}
		listener.updateDownloadState(position, false);

	}

	@Override
	public void onSwipeProgress(float ratio) {
	}

}
