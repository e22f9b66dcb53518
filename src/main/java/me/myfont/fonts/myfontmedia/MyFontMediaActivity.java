/*
 * Hosts the font-media fragment under a title bar whose right-hand text toggles an edit mode.
 * isOpenEventBus returns true so the activity can receive EditModeEvent. onEvent stores each
 * event's mode and restyles the button. A tap on the button posts the opposite mode back onto the
 * bus, so the mode changes only through events. Intent extras go to the fragment, and a "userid"
 * extra hides the button.
 */
package me.myfont.fonts.myfontmedia;

import android.os.Bundle;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import j2w.team.mvp.J2WABActivity;
import j2w.team.mvp.presenter.J2WHelper;

import event.edit.EditModeEvent;
import me.myfont.fonts.R;
import me.myfont.fonts.common.widget.colorview.view.ColorTextView;
import me.myfont.fonts.myfontmedia.fragment.MyFontMediaFragment;

import org.greenrobot.eventbus.Subscribe;

public class MyFontMediaActivity extends J2WABActivity implements MyFontMediaView {
    @Bind(android.R.id.title)
    ColorTextView title;
    @Bind(R.id.tv_right)
    ColorTextView tv_right;

    /**
     * Starts at 0 and is set only by onEvent, so taps post nothing until an event arrives.
     */
    private int mode;

    @Override
    public int actionBarLayoutID() {
        return R.layout.actionbar_right_text;
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        title.setText(getString(R.string.str_my_fontmedia));

        tv_right.setVisibility(View.VISIBLE);
        // Styles the button for mode 1 (grey, not clickable) without storing it in the mode field.
        setEditMode(1);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("userid")) {
                tv_right.setVisibility(View.GONE);
            }
        }
        // Missing extras become an empty Bundle, so newInstance never receives null.
        showFragment(bundle == null ? new Bundle() : bundle);
    }

    private void showFragment(Bundle bundle) {
        MyFontMediaFragment fragment = MyFontMediaFragment.newInstance(bundle);
        commitFragment(fragment);
    }

    /**
     * activity 单击事件调用
     */
    @OnClick({R.id.layout_title_back, R.id.tv_right})
    public void onItemViewClick(View view) {
        switch (view.getId()) {
            case R.id.layout_title_back:
                onBackPressed();
                break;
            case R.id.tv_right:
                // In mode 3 a tap posts 2, which shows cancel. In mode 2 a tap posts 3, which
                // shows edit again. Modes 0 and 1 post nothing.
                if (mode == 3) {
                    J2WHelper.eventPost(new EditModeEvent(2));
                } else if (mode == 2) {
                    J2WHelper.eventPost(new EditModeEvent(3));
                }
                break;
            default:
                break;
        }
    }

    @Subscribe
    public void onEvent(EditModeEvent event) {
        // This handler also receives events this activity posts. For example, a tap in mode 3 ends
        // here with mode 2 and the cancel label.
        this.mode = event.mode;
        setEditMode(mode);
    }

    /**
     * 修改编辑模式
     */
    private void setEditMode(int mode) {
        // Mode 1 is a disabled edit button, 2 is active cancel, and 3 is active edit. Any other
        // value leaves the button as it was.
        switch (mode) {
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
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean isOpenEventBus() {
        return true;
    }
}
