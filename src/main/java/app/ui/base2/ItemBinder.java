/*
 * Per-row contract a paging data provider fulfils: layout, count, clicks and binding.
 */
package app.ui.base2;

import android.view.View;

public interface ItemBinder<T> {
    int getLayoutId();
    int getItemCount();
    void onItemClick(View v, int pos);
    void bindViewHolder(ItemHolder itemHolder, T data, int position, int payloadLength);
}
