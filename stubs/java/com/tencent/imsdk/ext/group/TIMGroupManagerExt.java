/*
 * Stand-in for the Tencent IM SDK group extension (com.tencent.imsdk.ext.group), a plain
 * stand-in: the IM service is not rebuilt here. Keeps groups in memory; addGroup is the
 * stand-in's hook for a group that exists on the service. Callbacks come on the main thread.
 */
package com.tencent.imsdk.ext.group;

import android.os.Handler;
import android.os.Looper;

import com.tencent.imsdk.TIMValueCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TIMGroupManagerExt {

    /** The stand-in's error code for a lookup of a group it does not hold. */
    public static final int ERR_NO_GROUP = 10010;

    private static final TIMGroupManagerExt instance = new TIMGroupManagerExt();

    private final Map<String, TIMGroupDetailInfo> groups = new HashMap<>();

    public static TIMGroupManagerExt getInstance() {
        return instance;
    }

    /**
     * Answers one info per group id, in order, or an error when any of them is unknown.
     */
    public void getGroupDetailInfo(List<String> groupIds, final TIMValueCallBack<List<TIMGroupDetailInfo>> cb) {
        final List<TIMGroupDetailInfo> result = new ArrayList<>();
        String missing = null;
        for (String id : groupIds) {
            TIMGroupDetailInfo info = groups.get(id);
            if (info == null) {
                missing = id;
                break;
            }
            result.add(info);
        }
        final String missingId = missing;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (missingId != null) {
                    cb.onError(ERR_NO_GROUP, "no group " + missingId);
                } else {
                    cb.onSuccess(result);
                }
            }
        });
    }

    /**
     * The stand-in's hook: a group with this id and name exists on the service.
     */
    public void addGroup(String groupId, String groupName) {
        groups.put(groupId, new TIMGroupDetailInfo(groupId, groupName));
    }
}
