/*
 * Generated ButterKnife binder for MessageFragment. bind looks up three required views in the
 * source and assigns them to the fragment's package-visible fields, casting the title and
 * empty-text views to TextView. unbind sets the same three fields back to null.
 */
package me.myfont.fonts.home.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.myfont.fonts.R;

/**
 * auto generated Don't change me please~
 */
public class MessageFragment$$ViewBinder<T extends MessageFragment> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(ButterKnife.Finder finder, T target, Object source) {

		target.layout_title_back = finder.findRequiredView(source,
				R.id.layout_title_back, "field 'layout_title_back'");

		// This view is looked up with the platform id android.R.id.title, not an app resource id.
		target.title = finder.castView(finder.findRequiredView(source,
				android.R.id.title, "field 'title'"), android.R.id.title,
				"field 'title'");

		target.tv_empty = finder.castView(finder.findRequiredView(source,
				R.id.tv_empty, "field 'tv_empty'"), R.id.tv_empty,
				"field 'tv_empty'");

	}

	@Override
	public void unbind(T target) {

		target.layout_title_back = null;

		target.title = null;

		target.tv_empty = null;

	}
}
