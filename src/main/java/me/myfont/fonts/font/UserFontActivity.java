/*
 * Shows one of several font lists chosen by the integer "bundle_state" extra. The value defaults
 * to 4 when the bundle exists without that key; with no extras at all, the user-generated list is
 * shown. The right title button acts as an edit toggle driven through the event bus: clicks post a
 * FontTags.CountHolder, and onEvent stores any received count in currentState and restyles the
 * button.
 */
package me.myfont.fonts.font;

import android.os.Bundle;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import app.datamodel.FontTags;

import j2w.team.mvp.J2WABActivity;
import j2w.team.mvp.presenter.J2WHelper;

import me.myfont.fonts.R;
import me.myfont.fonts.common.widget.colorview.view.ColorTextView;
import me.myfont.fonts.font.fragment.FontCreatorNewListFragment;
import me.myfont.fonts.font.fragment.LocalFontFragment;
import me.myfont.fonts.font.fragment.UserGenerateFontFragment;
import me.myfont.fonts.fontdetail.fragment.PersonalFontFragmentNew;

import org.greenrobot.eventbus.Subscribe;

/**
 * 用户字体页面
 */
public class UserFontActivity extends J2WABActivity implements UserFontView {
    @Bind(android.R.id.title)
    ColorTextView title;
    @Bind(R.id.tv_right)
    ColorTextView tv_right;
    /**
     * This is the last count received through onEvent. It starts at 0, which updateRightButton
     * does not handle.
     */
    private int    currentState;


    @Override
    public int actionBarLayoutID() {
        return R.layout.actionbar_right_text;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            int state = extras.getInt("bundle_state", 4);
            switch (state) {
                case 2:
                    //本地字体
                    tv_right.setVisibility(View.VISIBLE);
                    // Local fonts start with the edit button shown but disabled; currentState is
                    // not changed here.
                    updateRightButton(1);
                    commitFragment(LocalFontFragment.newInstance());
                    break;
                case 4:
                    //个人字体
                    tv_right.setVisibility(View.INVISIBLE);
                    tv_right.setClickable(false);
                    PersonalFontFragmentNew fragment = new PersonalFontFragmentNew();
                    commitFragment(fragment);
                    break;
                case 6:
                    //字体排行
                    title.setText(getString(R.string.font_rank));
                    tv_right.setVisibility(View.INVISIBLE);
                    tv_right.setClickable(false);
                    Bundle bundle = new Bundle();
                    // The rank and latest lists use the same fragment, told apart only by this
                    // request type: "1" here and "0" in case 8.
                    bundle.putString("bundle_key_fontcreator_request_type", "1");
                    commitFragment(FontCreatorNewListFragment.newInstance(bundle));
                    break;
                case 8:
                    //最新更新字体
                    tv_right.setVisibility(View.INVISIBLE);
                    tv_right.setClickable(false);
                    title.setText(getString(R.string.last_font));
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("bundle_key_fontcreator_request_type", "0");
                    commitFragment(FontCreatorNewListFragment.newInstance(bundle2));
                    break;
                // Any other state commits no fragment.
                default:
                    break;
            }

        } else {
            //用户生成的字体
            commitFragment(UserGenerateFontFragment.newInstance());
        }
    }

    @Override
    public void setActionbarTitle(Object tx_string, int titleType) {
        super.setActionbarTitle(tx_string, titleType);
        // String.valueOf turns a null title into the text "null".
        title.setText(String.valueOf(tx_string));
    }

    /**
     * State 1 shows a disabled gray "edit", state 2 an enabled accent "cancel", and state 3 an
     * enabled accent "edit". Other values change nothing.
     */
    private void updateRightButton(int state) {
        switch (state) {
            case 1:
                //不可编辑
                tv_right.setClickable(false);
                tv_right.setFocusable(false);
                tv_right.setText(getString(R.string.edit));
                tv_right.setTextColor(getResources().getColor(R.color.color_text_light_dark));
                break;
            case 2:
                //编辑中
                tv_right.setClickable(true);
                tv_right.setFocusable(true);
                tv_right.setText(getString(R.string.cancel));
                tv_right.setTextColor(getResources().getColor(R.color.color_accent));
                break;
            case 3:
                //可编辑
                tv_right.setClickable(true);
                tv_right.setFocusable(true);
                tv_right.setText(getString(R.string.edit));
                tv_right.setTextColor(getResources().getColor(R.color.color_accent));
                break;
            default:
                break;
        }
    }

    /**
     * 根据事件更新右侧按钮状态
     *
     * @param countHolder
     */
    @Subscribe
    public void onEvent(FontTags.CountHolder countHolder) {
        currentState = countHolder.count;
        updateRightButton(currentState);
    }

    @Override
    public boolean isOpenEventBus() {
        return true;
    }

    @OnClick({R.id.layout_title_back, R.id.tv_right})
    public void onItemViewClick(View view) {
        switch (view.getId()) {
            case R.id.layout_title_back:
                onBackPressed();
                break;
            case R.id.tv_right:
                // This toggles between editing (2) and editable (3): from 3 it posts 2, and from
                // any other state it posts 3, e.g. from 0 before the first event. This activity's
                // own onEvent subscribes to the same event type.
                J2WHelper.eventPost(new FontTags.CountHolder(
                        (currentState == 3) ? 2 : 3
                ));
                break;
            default:
                break;
        }

    }
}
