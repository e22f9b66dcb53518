/*
 * Connects a PhoneBindFragment to its inflated layout. bind looks up each required view by id,
 * casts it to the field's type and stores it on the target. For the send-code, submit and lock
 * views it also installs a debounced click listener that forwards to onItemViewClick. unbind
 * clears the same six fields, so the fragment stops holding the views once it is called.
 */
package me.myfont.fonts.account.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.myfont.fonts.R;
import me.myfont.fonts.common.widget.colorview.view.ColorTextView;

/**
 * Description: <PhoneBindFragment>
 */
public class PhoneBindFragment$$ViewBinder<T extends PhoneBindFragment> implements ButterKnife.ViewBinder<T> {
    public PhoneBindFragment$$ViewBinder() {
    }

    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with the given description when the id is absent, and castView
        // does the same when the view is not the field's type, so a layout mismatch shows up at
        // bind time rather than as a later null.
        View view = (View)finder.findRequiredView(source, R.id.tv_sendcode, "field \'tv_sendcode\' and method \'onItemViewClick\'");
        target.tv_sendcode = (ColorTextView)finder.castView(view, R.id.tv_sendcode, "field \'tv_sendcode\'");
        // The debounced listener drops a click that arrives while another debounced click is still
        // pending, so a fast double tap cannot run onItemViewClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onItemViewClick(p0);
            }
        });
        view = (View)finder.findRequiredView(source, R.id.tv_submit, "field \'tv_submit\' and method \'onItemViewClick\'");
        target.tv_submit = (ColorTextView)finder.castView(view, R.id.tv_submit, "field \'tv_submit\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onItemViewClick(p0);
            }
        });
        // The three text fields get no listener here; the fragment adds its own text watchers to
        // them in initData.
        target.et_verify = (EditText)finder.castView((View)finder.findRequiredView(source, R.id.et_verify, "field \'et_verify\'"), R.id.et_verify, "field \'et_verify\'");
        target.et_phone = (EditText)finder.castView((View)finder.findRequiredView(source, R.id.et_phone, "field \'et_phone\'"), R.id.et_phone, "field \'et_phone\'");
        target.et_password = (EditText)finder.castView((View)finder.findRequiredView(source, R.id.et_password, "field \'et_password\'"), R.id.et_password, "field \'et_password\'");
        view = (View)finder.findRequiredView(source, R.id.iv_lock, "field \'iv_lock\' and method \'onItemViewClick\'");
        target.iv_lock = (ImageView)finder.castView(view, R.id.iv_lock, "field \'iv_lock\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onItemViewClick(p0);
            }
        });
    }

    /**
     * Only the fields are cleared; the click listeners set in bind stay on the views.
     */
    public void unbind(T target) {
        target.tv_sendcode = null;
        target.tv_submit = null;
        target.et_verify = null;
        target.et_phone = null;
        target.et_password = null;
        target.iv_lock = null;
    }
}
