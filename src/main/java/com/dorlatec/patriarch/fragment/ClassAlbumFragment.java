/*
 * Shows a class's albums in a list whose scrolling is turned off. initData reads class_id and kid,
 * builds the adapter and then calls getAllBabyClassAlbum. That method posts both values to the
 * class album URL and appends the parsed ClassAlbumBean rows to albums. notice then hands the list
 * to the adapter. A tapped row opens ClassAlbumListActivity with the album's name, kid and id.
 */
package com.dorlatec.patriarch.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.InjectView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorlatec.patriarch.R;
import com.dorlatec.patriarch.activity.ClassAlbumListActivity;
import com.dorlatec.patriarch.adapter.ClassAlbumAdapter;
import com.dorlatec.patriarch.bean.ClassAlbumBean;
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
 * des:班级相册
 */
public class ClassAlbumFragment extends BaseFragment {

    @InjectView(R.id.recyclerview)
    RecyclerView recyclerview;
    /**
     * Holds the rows of the latest response and is cleared before every request.
     */
    private ArrayList<ClassAlbumBean> albums = new ArrayList<>();
    private ClassAlbumAdapter adapter;
    private String class_id;
    private String kid;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_class_album;
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        class_id = arguments.getString("class_id");
        kid = arguments.getString("kid");
        // Setup and the first request always run here, even if class_id or kid is absent from the
        // arguments.
        MyLinManager myLinManager = new MyLinManager(myActivity);
        myLinManager.setScrollEnabled(false);
        recyclerview.setLayoutManager(myLinManager);
        adapter = new ClassAlbumAdapter();
        // One dp is converted to pixels for the item decoration.
        recyclerview.addItemDecoration(new MyDecoration(PublicUtil.dip2px(myActivity, 1)));
        adapter.openLoadAnimation();
        recyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's data, which is albums after notice.
                ClassAlbumBean bean = (ClassAlbumBean) adapter.getData().get(position);
                // kid and id are passed as their string forms.
                ClassAlbumListActivity.startActivity(myActivity, bean.getName(), bean.getKid() + "", bean.getId() + "");
            }
        });
        getAllBabyClassAlbum();
    }

    public void getAllBabyClassAlbum() {
        Map<String, String> param = new HashMap<>();
        param.put("class_id", class_id);
        param.put("kid", kid);
        // The list is cleared before posting, so a repeated call replaces the earlier rows rather
        // than appending.
        albums.clear();

        // This call also passes kid as an extra argument ahead of the URL, in addition to putting
        // it in the parameters.
        Okhttp.postString(true, kid, ConstantUrl.GET_CLASS_ALBUM_URL, param, new Okhttp.CallBac() {
            // A failed call only hides the progress bar; the list stays cleared and the adapter
            // gets no new data.
            @Override
            public void onError(Call call, ApiException e, int code) {
                showProgressBar(false);

            }

            @Override
            public void onResponse(String response, int code) {
                try {
                    JSONObject response_json = new JSONObject(response);
                    // 0 means success, and optInt also gives 0 when the code field is absent.
                    if (response_json.optInt("code") == 0) {
                        ArrayList<ClassAlbumBean> albumBeens = JsonUtil.json2beans(response_json.optString("data"), ClassAlbumBean.class);
                        albums.addAll(albumBeens);
                        notice();

                    } else {

                        // Any other code shows msg as a toast, and albums stays empty.
                        showToast(response_json.optString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // On a parse exception albums is handed to the adapter as it stands at that
                    // moment.
                    notice();
                }

            }
        });
    }

    /**
     * Shares the albums list with the adapter rather than giving it a separate copy.
     */
    public void notice() {
        adapter.setNewData(albums);
    }
}
