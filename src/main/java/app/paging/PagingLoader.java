/*
 * Runs paged list loading. setup turns on pull-to-refresh and load-more on the RefreshLayout,
 * replaces the target view in its parent with a status container, and creates the adapter from the
 * ItemBinder's layout. Refresh resets the page number to 1 and load-more increments it; each
 * writes the page into request.params before calling load. The request reports back through
 * onRefreshData, which replaces the list contents, and onLoadMoreData, which appends to them. Both
 * update dataList in place and notify the adapter. Without a target, setup starts one refresh
 * directly and no status views are used.
 */
package app.paging;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.base2.ItemBinder;
import app.ui.base2.LoadMode;
import app.ui.base2.PagingAdapter;
import app.ui.base2.PagingView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import status.StatusManager;
import status.listener.StatusListener;
import status.view.StatusContainerView;

import java.util.List;

/**
 * Binds a RefreshLayout and RecyclerView to a paged LoadMode request, counting pages from 1.
 */
public class PagingLoader<T> implements PagingView<T> {

    /**
     * Supplies the row layout id when the adapter is built in setup.
     */
    public ItemBinder dataProvider;

    public RefreshLayout target;
    public RecyclerView recyclerView;
    public PagingAdapter<T> adapter;
    public List<T> dataList;
    public StatusManager statusLayout;
    /**
     * Page sent as "pageNo": 1 after a refresh and one higher for each load-more. For example, a
     * refresh followed by two load-mores sends 1, 2, then 3.
     */
    public int pageNo = 1;
    public LoadMode request;

    public static ItemBinder getDataProvider(PagingLoader loader) { return loader.dataProvider; }

    /** The adapter's click listener: the loader whose ItemBinder binds the rows and takes their clicks. */
    public static class LoaderItemClickListener implements PagingAdapter.OnItemClickListener {
        public final PagingLoader loader;

        public LoaderItemClickListener(PagingLoader loader) {
            this.loader = loader;
        }
    }

    public PagingLoader(RefreshLayout target, RecyclerView recyclerView, List<T> list, ItemBinder dataProvider,
                        LoadMode request) {
        this.target = target;
        this.recyclerView = recyclerView;
        this.dataList = list;
        this.dataProvider = dataProvider;
        this.request = request;
    }

    /**
     * setup must run once, after construction, before results arrive. It needs recyclerView to be
     * non-null; target and request may each be null.
     */
    public void setup() {
        if (target != null) {
            target.setEnableRefresh(true);
            target.setEnableLoadMore(true);
            target.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshView) {
                    pageNo = 1;
                    if (request != null) {
                        request.params.put("pageNo", pageNo);
                        request.load(LoadMode.RequestType.REFRESH);
                    }
                }
            });
            target.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(RefreshLayout refreshView) {
                    pageNo++;
                    if (request != null) {
                        request.params.put("pageNo", pageNo);
                        request.load(LoadMode.RequestType.LOAD_MORE);
                    }
                }
            });
            StatusManager manager = new StatusManager();
            if (target == null) {
                throw new NullPointerException("target can not null");
            }
            ViewGroup parent;
            int index = 0;

            if (target instanceof Activity) {
                parent = ((Activity) target).getWindow().findViewById(android.R.id.content);
            } else if (target instanceof View) {
                View view = (View) target;
                parent = (ViewGroup) view.getParent();
                for (int i = 0, n = parent.getChildCount(); i < n; i++) {
                    if (parent.getChildAt(i) == view) {
                        index = i;
                        break;
                    }
                }
            } else {
                throw new IllegalArgumentException("Check your target is Activity or Fragment or " +
                        "View.");
            }
            // The target is swapped for a StatusContainerView at the same index and with the same
            // layout params. For example, a target that is its parent's third child is replaced by
            // the container at index 2.
            View oldContent = parent.getChildAt(index);
            parent.removeViewAt(index);
            StatusContainerView container = new StatusContainerView(oldContent, target);
            parent.addView(container, index, oldContent.getLayoutParams());
            manager.container = container;
            manager.container.setUiStatusProvider(manager);
            // Status 1 is set first and then replaced at once by status 6.
            manager.container.showStatus(1);
            statusLayout = manager;
            // 6: loading, shown until the first refresh returns
            statusLayout.container.showStatus(6);
            // The listener adds retry clicks to the status 3 and 4 views. A retry shows loading
            // again and starts a refresh through the target.
            statusLayout.setStatusListener(new StatusListener() {
                @Override
                public void onStatusAttached(Object container, View view, int status, boolean isShow) {
                    // 3: refresh failed, 4: empty result; a click retries the refresh
                    if (status == 3 || status == 4)
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                statusLayout.container.showStatus(6);
                                target.autoRefresh();
                            }
                        });
                }

                @Override
                public void onStatusDetached(Object container, View view, int status, boolean isShow) {

                }
            });
        }
        // The adapter is given dataList itself, and later results change that list in place.
        adapter = new PagingAdapter<T>(PagingLoader.getDataProvider(this).getLayoutId(), dataList) {
        };
        recyclerView.setAdapter(adapter);
        adapter.listener = new LoaderItemClickListener(this) {
        };
        // With a target, autoRefresh triggers the refresh listener above, which resets pageNo and
        // loads. Without one, the request loads once with whatever pageNo it already holds.
        if (target != null) {
            target.autoRefresh();
        } else if (request != null) {
            request.load(LoadMode.RequestType.REFRESH);
        }
    }

    @Override
    public void onRefreshData(List<T> data) {
        // Status 3 for a null refresh result and 4 for an empty one; statusLayout is only set when
        // a target exists, so without one no status is shown.
        if (statusLayout != null && request != null && LoadMode.RequestType.REFRESH == request.requestType && data == null) {
            statusLayout.container.showStatus(3);
        } else if (statusLayout != null && request != null && LoadMode.RequestType.REFRESH == request.requestType
                && data != null && data.size() == 0) {
            statusLayout.container.showStatus(4);
        }
        if (target != null) {
            target.finishRefresh();
        }
        // A null result leaves the current rows unchanged, while an empty result clears them.
        if (data != null) {
            dataList.clear();
            dataList.addAll(data);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoadMoreData(List<T> data) {
        // An empty or null page ends paging with finishLoadMoreWithNoMoreData, not finishLoadMore.
        if (data != null && data.size() > 0) {
            // A non-empty page is appended after the rows already shown, and load-more stays open
            // for the next page.
            if (this.target != null) this.target.finishLoadMore(true);
            dataList.addAll(data);
            adapter.notifyDataSetChanged();
        } else {
            if (this.target != null)  this.target.finishLoadMoreWithNoMoreData();
        }
    }
}
