package app.ui.base2;

import java.util.List;

/**
 * The pages a paging view receives: a refreshed first page and each further page.
 */
public interface PagingView<T> {
    void onRefreshData(List<T> data);

    void onLoadMoreData(List<T> data);
}
