/*
 * Forwards row clicks to the data provider of the loader behind the adapter's listener, which must
 * be a PagingLoader.LoaderItemClickListener or the cast fails.
 */
package app.ui.base2;

import android.view.View;

import app.paging.PagingLoader;

public class ItemClickListener implements View.OnClickListener {
    public final PagingAdapter adapter;
    public final ItemHolder holder;

    public ItemClickListener(PagingAdapter adapter, ItemHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // 点击转交给分页加载器的数据提供者处理
        PagingAdapter.OnItemClickListener listener = adapter.listener;
        // Read at click time, so it stays current after inserts or removals, and may be
        // NO_POSITION (-1).
        int pos = holder.getAdapterPosition();
        PagingLoader.getDataProvider(((PagingLoader.LoaderItemClickListener) listener).loader).onItemClick(v, pos);
    }
}
