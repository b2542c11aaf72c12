/*
 * Wraps the OkHttpUtils builders in static helpers for GET, JSON-string POST, multipart POST,
 * DELETE, PUT and file download, each reporting back through a small callback interface. Request
 * methods add the session token under the "token" header, either always or when the caller's
 * istokenId flag is true. Many of them also put "user_role"="1" into the caller's map before
 * sending it, turning the map into a query string or a JSON object of string values. On a
 * response, all but the plain get and downloadFile parse the body and watch the "code" field for
 * session-expiry values: they show a toast, clear the user and token, and open LoginActivity 500
 * ms later. The caller's callback still receives the raw body afterwards. The token lives in the
 * static tokenId cache and in shared preferences, and getTokenId and setTokenId keep the two in
 * step.
 */
package com.dorlatec.patriarch.utils;

import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.dorlatec.patriarch.MyApplication;
import com.dorlatec.patriarch.R;
import com.dorlatec.patriarch.activity.LoginActivity;
import com.zj.public_lib.lib.okhttp.OkHttpUtils;
import com.zj.public_lib.lib.okhttp.builder.GetBuilder;
import com.zj.public_lib.lib.okhttp.builder.OtherRequestBuilder;
import com.zj.public_lib.lib.okhttp.builder.PostFormBuilder;
import com.zj.public_lib.lib.okhttp.builder.PostStringBuilder;
import com.zj.public_lib.lib.okhttp.callback.FileCallBack;
import com.zj.public_lib.lib.okhttp.callback.StringCallback;
import com.zj.public_lib.lib.okhttp.exception.ApiException;
import com.zj.public_lib.utils.Logutil;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static, so the token cache and the handler are shared by all requests in the
 * process.
 */
public class Okhttp {

    /**
     * Header name used whenever the session token from getTokenId is attached to a request.
     */
    private static final String AUTHORIZATION = "token";
    private static final String TENANTID = "TenantId";

    /**
     * In-memory copy of the session token. getTokenId reloads it from preferences when it is null
     * or empty, and setTokenId updates it together with the stored value. Code that reads the
     * field directly skips that reload.
     */
    public static String tokenId;
    /**
     * Worked out once, when the class loads: the absolute path of external storage with a trailing
     * separator. downloadFile saves its file under this directory.
     */
    private static String destFileDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
    /**
     * Built with no Looper argument, so it posts to the Looper of whichever thread first loads
     * this class. Only the delayed LoginActivity launches run on it.
     */
    private static Handler handler = new Handler();
    /**
     * Caller-side callback for text responses. Each helper passes on the library's call,
     * exception, body and request id unchanged.
     */
    public interface CallBac {
        void onError(Call call, ApiException exception, int id);
        void onResponse(String response, int id);
    }

    public interface ObjectCallBac<T>  {
        void onError(Call call, ApiException exception, int id);
        void onResponse(T response, int id);
    }

    /**
     * Callback for downloadFile: gets the saved File on success, plus every progress update that
     * FileCallBack reports.
     */
    public interface FileCallBac {
        void onError(Call call, ApiException exception, int id);
        void onResponse(File response, int id);
        void inProgress(float progress, long total, int id);
    }

    /**
     * Plain GET with no query string, no token header and no session-code check. The body goes to
     * the caller exactly as received.
     */
    public static void get(final String url , final CallBac callBac){
        GetBuilder builder = OkHttpUtils.get().url(url);
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, ApiException exception, int id) {
                // Both outcomes are logged at error level. Logutil.e is used here for ordinary
                // tracing as well.
                Logutil.e("URL=" + url);
                Logutil.e("服务器异常=" + exception.getDisplayMessage());
                callBac.onError(call, exception, id);
            }

            @Override
            public void onResponse(String response, int id) {
                Logutil.e("URL=" + url);
                Logutil.e("返回信息=" + response);
                callBac.onResponse(response, id);
            }
        });
    }

    /**
     * GET whose map becomes the query string. A non-null map gets "user_role"="1" added first, so
     * {id=5} goes out as url?id=5&user_role=1, with entries in the map's iteration order.
     */
    public static void get(boolean istokenId,final String url , Map param,final CallBac callBac){

        String mUrl = null;
        if (param != null) {
            // Changes the caller's own map, so the map must accept put. An unmodifiable map throws
            // UnsupportedOperationException here.
            param.put("user_role","1");
        }
        if(param!=null){
            // Values are URL-encoded, keys go in as they are. For example {id=5, user_role=1}
            // gives "url?id=5&user_role=1", in the map's iteration order.
            mUrl = url+"?"+getUrlParamsByMap(param);
        }

        if (param == null) {
            param = new HashMap();
            mUrl = url+"?"+ getUrlParamsByMap(param);
            Logutil.e("Param=" + param);
        }
        // mUrl is non-null at this point, because exactly one of the two branches above assigned
        // it.
        GetBuilder builder = OkHttpUtils.get().url(mUrl);
        if(istokenId){
            // getTokenId returns "" when no token has been stored, so the header can go out with
            // an empty value.
            builder.addHeader(AUTHORIZATION,getTokenId());
        }
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, ApiException exception, int id) {
                Logutil.e("URL=" + url);
                Logutil.e("服务器异常=" + exception.getDisplayMessage());
                callBac.onError(call, exception, id);

            }

            @Override
            public void onResponse(String response, int id) {
                // A body that is not JSON throws JSONException. The exception is only printed, so
                // the caller still gets the response below.
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // optInt returns 0 when "code" is missing or not a number, so such bodies
                    // never trigger a logout. Codes 106, 7 and 8 all end the session. 106 and 8
                    // show the same string resource, and 7 shows a fixed Chinese prompt to log in.
                    if (106 == jsonObject.optInt("code") || 7 == jsonObject.optInt("code") || 8 == jsonObject.optInt("code")) {
                        if (106 == jsonObject.optInt("code")) {
                            Toast.makeText(MyApplication.instance, MyApplication.getInstance().getResources().getString(R.string.login_lose_error), Toast.LENGTH_LONG).show();
                        } else if (7 == jsonObject.optInt("code")) {
                            Toast.makeText(MyApplication.instance, "您未登录,请去登录!", Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(MyApplication.instance, MyApplication.getInstance().getResources().getString(R.string.login_lose_error), Toast.LENGTH_LONG).show();

                        }
                        // The session is cleared at once, before the caller sees the response.
                        // setTokenId("") stores an empty token, so later requests send an empty
                        // header.
                        MyApplication.getInstance().setUserInfo(null);
                        setTokenId("");
                        // The login screen is opened 500 ms later through the shared handler. The
                        // caller's onResponse below runs before that launch.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                LoginActivity.startActivity(MyApplication.instance, true);
                            }
                        }, 500);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Logutil.e("URL=" + url);
                Logutil.e("返回信息=" + response);
                // Runs for every parsed or unparsed body, including the 106, 7 and 8 cases, so
                // callers cannot treat a call here as success.
                callBac.onResponse(response, id);
            }
        });
    }

    /**
     * JSON POST of the map without adding user_role. Only code 106 is treated as session loss
     * here, and the toast appears only while isLogin is still true. Clearing the session and
     * redirecting happen either way.
     */
    public static void postStringWX(final boolean istokenId , final String url , final Map param, final CallBac callBac){
        final PostStringBuilder builder = OkHttpUtils.postString().url(url);
        if(istokenId){
            builder.addHeader(AUTHORIZATION,getTokenId());
        }
        // getParam turns a null or empty map into the body "{}".
        builder.content(getParam(param)).mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, ApiException exception, int id) {
                Logutil.e("URL=" + url);
                // The logged parameters are rebuilt from the map with getParam each time, so they
                // show the map's contents when the callback runs.
                Logutil.e("参数=" + getParam(param));
                Logutil.e("服务器异常=" + exception.getDisplayMessage());
                callBac.onError(call, exception, id);

            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if(106 == jsonObject.optInt("code")){
                        if (MyApplication.getInstance().isLogin()) {
                            Toast.makeText(MyApplication.instance,MyApplication.getInstance().getResources().getString(R.string.login_lose_error),Toast.LENGTH_LONG).show();
                        }
                        MyApplication.getInstance().setUserInfo(null);
                        setTokenId("");
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                LoginActivity.startActivity(MyApplication.instance,true);
                            }
                        },500);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Logutil.e("URL=" + url);
                Logutil.e("参数=" + getParam(param));
                Logutil.e("返回信息=" + response);
                callBac.onResponse(response, id);
            }
        });
    }


    /**
     * Same as the other postString, but a "kid" header with the given value is added next to the
     * token. Both headers are sent only when istokenId is true, so kid is dropped otherwise.
     */
    public static void postString(boolean istokenId ,final String kid, final String url , Map param,final CallBac callBac){
        if (param != null) {
            // The caller's map gains user_role before serialisation. A null map goes out as "{}"
            // without it.
            param.put("user_role", "1");
        }
        PostStringBuilder builder = OkHttpUtils.postString().url(url);
        if(istokenId){
            Logutil.e("kid="+kid);
            builder.addHeader(AUTHORIZATION,getTokenId());
            builder.addHeader("kid",kid);
        }
        builder.content(getParam(param)).mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, ApiException exception, int id) {
                Logutil.e("URL=" + url);
                Logutil.e("参数=" + getParam(param));
                Logutil.e("服务器异常=" + exception.getDisplayMessage());
                callBac.onError(call, exception, id);

            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (106 == jsonObject.optInt("code") || 7 == jsonObject.optInt("code") || 8 == jsonObject.optInt("code")) {
                        if (106 == jsonObject.optInt("code")) {
                            Toast.makeText(MyApplication.instance, MyApplication.getInstance().getResources().getString(R.string.login_lose_error), Toast.LENGTH_LONG).show();
                        } else if (7 == jsonObject.optInt("code")) {
                            Toast.makeText(MyApplication.instance, "您未登录,请去登录!", Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(MyApplication.instance, MyApplication.getInstance().getResources().getString(R.string.login_lose_error), Toast.LENGTH_LONG).show();

                        }
                        MyApplication.getInstance().setUserInfo(null);
                        setTokenId("");
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                LoginActivity.startActivity(MyApplication.instance, true);
                            }
                        }, 500);
                    }
                }catch (JSONException e) {
                    e.printStackTrace();
                }
                Logutil.e("URL=" + url);
                Logutil.e("参数=" + getParam(param));
                Logutil.e("返回信息=" + response);
                callBac.onResponse(response, id);
            }
        });
    }

    /**
     * JSON POST of the map with user_role added. The response goes through the same 106/7/8 logout
     * handling as the query-string get.
     */
    public static void postString(boolean istokenId ,final String url , Map param,final CallBac callBac){
        if (param != null) {
            param.put("user_role", "1");
        }
        PostStringBuilder builder = OkHttpUtils.postString().url(url);
        if(istokenId){
            builder.addHeader(AUTHORIZATION,getTokenId());
        }
        builder.content(getParam(param)).mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, ApiException exception, int id) {
                Logutil.e("URL=" + url);
                Logutil.e("参数=" + getParam(param));
                Logutil.e("服务器异常=" + exception.getDisplayMessage());
                callBac.onError(call, exception, id);

            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (106 == jsonObject.optInt("code") || 7 == jsonObject.optInt("code") || 8 == jsonObject.optInt("code")) {
                        if (106 == jsonObject.optInt("code")) {
                            Toast.makeText(MyApplication.instance, MyApplication.getInstance().getResources().getString(R.string.login_lose_error), Toast.LENGTH_LONG).show();
                        } else if (7 == jsonObject.optInt("code")) {
                            Toast.makeText(MyApplication.instance, "您未登录,请去登录!", Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(MyApplication.instance, MyApplication.getInstance().getResources().getString(R.string.login_lose_error), Toast.LENGTH_LONG).show();

                        }
                        MyApplication.getInstance().setUserInfo(null);
                        setTokenId("");
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                LoginActivity.startActivity(MyApplication.instance, true);
                            }
                        }, 500);
                    }
                }catch (JSONException e) {
                    e.printStackTrace();
                }
                Logutil.e("URL=" + url);
                Logutil.e("参数=" + getParam(param));
                Logutil.e("返回信息=" + response);
                callBac.onResponse(response, id);
            }
        });
    }


    /**
     * Posts the caller's JSONObject exactly as given, with no user_role added. json must not be
     * null, because its toString is called to build the body and again for logging.
     */
    public static void postJSON(boolean istokenId , String url, final JSONObject json, final CallBac callBac) {
        PostStringBuilder builder = OkHttpUtils.postString().url(url);
        if (istokenId) {
            builder.addHeader(AUTHORIZATION, getTokenId());
        }
        builder.content(json.toString()).mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, ApiException exception, int id) {
                Logutil.e("URL=" + url);
                Logutil.e("参数=" + json.toString());
                Logutil.e("服务器异常=" + exception.getDisplayMessage());
                callBac.onError(call, exception, id);

            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // As in postStringWX, the toast shows while the user is still logged in. 106
                    // clears the session either way.
                    if (106 == jsonObject.optInt("code")) {
                        if (MyApplication.getInstance().isLogin()) {
                            Toast.makeText(MyApplication.instance, MyApplication.getInstance().getResources().getString(R.string.login_lose_error), Toast.LENGTH_LONG).show();
                        }
                        MyApplication.getInstance().setUserInfo(null);
                        setTokenId("");
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                LoginActivity.startActivity(MyApplication.instance, true);
                            }
                        }, 500);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Logutil.e("URL=" + url);
                Logutil.e("参数=" + json.toString());
                Logutil.e("返回信息=" + response);
                callBac.onResponse(response, id);
            }
        });
    }


    /**
     * DELETE carrying the map, with user_role added, as the getParam JSON text. The string goes
     * through the library's requestBody, so the content type is set by that builder. Only code 106
     * is treated as session loss.
     */
    public static void delete(boolean istokenId , final String url , Map param, final CallBac callBac) {
        if (param != null) {
            param.put("user_role", "1");
        }
        OtherRequestBuilder builder = OkHttpUtils.delete().url(url);

        if (istokenId) {
            builder.addHeader(AUTHORIZATION, getTokenId());
        }
        builder.requestBody(getParam(param)).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, ApiException exception, int id) {
                Logutil.e("URL=" + url);
                Logutil.e("参数=" + getParam(param));
                Logutil.e("服务器异常=" + exception.getDisplayMessage());
                callBac.onError(call, exception, id);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (106 == jsonObject.optInt("code")) {
                        if (MyApplication.getInstance().isLogin()) {
                            Toast.makeText(MyApplication.instance, MyApplication.getInstance().getResources().getString(R.string.login_lose_error), Toast.LENGTH_LONG).show();
                        }
                        MyApplication.getInstance().setUserInfo(null);
                        setTokenId("");
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                LoginActivity.startActivity(MyApplication.instance, true);
                            }
                        }, 500);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Logutil.e("URL=" + url);
                Logutil.e("参数=" + getParam(param));
                Logutil.e("返回信息=" + response);
                callBac.onResponse(response, id);
            }
        });
    }

    /**
     * PUT that always sends the token header, with no istokenId flag. The body is built from the
     * map only when the map is non-null.
     */
    public static void put(final String url , Map param, final CallBac callBac){
        if (param != null) {
            param.put("user_role", "1");
        }
        RequestBody body = null;
        if (param != null) {
            // The body is the getParam JSON, so every value, including "user_role", goes over as
            // a string.
            body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), getParam(param));
        }
        // With a null map there is no body, no request is made, and callBac is never invoked.
        if (body != null) {
            OkHttpUtils.put().url(url).requestBody(body).addHeader(AUTHORIZATION,getTokenId()).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, ApiException exception, int id) {
                    Logutil.e("URL=" + url);
                    Logutil.e("参数=" + getParam(param));
                    Logutil.e("服务器异常=" + exception.getDisplayMessage());
                    callBac.onError(call, exception, id);
                }

                @Override
                public void onResponse(String response, int id) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (106 == jsonObject.optInt("code")) {
                            if (MyApplication.getInstance().isLogin()) {
                                Toast.makeText(MyApplication.instance, MyApplication.getInstance().getResources().getString(R.string.login_lose_error), Toast.LENGTH_LONG).show();
                            }
                            MyApplication.getInstance().setUserInfo(null);
                            setTokenId("");
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    LoginActivity.startActivity(MyApplication.instance, true);
                                }
                            }, 500);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Logutil.e("URL=" + url);
                    Logutil.e("参数=" + getParam(param));
                    Logutil.e("返回信息=" + response);
                    callBac.onResponse(response, id);
                }
            });
        }
    }

    /**
     * PUT of the given JSONObject's text with the token header always attached. A null param sends
     * nothing and never calls callBac.
     */
    public static void putJSON(String url, JSONObject param ,final CallBac callBac) {
        RequestBody body = null;
        if (param != null) {
            body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), param.toString());
        }
        if (body != null) {
            OkHttpUtils.put().url(url).requestBody(body).addHeader(AUTHORIZATION, getTokenId()).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, ApiException exception, int id) {
                    Logutil.e("URL=" + url);
                    Logutil.e("参数=" + param.toString());
                    Logutil.e("服务器异常=" + exception.getDisplayMessage());
                    callBac.onError(call, exception, id);
                }

                @Override
                public void onResponse(String response, int id) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (106 == jsonObject.optInt("code")) {
                            if (MyApplication.getInstance().isLogin()) {
                                Toast.makeText(MyApplication.instance, MyApplication.getInstance().getResources().getString(R.string.login_lose_error), Toast.LENGTH_LONG).show();
                            }
                            MyApplication.getInstance().setUserInfo(null);
                            setTokenId("");
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    LoginActivity.startActivity(MyApplication.instance, true);
                                }
                            }, 500);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Logutil.e("URL=" + url);
                    Logutil.e("参数=" + param.toString());
                    Logutil.e("返回信息=" + response);
                    callBac.onResponse(response, id);
                }
            });
        }
    }

    /**
     * Multipart POST carrying the file under form field "pic", named after the file, plus the form
     * field user_role=1 and the token header. file must not be null, since its name is read while
     * the request is built.
     */
    public static void postFile(final String url , File file ,final CallBac callBac){
        OkHttpUtils.post().addFile("pic",file.getName(),file).url(url).addHeader(AUTHORIZATION,getTokenId()).addParams("user_role","1").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, ApiException exception, int id) {
                Logutil.e("URL=" + url);
                Logutil.e("服务器异常=" + exception.getDisplayMessage());
                callBac.onError(call, exception,id);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (106 == jsonObject.optInt("code")) {
                        if (MyApplication.getInstance().isLogin()) {
                            Toast.makeText(MyApplication.instance, MyApplication.getInstance().getResources().getString(R.string.login_lose_error), Toast.LENGTH_LONG).show();
                        }
                        MyApplication.getInstance().setUserInfo(null);
                        setTokenId("");
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                LoginActivity.startActivity(MyApplication.instance, true);
                            }
                        }, 500);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Logutil.e("URL=" + url);
                Logutil.e("返回信息=" + response);
                callBac.onResponse(response, id);
            }
        });
    }

    /**
     * Same upload with the caller's params added as extra form fields. params must not be null,
     * because both callbacks log it with toString. This variant also treats codes 7 and 8 as
     * session loss.
     */
    public static void postFile(final String url , File file , Map params, final CallBac callBac){
        OkHttpUtils.post().params(params).addFile("pic",file.getName(),file).url(url).addHeader(AUTHORIZATION,getTokenId()).addParams("user_role","1").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, ApiException exception, int id) {
                Logutil.e("URL=" + url);
                Logutil.e("服务器异常=" + exception.getDisplayMessage());
                Logutil.e("参数=" + params.toString());
                callBac.onError(call, exception,id);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (106 == jsonObject.optInt("code") || 7 == jsonObject.optInt("code") || 8 == jsonObject.optInt("code")) {
                        if (106 == jsonObject.optInt("code")) {
                            Toast.makeText(MyApplication.instance, MyApplication.getInstance().getResources().getString(R.string.login_lose_error), Toast.LENGTH_LONG).show();
                        } else if (7 == jsonObject.optInt("code")) {
                            Toast.makeText(MyApplication.instance, "您未登录,请登录!", Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(MyApplication.instance, MyApplication.getInstance().getResources().getString(R.string.login_lose_error), Toast.LENGTH_LONG).show();

                        }
                        MyApplication.getInstance().setUserInfo(null);
                        setTokenId("");
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                LoginActivity.startActivity(MyApplication.instance, true);
                            }
                        }, 500);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Logutil.e("URL=" + url);
                Logutil.e("返回信息=" + response);
                Logutil.e("参数=" + params.toString());
                callBac.onResponse(response, id);
            }
        });
    }

    /**
     * Multipart POST where the file is optional and goes under "pic" when present. The token and
     * "kid" headers are always added, unlike in postString. user_role is put into params only when
     * params is non-null.
     */
    public static void postFileParam(final String url , final String kid, File file, Map params, final CallBac callBac){
        PostFormBuilder post = OkHttpUtils.post();
        if (file != null) {
            post.addFile("pic", file.getName(), file);
        }
        if (params != null) {
            params.put("user_role", "1");
        }
        post.url(url).params(params).addHeader(AUTHORIZATION,getTokenId()).addHeader("kid",kid).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, ApiException exception, int id) {
                Logutil.e("URL=" + url);
                // params can be null on this path, so the log line is guarded, unlike in postFile.
                if(params!=null){
                    Logutil.e("参数=" + params.toString());
                }
                Logutil.e("服务器异常=" + exception.getDisplayMessage());
                callBac.onError(call, exception,id);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (106 == jsonObject.optInt("code") || 7 == jsonObject.optInt("code") || 8 == jsonObject.optInt("code")) {
                        if (106 == jsonObject.optInt("code")) {
                            Toast.makeText(MyApplication.instance, MyApplication.getInstance().getResources().getString(R.string.login_lose_error), Toast.LENGTH_LONG).show();
                        } else if (7 == jsonObject.optInt("code")) {
                            Toast.makeText(MyApplication.instance, "您未登录,请登录!", Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(MyApplication.instance, MyApplication.getInstance().getResources().getString(R.string.login_lose_error), Toast.LENGTH_LONG).show();

                        }
                        MyApplication.getInstance().setUserInfo(null);
                        setTokenId("");
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                LoginActivity.startActivity(MyApplication.instance, true);
                            }
                        }, 500);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Logutil.e("URL=" + url);
                Logutil.e("返回信息=" + response);
                callBac.onResponse(response, id);
            }
        });
    }

    /**
     * Like postFileParam, but the caller picks the form field name for the file and no kid header
     * is sent.
     */
    public static void postFileParams(final String url , final String fileName, File file, Map params, final CallBac callBac){
        PostFormBuilder post = OkHttpUtils.post();
        if (file != null) {
            post.addFile(fileName, file.getName(), file);
        }
        if (params != null) {
            params.put("user_role", "1");
        }
        post.url(url).params(params).addHeader(AUTHORIZATION,getTokenId()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, ApiException exception, int id) {
                Logutil.e("URL=" + url);
                if(params!=null){
                    Logutil.e("参数=" + params.toString());
                }
                Logutil.e("服务器异常=" + exception.getDisplayMessage());
                callBac.onError(call, exception,id);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (106 == jsonObject.optInt("code") || 7 == jsonObject.optInt("code") || 8 == jsonObject.optInt("code")) {
                        if (106 == jsonObject.optInt("code")) {
                            Toast.makeText(MyApplication.instance, MyApplication.getInstance().getResources().getString(R.string.login_lose_error), Toast.LENGTH_LONG).show();
                        } else if (7 == jsonObject.optInt("code")) {
                            Toast.makeText(MyApplication.instance, "您未登录,请登录!", Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(MyApplication.instance, MyApplication.getInstance().getResources().getString(R.string.login_lose_error), Toast.LENGTH_LONG).show();

                        }
                        MyApplication.getInstance().setUserInfo(null);
                        setTokenId("");
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                LoginActivity.startActivity(MyApplication.instance, true);
                            }
                        }, 500);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Logutil.e("URL=" + url);
                Logutil.e("返回信息=" + response);
                callBac.onResponse(response, id);
            }
        });
    }



    /**
     * GET with no token header that saves the body as destFileDir + fileName through FileCallBack.
     * No session-code check is done, since the result is a file rather than JSON.
     */
    public static void downloadFile(String url , String fileName, final FileCallBac callBac){
        OkHttpUtils.get().url(url).build().execute(new FileCallBack(destFileDir, fileName) {
            @Override
            public void onError(Call call, ApiException exception, int id) {
                callBac.onError(call, exception,id);
            }

            @Override
            public void onResponse(File response, int id) {
                callBac.onResponse(response, id);
            }

            @Override
            public void inProgress(float progress, long total, int id) {
                // Keeps FileCallBack's own progress handling before the values are passed on to
                // the caller.
                super.inProgress(progress, total, id);
                callBac.inProgress(progress,total,id);
            }
        });
    }

    /**
     * Loads the token lazily: TextUtils.isEmpty is true for both null and "", so an empty cache is
     * refilled from the "patriarch_tokenid" preference on each call. Returns "" when nothing has
     * been stored.
     */
    public static String getTokenId() {
        if (TextUtils.isEmpty(tokenId)) {
            tokenId = MyApplication.sp.getString("patriarch_tokenid", "");
        }
        return tokenId;
    }


    /**
     * The preference is written first with commit, which blocks until it is on disk, and then the
     * cache is updated. Passing "" is how the session handlers log the user out.
     */
    public static void setTokenId(String tokentid) {
        MyApplication.sp.edit().putString("patriarch_tokenid", tokentid).commit();
        tokenId = tokentid;
    }



    /**
     * Builds a JSON object from the map, with every value turned into a string by concatenation.
     * For example, {id=5, ok=true} becomes {"id":"5","ok":"true"}, and a null value becomes
     * "null". A null or empty map gives "{}". A non-String key fails the cast with
     * ClassCastException, which the catch below does not handle.
     */
    private static String getParam(Map map) {
        String result;
        JSONObject parms_json = new JSONObject();
        if (map != null && map.size() != 0) {
            Set keys = map.keySet();
            Iterator it = keys.iterator();
            while (it.hasNext()) {
                try {
                    // A null key makes JSONObject.put throw JSONException. That entry is then
                    // skipped and the loop continues.
                    String key = (String) it.next();
                    String value = "" + map.get(key);
                    parms_json.put(key, value);//将参数放进json里面
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            result = parms_json.toString();
        } else {
            result = parms_json.toString();
        }
        return result;

    }

    /**
     * Joins the entries as key=value pairs (values URL-encoded) separated by "&" and drops the
     * trailing "&". A null or empty map gives "".
     */
    public static String getUrlParamsByMap(Map<String, Object> map) {
        if (map == null) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            // Keys are added without encoding. Values go through String.valueOf and then
            // Uri.encode, so {q="a b"} gives "q=a%20b" and a null value gives "q=null".
            sb.append(entry.getKey() + "=" + Uri.encode(String.valueOf(entry.getValue())));
            sb.append("&");
        }
        String s = sb.toString();
        if (s.endsWith("&")) {
            s = s.substring(0, s.length() - 1);
        }
        return s;
    }
}
