/*
 * Shows the songs this device collected, as a pull-to-refresh, load-more list. initView sends the
 * hashed device id with the collection request and hands the list, the row binder and the request
 * to a PagingLoader. Each answer's song array goes back to that loader as refresh or load-more
 * data, and the binder draws rows from the same musicList. Tapping a row opens the song page with
 * that MusicInfo.
 */
package app.music.lib.core.page.collection.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b.b.k.AppHelper;

import app.data.DataResponse;
import app.paging.PagingLoader;
import app.res.util.ToastUtil;
import app.system.DeviceIdHelper;
import app.ui.base.BaseRequestDialog;
import app.ui.base2.BaseFragment;
import app.ui.base2.ItemBinder;
import app.ui.base2.ItemHolder;
import app.ui.base2.LoadMode;
import app.ui.base2.Presenter;
import c.a.a.a.util.PageNavigator;

import com.alibaba.fastjson.JSON;
import com.obmezo.app.tgsq.ui.entity.MusicInfo;
import com.qb.ad.sdk.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import d.d.a.a.e.detail.MusicInfoActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The 收藏 tab: the songs this device collected on the server, paged like the billboard. The
 * server gives them with type 1, so the song page a row opens shows them as collected.
 */
public class CollectionFragment extends BaseFragment<Presenter> {

    /**
     * Null until initView runs; onResume reads it to tell a later showing from the first.
     */
    public PagingLoader pagingLoader;
    public List<MusicInfo> musicList = new ArrayList<>();
    /**
     * False until a resume has happened after initView, so the first showing does not start a
     * second load.
     */
    public boolean shown;

    // Shown again (the tab selected, or back from the song page): reloads the list, so songs
    // collected meanwhile appear, leaving the earlier status screen as PagingLoader's retry does.
    // The first showing is the load setup already started.
    @Override
    public void onResume() {
        super.onResume();
        if (shown && pagingLoader != null) {
            pagingLoader.statusLayout.container.showStatus(6);
            pagingLoader.target.autoRefresh();
        }
        // If onResume runs before initView, pagingLoader is null, shown stays false, and the next
        // resume is still treated as the first.
        shown = pagingLoader != null;
    }

    /**
     * One request object serves both refresh and load-more; its requestType decides which
     * PagingLoader method receives the result.
     */
    public BaseRequestDialog collectionRequest = new BaseRequestDialog(context, viewModel) {

        @Override
        public String getUrl() {
            return "http://203.0.113.10:8081/app/collect/queryCollect.json";
        }

        // On failure the message is shown and null is passed in place of a list, so the pending
        // refresh or load-more is still completed.
        @Override
        public void showToast(String msg, String url) {
            ToastUtil.show(msg);
            if (collectionRequest.requestType == LoadMode.RequestType.REFRESH) {
                pagingLoader.onRefreshData(null);
            } else {
                pagingLoader.onLoadMoreData(null);
            }
        }

        @Override
        public void onResponse(DataResponse response, String url) {
            // The data field is JSON text whose "content" field holds the song array, so
            // {"content":[{"songName":"a"}]} yields a list of one MusicInfo.
            List<MusicInfo> list = JSON.parseArray(JSON.parseObject(response.getData()).getString("content"), MusicInfo.class);
            if (collectionRequest.requestType == LoadMode.RequestType.REFRESH) {
                pagingLoader.onRefreshData(list);
            } else {
                pagingLoader.onLoadMoreData(list);
            }
        }
    };

    @Override
    public int getLayoutId(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_collection;
    }

    @Override
    public void initView() {
        RecyclerView recyclerView = findView(R.id.recyclerView);
        SmartRefreshLayout refreshLayout = findView(R.id.refreshLayout);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        // The server gets the MD5 hex of the device id, not the raw id. The parameter is set
        // before setup, so the first request already carries it.
        collectionRequest.params.put("deviceId", DeviceIdHelper.encrypt(DeviceIdHelper.getId()));
        // musicList is shared: the loader fills it, and itemBinder reads the row count and the
        // clicked row from it.
        pagingLoader = new PagingLoader(refreshLayout, recyclerView, musicList, itemBinder, collectionRequest);
        pagingLoader.setup();
    }

    @Override
    public Presenter createViewModel() {
        return new Presenter();
    }

    public ItemBinder itemBinder = new ItemBinder() {
        @Override
        public int getLayoutId() {
            return R.layout.item_collection;
        }

        @Override
        public int getItemCount() {
            return musicList.size();
        }

        @Override
        public void bindViewHolder(ItemHolder holder, Object item, int position, int payloadLength) {
            MusicInfo musicInfo = (MusicInfo) item;
            AppHelper.loadImage(holder.itemView.findViewById(R.id.iv_item_collection_logo), musicInfo.getLogoUrl());
            ((TextView) holder.itemView.findViewById(R.id.tv_item_collection_name)).setText(musicInfo.getSongName());
            ((TextView) holder.itemView.findViewById(R.id.tv_item_collection_singer)).setText(musicInfo.getSinger());
        }

        @Override
        public void onItemClick(View view, int position) {
            Bundle bundle = new Bundle();
            // MusicInfo is Serializable, so the whole song travels in the bundle to the page that
            // HostActivity creates by class name.
            bundle.putSerializable("music_info", musicList.get(position));
            PageNavigator.startProxyActivity(context, MusicInfoActivity.class.getName(), bundle);
        }
    };
}
