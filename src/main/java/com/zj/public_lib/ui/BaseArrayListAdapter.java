package com.zj.public_lib.ui;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zj.public_lib.R;

import java.util.ArrayList;

/**
 * A list adapter over an ArrayList, one row per element. Each row is inflated from
 * getContentView() (and reused), then filled by onInitView; get(view, id) finds a row's child
 * views, remembering them on the row.
 */
public abstract class BaseArrayListAdapter extends BaseAdapter {

    protected Context context;
    /**
     * The caller's list itself, not a copy; a null list shows as empty. Changes appear after
     * notifyDataSetChanged.
     */
    protected ArrayList<?> list;

    public BaseArrayListAdapter(Context context, ArrayList<?> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * The row layout.
     */
    public abstract int getContentView();

    /**
     * Fills the row view with the element at position.
     */
    public abstract void onInitView(View view, int position);

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A row is inflated only when there is none to reuse. onInitView must reset every
            // child, since a reused row keeps the old element's state.
            convertView = LayoutInflater.from(context).inflate(getContentView(), parent, false);
        }
        onInitView(convertView, position);
        return convertView;
    }

    /**
     * The child view with id inside the row view.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T get(View view, int id) {
        // The cache sits under its own tag id, so the row's plain tag stays free for other use.
        SparseArray<View> holder = (SparseArray<View>) view.getTag(R.id.lib_view_holder);
        if (holder == null) {
            holder = new SparseArray<>();
            view.setTag(R.id.lib_view_holder, holder);
        }
        View child = holder.get(id);
        // A missing id is not cached and is searched again on every call.
        if (child == null) {
            child = view.findViewById(id);
            holder.put(id, child);
        }
        return (T) child;
    }
}
