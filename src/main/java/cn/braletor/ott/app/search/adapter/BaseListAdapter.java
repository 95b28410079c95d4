/*
 * Keeps a list of items for a RecyclerView and sends the matching change notification when items
 * are appended, replaced, removed or cleared. Binding skips null items and hands every other item
 * to the subclass's bindItem.
 */
package cn.braletor.ott.app.search.adapter;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T, D extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<D> {
    protected List<T> items = new ArrayList<T>();

    /**
     * The inserted range starts at the old size: with 3 items, appending 2 gives size 5, so
     * positions 3 and 4 are announced.
     */
    public void appendItems(List<T> items) {
        if (items != null) {
            this.items.addAll(items);
            notifyItemRangeInserted(this.items.size() - items.size(), items.size());
        }
    }

    /**
     * Adopts the given list itself as the backing list. With null, the old list stays in place but
     * emptied.
     */
    public void replaceItems(List<T> items) {
        this.items.clear();
        if (items != null) {
            this.items = items;
        }
        notifyDataSetChanged();
    }

    /**
     * index must be in range, or List.remove throws before any notification is sent.
     */
    public void removeItem(int index) {
        if (items != null) {
            items.remove(index);
            notifyItemRemoved(index);
        }
    }

    public void clearItems() {
        if (items != null) {
            items.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(D holder, int position) {
        if (items == null)
            return;
        T item = items.get(position);
        if (item == null)
            return;
        bindItem(holder, position, item);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public List<T> getItems() {
        return items;
    }

    protected abstract void bindItem(D holder, int position, T item);
}
