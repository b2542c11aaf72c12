/*
 * Shows a baby's albums in a list whose scrolling is turned off. initData reads student_id and kid
 * from the arguments, sets up the layout manager, decoration and adapter, then calls
 * getAllBabyAlbum. That method posts both ids to the album URL. On a zero code it parses data into
 * BabyAlbumBean objects, appends them to albums and hands that list to the adapter through notice.
 * Tapping a row opens BabyAlbumListActivity for that album.
 */
package com.dorlatec.patriarch.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.InjectView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorlatec.patriarch.R;
import com.dorlatec.patriarch.activity.BabyAlbumListActivity;
import com.dorlatec.patriarch.adapter.BabyAlbumAdapter;
import com.dorlatec.patriarch.bean.BabyAlbumBean;
import com.dorlatec.patriarch.constant.ConstantUrl;
import com.dorlatec.patriarch.utils.Okhttp;
import com.zj.public_lib.lib.okhttp.exception.ApiException;
import com.zj.public_lib.ui.BaseFragment;
import com.zj.public_lib.utils.JsonUtil;
import com.zj.public_lib.utils.MyDecoration;
import com.zj.public_lib.utils.MyLinManager;
import com.zj.public_lib.utils.PublicUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * des:宝贝相册
 */
public class BabyAlbumFragment extends BaseFragment {

    @InjectView(R.id.recyclerview)
    RecyclerView recyclerview;
    /**
     * Holds the rows of the latest response and is cleared at the start of every request.
     */
    private ArrayList<BabyAlbumBean> albums = new ArrayList<>();
    private BabyAlbumAdapter adapter;
    private String student_id;
    private String kid;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_baby_album;
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        student_id = arguments.getString("student_id");
        kid = arguments.getString("kid");
        // When student_id is null or empty, no layout manager or adapter is set and no request is
        // made, so adapter stays null. getAllBabyAlbum and notice both rely on this branch having
        // run.
        if (!TextUtils.isEmpty(student_id)) {
            MyLinManager myLinManager = new MyLinManager(myActivity);
            myLinManager.setScrollEnabled(false);
            recyclerview.setLayoutManager(myLinManager);
            adapter = new BabyAlbumAdapter();
            // One dp is converted to pixels for the item decoration.
            recyclerview.addItemDecoration(new MyDecoration(PublicUtil.dip2px(myActivity, 1)));
            adapter.openLoadAnimation();
            recyclerview.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // position indexes the adapter's current data, which is albums once notice has
                    // run.
                    BabyAlbumBean bean = (BabyAlbumBean) adapter.getData().get(position);
                    // kid and id are passed on as their string forms, whatever types the bean
                    // getters return.
                    BabyAlbumListActivity.startActivity(myActivity, bean.getName(), bean.getKid() + "", bean.getId() + "");
                }
            });
            getAllBabyAlbum();
        }
    }

    public void getAllBabyAlbum() {
        Map<String, String> param = new HashMap<>();
        param.put("student_id", student_id);
        param.put("kid", kid);
        // The list is cleared before the request, so a repeated call does not append to the
        // previous results.
        albums.clear();
        Okhttp.postString(true, ConstantUrl.GET_BABY_ALBUM_URL, param, new Okhttp.CallBac() {
            // Network failures are ignored: the list stays cleared and the adapter is not given
            // new data.
            @Override
            public void onError(Call call, ApiException e, int code) {
            }

            @Override
            public void onResponse(String response, int code) {
                try {
                    JSONObject response_json = new JSONObject(response);
                    // A code of 0 means success. A body with no code field also counts as success,
                    // because optInt defaults to 0.
                    if (response_json.optInt("code") == 0) {
                        ArrayList<BabyAlbumBean> albumBeens = JsonUtil.json2beans(response_json.optString("data"), BabyAlbumBean.class);
                        albums.addAll(albumBeens);
                        notice();

                    } else {

                        // Any other code shows the server's msg text as a toast, and albums stays
                        // empty.
                        showToast(response_json.optString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // On a parse exception the adapter still receives albums, with whatever it
                    // holds at that moment.
                    notice();
                }

            }
        });
    }

    /**
     * Hands the shared albums list to the adapter, so later changes to albums affect the
     * adapter's data.
     */
    public void notice() {
        adapter.setNewData(albums);
    }
}
