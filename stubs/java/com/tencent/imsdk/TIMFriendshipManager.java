/*
 * Stand-in for the Tencent IM SDK (com.tencent.imsdk), a plain stand-in: the IM service is not
 * rebuilt here. Keeps user profiles in memory: modifyProfile sets the logged-in user's, and
 * putUserProfile (the stand-in's hook) sets another user's, e.g. a teacher a test talks to.
 * Callbacks come on the main thread.
 */
package com.tencent.imsdk;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TIMFriendshipManager {

    /** The stand-in's error code for a profile change while no one is logged in. */
    public static final int ERR_NOT_LOGGED_IN = 6014;
    /** The stand-in's error code for a profile lookup of an identifier that has none. */
    public static final int ERR_NO_PROFILE = 6015;

    private static final TIMFriendshipManager instance = new TIMFriendshipManager();

    private final Map<String, TIMUserProfile> profiles = new HashMap<>();

    public static TIMFriendshipManager getInstance() {
        return instance;
    }

    /**
     * Sets the logged-in user's nickname and face URL; a value left unset keeps the old one.
     */
    public void modifyProfile(final ModifyUserProfileParam param, final TIMCallBack cb) {
        final String user = TIMManager.getInstance().getLoginUser();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (user.isEmpty()) {
                    cb.onError(ERR_NOT_LOGGED_IN, "not logged in");
                    return;
                }
                putUserProfile(user, param.nickname, param.faceUrl);
                cb.onSuccess();
            }
        });
    }

    /**
     * Answers one profile per identifier, in order, or an error when any of them has none.
     */
    public void getUsersProfile(List<String> identifiers, final TIMValueCallBack<List<TIMUserProfile>> cb) {
        final List<TIMUserProfile> result = new ArrayList<>();
        String missing = null;
        for (String id : identifiers) {
            TIMUserProfile profile = profiles.get(id);
            // The real SDK fetches unknown users from the server; here any one without a profile
            // fails the whole call.
            if (profile == null) {
                missing = id;
                break;
            }
            result.add(profile);
        }
        final String missingId = missing;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (missingId != null) {
                    cb.onError(ERR_NO_PROFILE, "no profile for " + missingId);
                } else {
                    cb.onSuccess(result);
                }
            }
        });
    }

    /**
     * The stand-in's hook: sets a user's profile as the IM service would hold it. A null value
     * keeps the old one.
     */
    public void putUserProfile(String identifier, String nickName, String faceUrl) {
        TIMUserProfile profile = profiles.get(identifier);
        if (profile == null) {
            profile = new TIMUserProfile(identifier);
            profiles.put(identifier, profile);
        }
        if (nickName != null) {
            profile.setNickName(nickName);
        }
        if (faceUrl != null) {
            profile.setFaceUrl(faceUrl);
        }
    }

    /**
     * The profile fields to change; those left unset stay as they are.
     */
    public static class ModifyUserProfileParam {
        private String nickname;
        private String faceUrl;

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setFaceUrl(String faceUrl) {
            this.faceUrl = faceUrl;
        }
    }
}
