/*
 * Renders one row of the category list, which holds two labels side by side. The constructor fixes
 * the total row count and the height of the label area. onBindItemData casts the row data to a
 * label array, and bindLabels sizes the row and shows each label as an image when an image id is
 * found for it, or as its name otherwise. bindLabels also shows the divider only on the last row.
 * onItemViewClick works from the array kept by the last bind.
 */
package me.myfont.fonts.home.adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import app.common.DateFontDimen;

import fonts.model.FindListResponse;

import j2w.team.common.log.L;
import j2w.team.modules.toast.J2WToast;
import j2w.team.mvp.adapter.J2WRecycleViewAdapterItem;

import me.myfont.fonts.R;

/**
 * 分类列表item，一行两个标签
 */
public class FindRecyclerAdapterItem extends J2WRecycleViewAdapterItem {

    // 外面容器
    @Bind(R.id.layout_label_main)
    LinearLayout layout_label_main;
    @Bind(R.id.layout_label_main_btn)
    LinearLayout layout_label_main_btn;
    @Bind(R.id.iv_findone)
    ImageView iv_findone;
    @Bind(R.id.iv_findtwo)
    ImageView iv_findtwo;
    @Bind(R.id.tv_findone)
    TextView tv_findone;
    @Bind(R.id.tv_findtwo)
    TextView tv_findtwo;
    @Bind(R.id.item_findtwo)
    RelativeLayout item_findtwo;
    @Bind(R.id.item_findone)
    RelativeLayout item_findone;
    @Bind(R.id.diver)
    View diver;

    /**
     * The total number of rows, used to recognise the last row for the divider.
     */
    private int itemCount;
    /**
     * The height, in pixels, written to the layout params of layout_label_main_btn on every bind.
     */
    private int labelHeight;

    /**
     * The labels of the row bound last: index 0 is the left label and index 1 is the right label.
     */
    private FindListResponse.FindItem[] labels;


    private DateFontDimen imageProvider = new DateFontDimen();

    /**
     * @param labelItemCount 条目总数
     * @param labelH         标签布局高度
     */
    public FindRecyclerAdapterItem(LayoutInflater mInflater, ViewGroup viewGroup, int labelItemCount, int labelH) {
        super(mInflater, viewGroup);
        this.itemCount = labelItemCount;
        this.labelHeight = labelH;
    }

    @Override
    protected int itemViewLayoutId() {
        return R.layout.item_findfragment_list;
    }

    @Override
    protected void onBindItemData(Object itemData, int position, int itemCounts) {
        bindLabels((FindListResponse.FindItem[]) itemData, position, itemCounts);
    }

    protected void bindLabels(FindListResponse.FindItem[] labelList, int position, int itemCounts) {

        // The height is set on each bind because a recycled row keeps whatever layout params it
        // already had.
        layout_label_main_btn.getLayoutParams().height = labelHeight;

        this.labels = labelList;
        if (labelList != null) {

            if (labelList[0] != null) {
                // Each row holds two labels, so the left label maps to index position*2 and the
                // right label to position*2+1. For row 3 those indices are 6 and 7. A returned
                // value above zero is used as a drawable resource id.
                int id = imageProvider.getValue(position * 2);

                // 设置填充距离
                int padding = imageProvider.getDimension2();
                // Both image views get the same padding, but it is set only when the left label is
                // present.
                iv_findone.setPadding(padding, padding, padding, padding);
                iv_findtwo.setPadding(padding, padding, padding, padding);

                // 有图片资源时显示图片，否则显示标签名
                if (id > 0) {
                    tv_findone.setVisibility(View.GONE);
                    iv_findone.setVisibility(View.VISIBLE);
                    iv_findone.setImageResource(id);
                } else {
                    tv_findone.setVisibility(View.VISIBLE);
                    tv_findone.setText(labelList[0].labelName);
                    iv_findone.setVisibility(View.GONE);
                }
            }
            // The right side is handled on its own. A null entry at index 1 leaves tv_findtwo and
            // iv_findtwo unchanged from their previous bind.
            if (labelList[1] != null) {
                int id = imageProvider.getValue(position * 2 + 1);
                if (id > 0) {
                    tv_findtwo.setVisibility(View.GONE);
                    iv_findtwo.setVisibility(View.VISIBLE);
                    iv_findtwo.setImageResource(id);
                } else {
                    tv_findtwo.setVisibility(View.VISIBLE);
                    tv_findtwo.setText(labelList[1].labelName);
                    iv_findtwo.setVisibility(View.GONE);
                }
            }
        }

        // 只有最后一项显示分割线
        if (position == this.itemCount - 1) {
            // With itemCount 10, only position 9 shows the divider; every other row hides it.
            diver.setVisibility(View.VISIBLE);
        } else {
            diver.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.iv_find_left, R.id.iv_find_right})
    public void onItemViewClick(View view) {

        // A click before any bind, or on a row with fewer than two labels, returns without doing
        // anything.
        if (labels == null) {
            return;
        }

        if (labels.length < 2) {
            return;
        }

        // The switch copies the tapped label's id and name into the bundle under
        // bundle_key_labelid and bundle_key_labelname and logs them. A null label leaves the
        // bundle empty.
        Bundle bundle = new Bundle();

        switch (view.getId()) {

            case R.id.iv_find_left:
                if (labels[0] != null) {
                    bundle.putString("bundle_key_labelid", labels[0].id);
                    bundle.putString("bundle_key_labelname", labels[0].labelName);

                    L.e("click=" + labels[0].id + "----" + labels[0].labelName);
                }
                break;
            case R.id.iv_find_right:

                if (labels[1] != null) {
                    bundle.putString("bundle_key_labelid", labels[1].id);
                    bundle.putString("bundle_key_labelname", labels[1].labelName);

                    L.e("click=" + labels[1].id + "----" + labels[1].labelName);
                }
                break;
            default:
                break;
        }

        // The toast appears for every click that passes the checks above, whichever side was
        // tapped.
        J2WToast.show("呵呵，不见了");
    }

}
