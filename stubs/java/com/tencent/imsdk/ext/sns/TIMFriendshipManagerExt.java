/*
 * Stand-in for the Tencent IM SDK friendship extension (com.tencent.imsdk.ext.sns), a plain
 * stand-in: the IM service is not rebuilt here. Answers profiles from TIMFriendshipManager's
 * memory.
 */
package com.tencent.imsdk.ext.sns;

import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.List;

public class TIMFriendshipManagerExt {

    private static final TIMFriendshipManagerExt instance = new TIMFriendshipManagerExt();

    public static TIMFriendshipManagerExt getInstance() {
        return instance;
    }

    /**
     * One profile per identifier, or an error when any of them has none; on the main thread.
     */
    public void getFriendsProfile(List<String> identifiers, TIMValueCallBack<List<TIMUserProfile>> cb) {
        TIMFriendshipManager.getInstance().getUsersProfile(identifiers, cb);
    }
}
