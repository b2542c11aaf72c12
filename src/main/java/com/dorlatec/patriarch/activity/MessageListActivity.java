/*
 * initData builds the list with its empty view and row clicks. It then wires the refresh layout:
 * pull-down calls getMessageList(1) and pull-up calls getMessageList(page + 1). The first load
 * runs under a progress bar. Every reply ends both pull animations. On success, the page is merged
 * into messageDatas, page records which page arrived, and the no-more flag follows the page's
 * size. Tapping a row opens MessageDetailsActivity with that notice's id.
 */
package com.dorlatec.patriarch.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorlatec.patriarch.R;
import com.dorlatec.patriarch.adapter.MessageListAdapter;
import com.dorlatec.patriarch.bean.MessageListBean;
import com.dorlatec.patriarch.constant.ConstantUrl;
import com.dorlatec.patriarch.utils.Okhttp;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zj.public_lib.lib.okhttp.exception.ApiException;
import com.zj.public_lib.ui.BaseSwipeActivity;
import com.zj.public_lib.utils.JsonUtil;
import com.zj.public_lib.utils.MyDecoration;
import com.zj.public_lib.utils.PublicUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * The school notices, ten a page: pull down reloads page 1, pull up adds the next page, and a row
 * opens the notice's details.
 */
public class MessageListActivity extends BaseSwipeActivity {

    @InjectView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @InjectView(R.id.recyclerview)
    RecyclerView recyclerview;

    private MessageListAdapter adapter;
    private ArrayList<MessageListBean> messageDatas = new ArrayList<>();
    /**
     * The last page that arrived; a failed request leaves it, so the next pull asks for the same
     * page again.
     */
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_list;
    }

    @Override
    protected void initView() {
        initTopBarForLeftGray("消息通知");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MessageListAdapter();
        recyclerview.addItemDecoration(new MyDecoration(PublicUtil.dip2px(this, 8)));
        adapter.openLoadAnimation();
        recyclerview.setAdapter(adapter);
        View emptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty_list_view, null);
        ((TextView) emptyView.findViewById(R.id.tv_empty)).setText("暂无消息");
        adapter.setEmptyView(emptyView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // No header is added, so position indexes the adapter's data directly.
                MessageListBean bean = (MessageListBean) adapter.getData().get(position);
                MessageDetailsActivity.startActivity(MessageListActivity.this, bean.getId());
            }
        });

        // With auto load-more off, the next page is asked for only when the user pulls up at the
        // bottom.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getMessageList(1);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // After pages 1 and 2 have arrived, page is 2, so this asks for page 3.
                getMessageList(page + 1);
            }
        });

        // Only the first load shows the progress bar; later loads use the layout's own animation,
        // though their callbacks still call hideProgressBar.
        showProgressBar(true);
        getMessageList(1);
    }

    /**
     * Asks for one page; page 1 replaces the list, a later page is appended. A page shorter than
     * the limit means there is no more.
     */
    private void getMessageList(final int requestPage) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("limit", "10");
        // The page number is sent as a string, like every other map value.
        paramMap.put("page", requestPage + "");
        Okhttp.postString(true, ConstantUrl.GET_MESSAGE_LIST_URL, paramMap, new Okhttp.CallBac() {
            @Override
            public void onError(Call call, ApiException e, int code) {
                hideProgressBar();
                // The error path also ends both animations, so a failed pull does not leave the
                // layout spinning.
                finishLoading();
                showToast(e.getDisplayMessage());
            }

            @Override
            public void onResponse(String response, int code) {
                hideProgressBar();
                finishLoading();
                try {
                    JSONObject result_json = new JSONObject(response);
                    int status = result_json.optInt("code");
                    if (status == 0) {
                        String data = result_json.optString("data");
                        ArrayList<MessageListBean> beans = JsonUtil.json2beans(data, MessageListBean.class);
                        // Page 1 clears first, so a pull-down reload replaces the rows instead of
                        // adding a second copy of page 1.
                        if (requestPage == 1) {
                            messageDatas.clear();
                        }
                        messageDatas.addAll(beans);
                        // page moves to whatever was asked for, so a reload after three pages sets
                        // it back to 1.
                        page = requestPage;
                        // With limit 10, a page of 7 rows sets no-more and stops further pull-ups.
                        // A full page of 10 leaves it off, so one more request may return an empty
                        // page, which then sets it.
                        refreshLayout.setNoMoreData(beans.size() < 10);
                        adapter.setNewData(messageDatas);
                    } else {
                        showToast(result_json.optString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Both are ended because the callback does not know whether a refresh or a load-more started
     * the request.
     */
    private void finishLoading() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, MessageListActivity.class));
    }
}
