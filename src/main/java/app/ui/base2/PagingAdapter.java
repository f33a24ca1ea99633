/*
 * RecyclerView adapter that inflates every row from one layout and hands binding to the ItemBinder
 * of the loader reached through its listener, which must be a
 * PagingLoader.LoaderItemClickListener. Each row gets its own ItemClickListener, so clicks go to
 * that same binder.
 */
package app.ui.base2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.paging.PagingLoader;

public abstract class PagingAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<T> data;
    public Context context;
    public OnItemClickListener listener;
    public View emptyView;
    public LayoutInflater inflater;
    public int layoutId;

    public PagingAdapter(int layoutId, List<T> data) {
        // A null list becomes an empty one, so getItemCount and binding never see null.
        this.data = data == null ? new ArrayList<T>() : data;
        if (layoutId != 0) {
            this.layoutId = layoutId;
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /** The loader's ItemBinder, reached through the listener the loader sets. */
    public ItemBinder getItemBinder() {
        return PagingLoader.getDataProvider(((PagingLoader.LoaderItemClickListener) listener).loader);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater and context are taken from the first parent and reused for later rows.
        if (inflater == null) {
            context = parent.getContext();
            inflater = LayoutInflater.from(context);
        }
        ItemHolder holder = new ItemHolder(inflater.inflate(layoutId, parent, false));
        holder.itemView.setOnClickListener(new ItemClickListener(this, holder));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The payload-free bind passes an empty list, so the binder sees payloadLength 0 for a
        // full bind.
        onBindViewHolder(holder, position, new ArrayList<Object>());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        getItemBinder().bindViewHolder((ItemHolder) holder, data.get(position), position, payloads.size());
    }

    public interface OnItemClickListener {

    }


}
