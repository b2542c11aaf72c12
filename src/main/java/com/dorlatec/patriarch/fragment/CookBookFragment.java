/*
 * Shows the cookbook entries for one day. newInstance stores parent_id and day in the arguments.
 * initData reads day back, sets up a list whose scrolling is turned off, with an empty-state
 * layout, and calls requestCookBook. That method posts the day and, on a zero code, replaces
 * cookBookDatas with the parsed CookBookBean rows. It passes them to the adapter only when there
 * is at least one row. Server and network errors show a toast, while parse errors are only logged.
 */
package com.dorlatec.patriarch.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.InjectView;

import com.dorlatec.patriarch.R;
import com.dorlatec.patriarch.adapter.CookBookAdapter;
import com.dorlatec.patriarch.bean.CookBookBean;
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
 * des:食谱子fragment
 */
public class CookBookFragment extends BaseFragment {
    @InjectView(R.id.recyclerview)
    RecyclerView recyclerview;
    /**
     * Its contents are replaced on each successful response rather than appended to.
     */
    private ArrayList<CookBookBean> cookBookDatas = new ArrayList<>();
    private CookBookAdapter adapter;
    private String day;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cookbook;
    }

    @Override
    protected void initView(View view) {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        bundle.getString("parent_id");
        day = bundle.getString("day");
        MyLinManager myLinManager = new MyLinManager(myActivity);
        myLinManager.setScrollEnabled(false);
        recyclerview.setLayoutManager(myLinManager);
        adapter = new CookBookAdapter();
        // dip2px with 0 dp gives a zero-pixel value for the decoration.
        recyclerview.addItemDecoration(new MyDecoration(PublicUtil.dip2px(myActivity, 0)));
        recyclerview.setAdapter(adapter);
        // Inflated without a parent and registered as the adapter's empty view, shown while the
        // adapter has no rows.
        View emptyView = LayoutInflater.from(myActivity).inflate(R.layout.layout_empty_cook_view, null);
        adapter.setEmptyView(emptyView);
        requestCookBook(day);
    }

    /**
     * Builds the fragment with parent_id and day in its arguments, which initData reads back, so
     * creating the fragment through this method ensures they are present.
     */
    public static CookBookFragment newInstance(String parent_id, String day) {
        Bundle args = new Bundle();
        CookBookFragment fragment = new CookBookFragment();
        args.putString("parent_id", parent_id);
        args.putString("day", day);
        fragment.setArguments(args);
        return fragment;
    }

    public void requestCookBook(String day) {
        Map<String, String> paramMap = new HashMap<>();
        // HashMap accepts null, so a missing day is sent as a null value rather than rejected
        // here.
        paramMap.put("day", day);
        Okhttp.postString(true, ConstantUrl.GET_COOK_BOOK_URL, paramMap, new Okhttp.CallBac() {
            @Override
            public void onError(Call call, ApiException e, int code) {
                // Network failures show the exception's display message as a toast.
                showToast(e.getDisplayMessage());
            }

            @Override
            public void onResponse(String response, int code) {
                try {
                    JSONObject result_json = new JSONObject(response);
                    int status = result_json.optInt("code");
                    // 0 means success, and optInt also returns 0 when the code field is missing.
                    if (status == 0) {
                        String data = result_json.optString("data");
                        ArrayList<CookBookBean> cookBookBeen = JsonUtil.json2beans(data, CookBookBean.class);
                        // The list is cleared only after parsing succeeds, so a failed request
                        // keeps the previously shown day's rows.
                        cookBookDatas.clear();
                        cookBookDatas.addAll(cookBookBeen);
                        notifyDataSetChanged();
                    } else
                        showToast(result_json.optString("msg"));
                } catch (Exception e) {
                    // Parse errors are only logged; the list and the adapter keep their earlier
                    // contents.
                    e.printStackTrace();
                }
            }
        });
    }

    private void notifyDataSetChanged() {
        // An empty result skips setNewData. For example, a response whose data array has zero
        // items leaves the adapter with whatever data it held before.
        if (cookBookDatas.size() != 0) {
            adapter.setNewData(cookBookDatas);
        }

    }
}
