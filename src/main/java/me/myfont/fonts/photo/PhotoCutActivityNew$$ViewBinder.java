/*
 * Wires views from the crop screen's layout into PhotoCutActivityNew and sends its clicks to the
 * activity. bind finds each view by id, stores the confirm text and crop view in the target's
 * fields, and gives the confirm text and the back layout click listeners that call
 * onItemViewClick. unbind clears only the two fields.
 */
package me.myfont.fonts.photo;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.myfont.fonts.R;
import com.yalantis.ucrop.view.UCropView;

public class PhotoCutActivityNew$$ViewBinder<T extends PhotoCutActivityNew> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string goes into the error raised when this id is absent from the
        // source.
        view = finder.findRequiredView(source, R.id.tv_right, "field 'tv_right' and method 'onItemViewClick'");
        target.tv_right = finder.castView(view, R.id.tv_right, "field 'tv_right'");
        // The debouncing listener drops rapid repeated taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onItemViewClick(p0);
            }
        });


        // The crop view is bound as a field only and gets no click handler.
        view = finder.findRequiredView(source, R.id.ucrop, "field 'mUCropView'");
        target.mUCropView = finder.castView(view, R.id.ucrop, "field 'mUCropView'");

        // The back layout gets a click handler only, so unbind has no field to clear for it.
        view = finder.findRequiredView(source, R.id.layout_title_back, "method 'onItemViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onItemViewClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.tv_right = null;
        target.mUCropView = null;
    }
}
