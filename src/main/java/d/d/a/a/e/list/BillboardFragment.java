/*
 * Shows a paged, refreshable chart of songs in a RecyclerView and opens MusicInfoActivity for a
 * tapped song. initView hands the refresh layout, the list view, musicList, itemBinder and
 * billboardRequest to a PagingLoader. billboardRequest parses each response and passes the songs
 * back to that loader as either refresh or load-more data, depending on its requestType. On
 * failure it passes null in the same way. itemBinder reads musicList, the same list given to the
 * loader, for its item count and click lookups. onResume logs the impression event once per
 * fragment instance.
 */
package d.d.a.a.e.list;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b.b.k.AppHelper;

import app.ui.base2.BaseFragment;
import app.ui.base2.ItemBinder;
import app.ui.base2.ItemHolder;
import app.ui.base2.LoadMode;
import app.ui.base2.Presenter;
import c.a.a.a.util.PageNavigator;
import app.res.util.ToastUtil;

import app.paging.PagingLoader;
import app.ui.base.BaseRequestDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obmezo.app.tgsq.ui.activity.MainActivity;
import com.obmezo.app.tgsq.ui.entity.MusicInfo;
import com.qb.ad.sdk.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tendcloud.tenddata.TCAgent;

import d.d.a.a.e.detail.MusicInfoActivity;

import app.data.DataResponse;

import java.util.ArrayList;
import java.util.List;

public class BillboardFragment extends BaseFragment<Presenter> {

    public PagingLoader pagingLoader;
    public List<MusicInfo> musicList = new ArrayList<>();
    /**
     * Ensures the impression event fires at most once for this fragment instance.
     */
    public boolean imEventSent;

    // Sends the list impression event once, while the host shows position 1
    @Override
    public void onResume() {
        super.onResume();
        // The cast requires the host to be MainActivity; any other host throws ClassCastException
        // here.
        MainActivity activity = (MainActivity) getActivity();
        int currPosition = activity.getCurrentPageIndex();
        if (currPosition == 1 && !imEventSent) {
            TCAgent.onEvent(AppHelper.appContext, "List.IM");
            imEventSent = true;
        }
    }

    public BaseRequestDialog billboardRequest = new BaseRequestDialog(context, viewModel) {

        @Override
        public String getUrl() {
            return "http://203.0.113.10:8081/app/billboard/queryBillboard.json";
        }

        // On failure the message is shown, and null goes to the loader in the same refresh or
        // load-more branch that a success would use. This keeps the loader informed in the mode
        // the request was made in.
        @Override
        public void showToast(String msg, String url) {
            ToastUtil.show(msg);
            if (billboardRequest.requestType == LoadMode.RequestType.REFRESH) {
                pagingLoader.onRefreshData(null);
            } else {
                pagingLoader.onLoadMoreData(null);
            }
        }

        @Override
        public void onResponse(DataResponse response, String url) {
            JSONObject jsonObject = JSON.parseObject(response.getData());
            // The songs are read from the "content" field of the response's data object, and each
            // array element becomes one MusicInfo.
            List<MusicInfo> list = JSON.parseArray(jsonObject.getString("content"), MusicInfo.class);
            if (billboardRequest.requestType == LoadMode.RequestType.REFRESH) {
                pagingLoader.onRefreshData(list);
            } else {
                pagingLoader.onLoadMoreData(list);
            }
        }
    };

    @Override
    public int getLayoutId(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_bangdan;
    }

    @Override
    public void initView() {
        RecyclerView recyclerView = findView(R.id.recyclerView);
        SmartRefreshLayout refreshLayout = findView(R.id.refreshLayout);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        // pagingLoader must be assigned before billboardRequest gets any response, because both of
        // its callbacks dereference this field.
        pagingLoader = new PagingLoader(refreshLayout, recyclerView, musicList, itemBinder, billboardRequest);
        pagingLoader.setup();
    }

    @Override
    public Presenter createViewModel() {
        return new Presenter();
    }

    public ItemBinder itemBinder = new ItemBinder() {
        @Override
        public int getLayoutId() {
            return R.layout.item_bangdan;
        }

        @Override
        public int getItemCount() {
            return musicList.size();
        }

        @Override
        public void bindViewHolder(ItemHolder holder, Object item, int position, int payloadLength) {
            MusicInfo musicInfo = (MusicInfo) item;

            TextView tvTop = holder.itemView.findViewById(R.id.tv_itme_bangdan_top);
            TextView ivTop = holder.itemView.findViewById(R.id.iv_itme_bangdan_top);
            String color = "#ffffffff";
            // Ranks shown are 1-based, so position 0 displays "1".
            String num = String.valueOf(position + 1);
            int visibility = View.VISIBLE;
            // Only the first three positions get a medal badge and a coloured number. The rest
            // keep white text, and their badge is set INVISIBLE so it still keeps its space. Color
            // and visibility are set for every position, so a recycled holder does not keep a
            // previous rank's styling.
            switch (position) {
                case 0:
                    ivTop.setBackgroundResource(R.mipmap.top_1_icon);
                    color = "#fff9aa0c";
                    break;
                case 1:
                    ivTop.setBackgroundResource(R.mipmap.top_2_icon);
                    color = "#ffabb0c4";
                    break;
                case 2:
                    ivTop.setBackgroundResource(R.mipmap.top_3_icon);
                    color = "#ffb47b4a";
                    break;
                default:
                    visibility = View.INVISIBLE;
                    break;
            }
            tvTop.setText(num);
            tvTop.setTextColor(Color.parseColor(color));
            ivTop.setVisibility(visibility);

            AppHelper.loadImage(holder.itemView.findViewById(R.id.iv_item_bangdan_logo), musicInfo.getLogoUrl());
            TextView tvName = holder.itemView.findViewById(R.id.tv_item_bangdan_name);
            tvName.setText(musicInfo.getSongName());
            TextView tvSinger = holder.itemView.findViewById(R.id.tv_item_bangdan_singer);
            tvSinger.setText(musicInfo.getSinger());
        }

        @Override
        public void onItemClick(View view, int position) {
            Bundle bundle = new Bundle();
            // The key matches the one MusicInfoActivity.initData requires; without it that page
            // closes at once.
            bundle.putSerializable("music_info", musicList.get(position));
            PageNavigator.startProxyActivity(context, MusicInfoActivity.class.getName(), bundle);
            TCAgent.onEvent(AppHelper.appContext, "List.music.CK");
        }
    };
}
