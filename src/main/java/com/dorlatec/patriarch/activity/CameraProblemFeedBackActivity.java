/*
 * Collects a camera problem report: a problem type picked from a dropdown and a text of at least
 * ten characters, posted with the device id. The first tap on the type row only fetches the type
 * list into problemTypeDatas. Later taps build a popup of the row's measured width, and
 * getChildView fills it with the types. Picking a type sets problem_id and the shown name. commit
 * validates the input, then requestCommit posts it and closes the screen half a second after the
 * server reports success.
 */
package com.dorlatec.patriarch.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.dorlatec.patriarch.R;
import com.dorlatec.patriarch.adapter.CameraProblemAdapter;
import com.dorlatec.patriarch.bean.TypeBean;
import com.dorlatec.patriarch.constant.ConstantUrl;
import com.dorlatec.patriarch.utils.HandlerUtil;
import com.dorlatec.patriarch.utils.Okhttp;
import com.zj.public_lib.lib.okhttp.exception.ApiException;
import com.zj.public_lib.ui.BaseSwipeActivity;
import com.zj.public_lib.utils.JsonUtil;
import com.zj.public_lib.view.pop.CommonPopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class CameraProblemFeedBackActivity extends BaseSwipeActivity implements CommonPopupWindow.ViewInterface {
    @InjectView(R.id.et_content)
    EditText et_content;
    @InjectView(R.id.tv_problem_type)
    TextView tv_problem_type;
    @InjectView(R.id.iv_arrows)
    ImageView iv_arrows;
    @InjectView(R.id.ll_problem)
    LinearLayout ll_problem;
    /**
     * Width of the type row; it stays 0 until the first pre-draw pass records it, and it is then
     * used as the popup width.
     */
    private   int  measuredWidth;
    /**
     * Filled by getType; while it is empty, a tap on the type row fetches it instead of showing
     * the popup.
     */
    private ArrayList<TypeBean> problemTypeDatas=new ArrayList<>();
    private CommonPopupWindow problemPopupWindow;
    private String id;
    private String kid;
    /**
     * -1 means no type chosen yet, and commit refuses to submit in that state.
     */
    private int problem_id=-1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera_porblem_feedback;
    }

    @Override
    protected void initView() {

        initTopBarForLeftGray("问题反馈");
        // The listener removes itself on the first pre-draw, so the width is read once, after
        // layout has measured the row.
        ll_problem.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                ll_problem.getViewTreeObserver().removeOnPreDrawListener(this);
                measuredWidth = ll_problem.getMeasuredWidth();
                return true;
            }
        });

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        id=getIntent().getStringExtra("id");
    kid=getIntent().getStringExtra("kid");



    }

    /**
     * When no types are loaded, the tap only starts getType and no popup appears; the user has to
     * tap again after the response arrives. Each later tap builds a new popup.
     */
    @OnClick(R.id.ll_problem)
    public void  ll_problem(){
        if (problemTypeDatas.size()==0){
             getType();
        }else {
            problemPopupWindow = new CommonPopupWindow.Builder(this)
                    .setView(R.layout.popup_camera_problem_feeback)
                    .setWidthAndHeight(measuredWidth, WindowManager.LayoutParams.WRAP_CONTENT)
                    .setAnimationStyle(R.style.AnimDown)
                    .setViewOnclickListener(this)
                    .setOutsideTouchable(true)
                    .create();
            // The arrow points up while the popup is open, and the dismiss listener turns it back
            // down.
            iv_arrows.setImageResource(R.drawable.a_up);
            problemPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    iv_arrows.setImageResource(R.drawable.a_down);
                }
            });
            problemPopupWindow.showAsDropDown(ll_problem, 0, 1, Gravity.CENTER);

        }
    }


    /**
     * Checks run in order: type chosen, text not empty, text at least 10 characters. For example,
     * with a type chosen and "ok" typed (2 characters), the minimum-length toast is shown and
     * nothing is sent. A 10-character text passes.
     */
    @OnClick(R.id.tv_submint)
    public  void commit(){

        String content=et_content.getText().toString();
        if (problem_id==-1){
            showToast("请选择一个问题类型");
        }else if (TextUtils.isEmpty(content)){
            showToast("反馈内容不能为空");
        }else if (content.length()<10){
            showToast("反馈内容不能少于十个字符");
        }else {
            requestCommit(content);
        }
    }

    /**
     * Posts the text as remark, the id extra as device_id and problem_id as type.
     */
    private void requestCommit(String content) {
        Map<String,String> params=new HashMap<>();
        params.put("remark",content);
        params.put("device_id",id);
        params.put("type",problem_id+"");
        showProgressBar(true);
        Okhttp.postString(true,ConstantUrl.CAMERA_FEEDBACK_URL, params, new Okhttp.CallBac() {
            @Override
            public void onError(Call call, ApiException e, int id) {
                showToast(e.getDisplayMessage());
                hideProgressBar();
            }

            @Override
            public void onResponse(String response, int id) {
             hideProgressBar();
                try{
                    JSONObject  response_json=new JSONObject(response);
                    if (response_json.optInt("code")==0){
                       et_content.setText("");
                        showToast("谢谢您的反馈");
                        // The finish is delayed by 500 ms, giving the thank-you toast a moment
                        // before the screen closes.
                        HandlerUtil.getInstance(CameraProblemFeedBackActivity.this).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        },500);

                    }else if (response_json.optInt("code")!=0){
                        showToast(response_json.optString("msg"));
                    }
                }catch (Exception e){
                }
            }
        });
    }

    public static void startActivity(Context context,String id,String kid){

        context.startActivity(new Intent(context,CameraProblemFeedBackActivity.class)
        .putExtra("kid",kid).putExtra("id",id));
    }
    /**
     * Called by CommonPopupWindow for the popup layout. It fills the list with problemTypeDatas,
     * and a row click records that type and dismisses the popup.
     */
    @Override
    public void getChildView(View view, int layoutResId) {
        switch (layoutResId) {
            case R.layout.popup_camera_problem_feeback:
                ListView listView=view.findViewById(R.id.listview);
                CameraProblemAdapter mAdapter=new CameraProblemAdapter(this,problemTypeDatas);
                listView.setAdapter(mAdapter);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                          // position indexes problemTypeDatas directly, the same list the adapter
                          // was given.
                          problem_id= problemTypeDatas.get(position).getId();
                          tv_problem_type.setText(problemTypeDatas.get(position).getName());
                        if (problemPopupWindow!=null)
                            problemPopupWindow.dismiss();

                    }
                });

         break;
        }
    }
    /**
     * Loads the "guarantee" type list for kid. On code 0 the data field is parsed into TypeBean
     * items, and any other code shows the server's msg. Parse errors are silently ignored, which
     * leaves the list as it was.
     */
    private  void getType(){
        Map<String,String> params=new HashMap<>();
        params.put("name","guarantee");
        Okhttp.postString(true, kid, ConstantUrl.GET_TYPE_URL, params, new Okhttp.CallBac() {
            @Override
            public void onError(Call call, ApiException e, int id) {
                showToast(e.getDisplayMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                try{

                    JSONObject response_json=new JSONObject(response);
                    if (response_json.optInt("code")==0){
                        ArrayList<TypeBean> data= JsonUtil.json2beans(response_json.optString("data"),TypeBean.class);
                        // Clearing first means a repeated fetch replaces the list rather than
                        // adding duplicates.
                        problemTypeDatas.clear();
                        problemTypeDatas.addAll(data);

                    }else if (response_json.optInt("code")!=0){
                        showToast(response_json.optString("msg"));
                    }

                }catch (Exception e){
                }
            }
        });
    }
}
