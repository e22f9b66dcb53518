/*
 * Shows the font comments list under an action-bar title. initData sets the title; when the
 * launching intent has extras it commits FontCommentsFragment with that same bundle, and without
 * extras it shows a toast and adds no fragment. Tapping the back layout closes the activity.
 */
package me.myfont.fonts.comments;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import app.comments.CommentsBasePresenter;
import app.comments.CommentsBaseView;

import j2w.team.modules.toast.J2WToast;
import j2w.team.mvp.J2WABActivity;
import j2w.team.mvp.presenter.J2WHelper;
import j2w.team.mvp.presenter.Presenter;

import me.myfont.fonts.R;
import me.myfont.fonts.comments.fragment.FontCommentsFragment;
import me.myfont.fonts.common.widget.colorview.view.ColorTextView;

@Presenter(CommentsBasePresenter.class)
public class FontCommentsActivity extends J2WABActivity<CommentsBaseView> implements FontCommentsView {
   @Bind(android.R.id.title)
    ColorTextView tv_title;
    @Override
    public int actionBarLayoutID() {
        return R.layout.actionbar_title;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        tv_title.setText(J2WHelper.getInstance().getResources().getString(R.string.fontcomments_title));
        Bundle bundle = getIntent().getExtras();
        // The whole extras bundle is handed on, so font_id reaches the fragment when the caller
        // set it.
        if(bundle!=null){
            bundle.getString("font_id");
            commitFragment(FontCommentsFragment.newInstance(bundle));
        }else{
            J2WToast.show("需传font id！");
        }

    }

    @OnClick({R.id.layout_title_back})
    public void onItemViewClick(View v){
        switch (v.getId()){
            case R.id.layout_title_back:
                activityFinish();
                break;
        }
    }

    /**
     * Only delegates to the base class, so key handling stays the same.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
}
