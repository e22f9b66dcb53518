/*
 * Binds font entries to rows of a ListView, giving each row a position-based background, a logo
 * loaded through Picasso, and a name split on underscores into a title plus coloured tag views.
 * getView inflates item_fontcreator_font only for new views and keeps its child views in an
 * ItemViewHolder stored as the view's tag, so recycled rows skip the lookups. Tapping a row whose
 * type is not 1 reports an event and opens FontDetailActivity with the font id and version. The
 * FontListView listener supplies the Context for inflation and has refresh() called when row 10 is
 * built.
 */
package me.myfont.fonts.font.adapter;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.common.EventTracker;
import app.common.CommonUtils;

import app.drawable.BorderDrawable;

import font.data.FontDetailResponse;
import font.data.FontDetailResponse.FontDetail;

import j2w.team.common.log.L;
import j2w.team.mvp.presenter.J2WHelper;

import java.util.ArrayList;
import java.util.List;

import me.myfont.fonts.R;
import me.myfont.fonts.common.widget.colorview.view.ColorTextView;
import me.myfont.fonts.font.fragment.FontListView;
import me.myfont.fonts.fontdetail.FontDetailActivity;

public class FontCreatorListAdapter extends BaseAdapter {
	
	/**
	 * Backing list, held by reference as passed in; getCount, getItem and getView all read from
	 * it.
	 */
	private List<FontDetail> items;
	private FontListView listener;
	/**
	 * Separate from items: it is filled only through createItemArray and setItemAt and returned by
	 * getItems.
	 */
	private FontDetailResponse.FontDetail[] itemArray;
	private boolean loaded = false;
	private ArrayList<FontDetail> cachedItems = new ArrayList<FontDetail>();
	private ArrayList<Integer> cachedIds = new ArrayList<Integer>();
	TextView titleView;
	
	public FontCreatorListAdapter(FontListView listener, List<FontDetail> items) {
		this.listener = listener;
		this.setItems(items, false);
	}

	/**
	 * A null list is ignored, so the previous list stays in place.
	 */
	public void setItems(List<FontDetail> items, boolean refresh) {
		if (items != null) {
			L.i("refresh newadapter item position = " + "generateData");
			this.items = items;
		}
	}

	private void createItemArray(int count) {
		this.itemArray = new FontDetailResponse.FontDetail[count];
	}

	/**
	 * Positions at or past the array's length are dropped instead of throwing; createItemArray
	 * must run first, since the field starts null.
	 */
	private void setItemAt(FontDetailResponse.FontDetail item, int position) {
		if (position < this.itemArray.length)
			this.itemArray[position] = item;
	}

	public FontDetailResponse.FontDetail[] getItems() {
		return this.itemArray;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	/**
	 * The item's type field is returned directly, so every item's type must be 0 or 1 to fit the
	 * two view types declared above.
	 */
	@Override
	public int getItemViewType(int position) {
		FontDetailResponse.FontDetail item = (FontDetailResponse.FontDetail) this
				.getItem(position);
		return item.type;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null when no list is set or the position is at or past the end of the list.
		return items != null && position < items.size() ? items.get(position)
				: null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// Each time row 10 is built, the listener's refresh() is called; in
		// FontCreatorNewListFragment that makes the back-to-top button visible.
		if (position == 10 && listener != null)
			listener.refresh();
		
		L.i("refresh newadapter item position = " + position);
		ItemViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(listener.getContext(), R.layout.item_fontcreator_font, null);
			holder = new ItemViewHolder();
			holder.clickView = convertView.findViewById(R.id.view_click);
			holder.titleView = (ColorTextView) convertView.findViewById(R.id.tv_date);
			holder.contentLayout = (LinearLayout) convertView.findViewById(R.id.ll_content);
			holder.logoImage = (ImageView) convertView.findViewById(R.id.iv_logo);
			holder.bgImage = (ImageView) convertView.findViewById(R.id.iv_bg);
			holder.tagLayout = (LinearLayout) convertView.findViewById(R.id.ll_tag);
			holder.nameView = (ColorTextView) convertView.findViewById(R.id.tv_title);

			holder.lineView = convertView.findViewById(R.id.include_line);

			convertView.setTag(holder);
		} else {
			holder = (ItemViewHolder) convertView.getTag();
		}

		// The item is final so the click listener can capture it; a new listener is set on every
		// bind, so a recycled row never opens the font it showed before.
		final FontDetail item = (FontDetail) getItem(position);
		
		holder.clickView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Type 1 items ignore taps; other items send their id and version under the fontid
				// and fontversion keys.
				if(item != null && item.type != 1){
					Bundle bundle = new Bundle();
					bundle.putString("fontid", item.fontId);
					bundle.putString("fontversion", item.versionId);	
					EventTracker.report(EventTracker.EventType.最新);
					J2WHelper.intentTo(FontDetailActivity.class, bundle);
				}
			}
		});
		// The background depends only on position, so it is set even when the item is null.
		holder.bgImage.setImageDrawable(createItemBackground(position));
		
		if(item != null){
			
			J2WHelper.getPicassoHelper().load(item.slogenPicUrl).into(holder.logoImage);
			// Tags left by the row's previous item are removed before new ones are added, because
			// the view may be recycled.
			holder.tagLayout.removeAllViews();
			L.i("refresh newadapter item position = "  + position + holder.nameView.getText() + "=" + item.fontName);
			if(!TextUtils.isEmpty(item.fontName)){
				if(item.fontName.contains("_")){
					// first part is the title, the rest become tags
					String[] names = item.fontName.split("_");
					// For example, "Name_Bold_Free" gives the title "Name" and the tags "Bold" and
					// "Free", which use the tag2 and tag3 colour and background resources.
					int length = names.length;
					for(int i = 0; i < length; i++){
						if(i == 0){
							L.i("tv_title add new = " + names[i]);
							// The title is written only when it differs from the text already
							// shown.
							if (!(holder.nameView.getText() + "").equals(names[i])) {
								holder.nameView.setText(names[i]);
							}
						}else{
							ColorTextView tagView = new ColorTextView(listener.getContext());
							tagView.setBackgroundResource(getTagBackgroundRes(i));
							tagView.setTextColor(J2WHelper.getInstance().getResources().getColor(getTagColorRes(i)));
							tagView.setTextSize(CommonUtils.spToPx(11));
							tagView.setPadding(CommonUtils.dipToPx(7), 1, CommonUtils.dipToPx(7), 1);
							tagView.setText(names[i]);
							LinearLayout.LayoutParams tagParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
							tagParams.setMargins(0, 0, CommonUtils.dipToPx(7), 0);
							tagView.setLayoutParams(tagParams);
							holder.tagLayout.addView(tagView);
						}
					}
				}else{
					holder.nameView.setText(item.fontName);
				}
			}else{
				holder.nameView.setText("");
			}
	
		}
		return convertView;
	}
	
	/**
	 * Tag index i starts at 1, so the first tag gets color_tag_2, the fifth gets color_tag_6 and
	 * the sixth wraps to color_tag_1; getTagBackgroundRes follows the same cycle.
	 */
	private int getTagColorRes(int i){
		switch (i % 6) {
		case 1:
			return R.color.color_tag_2;
		case 2:
			return R.color.color_tag_3;
		case 3:
			return R.color.color_tag_4;
		case 4:
			return R.color.color_tag_5;
		case 5:
			return R.color.color_tag_6;
		default:
			return R.color.color_tag_1;
		}
	}
	
	private int getTagBackgroundRes(int i){
		switch (i % 6) {
		case 1:
			return R.drawable.shape_rect_tag2_2radius;
		case 2:
			return R.drawable.shape_rect_tag3_2radius;
		case 3:
			return R.drawable.shape_rect_tag4_2radius;
		case 4:
			return R.drawable.shape_rect_tag5_2radius;
		case 5:
			return R.drawable.shape_rect_tag6_2radius;
		default:
			return R.drawable.shape_rect_tag1_2radius;
		}
	}

	/**
	 * Cycles through eight fill and stroke colour pairs by position: rows 0 and 8 use pair 0, and
	 * row 9 uses pair 1. A new BorderDrawable is made on every call.
	 */
	private Drawable createItemBackground(int position) {
		BorderDrawable d;

		switch (position % 8) {
		case 1:
			d = new BorderDrawable(getColor4(R.color.color_list_item_fill_1), getColor4(R.color.color_list_item_stroke_1));
			break;
		case 2:
			d = new BorderDrawable(getColor4(R.color.color_list_item_fill_2), getColor4(R.color.color_list_item_stroke_2));
			break;
		case 3:
			d = new BorderDrawable(getColor4(R.color.color_list_item_fill_3), getColor4(R.color.color_list_item_stroke_3));
			break;
		case 4:
			d = new BorderDrawable(getColor4(R.color.color_list_item_fill_4), getColor4(R.color.color_list_item_stroke_4));
			break;
		case 5:
			d = new BorderDrawable(getColor4(R.color.color_list_item_fill_5), getColor4(R.color.color_list_item_stroke_5));
			break;
		case 6:
			d = new BorderDrawable(getColor4(R.color.color_list_item_fill_6), getColor4(R.color.color_list_item_stroke_6));
			break;
		case 7:
			d = new BorderDrawable(getColor4(R.color.color_list_item_fill_7), getColor4(R.color.color_list_item_stroke_7));
			break;
		default:
			d = new BorderDrawable(getColor4(R.color.color_list_item_fill_0), getColor4(R.color.color_list_item_stroke_0));
			break;
		}

		return d;
	}
	/**
	 * Resolves a colour resource id to its colour value through the application's resources.
	 */
	private int getColor4(int color){
		return J2WHelper.getInstance().getResources().getColor(color);
	}
	/**
	 * Child views found once at inflation and reused for every later bind of the same row view.
	 */
	private class ItemViewHolder {
		ColorTextView titleView;
		View clickView;
		LinearLayout contentLayout;
		ImageView logoImage;
		ImageView bgImage;
		LinearLayout tagLayout;
		ColorTextView nameView;
		View lineView;
	}

}
