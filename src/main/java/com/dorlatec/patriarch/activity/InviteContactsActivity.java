/*
 * Lets the user invite people by phone number, either typed into the search box or picked from the
 * address book. initContacts reads all contacts on a background thread and copies them into datas,
 * the list that ContactsAdapter shows. Each edit of the search box rebuilds datas from contacts,
 * keeping those whose phone starts with the typed text. The add button and each row's add callback
 * both end in addRequest, which posts the number to the server and shows the result.
 */
package com.dorlatec.patriarch.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.dorlatec.patriarch.R;
import com.dorlatec.patriarch.adapter.ContactsAdapter;
import com.dorlatec.patriarch.bean.ContactsBean;
import com.dorlatec.patriarch.constant.ConstantUrl;
import com.dorlatec.patriarch.utils.GetContacts;
import com.dorlatec.patriarch.utils.Okhttp;
import com.zj.public_lib.lib.okhttp.exception.ApiException;
import com.zj.public_lib.ui.BaseSwipeActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class InviteContactsActivity extends BaseSwipeActivity{

    @InjectView(R.id.et_search)
    EditText et_search;
    @InjectView(R.id.listview)
    ListView listview;

    // Empty until the address book is read, so a search typed before that finds nothing.
    private ArrayList<ContactsBean> contacts = new ArrayList<>();
    /**
     * Filtered view of contacts that the adapter draws; it is refilled in place, so the adapter
     * keeps the same list.
     */
    private ArrayList<ContactsBean> datas = new ArrayList<>();
    private ContactsAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_contacts;
    }

    @Override
    protected void initView() {
        initTopBarForLeftGray("通信录邀请");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The adapter receives datas itself, so each later change shows after
        // notifyDataSetChanged.
        adapter = new ContactsAdapter(this, datas);
        listview.setAdapter(adapter);
        initContacts();

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // For example, text 138 keeps contacts whose phone begins with 138, while empty
                // text keeps every contact with a non-empty phone, since any string starts with
                // the empty string.
                datas.clear();
                for (int i = 0; i < contacts.size(); i++) {
                    ContactsBean contactsBean = contacts.get(i);
                    String phone = contactsBean.phone;
                    if(!TextUtils.isEmpty(phone)){
                        if(phone.startsWith(s.toString())){
                            datas.add(contactsBean);
                        }
                    }
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Repeats the same filter with the box's current text, so each edit builds the
                // list twice and this pass gives the final result.
                datas.clear();
                for (int i = 0; i < contacts.size(); i++) {
                    ContactsBean contactsBean = contacts.get(i);
                    String phone = contactsBean.phone;
                    if(!TextUtils.isEmpty(phone)){
                        if(phone.startsWith(et_search.getText().toString())){
                            datas.add(contactsBean);
                        }
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
        // A row's add action sends that contact's phone through the same request as the add
        // button.
        adapter.setOnAddListener(new ContactsAdapter.OnAddListener() {
            @Override
            public void add(String phone) {
                addRequest(phone);
            }
        });
    }

    @OnClick(R.id.tv_add)
    public void add(){
        // Spaces around the typed number are trimmed before it is sent.
        String phone = et_search.getText().toString().trim();

        addRequest(phone);
    }

    private void addRequest(String phone){
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        showProgressBar(true);
        Okhttp.postString(true, ConstantUrl.INVITE_MEMBER_URL, params, new Okhttp.CallBac() {
            @Override
            public void onError(Call call, ApiException e, int id) {
                showToast(e.getDisplayMessage());
                showProgressBar(false);
            }

            @Override
            public void onResponse(String response, int id) {
                showProgressBar(false);
                try {
                    JSONObject response_json = new JSONObject(response);
                    // Code 0 means the invitation went through; any other code shows the server's
                    // msg.
                    if (response_json.optInt("code") == 0) {
                        showToast("邀请成功");
                    } else if (response_json.optInt("code") != 0) {
                        showToast(response_json.optString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static void startActivity(Context context){
        Intent intent = new Intent(context, InviteContactsActivity.class);
        context.startActivity(intent);
    }

    private void initContacts(){
        showProgressBar(true);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The address book is read off the UI thread, and the result replaces contacts.
                contacts = GetContacts.getAllContacts(InviteContactsActivity.this);
                // The list and the progress bar are updated back on the UI thread once loading
                // ends.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        datas.addAll(contacts);
                        showProgressBar(false);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        }).start();
    }
}
