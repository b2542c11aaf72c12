/*
 * Fills the message tab's two lists from different sources. getMailList asks the server for the
 * user's class groups and teachers. refreshConversation rebuilds the conversation list from the IM
 * SDK's list and passes the unread total to MainActivity. Both run when the data is first set up
 * and again on each MainRefreshEvent. Only refreshConversation also runs on every RefreshEvent,
 * which the fragment observes from initData until onDestroy. The adapters are always handed the
 * same list objects, titleDatas and conversations, which each reload clears and refills.
 */
package com.dorlatec.patriarch.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import com.dorlatec.patriarch.MainActivity;
import com.dorlatec.patriarch.MyApplication;
import com.dorlatec.patriarch.R;
import com.dorlatec.patriarch.activity.LoginActivity;
import com.dorlatec.patriarch.adapter.MessageTitleAdapter;
import com.dorlatec.patriarch.bean.GroupBean;
import com.dorlatec.patriarch.bean.MailListBean;
import com.dorlatec.patriarch.bean.MiMessageBean;
import com.dorlatec.patriarch.chat.adapters.Conversation1Adapter;
import com.dorlatec.patriarch.chat.model.Conversation;
import com.dorlatec.patriarch.chat.model.NomalConversation;
import com.dorlatec.patriarch.constant.ConstantUrl;
import com.dorlatec.patriarch.event.MainRefreshEvent;
import com.dorlatec.patriarch.utils.Okhttp;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.sdk.presentation.event.RefreshEvent;
import com.zj.public_lib.lib.okhttp.exception.ApiException;
import com.zj.public_lib.ui.BaseFragment;
import com.zj.public_lib.utils.JsonUtil;
import com.zj.public_lib.utils.MyDecoration;
import com.zj.public_lib.utils.MyLinManager;
import com.zj.public_lib.utils.PublicUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * The message tab: the class groups and the teachers of the user's children on top, the IM
 * conversations below. Both lists reload after a login; the conversations also reload whenever
 * IM reports a change.
 */
public class MessageFragment extends BaseFragment implements Observer {

    /**
     * Set by MessageFragment$$ViewInjector, which needs these fields non-private.
     */
    @InjectView(R.id.recyclerview_title)
    RecyclerView recyclerview_title;
    @InjectView(R.id.recyclerview_conversation)
    RecyclerView recyclerview_conversation;

    private MessageTitleAdapter titleAdapter;
    private Conversation1Adapter conversationAdapter;
    /**
     * Backing lists passed to the adapters; reloads reuse them rather than replacing them.
     */
    private ArrayList<MiMessageBean> titleDatas = new ArrayList<>();
    private List<Conversation> conversations = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    protected void initView(View view) {
        initTopBarForLeft("消息");
        // EventBus throws when the same subscriber registers twice, so a repeated initView on this
        // instance must check first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Both lists sit in one ScrollView, so neither scrolls on its own.
        MyLinManager titleManager = new MyLinManager(myActivity);
        titleManager.setScrollEnabled(false);
        recyclerview_title.setLayoutManager(titleManager);
        recyclerview_title.addItemDecoration(new MyDecoration(PublicUtil.dip2px(myActivity, 1)));
        titleAdapter = new MessageTitleAdapter();
        recyclerview_title.setAdapter(titleAdapter);

        MyLinManager conversationManager = new MyLinManager(myActivity);
        conversationManager.setScrollEnabled(false);
        recyclerview_conversation.setLayoutManager(conversationManager);
        recyclerview_conversation.addItemDecoration(new MyDecoration(PublicUtil.dip2px(myActivity, 1)));
        conversationAdapter = new Conversation1Adapter(conversations);
        recyclerview_conversation.setAdapter(conversationAdapter);

        // Registered only after the adapter exists, because an update calls refreshConversation,
        // which uses conversationAdapter.
        RefreshEvent.getInstance().addObserver(this);

        getMailList();
        refreshConversation();
    }

    /**
     * After a login: the groups, the teachers and the conversations are the new user's.
     */
    @Subscribe
    public void onEventMainThread(MainRefreshEvent event) {
        // The mail list and the conversations both depend on who is logged in, so both reload.
        getMailList();
        refreshConversation();
    }

    /**
     * IM reports changed conversations (RefreshEvent tells its observers on the main thread).
     */
    @Override
    public void update(Observable observable, Object data) {
        // Notifications from other Observables are ignored.
        if (observable instanceof RefreshEvent) {
            refreshConversation();
        }
    }

    /**
     * Logged out, the list shows the not-logged-in view, whose button opens the login screen.
     * Logged in, it shows the class groups (type 1) and then the principal and teachers (type 2),
     * or a "none" line.
     */
    private void getMailList() {
        // The previous entries are dropped before anything else, so a logout or a failed request
        // leaves an empty list rather than the previous user's groups.
        titleDatas.clear();
        titleAdapter.setNewData(titleDatas);
        if (!MyApplication.getInstance().isLogin()) {
            View view = LayoutInflater.from(myActivity).inflate(R.layout.layout_notlogin_view, null);
            view.findViewById(R.id.tv_login).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LoginActivity.startActivity(myActivity, true);
                }
            });
            titleAdapter.setEmptyView(view);
            return;
        }
        // Set before the request, so this empty view is already in place whatever the response
        // brings.
        View emptyView = LayoutInflater.from(myActivity).inflate(R.layout.layout_empty_list_view, null);
        ((TextView) emptyView.findViewById(R.id.tv_empty)).setText("暂无班级群和老师");
        titleAdapter.setEmptyView(emptyView);
        // The body carries no parameters.
        Map<String, String> paramMap = new HashMap<>();
        Okhttp.postString(true, ConstantUrl.GET_MI_MESSAGE_URL, paramMap, new Okhttp.CallBac() {
            @Override
            public void onError(Call call, ApiException e, int code) {
                // After an error the list stays as cleared above.
                showToast(e.getDisplayMessage());
            }

            @Override
            public void onResponse(String response, int code) {
                try {
                    JSONObject result_json = new JSONObject(response);
                    // optInt gives 0 when "code" is absent, so such a response is handled as a
                    // success.
                    int status = result_json.optInt("code");
                    if (status == 0) {
                        // data {"mail_list":[MailListBean...], "group_list":[GroupBean...]}
                        JSONObject data = result_json.optJSONObject("data");
                        ArrayList<GroupBean> groups = JsonUtil.json2beans(data.optString("group_list"), GroupBean.class);
                        ArrayList<MailListBean> mailList = JsonUtil.json2beans(data.optString("mail_list"), MailListBean.class);
                        // Cleared again because two requests can overlap (initData and a
                        // MainRefreshEvent); each response then replaces the rows instead of
                        // appending to them.
                        titleDatas.clear();
                        // Groups come first as type 1, then teachers as type 2: 2 groups and 3
                        // teachers give 5 rows typed 1,1,2,2,2.
                        for (GroupBean groupBean : groups) {
                            MiMessageBean bean = new MiMessageBean();
                            bean.setType(1);
                            bean.setGroupBean(groupBean);
                            titleDatas.add(bean);
                        }
                        for (MailListBean mailListBean : mailList) {
                            MiMessageBean bean = new MiMessageBean();
                            bean.setType(2);
                            bean.setMailListBean(mailListBean);
                            titleDatas.add(bean);
                        }
                        titleAdapter.setNewData(titleDatas);
                    } else {
                        // A non-zero code shows the server's msg and leaves the list empty.
                        showToast(result_json.optString("msg"));
                    }
                } catch (Exception e) {
                    // Any parse failure, including a missing data object, is only logged; the list
                    // keeps its cleared state.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Reads the conversations from IM (none while logged out) and puts their unread total on the
     * message tab.
     */
    private void refreshConversation() {
        // Cleared first, so a logged-out user gets an empty list and an unread total of 0.
        conversations.clear();
        long unread = 0;
        if (MyApplication.getInstance().isLogin()) {
            for (TIMConversation timConversation : TIMManager.getInstance().getConversationList()) {
                // Each SDK conversation is wrapped in NomalConversation, the type the adapter
                // shows.
                NomalConversation conversation = new NomalConversation(timConversation);
                conversations.add(conversation);
                // Summed as a long: conversations with 2 and 5 unread put 7 on the tab.
                unread += conversation.getUnreadNum();
            }
        }
        conversationAdapter.setNewData(conversations);
        // Only MainActivity shows the unread total; under any other host it is dropped.
        if (myActivity instanceof MainActivity) {
            ((MainActivity) myActivity).setMsgUnread(unread);
        }
    }

    @Override
    public void onDestroy() {
        // Removes this fragment from the shared RefreshEvent, which would otherwise keep it and
        // call refreshConversation after its views are gone.
        RefreshEvent.getInstance().deleteObserver(this);
        super.onDestroy();
    }
}
