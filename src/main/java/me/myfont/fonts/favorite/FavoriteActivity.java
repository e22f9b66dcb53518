/*
 * Hosts the favorites screen: sets the action bar title, commits a font-favorites fragment chosen
 * from an intent extra, and keeps the right-hand Edit/Cancel button in step with the list's edit
 * state. A click does not change the button itself; it posts a PositionHolder event, and onEvent
 * stores the received state and redraws the button. State 1 shows a disabled Edit, 2 an active
 * Cancel, 3 an active Edit.
 */
package me.myfont.fonts.favorite;

import android.os.Bundle;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import j2w.team.modules.toast.J2WToast;
import j2w.team.mvp.J2WABActivity;
import j2w.team.mvp.presenter.J2WHelper;

import app.datamodel.ViewTypes;

import me.myfont.fonts.R;
import me.myfont.fonts.common.widget.colorview.view.ColorTextView;
import me.myfont.fonts.favorite.fragment.FontFavoriteFragment;

import org.greenrobot.eventbus.Subscribe;

/**
 * description：收藏页Activity
 */
public class FavoriteActivity extends J2WABActivity implements FavoriteView {

    @Bind(R.id.tv_right)
    ColorTextView tv_right;
    @Bind(android.R.id.title)
    ColorTextView title;
    /**
     * Last state received through onEvent. It starts at 0 because initData draws state 1 without
     * storing it, so the first tap posts 3.
     */
    private int editState;

    @Override
    public int actionBarLayoutID() {
        return R.layout.actionbar_right_text;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        title.setText(getString(R.string.my_collection));
        tv_right.setVisibility(View.VISIBLE);
        updateEditButton(1);
        // A missing extras bundle is replaced by an empty one, so loadContent reads the default of
        // 8 and shows font favorites.
        Bundle bundle = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        loadContent(bundle);
    }

    private void loadContent(Bundle bundle) {
        // 8: font favorites, 16: topic favorites
        int bundleState = bundle.getInt("favorite_bundle_state", 8);
        switch (bundleState) {
            case 8:
                commitFragment(FontFavoriteFragment.newInstance(bundle));
                break;
            // Topic favorites have no page, so only a toast is shown. Like any value other than 8,
            // this commits no fragment.
            case 16:

                J2WToast.show("暂无专题收藏页面");
                break;
        }
    }

    @OnClick({R.id.layout_title_back, R.id.tv_right})
    public void onItemViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_right:
                // toggles between editing (2) and editable (3)
                J2WHelper.eventPost(new ViewTypes.PositionHolder(editState == 3 ? 2 : 3));
                break;
            case R.id.layout_title_back:
                onBackPressed();
                break;
        }
    }

    @Override
    public boolean isOpenEventBus() {
        return true;
    }

    @Subscribe
    public void onEvent(ViewTypes.PositionHolder positionHolder) {
        editState  = positionHolder.position;
        updateEditButton(editState);
    }

    /**
     * States outside 1 to 3 leave the button as it was.
     */
    private void updateEditButton(int state) {
        switch (state) {
            case 1:
                tv_right.setClickable(false);
                tv_right.setFocusable(false);
                tv_right.setText(getString(R.string.edit));
                tv_right.setTextColor(getResources().getColor(R.color.color_text_light_dark));
                break;
            case 2:
                tv_right.setClickable(true);
                tv_right.setFocusable(true);
                tv_right.setText(getString(R.string.cancel));
                tv_right.setTextColor(getResources().getColor(R.color.color_accent));
                break;
            case 3:
                tv_right.setClickable(true);
                tv_right.setFocusable(true);
                tv_right.setText(getString(R.string.edit));
                tv_right.setTextColor(getResources().getColor(R.color.color_accent));
               break;
        }
    }
}
