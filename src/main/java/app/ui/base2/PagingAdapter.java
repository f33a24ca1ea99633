package app.ui.base2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The item count is the size of the data list.
 */
public abstract class PagingAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<T> data;
    public Context context;
    public OnItemClickListener listener;
    public View emptyView;
    public LayoutInflater inflater;
    public int layoutId;

    public PagingAdapter(int layoutId, List<T> data) {
        // A null list becomes an empty one, so getItemCount returns 0 instead of throwing.
        this.data = data == null ? new ArrayList<T>() : data;
        // A layoutId of 0 is not stored, and the field keeps its default.
        if (layoutId != 0) {
            this.layoutId = layoutId;
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public interface OnItemClickListener {

    }


}
