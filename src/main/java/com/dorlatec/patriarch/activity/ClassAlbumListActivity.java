/*
 * Shows one album's images in a grid. startActivity packs title, kid and pid into the intent,
 * initView reads them back, and initData builds the RecyclerView and adapter before getAlbumList
 * posts kid, pid and cate to the album-image URL. A successful reply (code 0) is parsed into
 * AlbumImageDetailsBean objects, appended to albumDatas and passed to the adapter by
 * notifyDataSetChanged. Tapping a cell opens the image detail screen with the adapter's whole list
 * and the tapped position.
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
import com.dorlatec.patriarch.adapter.ClassAlbumListAdapter;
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

public class ClassAlbumListActivity extends BaseSwipeActivity {
    @InjectView(R.id.recyclerview)
    RecyclerView recyclerview;


    private ClassAlbumListAdapter adapter;

    private String kid;
    private String pid;

    /**
     * Grows by the beans of each successful reply and is never cleared in this class.
     */
    private ArrayList<AlbumImageDetailsBean> albumDatas =new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_baby_album_list;
    }

    @Override
    protected void initView() {
        String title = getIntent().getStringExtra("title");
        // kid and pid are kept in fields because getAlbumList sends them as request parameters.
        kid = getIntent().getStringExtra("kid");
        pid = getIntent().getStringExtra("pid");
        initTopBarForLeftGray(title);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        adapter = new ClassAlbumListAdapter();

        MyGridLayoutManager gridLayoutManager = new MyGridLayoutManager(this, 3);
        recyclerview.setLayoutManager(gridLayoutManager);
        recyclerview.addItemDecoration(new MyDecoration(PublicUtil.dip2px(this, 2), PublicUtil.dip2px(this, 1)));
        adapter.openLoadAnimation();
        recyclerview.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter's data is cast to ArrayList so the whole list and the tapped index
                // go to the detail screen together.
                ArrayList<AlbumImageDetailsBean> datas = (ArrayList<AlbumImageDetailsBean>)adapter.getData();
                ClassAblumImageDetailsActivity.startActivity(ClassAlbumListActivity.this,datas,position);
            }
        });
        getAlbumList();
    }

    private void getAlbumList() {
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("kid", kid);
        paramMap.put("pid", pid);
        paramMap.put("cate","1");
        // The progress bar is hidden on both the error path and the response path, and on the
        // response path before the reply is parsed.
        showProgressBar(true);
        Okhttp.postString(true, ConstantUrl.GET_ALBUM_IN_IMAGE_URL, paramMap, new Okhttp.CallBac() {
            @Override
            public void onError(Call call, ApiException e, int id) {
                showToast(e.getDisplayMessage());
                hideProgressBar();
            }

            @Override
            public void onResponse(String response, int id) {
                hideProgressBar();
                JSONObject result_json;
                try {
                    result_json = new JSONObject(response);
                    // optInt yields 0 when code is absent, so a reply without code counts as
                    // success; any other code shows the server's msg as a toast.
                    int status = result_json.optInt("code");
                    if (status == 0) {
                        String data = result_json.optString("data");
                        ArrayList<AlbumImageDetailsBean> albumListBeen = JsonUtil.json2beans(data, AlbumImageDetailsBean.class);
                        albumDatas.addAll(albumListBeen);
                        notifyDataSetChanged();
                    } else {
                        showToast(result_json.optString("msg"));
                    }
                } catch (Exception e) {
                    // Any exception while parsing is only logged: the list stays as it was and no
                    // toast appears.
                    e.printStackTrace();
                }

            }

        });
    }


    public void notifyDataSetChanged() {

        // An empty result is not passed on, so the adapter keeps what it showed before, which is
        // nothing on the first load.
        if (albumDatas.size() != 0) {
            adapter.setNewData(albumDatas);
        }
    }


    public static void startActivity(Context context,String title, String kid,String pid) {
        context.startActivity(new Intent(context, ClassAlbumListActivity.class)
                .putExtra("kid", kid)
                .putExtra("pid",pid).putExtra("title",title));
    }
}
