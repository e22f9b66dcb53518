/*
 * Binds MediaDetailFragment's web view, progress image, author and favour buttons, and favour
 * count views by id. It wires the author, favour and share buttons to onItemViewClick. unbind
 * nulls every stored field so the fragment holds no views after teardown.
 */
package me.myfont.fonts.mediadetail.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.myfont.fonts.R;

public class MediaDetailFragment$$ViewBinder<T extends MediaDetailFragment> implements
        ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the inflated layout. The string names the
    // member in that failure message.
    view = finder.findRequiredView(source, R.id.web_view, "field 'web_view'");
    target.web_view = finder.castView(view, R.id.web_view, "field 'web_view'");
    view = finder.findRequiredView(source, R.id.iv_progressbar, "field 'iv_progressbar'");
    target.iv_progressbar = finder.castView(view, R.id.iv_progressbar, "field 'iv_progressbar'");
    // btn_author is both stored and clickable, so the same found view gets the field and the
    // debounced listener.
    view = finder.findRequiredView(source, R.id.btn_author, "field 'btn_author' and method 'onItemViewClick'");
    target.btn_author = finder.castView(view, R.id.btn_author, "field 'btn_author'");
    // DebouncingOnClickListener collapses rapid repeat taps into one onItemViewClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onItemViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_favour, "field 'btn_favour' and method 'onItemViewClick'");
    target.btn_favour = finder.castView(view, R.id.btn_favour, "field 'btn_favour'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onItemViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.text_mediadetail_favour, "field 'text_mediadetail_favour'");
    target.text_mediadetail_favour = finder.castView(view, R.id.text_mediadetail_favour, "field 'text_mediadetail_favour'");
    view = finder.findRequiredView(source, R.id.img_mediadetail_favour, "field 'img_mediadetail_favour'");
    target.img_mediadetail_favour = finder.castView(view, R.id.img_mediadetail_favour, "field 'img_mediadetail_favour'");
    // The share button has no field; it is found only to attach its click listener, which is why
    // unbind does not touch it.
    view = finder.findRequiredView(source, R.id.btn_share, "method 'onItemViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onItemViewClick(v);
      }
    });
  }

  /**
   * These are exactly the six fields set in bind. animatorsReady and goBack check iv_progressbar
   * and web_view for null, so they stay inert after this runs.
   */
  @Override
  public void unbind(T target) {
    target.web_view = null;
    target.iv_progressbar = null;
    target.btn_author = null;
    target.btn_favour = null;
    target.text_mediadetail_favour = null;
    target.img_mediadetail_favour = null;
  }
}
