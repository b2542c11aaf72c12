/*
 * Lists the babies returned by the server and sends a tap on one to a screen chosen by its
 * verification status and an expiry check. initData sets up a vertical list, the click routing and
 * an empty view that depends on login state, then starts the fetch. getBabyList posts to the baby
 * list endpoint. On a response with code 0 it appends the parsed beans to babyBeens and hands them
 * to the adapter through notifyDataSetChanged.
 */
package com.dorlatec.patriarch.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.InjectView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorlatec.patriarch.MyApplication;
import com.dorlatec.patriarch.R;
import com.dorlatec.patriarch.adapter.BabyAlbumSelectAdapter;
import com.dorlatec.patriarch.bean.BabyBean;
import com.dorlatec.patriarch.constant.ConstantUrl;
import com.dorlatec.patriarch.utils.Okhttp;
import com.zj.public_lib.lib.okhttp.exception.ApiException;
import com.zj.public_lib.ui.BaseSwipeActivity;
import com.zj.public_lib.utils.JsonUtil;
import com.zj.public_lib.utils.MyDecoration;
import com.zj.public_lib.utils.PublicUtil;
import com.zj.public_lib.utils.TimeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class BabyAlbumSelectActivity extends BaseSwipeActivity {
    private BabyAlbumSelectAdapter albumSelectAdapter;
    /**
     * Accumulates every bean parsed from responses; the adapter receives this list only once it is
     * non-empty.
     */
    private ArrayList<BabyBean> babyBeens = new ArrayList<>();
    @InjectView(R.id.recyclerview)
    RecyclerView recyclerview;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_baby_album_select_baby;
    }

    @Override
    protected void initView() {
        initTopBarForLeftGray("选择宝宝");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        albumSelectAdapter = new BabyAlbumSelectAdapter();
        recyclerview.addItemDecoration(new MyDecoration(PublicUtil.dip2px(BabyAlbumSelectActivity.this, 10)));
        albumSelectAdapter.openLoadAnimation();
        recyclerview.setAdapter(albumSelectAdapter);
        albumSelectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Read from the adapter's own data, so the position refers to the item that was
                // tapped.
                BabyBean bean = (BabyBean) adapter.getData().get(position);
                // Status 0 opens CheckingActivity and 1 goes on to the expiry check. Status 2
                // opens AgainSubmitCheckActivity with the bean's fid. Any other value does
                // nothing.
                if (bean.getVerify_status() == 0) {
                    CheckingActivity.startActivity(BabyAlbumSelectActivity.this);
                } else if (bean.getVerify_status() == 1) {
                    // When TimeUtil.equalTime returns false for expiry_time the album screen
                    // opens; when it returns true VipPayActivity opens instead. Numeric ids become
                    // strings through + "" because both launchers take strings.
                    if (!TimeUtil.equalTime(bean.getExpiry_time())) {
                        BabyAlbumManageActivity.startActivity(BabyAlbumSelectActivity.this, bean.getId() + "", bean.getClass_id() + "", bean.getKid() + "", bean.getName(), bean.getPicture(), bean.getClass_name(), bean.getTeacher_name());
                    } else {
                        VipPayActivity.startActivity(BabyAlbumSelectActivity.this, bean.getId() + "", bean.getPicture(), bean.getName());
                    }
                } else if (bean.getVerify_status() == 2) {
                    AgainSubmitCheckActivity.startActivity(BabyAlbumSelectActivity.this, bean.getFid());
                }
            }
        });

        View inflate;
        // The empty view is chosen once, from the login state at this moment. When logged in, its
        // tv_submint opens SubmitCheckActivity; otherwise its tv_login opens LoginActivity.
        if (MyApplication.getInstance().isLogin()) {
            inflate = LayoutInflater.from(BabyAlbumSelectActivity.this).inflate(R.layout.layout_baby_empty_view, null);
            inflate.findViewById(R.id.tv_submint).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SubmitCheckActivity.startActivity(BabyAlbumSelectActivity.this);
                }
            });
        } else {
            inflate = LayoutInflater.from(BabyAlbumSelectActivity.this).inflate(R.layout.layout_notlogin_view, null);
            inflate.findViewById(R.id.tv_login).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LoginActivity.startActivity(BabyAlbumSelectActivity.this, true);
                }
            });
        }
        // Set before the fetch starts, so it is already in place while the list has no data.
        albumSelectAdapter.setEmptyView(inflate);
        getBabyList();
    }


    private void getBabyList() {
        // No parameters are added; the request is posted with this empty map.
        Map<String, String> paramMap = new HashMap<>();
        showProgressBar(true);
        Okhttp.postString(true, ConstantUrl.GET_ALL_BABY_URL, paramMap, new Okhttp.CallBac() {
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
                    // With code 0 the data field is parsed as the list of babies; any other code
                    // shows the server's msg as a toast.
                    if (status == 0) {
                        String data = result_json.optString("data");
                        ArrayList<BabyBean> bobyBeen = JsonUtil.json2beans(data, BabyBean.class);
                        babyBeens.addAll(bobyBeen);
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

    /**
     * An empty result leaves the adapter untouched, so the empty view set in initData stays in
     * place.
     */
    public void notifyDataSetChanged() {
        if (babyBeens.size() != 0) {
            albumSelectAdapter.setNewData(babyBeens);
        }
    }


    /**
     * Takes no extras; everything the screen shows comes from getBabyList.
     */
    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, BabyAlbumSelectActivity.class));
    }

}
