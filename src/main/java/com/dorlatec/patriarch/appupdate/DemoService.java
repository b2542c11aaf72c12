/*
 * Handles the JSON reply of a version check. A reply with code 0, a non-empty data object and
 * status 1 opens the library's version dialog with the download url, the change text and a
 * force-update flag taken from level. Every other outcome (another code, missing data, status
 * other than 1, or JSON that fails to parse) shows a "no new version" toast, and only when the
 * static res field equals 12.
 */
package com.dorlatec.patriarch.appupdate;

import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.widget.Toast;

import com.allenliu.versionchecklib.core.AVersionService;
import com.zj.public_lib.utils.Logutil;

import org.json.JSONException;
import org.json.JSONObject;

public class DemoService extends AVersionService {
    //区分是@检查版本更新 还是设置->检查版本更新
    public static int res = 0;

    public DemoService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onResponses(AVersionService service, String response) {
        Logutil.e("huang==更新==    " + response);
        try {
            JSONObject json_respone = new JSONObject(response);
            int code = json_respone.optInt("code");
            // optString returns an empty string when "data" is missing, so a reply without data
            // goes to the fallback branch instead of throwing at getJSONObject.
            if (code == 0 && !TextUtils.isEmpty(json_respone.optString("data"))) {
                // If "data" is present but not a JSON object, this throws a JSONException and
                // control reaches the catch block, which gives the same toast as the other
                // fallbacks.
                JSONObject data_json = json_respone.getJSONObject("data");
                //status =0时 代表不提示升级，status为1时提示升级
                int status = data_json.optInt("status");
                if (status == 1) {
                    String url = data_json.optString("url");
                    String content = data_json.optString("content");
                    //level 等于2是可忽略，其他为强制更新
                    int level = data_json.optInt("level");
                    Bundle bundle = new Bundle();
                    // With level 2 the update can be skipped (isForceUpdate false); levels 0, 1, 3
                    // or a missing level all give true.
                    if (level == 2) {
                        bundle.putBoolean("isForceUpdate", false);
                    } else {
                        bundle.putBoolean("isForceUpdate", true);
                    }
                    String title = "检查版本更新";
                    showVersionDialog(url, title, content, bundle);
                } else {
                    if (res == 12) {
                        Toast.makeText(DemoService.this, "没有发现新的版本", Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                if (res == 12) {
                    Toast.makeText(DemoService.this, "没有发现新的版本", Toast.LENGTH_LONG).show();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A parse failure is handled like a reply with no update.
            if (res == 12) {
                Toast.makeText(DemoService.this, "没有发现新的版本", Toast.LENGTH_LONG).show();
            }
        }

    }
}
