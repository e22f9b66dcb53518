package me.myfont.fonts.font;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import j2w.team.mvp.J2WABActivity;

import me.myfont.fonts.R;
import me.myfont.fonts.font.fragment.LabelFontListFragment;

/**
 * Lists the fonts for one label, which is passed in through the intent extras.
 */
public class LabelFontActivity extends J2WABActivity {
    @Bind(android.R.id.title)
    TextView title;
    @Override
    public int actionBarLayoutID() {
        return R.layout.actionbar_title;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        Bundle bundle=getIntent().getExtras();
        // Both extras are required. If either is missing, or there are no extras, the activity
        // finishes and commits no fragment.
        if(bundle!=null&&bundle.containsKey("bundle_key_labelid")&&bundle.containsKey("bundle_key_labelname")){
            title.setText(bundle.getString("bundle_key_labelname"));
            // The whole extras bundle goes to the fragment, not just the label id.
            commitFragment(LabelFontListFragment.newInstance(bundle));
        }else {
            finish();
        }
    }

    @OnClick({  R.id.layout_title_back})
    public void onItemViewClick(View v) {
        switch (v.getId()) {
            case R.id.layout_title_back:
                onBackPressed();
                break;
            default:break;
        }
    }

    @Override
    public void setActionbarTitle(Object title, int type) {
        super.setActionbarTitle(title, type);
        // String.valueOf turns a null title into the text "null" rather than throwing.
        this.title.setText(String.valueOf(title));
    }
}
