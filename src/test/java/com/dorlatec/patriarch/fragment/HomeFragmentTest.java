/*
 * Exercises the home tab of the main screen. Logged in, it waits for the school text, a notice and
 * the article categories to load. It also waits for the banner's first image to be a bitmap 64
 * pixels wide. It then taps each entry and expects the matching screen with the right extras.
 * Logged out, it adds an interceptor that records every request path and expects exactly the
 * advert and article-category calls. It also expects the login prompt in place of messages and the
 * description block hidden.
 */
package com.dorlatec.patriarch.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorlatec.patriarch.AppTestBase;
import com.dorlatec.patriarch.MainActivity;
import com.dorlatec.patriarch.MyApplication;
import com.dorlatec.patriarch.R;
import com.dorlatec.patriarch.activity.*;
import com.zj.public_lib.lib.okhttp.OkHttpUtils;


import org.junit.Test;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The home tab. */
public class HomeFragmentTest extends AppTestBase {

    @Test
    public void homeShowsTheSchoolsContentAndOpensEachEntry() {
        loggedIn();
        MainActivity main = start(MainActivity.class);
        View home = main.findViewById(R.id.content);
        waitForText(home, "阳光幼儿园创办于2005年，是一所省级示范幼儿园，以快乐、健康、成长为办园宗旨。");
        waitForText(home, "放假通知");
        waitForText(home, "大学堂\n育儿知识\n健康饮食\n安全教育\n亲子游戏\n育儿知识\n查看 >\n健康饮食\n查看 >\n安全教育\n查看 >");
        ViewPager banner = main.findViewById(R.id.banner_viewpager);
        // The banner fills in asynchronously, so this is polled until the first page holds a
        // bitmap of the expected width, not merely any drawable.
        waitFor(() -> banner.getChildCount() > 0 && ((ImageView) banner.getChildAt(0)).getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) ((ImageView) banner.getChildAt(0)).getDrawable()).getBitmap().getWidth() == 64);

        click(main.findViewById(R.id.rl_kindergarten));
        // The school entry passes its id as a string extra; 3 is the id the stored test data gives
        // the school.
        assertEquals("3", next(main, KindergartenInfoActivity.class).getIntent().getStringExtra("id"));
        click(((ViewGroup) main.findViewById(R.id.nv_notice)).getChildAt(0));
        // The first notice row opens the details screen, which must then load the notice's body
        // text.
        waitForText(screen(next(main, MessageDetailsActivity.class)), "根据上级安排，本周五起放假三天，下周二正常入园。请家长做好安排。");
        click(main.findViewById(R.id.rl_article_3));
        // Tapping the third article card opens the list at page index 2, so cards map to
        // zero-based pages.
        assertEquals(2, ((ViewPager) next(main, ArticleListActivity.class).findViewById(R.id.vp)).getCurrentItem());

        // The two arrays are parallel: the entry at index i must open the screen at index i, so
        // both must be edited together.
        int[] entries = {R.id.ll_camera_listener, R.id.ll_salary, R.id.ll_baby_album, R.id.ll_class_album, R.id.ll_recipe,
                R.id.ll_morning_check, R.id.ll_class_schedule, R.id.ll_vacate, R.id.ll_job, R.id.ll_message};
        Class<?>[] screens = {CameraSelectBabyActivity.class, KaoqinSelectBabyActivity.class, BabyAlbumSelectActivity.class,
                ClassAlbumSelectActivity.class, CookbookActivity.class, MorningCheckSelectBabyActivity.class,
                ScheduleSelectBabyActivity.class, LeaveSelectBabyActivity.class, JobSelectBabyActivity.class, MessageListActivity.class};
        for (int i = 0; i < entries.length; i++) {
            click(main.findViewById(entries[i]));
            // asSubclass lets an element of the Class<?> array be passed where an Activity class
            // is needed; it throws if an element is not an Activity.
            next(main, screens[i].asSubclass(Activity.class));
        }
    }

    @Test
    public void loggedOutHomeSendsNoCallThatNeedsAUser() {
        guideSeen();
        List<String> sent = new CopyOnWriteArrayList<>();
        // The client is rebuilt from the current one, so its settings are kept and only the
        // recorder is added. The list is copy-on-write because requests run on other threads while
        // the test reads it.
        OkHttpUtils.initClient(OkHttpUtils.getInstance().getOkHttpClient().newBuilder().addInterceptor(chain -> {
            sent.add(chain.request().url().encodedPath());
            return chain.proceed(chain.request());
        }).build(), MyApplication.getInstance());
        MainActivity main = start(MainActivity.class);
        View home = main.findViewById(R.id.content);
        waitForText(home, "健康饮食\n查看 >");
        // Waiting for the advert call first keeps the set comparison below from running before
        // both requests have been sent.
        waitFor(() -> sent.contains("/api/school.Info/showAdvert"));
        // Comparing sets ignores order and repeats, but any extra path, such as a call needing a
        // user, fails the test.
        assertEquals(new HashSet<>(Arrays.asList("/api/school.Info/showAdvert", "/api/article.Article/get_article_class")),
                new HashSet<>(sent));
        assertTrue(texts(home).contains("您没有登陆,无法获取最新的消息"));
        assertEquals(View.GONE, main.findViewById(R.id.ll_desc).getVisibility());
    }
}
