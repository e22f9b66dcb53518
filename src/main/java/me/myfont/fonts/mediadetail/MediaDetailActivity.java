/*
 * Shows one media item by hosting MediaDetailFragment under an action bar with a title and a
 * right-side text. The intent extras are handed unchanged to the fragment. Both the title-bar back
 * view and the hardware back key go through navigateBack. That method first steps back through the
 * fragment's web history and finishes the screen only when none is left.
 */
package me.myfont.fonts.mediadetail;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import j2w.team.mvp.J2WABActivity;
import j2w.team.mvp.presenter.Presenter;

import app.mediadetail.presenter.MediaDetailBaseContract;
import app.mediadetail.presenter.MediaDetailBasePresenter;

import me.myfont.fonts.R;
import me.myfont.fonts.common.widget.colorview.view.ColorTextView;
import me.myfont.fonts.mediadetail.fragment.MediaDetailFragment;

@Presenter(value = MediaDetailBasePresenter.class)
public class MediaDetailActivity extends J2WABActivity<MediaDetailBaseContract> implements MediaDetailView {
	
	@Bind(android.R.id.title)
	ColorTextView title;
	@Bind(R.id.tv_right)
	ColorTextView tv_right;
	
	/**
	 * Kept so back navigation can ask the fragment to step back through its web history; it stays
	 * null until initData runs.
	 */
	private MediaDetailFragment fragment;
	
	@Override
	public int actionBarLayoutID() {
		return R.layout.actionbar_right_text;
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		Bundle bundle = getIntent().getExtras();
		// The right-side text is hidden, so in practice only the back view reaches
		// onMenuItemClick.
		tv_right.setVisibility(View.GONE);
		fragment = MediaDetailFragment.newInstance(bundle);
		commitFragment(fragment);
	}

	@Override
	public boolean activityState() {
		return super.activityState();
	}



	@Override
	public void setActionbarTitle(Object res, int visibale) {
		super.setActionbarTitle(res, visibale);
		// String.valueOf accepts any object, so res is shown as its string form.
		title.setText(String.valueOf(res));
	}

	@OnClick({R.id.layout_title_back,R.id.tv_right})
	public void onMenuItemClick(View view){
		int viewId = view.getId();
		// Only the back view has an action; a tv_right click falls to default and returns.
		switch (viewId) {
			case R.id.layout_title_back:
				navigateBack();
				break;
				default:
					break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    boolean handled = false;
	    // The back key is always consumed here, so the framework's default finish never runs and
	    // web history is honoured first.
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
	    	navigateBack();
	    	handled = true;
	    } else {
	    	handled = super.onKeyDown(keyCode, event);
	    }
	    return handled;
	}
	
	/**
	 * With no fragment yet, the activity simply finishes.
	 */
	private void navigateBack(){
		if(fragment != null){
			fragment.goBack();
		} else {
			activityFinish();
		}
	} 


}
