/*
 * Hosts the fans list screen as an action-bar activity. Its bound title view mirrors whatever
 * title is set on the action bar, and its right-hand text is hidden. Its content is a
 * MyFansFragment built from the launching intent's extras, and the back layout in the bar calls
 * onBackPressed.
 */
package me.myfont.fonts.myfontmedia;

import android.os.Bundle;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import j2w.team.mvp.J2WABActivity;

import me.myfont.fonts.R;
import me.myfont.fonts.common.widget.colorview.view.ColorTextView;
import me.myfont.fonts.myfontmedia.fragment.MyFansFragment;

public class FansActivity extends J2WABActivity implements FansView {
    @Bind(android.R.id.title)
    ColorTextView title;
    @Bind(R.id.tv_right)
    ColorTextView tv_right;

    @Override
    public int actionBarLayoutID() {
        return R.layout.actionbar_right_text;
    }

    @Override
    public void setActionbarTitle(Object title, int style) {
        super.setActionbarTitle(title, style);
        // String.valueOf turns a null title into the text "null" instead of throwing.
        this.title.setText(String.valueOf(title));
    }

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        tv_right.setVisibility(View.GONE);
        // getExtras returns null when the intent has none, and that null goes to newInstance
        // unchanged.
        commitFragment(MyFansFragment.newInstance(getIntent().getExtras()));
    }

    @OnClick({R.id.layout_title_back})
    public void onItemViewClick(final View view){
        switch (view.getId()){
            case R.id.layout_title_back:
                onBackPressed();
                break;
        }
    }
}
