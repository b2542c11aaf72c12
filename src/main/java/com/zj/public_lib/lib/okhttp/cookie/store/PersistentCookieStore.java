/*
 * Keeps an in-memory map of cookies per host that mirrors SharedPreferences. The constructor
 * rebuilds the map from the stored Set-Cookie text, and each add updates the map and the
 * preferences together. Lookups read only the map and check every host's cookies against the
 * request URL, so the stored host only decides which preference entry a cookie lives under.
 */
package com.zj.public_lib.lib.okhttp.cookie.store;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Keeps cookies in SharedPreferences so they outlive the process. Each cookie is saved as its
 * Set-Cookie text under the host that set it, keyed by name, domain and path; expired cookies are
 * dropped when read.
 */
public class PersistentCookieStore implements CookieStore {

    private static final String PREFS_NAME = "lib_okhttp_cookies";

    private final SharedPreferences prefs;
    /** host -> (cookie key -> cookie) */
    private final Map<String, Map<String, Cookie>> cookies = new HashMap<>();

    public PersistentCookieStore(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            // Stored as "host|cookie key" -> Set-Cookie text.
            String prefKey = entry.getKey();
            int split = prefKey.indexOf('|');
            if (split < 0 || !(entry.getValue() instanceof String)) {
                continue;
            }
            String host = prefKey.substring(0, split);
            // Cookie.parse needs a URL, so one is rebuilt from the host, and a cookie without a
            // domain attribute takes that host. Text that does not parse gives null and is
            // dropped.
            HttpUrl url = HttpUrl.parse("http://" + host + "/");
            Cookie cookie = url == null ? null : Cookie.parse(url, (String) entry.getValue());
            if (cookie != null) {
                hostCookies(host).put(prefKey.substring(split + 1), cookie);
            }
        }
    }

    @Override
    public synchronized void add(HttpUrl url, List<Cookie> newCookies) {
        String host = url.host();
        SharedPreferences.Editor editor = prefs.edit();
        for (Cookie cookie : newCookies) {
            String key = cookieKey(cookie);
            // An expiry already in the past is how a server deletes a cookie, so the entry is
            // removed from memory and from the preferences instead of being stored.
            if (cookie.expiresAt() < System.currentTimeMillis()) {
                hostCookies(host).remove(key);
                editor.remove(host + "|" + key);
            } else {
                hostCookies(host).put(key, cookie);
                editor.putString(host + "|" + key, cookie.toString());
            }
        }
        // apply writes to disk in the background. The map is already updated, so later get calls
        // see the change at once.
        editor.apply();
    }

    @Override
    public synchronized List<Cookie> get(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (Map<String, Cookie> byKey : cookies.values()) {
            for (Cookie cookie : byKey.values()) {
                // Expired cookies stay in the map until a newer cookie with the same key replaces
                // them; they are filtered out here on every read.
                if (cookie.expiresAt() >= now && cookie.matches(url)) {
                    result.add(cookie);
                }
            }
        }
        return result;
    }

    private Map<String, Cookie> hostCookies(String host) {
        Map<String, Cookie> byKey = cookies.get(host);
        if (byKey == null) {
            byKey = new HashMap<>();
            cookies.put(host, byKey);
        }
        return byKey;
    }

    private static String cookieKey(Cookie cookie) {
        return cookie.name() + "@" + cookie.domain() + cookie.path();
    }
}
