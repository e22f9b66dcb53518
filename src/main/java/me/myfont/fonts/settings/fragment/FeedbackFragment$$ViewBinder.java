/*
 * Connects a FeedbackFragment to its layout: bind finds the phone field, content field,
 * remaining-count text and commit button by id, and casts each into the fragment's matching field.
 * It also routes clicks on the commit button to onItemClick. unbind sets all four fields back to
 * null.
 */
package me.myfont.fonts.settings.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.myfont.fonts.R;

public class FeedbackFragment$$ViewBinder<T extends me.myfont.fonts.settings.fragment.FeedbackFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_feedback_tel, "field 'et_tel'");
    target.et_tel = finder.castView(view, R.id.edit_feedback_tel, "field 'et_tel'");
    view = finder.findRequiredView(source, R.id.edit_feedback_content, "field 'et_content'");
    target.et_content = finder.castView(view, R.id.edit_feedback_content, "field 'et_content'");
    view = finder.findRequiredView(source, R.id.text_feedback_left, "field 'tv_left'");
    target.tv_left = finder.castView(view, R.id.text_feedback_left, "field 'tv_left'");
    // findRequiredView throws if the id is absent from the layout. Its message names both the
    // field and the method bound to this one view.
    view = finder.findRequiredView(source, R.id.btn_feedback_commit, "field 'btn_feedback_commit' and method 'onItemClick'");
    target.btn_feedback_commit = finder.castView(view, R.id.btn_feedback_commit, "field 'btn_feedback_commit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          android.view.View view) {
        target.onItemClick(view);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // After this, fragment code that touches these fields gets a NullPointerException until bind
    // runs again.
    target.et_tel = null;
    target.et_content = null;
    target.tv_left = null;
    target.btn_feedback_commit = null;
  }
}
