/*
 * Renders one group of fonts and topics as a title bar, up to four rows of two font previews and
 * up to two topic images. init binds the views, and initViews then finds the per-slot image and
 * click views inside the repeated include layouts, gives each click view its own id and routes its
 * clicks to onClick. bindPage stores the group in pageData, picks the visible rows and topic
 * containers from the list sizes, and loads each slot's image and id tag. onClick uses pageData
 * and those tags to open SeriesFontActivity, a font detail activity or ThemeDetailActivity.
 */
package me.myfont.fonts.home.adapter;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import app.common.EventTracker;

import app.drawable.BorderDrawable;

import app.fontdata.FontGroupResponse;

import font.data.FontDetailResponse;

import app.theme.model.ThemeInfoResponse;

import j2w.team.common.log.L;
import j2w.team.mvp.adapter.J2WAdapterItem;
import j2w.team.mvp.presenter.J2WHelper;

import me.myfont.fonts.R;
import me.myfont.fonts.common.widget.colorview.view.ColorTextView;
import me.myfont.fonts.font.SeriesFontActivity;
import me.myfont.fonts.fontdetail.FontColorDetailActivity;
import me.myfont.fonts.fontdetail.FontDetailActivity;
import me.myfont.fonts.themedetail.ThemeDetailActivity;

/**
 * Implements OnClickListener itself so the title bar and the ten slot click views share one
 * handler, which tells them apart by view id.
 */
public class HotRecommendNormalAdapterItem extends J2WAdapterItem implements View.OnClickListener {

    @Bind(R.id.include_font_1)
    View include_font_1;
    @Bind(R.id.include_font_2)
    View include_font_2;
    @Bind(R.id.include_font_3)
    View include_font_3;
    @Bind(R.id.include_font_4)
    View include_font_4;
    @Bind(R.id.include_subject_1)
    View include_subject_1;
    @Bind(R.id.include_subject_2)
    View include_subject_2;
    @Bind(R.id.ll_title)
    View ll_title;
    @Bind(R.id.tv_title)
    ColorTextView tv_title;
    @Bind(R.id.iv_right_arrow)
    View iv_right_arrow;
    @Bind(R.id.view_line)
    View view_line;

    /**
     * Group bound last; onClick reads it so a tap acts on the data this recycled row is showing
     * now, and ignores every tap while it is null.
     */
    private FontGroupResponse.FontGroupData pageData;

    /**
     * Preview images of the left and right slot in include rows 1 to 4; left slots always receive
     * even font indexes and right slots odd ones.
     */
    private ImageView fontSloganLeft1;
    private ImageView fontSloganLeft2;
    private ImageView fontSloganLeft3;
    private ImageView fontSloganLeft4;
    private ImageView fontSloganRight1;
    private ImageView fontSloganRight2;
    private ImageView fontSloganRight3;
    private ImageView fontSloganRight4;

    /**
     * Background images behind each slot; they are set once in initViews and never changed by
     * binding.
     */
    private ImageView fontImageLeft1;
    private ImageView fontImageLeft2;
    private ImageView fontImageLeft3;
    private ImageView fontImageLeft4;

    private ImageView fontImageRight1;
    private ImageView fontImageRight2;
    private ImageView fontImageRight3;
    private ImageView fontImageRight4;

    /**
     * 字点击事件
     */
    private View fontClickLeft1;
    /**
     * Each click view's tag holds its slot's font id, prefixed with ### for a colour font, or null
     * when the slot is empty; onClick reads only the tag.
     */
    private View fontClickLeft2;
    private View fontClickLeft3;
    private View fontClickLeft4;
    private View fontClickRight1;
    private View fontClickRight2;
    private View fontClickRight3;
    private View fontClickRight4;

    /**
     * Topic image and click view inside each subject include; the click view's tag holds the
     * topic's subId.
     */
    private ImageView subjectImage1;
    private ImageView subjectImage2;
    private View subjectClick1;
    private View subjectClick2;

    @Override
    public int getItemLayout() {
        return R.layout.item_hot_recommend;
    }

    @Override
    public void init(View rootView) {
        ButterKnife.bind(this, rootView);
        initViews();
    }

    @Override
    public void bindData(Object bean, int position, int count) {
        bindPage((FontGroupResponse.FontGroupData) bean, position, count);
    }

    /**
     * Counts come from the list sizes, not from pageData.fontCount or subjectCount, which are only
     * passed on when the title is tapped.
     */
    public void bindPage(FontGroupResponse.FontGroupData fontGroupData, int position, int count) {
        int fontCount = 0;
        int subjectCount = 0;
        long currentTimeMillis = System.currentTimeMillis();
        this.pageData = fontGroupData;
        if (fontGroupData != null) {

            tv_title.setText(pageData.groupName);

            // Hides the divider under the last item: with count 10, position 9 gets no line.
            view_line.setVisibility(count - 1 == position ? View.GONE : View.VISIBLE);
            // A group without a name hides the title row, but isLastPage below still sets its
            // arrow and enabled state.
            ll_title.setVisibility(TextUtils.isEmpty(pageData.groupName) ? View.GONE : View.VISIBLE);

            // Disables the title and hides its arrow when isLastPage is set, matching onClick,
            // which opens the series screen only when isLastPage is false.
            if (pageData.isLastPage) {
                iv_right_arrow.setVisibility(View.GONE);
                ll_title.setEnabled(false);
            } else {
                iv_right_arrow.setVisibility(View.VISIBLE);
                ll_title.setEnabled(true);
            }

            if (fontGroupData.fontBos != null) {
                fontCount = fontGroupData.fontBos.size();
            }
            // With more than four fonts and exactly one topic, that topic moves to the second
            // container, so 6 fonts and 1 topic show only include_subject_2, bound to topic 0.
            // Otherwise the containers follow the topic count and both are bound.
            if (fontGroupData.subjectPicBos != null && !fontGroupData.subjectPicBos.isEmpty()) {
                subjectCount = fontGroupData.subjectPicBos.size();
                if (fontCount > 4 && subjectCount == 1) {
                    include_subject_1.setVisibility(View.GONE);
                    include_subject_2.setVisibility(View.VISIBLE);
                    bindSubjectItem(subjectImage2, subjectClick2, 0);
                } else {
                    include_subject_1.setVisibility(subjectCount > 0 ? View.VISIBLE : View.GONE);
                    include_subject_2.setVisibility(subjectCount > 1 ? View.VISIBLE : View.GONE);
                    bindSubjectItem(subjectImage1, subjectClick1, 0);
                    bindSubjectItem(subjectImage2, subjectClick2, 1);

                }
            } else {
                include_subject_1.setVisibility(View.GONE);
                include_subject_2.setVisibility(View.GONE);
            }

            if (fontGroupData.fontBos != null && !fontGroupData.fontBos.isEmpty()) {

                // Four fonts with two topics use rows 1 and 3 only: fonts 0 and 1 go to row 1,
                // fonts 2 and 3 to row 3, and rows 2 and 4 are hidden and not rebound.
                if (fontCount == 4 && subjectCount == 2) {
                    include_font_1.setVisibility(View.VISIBLE);
                    include_font_2.setVisibility(View.GONE);
                    include_font_3.setVisibility(View.VISIBLE);
                    include_font_4.setVisibility(View.GONE);

                    bindFontItem(fontSloganLeft1, fontClickLeft1, 0);
                    bindFontItem(fontSloganRight1, fontClickRight1, 1);
                    bindFontItem(fontSloganLeft3, fontClickLeft3, 2);
                    bindFontItem(fontSloganRight3, fontClickRight3, 3);
                } else {
                    // Row n shows when there are more than 2(n-1) fonts, so 5 fonts show rows 1 to
                    // 3, and row 3's right slot gets index 5, which bindFontItem clears. Fonts
                    // after the eighth are never shown.
                    include_font_1.setVisibility(fontCount > 0 ? View.VISIBLE : View.GONE);
                    include_font_2.setVisibility(fontCount > 2 ? View.VISIBLE : View.GONE);
                    include_font_3.setVisibility(fontCount > 4 ? View.VISIBLE : View.GONE);
                    include_font_4.setVisibility(fontCount > 6 ? View.VISIBLE : View.GONE);

                    bindFontItem(fontSloganLeft1, fontClickLeft1, 0);
                    bindFontItem(fontSloganLeft2, fontClickLeft2, 2);
                    bindFontItem(fontSloganLeft3, fontClickLeft3, 4);
                    bindFontItem(fontSloganLeft4, fontClickLeft4, 6);

                    bindFontItem(fontSloganRight1, fontClickRight1, 1);
                    bindFontItem(fontSloganRight2, fontClickRight2, 3);
                    bindFontItem(fontSloganRight3, fontClickRight3, 5);
                    bindFontItem(fontSloganRight4, fontClickRight4, 7);

                }

            } else {
                // With no fonts every row is hidden and no slot is rebound.
                include_font_1.setVisibility(View.GONE);
                include_font_2.setVisibility(View.GONE);
                include_font_3.setVisibility(View.GONE);
                include_font_4.setVisibility(View.GONE);
            }
        }
        // Logs how many milliseconds the binding took.
        L.i("bindData 耗时:" + (System.currentTimeMillis() - currentTimeMillis));
    }

    /**
     * Clears the image and tag when index is past the end of the list, so a slot beyond the font
     * count shows nothing from a previous group.
     */
    private void bindFontItem(ImageView fontSlogan, View fontClick, int index) {
        // An index at or past the list size takes the clearing branch, and so does every index
        // when pageData or its font list is null.
        if (pageData != null && pageData.fontBos != null && pageData.fontBos.size() > index) {
            FontDetailResponse.FontDetail fontDetail = pageData.fontBos.get(index);
            // fit and centerCrop scale each preview to fill its slot, cropping any overflow.
            J2WHelper.getPicassoHelper()
                    .load(fontDetail.showPicUrl)
                    .fit()
                    .centerCrop()
                    .into(fontSlogan);
            // A colour font is marked with a ### prefix on the tag; onClick strips it and opens
            // FontColorDetailActivity instead of FontDetailActivity.
            if (fontDetail.localTypeIsColorFont == 1) {
                fontClick.setTag("###" + fontDetail.fontId);
            } else {
                fontClick.setTag(fontDetail.fontId);
            }

        } else {
            fontSlogan.setImageDrawable(null);
            fontClick.setTag(null);
        }
    }

    /**
     * Loads the topic image and stores subId as the click tag. An index past the end, or a null
     * entry, leaves the image and tag as they were; bindPage hides the container in every case
     * where the index is past the end.
     */
    private void bindSubjectItem(ImageView ImageView, View clickView, int index) {
        if (pageData != null && pageData.subjectPicBos != null && pageData.subjectPicBos.size() > index) {
            ThemeInfoResponse.ThemeInfo themeInfo = pageData.subjectPicBos.get(index);
            if (themeInfo != null) {
                J2WHelper.getPicassoHelper()
                        .load(themeInfo.showPicUrl)
                        .fit()
                        .into(ImageView);

                clickView.setTag(themeInfo.subId);

            }
        }
    }


    /**
     * Must run after ButterKnife.bind, because it searches inside the bound include containers.
     * The null checks mean each slot view is looked up once per item instance.
     */
    private void initViews() {
        ll_title.setOnClickListener(this);

        // Every font row includes the same layout, so its child ids repeat across rows and have to
        // be searched within each row's own container.
        if (fontSloganLeft1 == null) {
            fontSloganLeft1 = (ImageView) include_font_1.findViewById(R.id.iv_slogen_left);
        }
        if (fontSloganLeft2 == null) {
            fontSloganLeft2 = (ImageView) include_font_2.findViewById(R.id.iv_slogen_left);
        }
        if (fontSloganLeft3 == null) {
            fontSloganLeft3 = (ImageView) include_font_3.findViewById(R.id.iv_slogen_left);
        }
        if (fontSloganLeft4 == null) {
            fontSloganLeft4 = (ImageView) include_font_4.findViewById(R.id.iv_slogen_left);
        }

        if (fontClickLeft1 == null) {
            fontClickLeft1 = include_font_1.findViewById(R.id.view_left);
        }
        if (fontClickLeft2 == null) {
            fontClickLeft2 = include_font_2.findViewById(R.id.view_left);
        }
        if (fontClickLeft3 == null) {
            fontClickLeft3 = include_font_3.findViewById(R.id.view_left);
        }
        if (fontClickLeft4 == null) {
            fontClickLeft4 = include_font_4.findViewById(R.id.view_left);
        }

        if (fontSloganRight1 == null) {
            fontSloganRight1 = (ImageView) include_font_1.findViewById(R.id.iv_slogen_right);
        }
        if (fontSloganRight2 == null) {
            fontSloganRight2 = (ImageView) include_font_2.findViewById(R.id.iv_slogen_right);
        }
        if (fontSloganRight3 == null) {
            fontSloganRight3 = (ImageView) include_font_3.findViewById(R.id.iv_slogen_right);
        }
        if (fontSloganRight4 == null) {
            fontSloganRight4 = (ImageView) include_font_4.findViewById(R.id.iv_slogen_right);
        }

        if (fontClickRight1 == null) {
            fontClickRight1 = include_font_1.findViewById(R.id.view_right);
        }
        if (fontClickRight2 == null) {
            fontClickRight2 = include_font_2.findViewById(R.id.view_right);
        }
        if (fontClickRight3 == null) {
            fontClickRight3 = include_font_3.findViewById(R.id.view_right);
        }
        if (fontClickRight4 == null) {
            fontClickRight4 = include_font_4.findViewById(R.id.view_right);
        }

        // Gives each slot a distinct id that onClick's switch recognises; with the shared
        // view_left or view_right id, a tap would match no case and be ignored.
        fontClickLeft1.setId(R.id.view_left_1);
        fontClickLeft2.setId(R.id.view_left_2);
        fontClickLeft3.setId(R.id.view_left_3);
        fontClickLeft4.setId(R.id.view_left_4);
        fontClickRight1.setId(R.id.view_right_1);
        fontClickRight2.setId(R.id.view_right_2);
        fontClickRight3.setId(R.id.view_right_3);
        fontClickRight4.setId(R.id.view_right_4);

        fontClickLeft1.setOnClickListener(this);
        fontClickLeft2.setOnClickListener(this);
        fontClickLeft3.setOnClickListener(this);
        fontClickLeft4.setOnClickListener(this);
        fontClickRight1.setOnClickListener(this);
        fontClickRight2.setOnClickListener(this);
        fontClickRight3.setOnClickListener(this);
        fontClickRight4.setOnClickListener(this);

        if (subjectImage1 == null) {
            subjectImage1 = (ImageView) include_subject_1.findViewById(R.id.iv_image);
        }
        if (subjectImage2 == null) {
            subjectImage2 = (ImageView) include_subject_2.findViewById(R.id.iv_image);
        }
        if (subjectClick1 == null) {
            subjectClick1 = include_subject_1.findViewById(R.id.view_click);
        }
        if (subjectClick2 == null) {
            subjectClick2 = include_subject_2.findViewById(R.id.view_click);
        }
        // Same for the two topic click views, which would otherwise share view_click.
        subjectClick1.setId(R.id.view_subject_1);
        subjectClick2.setId(R.id.view_subject_2);

        subjectClick1.setOnClickListener(this);
        subjectClick2.setOnClickListener(this);

        if (fontImageLeft1 == null) {
            fontImageLeft1 = (ImageView) include_font_1.findViewById(R.id.iv_image_left);
        }
        if (fontImageLeft2 == null) {
            fontImageLeft2 = (ImageView) include_font_2.findViewById(R.id.iv_image_left);
        }
        if (fontImageLeft3 == null) {
            fontImageLeft3 = (ImageView) include_font_3.findViewById(R.id.iv_image_left);
        }
        if (fontImageLeft4 == null) {
            fontImageLeft4 = (ImageView) include_font_4.findViewById(R.id.iv_image_left);
        }

        if (fontImageRight1 == null) {
            fontImageRight1 = (ImageView) include_font_1.findViewById(R.id.iv_image_right);
        }
        if (fontImageRight2 == null) {
            fontImageRight2 = (ImageView) include_font_2.findViewById(R.id.iv_image_right);
        }
        if (fontImageRight3 == null) {
            fontImageRight3 = (ImageView) include_font_3.findViewById(R.id.iv_image_right);
        }
        if (fontImageRight4 == null) {
            fontImageRight4 = (ImageView) include_font_4.findViewById(R.id.iv_image_right);
        }


        // Slot backgrounds use fixed colour pairs: left slots in rows 1 to 4 get pairs 0 to 3 and
        // right slots pairs 4 to 7.
        fontImageLeft1.setImageDrawable(createFillStrokeDrawable(R.color.color_list_item_fill_0, R.color.color_list_item_stroke_0));
        fontImageLeft2.setImageDrawable(createFillStrokeDrawable(R.color.color_list_item_fill_1, R.color.color_list_item_stroke_1));
        fontImageLeft3.setImageDrawable(createFillStrokeDrawable(R.color.color_list_item_fill_2, R.color.color_list_item_stroke_2));
        fontImageLeft4.setImageDrawable(createFillStrokeDrawable(R.color.color_list_item_fill_3, R.color.color_list_item_stroke_3));
        fontImageRight1.setImageDrawable(createFillStrokeDrawable(R.color.color_list_item_fill_4, R.color.color_list_item_stroke_4));
        fontImageRight2.setImageDrawable(createFillStrokeDrawable(R.color.color_list_item_fill_5, R.color.color_list_item_stroke_5));
        fontImageRight3.setImageDrawable(createFillStrokeDrawable(R.color.color_list_item_fill_6, R.color.color_list_item_stroke_6));
        fontImageRight4.setImageDrawable(createFillStrokeDrawable(R.color.color_list_item_fill_7, R.color.color_list_item_stroke_7));

    }

    /**
     * Resolves both colour resources through J2WHelper's resources and wraps them in a
     * BorderDrawable.
     */
    private Drawable createFillStrokeDrawable(int fillColor, int strokeColor) {
        return new BorderDrawable(J2WHelper.getInstance().getResources().getColor(fillColor), J2WHelper.getInstance().getResources().getColor(strokeColor));
    }

    /**
     * Font and topic taps take their target id from the tapped view's tag, so they open whatever
     * bindPage last stored there.
     */
    @Override
    public void onClick(View v) {
        L.i("onclick  view:" + v.getId());
        Object tag;
        if (pageData != null) {
            switch (v.getId()) {
                case R.id.ll_title:
                    // Opens the series screen only for a group that is not the last page and has
                    // an id; the name goes into the bundle only when non-empty, while the icon and
                    // both counts always do.
                    if (!pageData.isLastPage && !TextUtils.isEmpty(pageData.groupId)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("bundle_key_seriesid", pageData.groupId);
                        bundle.putString("bundle_key_seriesicon", pageData.groupIcon);
                        bundle.putInt("bundle_key_series_font_count", pageData.fontCount);
                        bundle.putInt("bundle_key_series_subject_count", pageData.subjectCount);
                        if (!TextUtils.isEmpty(pageData.groupName)) {
                            bundle.putString("bundle_key_seriesname", pageData.groupName);
                        }
                        J2WHelper.intentTo(SeriesFontActivity.class, bundle);
                    }
                    break;
                case R.id.view_left_1:
                case R.id.view_left_2:
                case R.id.view_left_3:
                case R.id.view_left_4:
                case R.id.view_right_1:
                case R.id.view_right_2:
                case R.id.view_right_3:
                case R.id.view_right_4:
                    tag = v.getTag();
                    if (tag != null && tag instanceof String) {
                        Bundle bundle = new Bundle();
                        // replace removes every ### in the tag, not only the leading one, so
                        // ###123 becomes 123.
                        if (((String) tag).startsWith("###")) {
                            bundle.putString("fontid", ((String) tag).replace("###", ""));
                            J2WHelper.intentTo(FontColorDetailActivity.class, bundle);
                        } else {
                            bundle.putString("fontid", (String) tag);
                            J2WHelper.intentTo(FontDetailActivity.class, bundle);
                        }
                    }

                    // The 精选 event is reported for every font-slot tap, including one whose tag is
                    // null and opens nothing.
                    EventTracker.report(EventTracker.EventType.精选);
                    break;
                case R.id.view_subject_1:
                case R.id.view_subject_2:
                    tag = v.getTag();
                    if (tag != null && tag instanceof String) {
                        Bundle bundle = new Bundle();
                        bundle.putString("id", (String) tag);
                        J2WHelper.intentTo(ThemeDetailActivity.class, bundle);
                    }
                    // The 专题 event is likewise reported for every topic tap, whether or not a
                    // screen opens.
                    EventTracker.report(EventTracker.EventType.专题);
                    break;
            }

        }
    }
}
