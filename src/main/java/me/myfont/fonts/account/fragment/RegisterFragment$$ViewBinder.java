/*
 * Connects a RegisterFragment to its layout. bind looks up each required view by id, casts it
 * where the field has a narrower type, and stores seven fields on the target. The submit,
 * send-code and lock views and the agreement tip each get a debounced click listener that forwards
 * to onItemViewClick, which tells them apart by id. unbind nulls the seven fields; the agreement
 * tip has no field, so only its listener refers to the target.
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
 * Description: <RegisterFragment>
 */
public class RegisterFragment$$ViewBinder<T extends RegisterFragment> implements ButterKnife.ViewBinder<T> {
    public RegisterFragment$$ViewBinder() {
    }

    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // view_left is stored as a plain View, so no cast is needed. The lookup still fails, with
        // the description in its message, if the id is missing from the layout.
        target.view_left = (View)finder.findRequiredView(source, R.id.view_left, "field \'view_left\'");
        target.et_phone = (EditText)finder.castView((View)finder.findRequiredView(source, R.id.et_phone, "field \'et_phone\'"), R.id.et_phone, "field \'et_phone\'");
        target.et_password = (EditText)finder.castView((View)finder.findRequiredView(source, R.id.et_password, "field \'et_password\'"), R.id.et_password, "field \'et_password\'");
        target.et_verify = (EditText)finder.castView((View)finder.findRequiredView(source, R.id.et_verify, "field \'et_verify\'"), R.id.et_verify, "field \'et_verify\'");
        View view = (View)finder.findRequiredView(source, R.id.tv_submit, "field \'tv_submit\' and method \'onItemViewClick\'");
        target.tv_submit = (ColorTextView)finder.castView(view, R.id.tv_submit, "field \'tv_submit\'");
        // Debouncing drops a click that arrives while another debounced click is still pending, so
        // a double tap cannot run onItemViewClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onItemViewClick(p0);
            }
        });
        view = (View)finder.findRequiredView(source, R.id.tv_sendcode, "field \'tv_sendcode\' and method \'onItemViewClick\'");
        target.tv_sendcode = (ColorTextView)finder.castView(view, R.id.tv_sendcode, "field \'tv_sendcode\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onItemViewClick(p0);
            }
        });
        view = (View)finder.findRequiredView(source, R.id.iv_lock, "field \'iv_lock\' and method \'onItemViewClick\'");
        target.iv_lock = (ImageView)finder.castView(view, R.id.iv_lock, "field \'iv_lock\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onItemViewClick(p0);
            }
        });
        // This is a click-only binding: the view is looked up as required but is not kept in a
        // field.
        view = (View)finder.findRequiredView(source, R.id.ll_register_agree_tip, "method \'onItemViewClick\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onItemViewClick(p0);
            }
        });
    }

    /**
     * Only the fields are cleared; the listeners stay attached to their views.
     */
    public void unbind(T target) {
        target.view_left = null;
        target.et_phone = null;
        target.et_password = null;
        target.et_verify = null;
        target.tv_submit = null;
        target.tv_sendcode = null;
        target.iv_lock = null;
    }
}
