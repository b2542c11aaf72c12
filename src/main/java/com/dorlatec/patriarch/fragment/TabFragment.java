/*
 * Shows a paged list of articles for one category, with pull-to-refresh and pull-up loading.
 * newInstance stores parent_id and id in the arguments. initData reads id, wires up the
 * RecyclerView, the SmartRefreshLayout listeners and item clicks, then loads page 1. Refresh and
 * load-more both change the shared page counter and call requestArticle. requestArticle clears
 * articleDatas for page 1, posts class_id, limit 10 and page, and appends each successful page's
 * items. notifyDataSetChanged gives the adapter a copy of the accumulated list, and tapping a row
 * opens ArticleDetailsActivity with that article's id and title.
 */
package com.dorlatec.patriarch.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.InjectView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dorlatec.patriarch.R;
import com.dorlatec.patriarch.activity.ArticleDetailsActivity;
import com.dorlatec.patriarch.adapter.ArticleListAdapter;
import com.dorlatec.patriarch.bean.ArticleListBean;
import com.dorlatec.patriarch.constant.ConstantUrl;
import com.dorlatec.patriarch.utils.Okhttp;
import com.zj.public_lib.lib.okhttp.exception.ApiException;
import com.zj.public_lib.ui.BaseFragment;
import com.zj.public_lib.utils.JsonUtil;
import com.zj.public_lib.utils.MyDecoration;
import com.zj.public_lib.utils.PublicUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class TabFragment extends BaseFragment {

    @InjectView(R.id.recyclerview)
    RecyclerView recyclerview;
    @InjectView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private String id;
    /**
     * Page numbers start at 1; this value is sent to the server, and it must be 1 for a load that
     * replaces the list rather than extending it.
     */
    private int page = 1;


    private ArticleListAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab;
    }

    @Override
    protected void initView(View view) {

    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        bundle.getString("parent_id");
        id = bundle.getString("id");
        recyclerview.setLayoutManager(new LinearLayoutManager(myActivity));
        adapter = new ArticleListAdapter();
        recyclerview.addItemDecoration(new MyDecoration(PublicUtil.dip2px(myActivity, 8)));
        recyclerview.setAdapter(adapter);
        // Loading more starts only from the user's pull-up gesture, not automatically on reaching
        // the end of the list.
        refreshLayout.setEnableAutoLoadMore(false);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull final RefreshLayout refreshLayout) {
                // The reload runs 2000 ms after the pull, posted on the refresh layout's view.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = 1;
                        articleDatas.clear();
                        requestArticle();
                        // finishRefresh runs right after the request is sent, not when the
                        // response arrives, so the indicator closes while data may still be
                        // loading.
                        refreshLayout.finishRefresh();
                        refreshLayout.setNoMoreData(false);//恢复上拉状态
                    }
                }, 2000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull final RefreshLayout refreshLayout) {
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Example: after the first load page is 1; a pull-up sets it to 2, and
                        // that response's items, up to 10, are appended after the first 10, giving
                        // 20 rows.
                        page++;
                        requestArticle();
                        refreshLayout.finishLoadMore();
                    }
                }, 2000);
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's own data list, which is the copy most recently
                // passed in by notifyDataSetChanged.
                ArticleListBean bean = (ArticleListBean) adapter.getData().get(position);
                ArticleDetailsActivity.startActivity(myActivity, bean.getId() + "", bean.getTitle());
            }
        });
        requestArticle();
    }

    private ArrayList<ArticleListBean> articleDatas = new ArrayList<>();

    private void requestArticle() {
        Map<String, String> param = new HashMap<>();
        param.put("class_id", id);
        param.put("limit", "10");
        param.put("page", page + "");
        // Only a first-page request drops earlier items; later pages add to them.
        if (page == 1) {
            articleDatas.clear();
        }
        Okhttp.postString(true, ConstantUrl.GET_ARTICLE_LIST_URL, param, new Okhttp.CallBac() {
            @Override
            public void onError(Call call, ApiException e, int code) {
                showToast(e.getDisplayMessage());
            }

            @Override
            public void onResponse(String response, int code) {
                try {
                    JSONObject response_json = new JSONObject(response);
                    int status = response_json.optInt("code");
                    // optInt returns 0 for a missing code, so such a body is treated as a success.
                    if (status == 0) {
                        String content = response_json.optString("data");
                        ArrayList<ArticleListBean> articleBeen = JsonUtil.json2beans(content, ArticleListBean.class);
                        // A null or empty page adds nothing, but notifyDataSetChanged still runs
                        // on the list as it stands.
                        if (articleBeen == null || articleBeen.size() == 0) {
                        } else {
                            articleDatas.addAll(articleBeen);
                        }
                        notifyDataSetChanged();
                    } else {
                        showToast(response_json.optString("msg"));
                    }
                } catch (Exception e) {
                    // Unparsable JSON leaves both articleDatas and the adapter unchanged.
                    e.printStackTrace();
                }

            }
        });
    }

    private void notifyDataSetChanged() {
        // An empty list skips the adapter update; for example, a refresh whose first page comes
        // back empty keeps the previous rows on screen.
        if (articleDatas.size() != 0) {
            // A copy: a refresh clears articleDatas while the shown rows still need their data.
            adapter.setNewData(new ArrayList<>(articleDatas));
        }
    }


    public static TabFragment newInstance(String parent_id, String id) {
        Bundle args = new Bundle();
        TabFragment fragment = new TabFragment();
        args.putString("parent_id", parent_id);
        args.putString("id", id);
        fragment.setArguments(args);
        return fragment;
    }
}
