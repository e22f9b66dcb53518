/*
 * Wraps one inflated list-row layout, caches the child views found inside it, and offers chained
 * setters that look up a child by id and change one property. obtain decides whether a row can
 * reuse the holder stored in a recycled convertView's tag or needs a fresh holder that inflates
 * the layout; reuse happens only when the tagged holder was built for the same layout id. Each
 * holder keeps its root view in rootViews keyed by layout id and its found children in viewCache
 * keyed by view id, so repeated setter calls on one row skip findViewById.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.FloatRange;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import app.listdata.ViewHolderContract;

public class ViewHolder implements ViewHolderContract.ViewSetter<ViewHolder> {

    //成员变量
    protected int position;                                     //当前位置
    protected int layoutId;                                     //当前布局id
    protected Context context;
    private View convertView;                                   //布局视图项
    /**
     * Entries are never cleared; a lookup that found nothing stores null, and because get then
     * returns null again the search is repeated on the next call.
     */
    private SparseArray<View> viewCache = new SparseArray<>();  //布局内的填充控件
    private SparseArray<View> rootViews = new SparseArray<>();    //View根填充数组

    //构造器
    protected ViewHolder() {}

    protected ViewHolder(Context context, int position, ViewGroup parent, int layoutResId) {
        // On a new holder rootViews is still empty, so this lookup yields null and the layout is
        // inflated below, leaving exactly one root view per holder.
        convertView = rootViews.get(layoutResId);
        this.position = position;
        this.context = context;
        this.layoutId = layoutResId;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutResId, parent, false);
            rootViews.put(layoutResId, convertView);
            // The tag is how obtain later recovers this holder from a recycled convertView.
            convertView.setTag(this);  //设置ViewHolder在View的Tag
        }
    }

    /**
     * If a convertView is tagged with a holder for layout A and layout B is requested, a new
     * holder inflates B and that convertView is not reused.
     */
    public <BVH extends ViewHolder> BVH obtain(Context context, int position, View convertView, ViewGroup parent, int layoutResId){
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder(context, position, parent, layoutResId);
        } else {
            // Assumes every convertView passed in was created here; any other tag fails this cast.
            viewHolder = (ViewHolder) convertView.getTag();
            if (viewHolder.layoutId != layoutResId) {
                viewHolder = new ViewHolder(context, position, parent, layoutResId);
            } else {
                viewHolder.setPosition(position);
            }
        }
        // The object is always a plain ViewHolder, so asking for a subclass as BVH fails with
        // ClassCastException where the result is assigned.
        return (BVH) viewHolder;
    }

    public View getRootView() {
        // Returns the entry at the first index in key order, which for holders made by obtain is
        // their single inflated root.
        return rootViews.valueAt(0);
    }

    public View getRootView(int viewId) {
        return rootViews.get(viewId);
    }

    /**
     * Needs convertView, so it only works on holders created through the inflating constructor;
     * the unchecked cast fails at the caller if the found view is not of the expected type.
     */
    public <V extends View> V findView(int viewId) {
        View view = viewCache.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            viewCache.put(viewId, view);
        }
        return (V) view;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getLayoutId() {
        return layoutId;
    }

    //设置文本
    @Override
    public ViewHolder setText(int viewId, String text) {
        TextView view = findView(viewId);
        view.setText(text);

        return this;
    }

    //设置文本颜色
    @Override
    public ViewHolder setTextColor(int viewId, @ColorInt int color) {
        TextView view = findView(viewId);
        view.setTextColor(color);

        return this;
    }

    @Override
    public ViewHolder setTextColorRes(int viewId, @ColorRes int colorRes) {
        TextView view = findView(viewId);
        // From API 23 the two-argument getColor is used with no theme; older releases only have
        // the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            view.setTextColor(context.getResources().getColor(colorRes, null));
        } else {
            view.setTextColor(context.getResources().getColor(colorRes));
        }

        return this;
    }

    //设置图片资源
    @Override
    public ViewHolder setImageResource(int viewId, int imageResId) {
        ImageView view = findView(viewId);
        view.setImageResource(imageResId);

        return this;
    }

    @Override
    public ViewHolder setBackgroundColor(int viewId, @ColorInt int color) {
        View view = findView(viewId);
        view.setBackgroundColor(color);

        return this;
    }

    @Override
    public ViewHolder setBackgroundResource(int viewId, int backgroundResId) {
        View view = findView(viewId);
        view.setBackgroundResource(backgroundResId);
        return this;
    }

    @Override
    public ViewHolder setImageDrawable(int viewId, Drawable drawable) {
        ImageView view = findView(viewId);
        view.setImageDrawable(drawable);
        return this;
    }

    @Override
    public ViewHolder setImageDrawableRes(int viewId, int drawableResId) {
        return setImageDrawable(viewId, context.getResources().getDrawable(drawableResId, null));
    }

    @Override
    public ViewHolder setTextIgnored(int viewId, String text) {
        return this;
    }

    @Override
    public ViewHolder setImageBitmap(int viewId, Bitmap bitmap) {
        ImageView view = findView(viewId);
        view.setImageBitmap(bitmap);

        return this;
    }

    @Override
    public ViewHolder setVisible(int viewId, boolean visible) {
        View view = findView(viewId);
        // false maps to GONE rather than INVISIBLE, so the hidden view also gives up its layout
        // space.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);

        return this;
    }

    @Override
    public ViewHolder setVisibility(int viewId, int visibility) {
        View view = findView(viewId);
        view.setVisibility(visibility);
        return this;
    }

    @Override
    public ViewHolder setTag(int viewId, Object tag) {
        View view = findView(viewId);
        view.setTag(tag);

        return this;
    }

    @Override
    public ViewHolder setTagWithKey(int viewId, int key, Object tag) {
        View view = findView(viewId);
        view.setTag(key, tag);

        return this;
    }

    @Override
    public ViewHolder setChecked(int viewId, boolean checked) {
        // The view with this id must implement Checkable or the cast fails.
        Checkable view = findView(viewId);
        view.setChecked(checked);

        return this;
    }

    @Override
    public ViewHolder setAlpha(int viewId, @FloatRange(from = 0f, to = 1f) float alpha) {
        // View.setAlpha does not exist before Honeycomb, so there a zero-length AlphaAnimation
        // with fillAfter holds the alpha as a fixed transform.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            findView(viewId).setAlpha(alpha);
        } else {
            AlphaAnimation alphaAnimation = new AlphaAnimation(alpha, alpha);
            alphaAnimation.setDuration(0);
            alphaAnimation.setFillAfter(true);
            findView(viewId).startAnimation(alphaAnimation);
        }

        return this;
    }

    @Override
    public ViewHolder setTypeface(int viewId, Typeface typeface) {
        TextView view = findView(viewId);
        view.setTypeface(typeface);
        // ORs the subpixel flag into the existing paint flags so flags already set on the view are
        // kept.
        view.setPaintFlags(view.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        return this;
    }

    @Override
    public ViewHolder setTypefaceForIds(Typeface typeface, int... viewIds) {
        for (int viewId : viewIds) {
            TextView view = findView(viewId);
            view.setTypeface(typeface);
            view.setPaintFlags(view.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        }

        return this;
    }

    //设置点击事件
    @Override
    public ViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        View view = findView(viewId);
        view.setOnClickListener(listener);

        return this;
    }
}
