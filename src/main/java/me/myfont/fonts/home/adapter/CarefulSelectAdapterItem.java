/*
 * Shows one pair of fonts as a two-image row and opens the font detail screen for whichever half
 * is tapped. init binds the views. bindData then casts the row object to a font pair, keeps it as
 * the current pair and loads the preview image of each side that is present. onItemViewClick reads
 * that kept pair, so a click does something only after bindPair has run with a non-null pair.
 */
package me.myfont.fonts.home.adapter;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import fonts.model.FontPairItem;

import j2w.team.mvp.adapter.J2WAdapterItem;
import j2w.team.mvp.presenter.J2WHelper;

import me.myfont.fonts.R;
import me.myfont.fonts.fontdetail.FontDetailActivity;
import me.myfont.fonts.home.fragment.CarefulSelectFragment;
import me.myfont.fonts.home.fragment.NewProductFragment;

/**
 * 精挑细选adapter 两个字体对
 */
public class CarefulSelectAdapterItem extends J2WAdapterItem {

    @Bind(R.id.iv_image_left)
    ImageView iv_image_left;
    @Bind(R.id.iv_image_right)
    ImageView iv_image_right;

    private String fragmentName;

    /**
     * fragmentName is compared with the simple class names of the two home fragments after a
     * detail screen is opened.
     */
    public CarefulSelectAdapterItem(String fragmentName) {
        this.fragmentName = fragmentName;
    }


    @Override
    public void bindData(Object itemData, int position, int itemCounts) {
        bindPair((FontPairItem) itemData, position, itemCounts);
    }

    @Override
    public int getItemLayout() {
        return R.layout.item_carefulselect;
    }

    @Override
    public void init(View rootView) {
        ButterKnife.bind(this, rootView);
    }

    /**
     * Holds the pair bound last. Reused rows overwrite it on each bind, so a click refers to the
     * data the row shows now.
     */
    private FontPairItem currentPair;

    public void bindPair(FontPairItem fontPairItem, int position, int itemCounts) {
        currentPair = fontPairItem;
        // A null pair or a null side leaves the matching image view as it was before this bind.
        if (fontPairItem != null) {
            if (fontPairItem.fontLeft != null) {
                J2WHelper.getPicassoHelper().load(fontPairItem.fontLeft.showPicUrl).into(iv_image_left);
            }
            if (fontPairItem.fontRight != null) {
                J2WHelper.getPicassoHelper().load(fontPairItem.fontRight.showPicUrl).into(iv_image_right);
            }
        }
    }

    @OnClick({R.id.view_left, R.id.view_right})
    public void onItemViewClick(View view) {

        if (currentPair == null) {
            return;
        }

        // The bundle stays null when the tapped side has no font, and the null check below then
        // skips navigation. For example, tapping view_left on a pair whose fontLeft is null opens
        // nothing.
        Bundle bundle = null;

        switch (view.getId()) {
            case R.id.view_left:

                if (currentPair.fontLeft != null) {
                    bundle = new Bundle();
                    // The detail screen receives the font id under "fontid" and the version id
                    // under "fontversion".
                    bundle.putString("fontid", currentPair.fontLeft.fontId);
                    bundle.putString("fontversion", currentPair.fontLeft.versionId);
                }
                break;
            case R.id.view_right:

                if (currentPair.fontRight != null) {
                    bundle = new Bundle();
                    bundle.putString("fontid", currentPair.fontRight.fontId);
                    bundle.putString("fontversion", currentPair.fontRight.versionId);
                }
                break;
            default:
                break;
        }
        if (bundle != null) {
            J2WHelper.intentTo(FontDetailActivity.class, bundle);
            if (CarefulSelectFragment.class.getSimpleName().equals(fragmentName)) {

            } else if (NewProductFragment.class.getSimpleName().equals(fragmentName)) {

            }
        }
    }

}
