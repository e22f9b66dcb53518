/*
 * Shows a theme subject in the main fragment list and opens the theme detail screen on tap. init
 * binds iv_subject, which doubles as the click target, before bindData hands the subject to
 * bindSubject. The subject it keeps is what the click handler passes on.
 */
package me.myfont.fonts.home.adapter;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.common.EventTracker;

import app.theme.model.ThemeInfoResponse;

import j2w.team.mvp.adapter.J2WAdapterItem;
import j2w.team.mvp.presenter.J2WHelper;

import me.myfont.fonts.R;
import me.myfont.fonts.themedetail.ThemeDetailActivity;

public class MainFragmentSubjectAdapterItem extends J2WAdapterItem<ThemeInfoResponse.ThemeInfo> {

    @Override public int getItemLayout() {
        return R.layout.item_mainfragment_list_subject;
    }

    @Bind(R.id.view_click) ImageView iv_subject;

    private ThemeInfoResponse.ThemeInfo subject;

    @Override public void init(View itemView) {
        ButterKnife.bind(this, itemView);
    }

    @Override public void bindData(ThemeInfoResponse.ThemeInfo DetailsInfo, int i, int i1) {
        bindSubject(DetailsInfo, i, i1);
    }

    public void bindSubject(ThemeInfoResponse.ThemeInfo subject, int position, int count) {
        this.subject = subject;
        if (subject != null) {
            // fit() scales the download to the image view's measured size instead of decoding it
            // at full size.
            J2WHelper.getPicassoHelper().load(subject.picUrl).fit().into( iv_subject);
        }
    }

    @OnClick(R.id.view_click) public void onItemViewClick(View view) {
        switch (view.getId()) {
            case R.id.view_click:
                Bundle bundle = new Bundle();
                // With no subject bound, the detail screen still opens, but with an empty bundle
                // and no event reported.
                if (null != subject) {
                    bundle.putString("id", subject.subId);
                    EventTracker.report(EventTracker.EventType.专题);
                }
                J2WHelper.intentTo(ThemeDetailActivity.class, bundle);
                break;
        }
    }
}
