/*
 * Shows a media list under a custom action bar. initData picks the title from the
 * "bundle_key_media_list_type" extra and passes the whole bundle to a FontMediaListAllFragment.
 * The title view is bound by the generated ViewBinder, and its back control finishes the activity.
 */
package me.myfont.fonts.media;

import android.os.Bundle;

import butterknife.Bind;
import butterknife.OnClick;

import j2w.team.mvp.J2WABActivity;
import j2w.team.mvp.J2WIViewABActivity;

import me.myfont.fonts.R;
import me.myfont.fonts.common.widget.colorview.view.ColorTextView;
import me.myfont.fonts.media.fragment.FontMediaListAllFragment;

public class MediaListActivity extends J2WABActivity implements J2WIViewABActivity {


    @Bind(android.R.id.title)
    ColorTextView title;

    @Override
    public int actionBarLayoutID() {
        return R.layout.actionbar_title;
    }

    @Override
    public void setActionbarTitle(Object obj, int res_Id) {
        super.setActionbarTitle(obj, res_Id);
        // String.valueOf writes "null" when obj is null.
        title.setText(String.valueOf(obj));
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);


        Bundle bundle = getIntent().getExtras();
        // A missing extras bundle is replaced by an empty one, so getString and the fragment
        // factory always get a non-null bundle.
        if (null == bundle)
            bundle = new Bundle();


        // A missing type defaults to "2". "1" shows the newest-list title, "2" the hot-list title,
        // and any other value leaves the title as it was.
        String list_type = bundle.getString("bundle_key_media_list_type", "2");


        switch (list_type) {
            case "1":
                //字媒-最新列表

                title.setText(getString(R.string.ranking_new));
                break;


            case "2":
                //字媒-热门列表
                title.setText(getString(R.string.ranking_hot));
                break;

            default:
                break;
        }

        FontMediaListAllFragment fragment = FontMediaListAllFragment.newInstance(bundle);
        commitFragment(fragment);

    }


    @OnClick(R.id.layout_title_back)
    public void onItemViewClick() {
        activityFinish();
    }

}
