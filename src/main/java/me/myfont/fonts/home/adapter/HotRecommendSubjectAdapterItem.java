/*
 * Shows one theme subject as an image tile and opens its detail screen when tapped. init binds
 * iv_image from the item view, so it must run before bindData. bindData keeps the subject and
 * loads its picUrl into the image, and the click handler later reads that kept subject.
 */
package me.myfont.fonts.home.adapter;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.theme.model.ThemeInfoResponse;

import j2w.team.mvp.adapter.J2WAdapterItem;
import j2w.team.mvp.presenter.J2WHelper;

import me.myfont.fonts.R;
import me.myfont.fonts.themedetail.ThemeDetailActivity;

public class HotRecommendSubjectAdapterItem extends J2WAdapterItem<ThemeInfoResponse.ThemeInfo> {
    @Override public void bindData(ThemeInfoResponse.ThemeInfo themeInfo, int i, int i1) {
        bindSubject(themeInfo,i,i1);
    }

    @Override public int getItemLayout() {
        return R.layout.item_carefulselect2;
    }

    private ThemeInfoResponse.ThemeInfo subject;
    @Bind(R.id.iv_image) ImageView iv_image;

    @Override public void init(View itemView) {
        ButterKnife.bind(this, itemView);
    }

    public void bindSubject(ThemeInfoResponse.ThemeInfo subject, int position, int count) {
        this.subject = subject;
        // A null subject loads nothing, so a reused view keeps its previous image. The stored
        // subject is still set to null, so clicks then do nothing.
        if (subject != null) {
            J2WHelper.getPicassoHelper().load(subject.picUrl).into( iv_image);
        }
    }


    @OnClick(R.id.view_click) public void onItemViewClick(View view) {
        if (view.getId() == R.id.view_click && null!=subject) {
            Bundle bundle = new Bundle();
            bundle.putString("id", subject.subId);
            J2WHelper.intentTo(ThemeDetailActivity.class, bundle);
        }
    }

}
