/*
 * Hosts a FontColorDetailFragment under a custom action bar. initData chooses the content or error
 * state from network connectivity and sets a default header title. It then hands the launching
 * intent's extras to the fragment before committing it. setActionbarTitle later replaces the
 * header text, and the back control finishes the activity.
 */
package me.myfont.fonts.fontdetail;

import android.os.Bundle;

import butterknife.Bind;
import butterknife.OnClick;

import app.common.NetworkInfoUtil;

import j2w.team.mvp.J2WABActivity;
import j2w.team.mvp.presenter.J2WHelper;

import me.myfont.fonts.R;
import me.myfont.fonts.common.widget.colorview.view.ColorTextView;
import me.myfont.fonts.fontdetail.fragment.FontColorDetailFragment;

@SuppressWarnings("all")
/** 外部字体详情 **/
public class FontColorDetailActivity extends J2WABActivity {

    @Bind(R.id.detail_title)
    ColorTextView tv_header;  //字体标题

    @Override
    public int actionBarLayoutID() {
        return R.layout.actionbar_fontdetail;
    }


    @Override
    public boolean activityState() {
        return true;
    }


    @Override
    public void initData(Bundle bundle) {
        // Connectivity is checked once at start, and the fragment is committed in either state.
        if (NetworkInfoUtil.isNetworkConnected())
            showContent();
        else
            showError();

        tv_header.setText(J2WHelper.getInstance().getResources().getString(R.string.font_show_outer));

        FontColorDetailFragment fontDetailFragment = new FontColorDetailFragment();
        Bundle extras = getIntent().getExtras();
        // Without extras the fragment is committed with no arguments at all.
        if (extras != null)
            fontDetailFragment.setArguments(extras);

        commitFragment(fontDetailFragment);
    }


    @Override
    public void setActionbarTitle(Object title, int titleRes) {
        super.setActionbarTitle(title, titleRes);
        // The title goes through String.valueOf, so a null title shows as the text null.
        tv_header.setText(String.valueOf(title));
    }

    @OnClick(R.id.layout_title_back)
    public void onItemViewClick() {
        activityFinish();
    }

}
