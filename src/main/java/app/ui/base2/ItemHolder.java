/*
 * Plain RecyclerView holder that also keeps its row view in a public itemView field.
 */
package app.ui.base2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ItemHolder extends RecyclerView.ViewHolder {
    public View itemView;

    public ItemHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
    }
}
