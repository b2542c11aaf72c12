/*
 * Shows one class's schedule for one day as a list. newInstance stores class_id and day as
 * fragment arguments, and initData reads them back, sets up the RecyclerView's layout manager,
 * spacing, adapter and empty view, then calls requestSchedule once. requestSchedule posts the date
 * and the class to the schedule URL. When the response code is 0, it parses the data array into
 * scheduleDatas and passes that list to the adapter. Any other code shows the server's msg as a
 * toast, and a network error shows the exception's display message.
 */
package com.dorlatec.patriarch.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.InjectView;

import com.dorlatec.patriarch.R;
import com.dorlatec.patriarch.adapter.ScheduleAdapter;
import com.dorlatec.patriarch.bean.ScheduleBean;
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

public class ScheduleFragment extends BaseFragment {

    @InjectView(R.id.recyclerview)
    RecyclerView recyclerview;

    private ScheduleAdapter adapter;
    private String class_id;
    private String day;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_schedule;
    }

    @Override
    protected void initView(View view) {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Requires the fragment to have been built by newInstance, which supplies this Bundle and
        // its class_id and day keys.
        Bundle bundle = getArguments();
        class_id = bundle.getString("class_id");
        day = bundle.getString("day");
        MyLinManager myLinManager=new MyLinManager(myActivity);
        myLinManager.setScrollEnabled(false);
        recyclerview.setLayoutManager(myLinManager);
        adapter = new ScheduleAdapter();
        // Item spacing is 10dp, converted to pixels for the current screen density.
        recyclerview.addItemDecoration(new MyDecoration(PublicUtil.dip2px(myActivity,10)));
        recyclerview.setAdapter(adapter);
        View emptyView = LayoutInflater.from(myActivity).inflate(R.layout.layout_empty_schedule_view, null);
        adapter.setEmptyView(emptyView);

        requestSchedule();
    }

    private ArrayList<ScheduleBean> scheduleDatas = new ArrayList<>();

    private void requestSchedule() {
        Map<String, String> param = new HashMap<>();
        param.put("class_date", day);
        param.put("class_id", class_id);
        // Emptied before each request so that the response replaces the previous schedule instead
        // of adding to it.
        scheduleDatas.clear();
        Okhttp.postString(true, ConstantUrl.GET_SCHEDULE_URL, param, new Okhttp.CallBac() {
            @Override
            public void onError(Call call, ApiException e, int code) {
                showToast(e.getDisplayMessage());
            }

            @Override
            public void onResponse(String response, int code) {
                try {
                    JSONObject response_json = new JSONObject(response);
                    int status = response_json.optInt("code");
                    // optInt returns 0 when code is absent, so such a body is handled like a
                    // success.
                    if (status == 0) {
                        String content = response_json.optString("data");
                        ArrayList<ScheduleBean> scheduleBeen = JsonUtil.json2beans(content, ScheduleBean.class);
                        // A null or empty result adds nothing, leaving scheduleDatas empty after
                        // the clear above.
                        if (scheduleBeen == null || scheduleBeen.size() == 0) {

                        } else {
                            scheduleDatas.addAll(scheduleBeen);
                        }
                        notifyDataSetChanged();
                    } else {
                        showToast(response_json.optString("msg"));
                    }
                } catch (Exception e) {
                    // A body that is not valid JSON ends here: the trace is printed and the
                    // adapter keeps what it showed before.
                    e.printStackTrace();
                }

            }
        });
    }

    private void notifyDataSetChanged() {
        // With no items the adapter is not updated, so it keeps whatever rows it already held.
        if (scheduleDatas.size() != 0) {
            adapter.setNewData(scheduleDatas);
        }
    }

    public static ScheduleFragment newInstance(String class_id, String day) {
        Bundle args = new Bundle();
        ScheduleFragment fragment = new ScheduleFragment();
        args.putString("class_id", class_id);
        args.putString("day", day);
        fragment.setArguments(args);
        return fragment;
    }
}
