/*
 * Shows the images returned for a given kid and pid in a three-column grid, and opens the image
 * details screen when one is tapped. initView reads the title, kid and pid from the launch extras.
 * initData builds the grid and adapter, then calls getAlbumList, which posts kid, pid and cate to
 * the album image endpoint. A response with code 0 is parsed into beans. They are appended to
 * albumDatas and reach the adapter through notifyDataSetChanged.
 */
package com.dorlatec.patriarch.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.InjectView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorlatec.patriarch.R;
import com.dorlatec.patriarch.adapter.BabyAlbumListAdapter;
import com.dorlatec.patriarch.bean.AlbumImageDetailsBean;
import com.dorlatec.patriarch.constant.ConstantUrl;
import com.dorlatec.patriarch.utils.Okhttp;
import com.dorlatec.patriarch.view.MyGridLayoutManager;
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

public class BabyAlbumListActivity extends BaseSwipeActivity {
    @InjectView(R.id.recyclerview)
    RecyclerView recyclerview;
    private BabyAlbumListAdapter adapter;
    /**
     * Holds every bean parsed from responses; the adapter receives it only once it is non-empty.
     */
    private ArrayList<AlbumImageDetailsBean> albumDatas = new ArrayList<>();
    private String kid, pid;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_baby_album_list;
    }

    @Override
    protected void initView() {
        String title = getIntent().getStringExtra("title");
        // Kept in fields because getAlbumList sends them later, so they must be set before it
        // runs; a missing extra gives null.
        kid = getIntent().getStringExtra("kid");
        pid = getIntent().getStringExtra("pid");
        initTopBarForLeftGray(title);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        adapter = new BabyAlbumListAdapter();
        // Three columns per row; the decoration spacing is written in dp and turned into pixels by
        // dip2px.
        MyGridLayoutManager gridLayoutManager = new MyGridLayoutManager(BabyAlbumListActivity.this, 3);
        recyclerview.setLayoutManager(gridLayoutManager);
        recyclerview.addItemDecoration(new MyDecoration(PublicUtil.dip2px(BabyAlbumListActivity.this, 2), PublicUtil.dip2px(BabyAlbumListActivity.this, 1)));
        adapter.openLoadAnimation();
        recyclerview.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The details screen receives the adapter's whole list together with the index of
                // the tapped item.
                ArrayList<AlbumImageDetailsBean> datas = (ArrayList<AlbumImageDetailsBean>) adapter.getData();
                BabyAblumImageDetailsActivity.startActivity(BabyAlbumListActivity.this, datas, position);
            }
        });
        getAlbumList();
    }

    private void getAlbumList() {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("kid", kid);
        paramMap.put("pid", pid);
        // cate is always sent as the fixed string "2" alongside kid and pid.
        paramMap.put("cate", "2");
        showProgressBar(true);
        Okhttp.postString(true, ConstantUrl.GET_ALBUM_IN_IMAGE_URL, paramMap, new Okhttp.CallBac() {
            @Override
            public void onError(Call call, ApiException e, int id) {
                showToast(e.getDisplayMessage());
                hideProgressBar();
            }

            @Override
            public void onResponse(String response, int id) {
                // Hidden before parsing, so a malformed response caught below does not leave the
                // progress bar showing.
                hideProgressBar();
                try {
                    JSONObject result_json = new JSONObject(response);
                    int status = result_json.optInt("code");
                    if (status == 0) {
                        String data = result_json.optString("data");
                        ArrayList<AlbumImageDetailsBean> albumListBeen = JsonUtil.json2beans(data, AlbumImageDetailsBean.class);
                        // Appended, not replaced; initData starts only one request, so the list is
                        // filled once there.
                        albumDatas.addAll(albumListBeen);
                        notifyDataSetChanged();
                    } else {
                        showToast(result_json.optString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void notifyDataSetChanged() {
        // A response with no items leaves the adapter as it was.
        if (albumDatas.size() != 0) {
            adapter.setNewData(albumDatas);
        }
    }

    /**
     * The three extras are read back in initView under these same keys.
     */
    public static void startActivity(Context context, String title, String kid, String pid) {
        context.startActivity(new Intent(context, BabyAlbumListActivity.class).putExtra("kid", kid).putExtra("pid", pid).putExtra("title", title));
    }
}
