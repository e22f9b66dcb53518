/*
 * Binds the favorite font list item's nine views from a root view into FontFavoriteAdapterItem's
 * fields, and nulls every field on unbind. findRequiredView fails if any of the ids is missing
 * from the layout. FontFavoriteAdapterItem.init calls ButterKnife.bind, which runs this binder,
 * before it attaches listeners to these fields.
 */
package me.myfont.fonts.favorite.adapter;

import android.view.View;

import butterknife.ButterKnife;

import me.myfont.fonts.R;

public class FontFavoriteAdapterItem$$ViewBinder<T extends FontFavoriteAdapterItem> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_layout, "field 'll_layout'");
    // ll_layout and rl_content are declared as plain View, so the found view is stored without a
    // cast; the other fields are cast to their declared widget types.
    target.ll_layout = view;
    view = finder.findRequiredView(source, R.id.rl_content, "field 'rl_content'");
    target.rl_content = view;
    view = finder.findRequiredView(source, R.id.ll_item, "field 'll_item'");
    target.ll_item = finder.castView(view, R.id.ll_item, "field 'll_item'");
    view = finder.findRequiredView(source, R.id.cb_check, "field 'cb_check'");
    target.cb_check = finder.castView(view, R.id.cb_check, "field 'cb_check'");
    view = finder.findRequiredView(source, R.id.iv_font, "field 'iv_font'");
    target.iv_font = finder.castView(view, R.id.iv_font, "field 'iv_font'");
    view = finder.findRequiredView(source, R.id.tv_size, "field 'tv_size'");
    target.tv_size = finder.castView(view, R.id.tv_size, "field 'tv_size'");
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel'");
    target.tv_cancel = finder.castView(view, R.id.tv_cancel, "field 'tv_cancel'");
    view = finder.findRequiredView(source, R.id.cpb_download, "field 'cpb_download'");
    target.cpb_download = finder.castView(view, R.id.cpb_download, "field 'cpb_download'");
    view = finder.findRequiredView(source, R.id.drag_layout, "field 'drag_layout'");
    target.drag_layout = finder.castView(view, R.id.drag_layout, "field 'drag_layout'");
  }

  @Override
  public void unbind(T target) {
    target.ll_layout = null;
    target.rl_content = null;
    target.ll_item = null;
    target.cb_check = null;
    target.iv_font = null;
    target.tv_size = null;
    target.tv_cancel = null;
    target.cpb_download = null;
    target.drag_layout = null;
  }
}
