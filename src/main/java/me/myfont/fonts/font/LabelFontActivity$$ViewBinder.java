package me.myfont.fonts.font;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.myfont.fonts.R;

/**
 * Databinding for {@link LabelFontActivity}.
 * 主要用于在编译期间绑定butterKnife的代码，不需要再进行findviewById
 */
public class LabelFontActivity$$ViewBinder<T extends LabelFontActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails if the layout lacks this id, so the layout must contain
        // android.R.id.title.
        target.title = finder.castView((View) finder.findRequiredView(source, android.R.id.title, "field 'title'"), android.R.id.title, "field 'title'");
        View view = (View) finder.findRequiredView(source, R.id.layout_title_back, "method 'onItemViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onItemViewClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the field is cleared. The click listener set in bind stays on the view.
        target.title = null;
    }

}
