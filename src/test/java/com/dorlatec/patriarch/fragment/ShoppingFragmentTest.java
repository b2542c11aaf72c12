/*
 * Checks the shop tab: a web page loaded with the user's token and role in its query, plus the
 * back-key handling around it. Two history entries are pushed so the page can go back. A back
 * press on another tab only makes the main screen ask for a second press and leaves the page
 * alone. On the shop tab, the first press goes back inside the page without finishing the
 * activity, and the next one finishes it.
 */
package com.dorlatec.patriarch.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.dorlatec.patriarch.AppTestBase;
import com.dorlatec.patriarch.MainActivity;
import com.dorlatec.patriarch.R;
import com.dorlatec.patriarch.utils.Okhttp;


import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

/** The shop tab's page, and back inside it. */
public class ShoppingFragmentTest extends AppTestBase {

    @Test
    public void shopPageCarriesTheTokenAndBackGoesBackInItFirst() {
        loggedIn();
        MainActivity main = start(MainActivity.class);
        click(main.findViewById(R.id.main_title1_ll));
        WebView web = main.findViewById(R.id.webview);
        ShadowWebView page = shadowOf(web);
        String shop = page.getLastLoadedUrl();
        // The query is built from the current token with user_role=1.
        assertEquals("https://mall.example/index/mall.Mall/?token=" + Okhttp.getTokenId() + "&user_role=1", shop);

        // the parent follows a link inside the shop page
        page.pushEntryToHistory(shop);
        // The client's override hook is called as a tapped link would call it. The URL it loaded
        // is then pushed as a second entry so the page has somewhere to go back to.
        page.getWebViewClient().shouldOverrideUrlLoading(web, "https://mall.example/index/mall.Mall/goods?id=1");
        page.pushEntryToHistory(page.getLastLoadedUrl());
        // on another tab back is the app's own: the first press asks to press again
        click(main.findViewById(R.id.main_title1_l0));
        main.onBackPressed();
        assertEquals("再按一次返回键退出", lastToast());
        // The page must not be asked to go back while another tab is shown.
        assertEquals(0, page.getGoBackInvocations());
        click(main.findViewById(R.id.main_title1_ll));
        main.onBackPressed();
        assertEquals(1, page.getGoBackInvocations());
        assertFalse(main.isFinishing());
        // This press is no longer taken by the page and finishes the activity.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
