/*
 * Backs a list adapter with a caller-supplied List and lets callers edit that list through
 * ListDataOperator methods that refresh the view after each change. getView first resolves a
 * layout resource id for the position, taken from the viewTypes array when one was given and from
 * getViewType otherwise. It then asks the stored ViewHolder to obtain a holder for that layout and
 * convertView, lets the subclass fill it in convert, and returns the holder's root view for that
 * layout. The list is kept by reference, so edits made to it from outside need their own
 * notifyDataSetChanged call.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

import app.listdata.ListDataOperator;

public abstract class BaseListAdapter<T> extends BaseAdapter implements ListDataOperator<T> {

    /**
     * A null list is tolerated only by getCount and getItem; getView and every mutator below
     * dereference it directly.
     */
    protected List<T> data;            //数据,在构造函数进行初始化,BaseListAdapter有任何操作数据列表的时候记得刷新界面
    protected Context context;
    protected LayoutInflater inflater;
    /**
     * 视图数组
     */
    protected int[] viewTypes;
    /**
     * item缓存
     */
    protected ViewHolder viewHolder = new ViewHolder();

    //构造方法
    public BaseListAdapter(Context context, List<T> data) {
        this.context = context;
        this.data = data;
        this.inflater = LayoutInflater.from(this.context);
    }

    /**
     * Each vararg is a layout resource id, and getViewTypeIndex picks an index into them; calling
     * with no varargs leaves an empty array, so resolveViewType falls back to getViewType.
     */
    public BaseListAdapter(Context context, List<T> data, int... viewTypes) {
        this.context = context;
        this.data = data;
        this.viewTypes = viewTypes;
        this.inflater = LayoutInflater.from(this.context);
    }

    //Adapter方法
    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data == null ? null : data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever items are inserted or removed
        // ahead of a row.
        return position;
    }

    @Override
    public View getView(int position, final View convertView, ViewGroup parent) {
        //每次获取必然会重新覆盖掉viewHolder的相关成员
        int viewTypeId = resolveViewType(position);
        // The returned holder overwrites the field, so the next call runs obtain on whichever
        // holder was built last; obtain reads none of its receiver's state.
        viewHolder = viewHolder.obtain(context, position, convertView, parent, viewTypeId);
        convert(viewHolder, position, data.get(position));
        return viewHolder.getRootView(viewTypeId);
    }

    /**
     * With viewTypes {A, B} and getViewTypeIndex returning 1 the result is B; an index outside
     * 0..length-1 throws ArrayIndexOutOfBoundsException.
     */
    private int resolveViewType(int position) {
        int result;
        if (viewTypes != null && viewTypes.length != 0) {
            int typeIndex = getViewTypeIndex(position, data.get(position));
            result = viewTypes[typeIndex];
        } else {
            //没有视图数组时由getViewType提供布局id
            result = getViewType(position, data.get(position));
        }

        return result;
    }

    /**
     * 你应该重写这个,返回真实的布局id,viewTypes优先级高于该参数
     *
     * @param position    列表位置
     * @param item        获取getView的列表内容
     * @return 视图的资源id
     */
    public int getViewType(int position, T item) {
        // When no viewTypes array exists, this default 0 reaches inflation as the layout id, so
        // such subclasses must override it.
        return 0;
    }

    /**
     * 你应该重写这个,返回真实的布局数组索引
     *
     * @param position    列表位置
     * @param item        获取getView的列表内容
     * @return 视图的资源索引
     */
    public int getViewTypeIndex(int position, T item) {
        return 0;
    }

    public abstract void convert(ViewHolder holder, int position, T item);

    //ListDataOperator方法
    @Override
    public boolean addAll(List<T> data) {
        boolean result = this.data.addAll(data);
        notifyDataSetChanged();
        return result;
    }

    @Override
    public boolean addAll(int position, List data) {
        boolean result = this.data.addAll(position, data);
        notifyDataSetChanged();
        return result;
    }

    @Override
    public void add(T item) {
        data.add(item);
        notifyDataSetChanged();
    }

    @Override
    public void insert(int index, T item) {
        data.add(index, item);
        notifyDataSetChanged();
    }

    @Override
    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    @Override
    public boolean contains(T item) {
        return data.contains(item);
    }

    @Override
    public T getItemAt(int positon) {
        return data.get(positon);
    }

    /**
     * If t1 is absent, indexOf gives -1 and set then throws IndexOutOfBoundsException from the
     * list.
     */
    @Override
    public void replace(T t1, T t2) {
        set(data.indexOf(t1), t2);
    }

    @Override
    public void set(int index, T element) {
        data.set(index, element);
        notifyDataSetChanged();
    }

    @Override
    public boolean remove(T item) {
        // The view is refreshed even when nothing matched and the result is false.
        boolean result = data.remove(item);
        notifyDataSetChanged();

        return result;
    }

    @Override
    public void removeAt(int position) {
        // Uses the index-based List.remove(int), not remove(Object).
        data.remove(position);
        notifyDataSetChanged();
    }
}
