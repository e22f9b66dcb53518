/*
 * Shows the fonts of one series together with a slide-out filter panel built from groups of
 * attributes. initData reads the series id, asks the presenter for the series attributes and
 * commits the list fragment; showFilters then turns the groups it is given into rows of toggle
 * buttons kept in filterViews. Button clicks only change selection state. Closing the panel or
 * pressing OK runs applyFilters, which builds a search request from the selected ids and hands it
 * to the list fragment only when it differs from lastSearch.
 */
package me.myfont.fonts.font;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import app.common.CommonUtils;
import app.fontdata.FilterDataResponse;
import app.fontdata.FontCreatorRequest;

import gartetec.SeriesAttributesContract;
import gartetec.SeriesAttributesPresenter;

import j2w.team.common.log.L;
import j2w.team.common.widget.typefaceview.TypefaceTextView;
import j2w.team.modules.toast.J2WToast;
import j2w.team.mvp.J2WActivity;
import j2w.team.mvp.presenter.J2WHelper;
import j2w.team.mvp.presenter.Presenter;

import java.util.HashMap;

import me.myfont.fonts.R;
import me.myfont.fonts.common.widget.colorview.view.ColorTextView;
import me.myfont.fonts.common.widget.dragview.SingleDragLayout;
import me.myfont.fonts.font.fragment.SeriesFontDetailListFragment;

@Presenter(SeriesAttributesPresenter.class)
public class SeriesFontDetailActivity extends J2WActivity<SeriesAttributesContract> implements FilterView {
    @Bind(android.R.id.title)
    ColorTextView tv_header;
    @Bind(R.id.title_share)
    ImageView title_select;
    @Bind(R.id.sdl_layout)
    SingleDragLayout sdl_layout;
    @Bind(R.id.ll_filter_main)
    LinearLayout ll_filter_main;
    @Bind(R.id.ll_actionbar)
    LinearLayout ll_actionbar;
    @Bind(R.id.view_bg)
    View view_bg;
    @Bind(R.id.view_transparent)
    View view_transparent;
    /**
     * Receives each new search request through setSearchParams.
     */
    private SeriesFontDetailListFragment listFragment;
    /**
     * Pixels per dp as returned by CommonUtils.dipToPx(1); it scales the margins, paddings and
     * widths built in code.
     */
    private float                        density;
    private float itemWidth;//筛选区域的可用宽度
    private static final int columnCount = 4;//一行放几个筛选按钮

    private String seriesId;
    /**
     * Group id to (button id to button). Inside each group the "all" button is stored under the
     * group id itself, which is how clicks, resets and searches recognise it.
     */
    private HashMap<String, HashMap<String, TextView>> filterViews = new HashMap<>();
    /**
     * Compared by isFilterChanged and replaced only after a request has actually been sent.
     */
    private FontCreatorRequest lastSearch;//上一次的搜索

    @Override
    public int layoutId() {
        return R.layout.activity_series_font;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        //计算筛选区域的可用宽度
        density = CommonUtils.dipToPx(1.0F);
        // Three quarters of the screen width minus 2 dp per column; e.g. a 1080 px screen at
        // density 3 gives 810 - 24 = 786 px.
        itemWidth = CommonUtils.getScreenWidth(this) * .75f - density * columnCount * 2;

        // The panel starts locked with the sort icon hidden; only showFilters with non-empty data
        // unlocks it.
        setFilterEnabled(false);

        tv_header.setText(J2WHelper.getInstance().getResources().getString(R.string.str_series_font));
        title_select.setImageResource(R.mipmap.icon_sort_select);
        Bundle             bundle  = getIntent().getExtras();
        // Without extras there is no series id, so the screen closes instead of loading.
        if (bundle == null) {
            activityFinish();
            J2WToast.show("传值错误");
        } else {
            seriesId = bundle.getString("bundle_key_seriesid");
            getPresenter().requestSeriousAttributes(seriesId);
            listFragment = SeriesFontDetailListFragment.newInstance(bundle);
            commitFragment(listFragment, SeriesFontDetailListFragment.class.getSimpleName());

            // Passing null only logs and returns, so the panel stays locked until showFilters is
            // called with real data.
            showFilters(null);
        }

    }

    @Override
    public void showFilters(FilterDataResponse filterJsonArray) {
        // Null, missing or empty data leaves the panel untouched and locked.
        if (filterJsonArray == null || filterJsonArray.data == null || filterJsonArray.data.size() == 0) {
            L.i("********* 筛选属性为null");
            return;
        }
        L.i("********* 所有筛选属性为：" + filterJsonArray.data.toString());

        setFilterEnabled(true);

        // The dim background follows the drawer: its alpha tracks the drag fraction, becoming 1
        // when open and 0 when closed.
        sdl_layout.setDragListener(new SingleDragLayout.DragListener() {
            @Override
            public void onOpen() {
                view_bg.setAlpha(1);
            }

            @Override
            public void onClose() {
                view_bg.setAlpha(0);
            }

            @Override
            public void onDrag(float fractionAnchor) {
                view_bg.setAlpha(fractionAnchor);
            }
        });

        // Titles are parsed before the loop because the loop reads titleId and titleName from each
        // group's filterTitle.
        filterJsonArray = parseGroupTitles(filterJsonArray);

        for (FilterDataResponse.FilterGroup filterGroup : filterJsonArray.data) {
            HashMap<String, TextView>     item_views   = new HashMap<>();//存放一组筛选按钮View的集合

            FilterDataResponse.FilterTitle filterTitle = filterGroup.filterTitle;
            //创建筛选标题
            View groupTitle = createGroupTitle(filterTitle.titleName);
            ll_filter_main.addView(groupTitle);

            boolean      hasChild  = false;
            // hasChild turns true only for items with both an id and a name. A group with no such
            // item gets no rows and loses its title below.
            LinearLayout linearOne = createRow();

            //"全部"选项
            TextView allButton = createFilterButton(getString(R.string.all), filterTitle.titleId,
                filterTitle.titleId, true);
            linearOne.addView(allButton);
            // Keying the "all" button by the group id lets onFilterButtonClick, selectButton and
            // joinSelectedIds find it or skip it.
            item_views.put(filterTitle.titleId, allButton);

            //其他选项
            for (int j = 0; j < filterGroup.list.size(); j++) {
                FilterDataResponse.FilterItem filterItem = filterGroup.list.get(j);
                // Null items and items with an empty id or name are skipped and never stored in
                // item_views.
                if (filterItem != null && !TextUtils.isEmpty(filterItem.itermId) && !TextUtils
                    .isEmpty(filterItem.itermName)) {
                    hasChild = true;
                    //创建筛选项
                    TextView itemButton = createFilterButton(filterItem.itermName, filterTitle.titleId,
                        filterItem.itermId, false);
                    linearOne.addView(itemButton);
                    // "All" takes the first slot, so the first row holds "all" plus 3 items, and
                    // later rows hold 4. A row is added when it is full or when the last list
                    // index is reached; a partial row still left after the loop is added then.
                    if (linearOne.getChildCount() == columnCount) {
                        //一行放不下了,就创建新的一行
                        ll_filter_main.addView(linearOne);
                        linearOne = createRow();
                    } else if (j == filterGroup.list.size() - 1) {
                        //直到筛选项的末尾了,放进最后一行linearLayout中
                        ll_filter_main.addView(linearOne);
                    }
                    item_views.put(filterItem.itermId, itemButton);
                }
            }
            // This catches a partial row left when the last list entries were skipped as invalid,
            // so the index test in the loop never fired. getParent keeps a row already attached in
            // the loop from being added again, which Android rejects with an exception. The count
            // check ignores the empty row created right after a full one.
            if (hasChild && linearOne.getParent() == null && linearOne.getChildCount() > 0) {
                ll_filter_main.addView(linearOne);
            }

            if (!hasChild) {
                ll_filter_main.removeView(groupTitle);//这组筛选项没有子项,移除标题
            }

            // The group is stored even without valid items, so its "all" button still takes part
            // in resets and searches.
            filterViews.put(filterTitle.titleId, item_views);
        }
    }

    //从groupName("id:名称"格式)中解析出标题id和标题名称
    private FilterDataResponse parseGroupTitles(FilterDataResponse filterJsonArray) {
        for (FilterDataResponse.FilterGroup filterGroup : filterJsonArray.data) {
            String groupName = filterGroup.groupName;
            //解析
            String[] strings = splitGroupName(groupName);
            // Names with fewer than two parts keep whatever filterTitle already held. For example,
            // "level:Level" gives id "level" and name "Level", and any text after a second colon
            // is dropped.
            if (strings != null) {
                filterGroup.filterTitle.titleId = strings[0];
                filterGroup.filterTitle.titleName = strings[1];
            }
        }
        // The same object is changed in place and returned.
        return filterJsonArray;
    }

    /**
     * Enabling only unlocks dragging, shows the sort icon and makes the overlay clickable.
     * Disabling also clears the dim background.
     */
    private void setFilterEnabled(boolean enabled) {
        if (enabled) {
            sdl_layout.setCanDrag(true);
            title_select.setVisibility(View.VISIBLE);
            view_transparent.setClickable(true);
            view_transparent.setFocusable(true);
        } else {
            title_select.setVisibility(View.GONE);
            sdl_layout.setCanDrag(false);
            view_bg.setAlpha(0);
            view_transparent.setClickable(false);
            view_transparent.setFocusable(false);
        }
    }

    private String[] splitGroupName(String groupName) {
        String[] strings = null;
        if (!TextUtils.isEmpty(groupName)) {
            strings = groupName.split(":");
            if (strings.length < 2) {
                strings = null;
            }
        }
        return strings;
    }

    //创建筛选标题
    private View createGroupTitle(String titleName) {
        TextView groupTitle = new TypefaceTextView(this);
        groupTitle.setTextColor(getResources().getColor(R.color.color_text_gray));
        groupTitle.setTextSize(12);
        // The left padding is 10 dp; the top and bottom paddings go through dipToPx directly.
        int padding = (int) (density * 10);
        groupTitle.setPadding(padding, CommonUtils.dipToPx(25.0F), 0, CommonUtils.dipToPx(5.0F));
        groupTitle.setText(titleName);
        return groupTitle;
    }

    //创建筛选button
    private TextView createFilterButton(String itermName, final String groupId, final String buttonId, boolean isAll) {
        L.i("createButton  text:" + itermName + "   groupId:" + groupId + "   buttonId:" + buttonId);
        TextView item = new TypefaceTextView(this);
        item.setText(itermName);
        item.setTextSize(13);
        item.setGravity(Gravity.CENTER);
        item.setTextColor(getResources().getColorStateList(R.color.selector_color_lightred_gray));
        item.setPadding(0, (int) (density * 3), 0, (int) (density * 3));
        item.setBackgroundResource(R.drawable.selector_bg_transparent_lightred_stroke_20dp);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins((int) (density * 3), (int) density * 5, (int) (density * 3), (int) density * 5);
        // The width is a quarter of the panel width after removing 3 dp per column. With 786 px at
        // density 3, (786 - 36) is cut to int, then divided by 4, giving 187 px.
        layoutParams.width = (int) (itemWidth - density * columnCount * 3) / columnCount;
        item.setLayoutParams(layoutParams);

        // Only the "all" button starts selected.
        item.setSelected(isAll);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener keeps the group id so a click can find its group in filterViews.
                onFilterButtonClick(groupId, v);
            }
        });

        return item;
    }

    //筛选按钮的点击事件
    private void onFilterButtonClick(String groupId, View itemView) {
        HashMap<String, TextView> item_views  = filterViews.get(groupId);
        TextView                  item_all    = item_views.get(groupId);//某筛选项的"全部"

        // "all" is told apart by identity: it is the entry keyed by the group id.
        if (item_all == itemView) {
            //点击的是"全部"
            selectButton(groupId);//取消其他所有筛选项的选中状态
            item_all.setSelected(true);//选中"全部"
        } else {
            //点击的不是"全部",仅改变点击项的选中状态
            itemView.setSelected(!itemView.isSelected());
            // After the toggle, "all" is reselected when the group's last selected item is turned
            // off, and deselected once any item is on. From the start state, tapping item A
            // selects A and clears "all"; tapping A again brings "all" back.
            boolean isAnySelected = false;
            for (String key : item_views.keySet()) {
                if (item_views.get(key).isSelected()) {
                    isAnySelected = true;
                    break;
                }
            }
            item_all.setSelected(!isAnySelected);//有选中项才取消"全部"的选中状态
        }
    }

    private LinearLayout createRow() {
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT));
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        return linearLayout;
    }

    /**
     * This only resets selections; no search runs until the panel closes or OK is pressed.
     */
    private void resetFilters() {
        for (String key : filterViews.keySet()) {
            selectButton(key);
        }
    }

    /**
     * 恢复默认筛选参数
     */
    private void selectButton(String groupId) {
        // Empty or unknown group ids are ignored.
        if (TextUtils.isEmpty(groupId)) {
            return;
        }

        HashMap<String, TextView> item_views = filterViews.get(groupId);
        if (item_views == null) {
            return;
        }

        for (String key : item_views.keySet()) {
            if (!groupId.equals(key)) {
                item_views.get(key).setSelected(false);//除了筛选项本身button,其他的都"设为默认"
            } else {
                item_views.get(key).setSelected(true);//选中"全部"
            }
        }
    }

    /**
     * Each group key named in the switch fills the search field of the same name, except
     * "shartType", which fills shareType. Other group keys are ignored.
     */
    private FontCreatorRequest buildSearchRequest() {
        FontCreatorRequest searchRequest = new FontCreatorRequest();
        searchRequest.searchMap.seriesId = seriesId;

        for (String key : filterViews.keySet()) {
            if (TextUtils.isEmpty(key)) {
                continue;
            }

            HashMap<String, TextView> item_views;
            switch (key) {
                case "fontCode":
                    item_views = filterViews.get(key);
                    searchRequest.searchMap.fontCode = joinSelectedIds(item_views, "fontCode");
                    break;
                case "fontMode":
                    item_views = filterViews.get(key);
                    searchRequest.searchMap.fontMode = joinSelectedIds(item_views, "fontMode");
                    break;
                case "formater":
                    item_views = filterViews.get(key);
                    searchRequest.searchMap.formater = joinSelectedIds(item_views, "formater");
                    break;
                case "level":
                    item_views = filterViews.get(key);
                    searchRequest.searchMap.level = joinSelectedIds(item_views, "level");
                    break;
                case "shartType":
                    item_views = filterViews.get(key);
                    searchRequest.searchMap.shareType = joinSelectedIds(item_views, "shartType");
                    break;
                case "thickness":
                    item_views = filterViews.get(key);
                    searchRequest.searchMap.thickness = joinSelectedIds(item_views, "thickness");
                    break;
                default:
                    break;
            }
        }

        return searchRequest;
    }

    /**
     * The second argument is the group id, whose entry is the "all" button, so that button never
     * appears in the result. Selected ids are joined with commas and the trailing comma is cut:
     * ids 2 and 5 give "2,5", and a group with only "all" selected gives an empty string. The
     * order follows HashMap iteration, not button order.
     */
    @NonNull
    private String joinSelectedIds(HashMap<String, TextView> item_views, String fontCode) {
        StringBuilder fontCodes = new StringBuilder();
        for (String key1 : item_views.keySet()) {
            if (item_views.get(key1).isSelected() && !fontCode.equals(key1)) {
                fontCodes.append(key1).append(",");
            }
        }
        String result = fontCodes.substring(0, (fontCodes.length() == 0) ? 0 : fontCodes.length() - 1);
        return result;
    }

    /**
     * 根据sdl_filter的选择情况重新搜索
     */
    private void applyFilters() {
        final FontCreatorRequest request = buildSearchRequest();

        // The first call always passes because lastSearch starts null; later calls pass only when
        // a filter field differs.
        if (listFragment == null || !isFilterChanged(request)) {
            return;
        }

        listFragment.setSearchParams(request);
        // The request is remembered only after it is sent, so a skipped request never becomes the
        // baseline.
        lastSearch = request;
    }

    private boolean isFilterChanged(FontCreatorRequest request) {
        boolean searchChanged = true;

        if (request == null || request.searchMap == null) {
            searchChanged = false;
        } else if (lastSearch == null || lastSearch.searchMap == null) {
            searchChanged = true;
        } else {
            FontCreatorRequest.FontCreatorSearchMap searchMap = request.searchMap;
            FontCreatorRequest.FontCreatorSearchMap lastMap   = lastSearch.searchMap;

            // seriesId is not compared; only the six filter strings are, field by field.
            searchChanged = !(searchMap.fontCode.equals(lastMap.fontCode)
                && searchMap.level.equals(lastMap.level)
                && searchMap.thickness.equals(lastMap.thickness)
                && searchMap.shareType.equals(lastMap.shareType)
                && searchMap.fontMode.equals(lastMap.fontMode)
                && searchMap.formater.equals(lastMap.formater));
        }

        return searchChanged;
    }

    @OnClick({R.id.tv_reset, R.id.tv_ok, R.id.title_share, R.id.view_transparent, R.id
        .layout_title_back})
    public void onItemClick(View view) {
        switch (view.getId()) {
            case R.id.layout_title_back:
                finish();
                break;
            case R.id.title_share:
            case R.id.view_transparent:
                // The sort icon and the overlay toggle the panel, and closing it this way also
                // applies the filters, just as OK does.
                if (sdl_layout.getStatus() == SingleDragLayout.Status.Open) {
                    sdl_layout.setStatus(SingleDragLayout.Status.Close);
                    applyFilters();
                } else {
                    sdl_layout.setStatus(SingleDragLayout.Status.Open);
                }
                break;
            case R.id.tv_reset:
                // Reset leaves the panel open and does not search.
                resetFilters();
                break;
            case R.id.tv_ok:
                sdl_layout.setStatus(SingleDragLayout.Status.Close);
                applyFilters();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        // Back closes an open panel instead of leaving the screen; in both cases the key is
        // reported as handled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (sdl_layout.getStatus() == SingleDragLayout.Status.Open) {
                sdl_layout.setStatus(SingleDragLayout.Status.Close);
            } else {
                onBackPressed();
            }
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }

        return handled;
    }
}
