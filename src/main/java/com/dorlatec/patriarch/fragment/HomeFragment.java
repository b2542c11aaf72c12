/*
 * Home screen that fills a looping image banner, a scrolling notice ticker, a kindergarten summary
 * card and a row of article category labels from four server requests, and sends taps on fixed
 * tiles to other screens. initView registers with EventBus, and initData wires the ticker click
 * and fires all four requests; each MainRefreshEvent re-runs three of them but not the banner.
 * Every response callback parses a JSON envelope, requires an integer "code" of 0, and turns
 * "data" into beans that are written into this fragment's lists and views. The carousel is built
 * only after banners is filled, and a Timer then advances it every five seconds through the
 * Handler until stopBannerView cancels it.
 */
package com.dorlatec.patriarch.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.dorlatec.patriarch.MyApplication;
import com.dorlatec.patriarch.R;
import com.dorlatec.patriarch.activity.ArticleListActivity;
import com.dorlatec.patriarch.activity.BabyAlbumSelectActivity;
import com.dorlatec.patriarch.activity.CameraSelectBabyActivity;
import com.dorlatec.patriarch.activity.ClassAlbumSelectActivity;
import com.dorlatec.patriarch.activity.CookbookActivity;
import com.dorlatec.patriarch.activity.JobSelectBabyActivity;
import com.dorlatec.patriarch.activity.KaoqinSelectBabyActivity;
import com.dorlatec.patriarch.activity.KindergartenInfoActivity;
import com.dorlatec.patriarch.activity.LeaveSelectBabyActivity;
import com.dorlatec.patriarch.activity.MessageDetailsActivity;
import com.dorlatec.patriarch.activity.MessageListActivity;
import com.dorlatec.patriarch.activity.MorningCheckSelectBabyActivity;
import com.dorlatec.patriarch.activity.ScheduleSelectBabyActivity;
import com.dorlatec.patriarch.bean.ArticleBean;
import com.dorlatec.patriarch.bean.BannerBean;
import com.dorlatec.patriarch.bean.kindergartenInfoBean;
import com.dorlatec.patriarch.constant.ConstantUrl;
import com.dorlatec.patriarch.event.MainRefreshEvent;
import com.dorlatec.patriarch.utils.Okhttp;
import com.dorlatec.patriarch.view.ScaleInTransformer;
import com.zj.public_lib.bean.NoticeBean;
import com.zj.public_lib.lib.okhttp.exception.ApiException;
import com.zj.public_lib.ui.BaseFragment;
import com.zj.public_lib.utils.ImageLoader;
import com.zj.public_lib.utils.JsonUtil;
import com.zj.public_lib.utils.Logutil;
import com.zj.public_lib.view.notice.MarqueeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class HomeFragment extends BaseFragment {
    @InjectView(R.id.banner_viewpager)
    ViewPager banner_viewpager;

    @InjectView(R.id.ll_bottom_small)
    LinearLayout ll_bottom_small;

    @InjectView(R.id.iv_kindergarten_img)
    ImageView iv_kindergarten_img;

    @InjectView(R.id.nv_notice)
    MarqueeView nv_notice;

    @InjectView(R.id.tv_kindergarten_name)
    TextView tv_kindergarten_name;

    @InjectView(R.id.tv_kindergarten_desc)
    TextView tv_kindergarten_desc;

    @InjectView(R.id.tv_title_1)
    TextView tv_title_1;

    @InjectView(R.id.tv_title_2)
    TextView tv_title_2;

    @InjectView(R.id.tv_title_3)
    TextView tv_title_3;

    @InjectView(R.id.ll_desc)
    LinearLayout ll_desc;

    private PagerAdapter bannerAdapter;
    /**
     * The Timer runs its task on its own background thread, so the task never touches views
     * directly; startBannerView replaces it on each call.
     */
    private Timer timer;
    /**
     * A no-argument Handler binds to the Looper of the thread that constructs the fragment, and
     * banner page changes are run there.
     */
    private Handler handler = new Handler();
    /**
     * The ticker is handed this same list object on every startWithList call, so clearing or
     * appending here changes what it was given.
     */
    private ArrayList<NoticeBean> notices = new ArrayList<>();
    /**
     * Filled by requestBanner; the adapter maps every one of its pages onto an index into this
     * list.
     */
    private ArrayList<BannerBean> banners = new ArrayList<>();
    /**
     * Category list shared by the labels, the three title texts and the article tiles, and passed
     * whole to ArticleListActivity; initArticle replaces its contents on each successful response.
     */
    private ArrayList<ArticleBean> bottomDatas = new ArrayList<>();
    /**
     * Null until a kindergarten response parses; rl_kindergarten does nothing while it is null.
     */
    private kindergartenInfoBean kindergartenInfoBean;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView(View view) {
        initTopBarForLeft(getResources().getString(R.string.title_home));
        // The isRegistered check keeps a repeated initView from registering twice, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // A tap on a notice opens its details using the id that the ticker reports for it.
        nv_notice.setOnNoticeClickListener(new MarqueeView.OnNoticeClickListener() {
            @Override
            public void ClickListener(String title, String id) {
                MessageDetailsActivity.startActivity(myActivity,id);
            }
        });

        // The four requests are issued independently and may complete in any order; each callback
        // touches only its own list and views.
        requestBanner();

        initKindergarten();

        initArticle();

        getMessageList();

    }

    /**
     * With no threadMode given, EventBus calls this on the thread that posted the event. The
     * banner request is not repeated, so its carousel stays as first loaded.
     */
    @Subscribe
    public void onEventMainThread(MainRefreshEvent event) {
        initKindergarten();
        initArticle();
        getMessageList();
    }

    private void initKindergarten() {
        // A logged-out user gets no request; the card is simply hidden.
        if (!MyApplication.getInstance().isLogin()) {
            ll_desc.setVisibility(View.GONE);
        } else {
            Map<String, String> param = new HashMap<>();
            // The empty parameter map means the request carries no fields of its own.
            Okhttp.postString(true, ConstantUrl.GET_KINDERGARTEN_INFO_URL, param, new Okhttp.CallBac() {

                @Override
                public void onError(Call call, ApiException e, int code) {
                    ll_desc.setVisibility(View.GONE);
                }

                @Override
                public void onResponse(String response, int code) {
                    try {
                        // Malformed JSON throws into the catch below, which hides the card as
                        // well.
                        JSONObject response_json = new JSONObject(response); //该数据为json格式
                        int status = response_json.optInt("code");
                        // The card is shown only when code is 0 and data maps to a bean; every
                        // other branch hides it, so a failed refresh hides a card that was shown
                        // before.
                        if (status == 0) {
                            String content = response_json.optString("data");
                            kindergartenInfoBean = JsonUtil.json2pojo(content, kindergartenInfoBean.class);
                            if (kindergartenInfoBean != null) {
                                ll_desc.setVisibility(View.VISIBLE);
                                ImageLoader.disPlayRoundImage(myActivity, kindergartenInfoBean.getPicture(), 5,iv_kindergarten_img);
                                tv_kindergarten_name.setText(kindergartenInfoBean.getName());
                                tv_kindergarten_desc.setText(kindergartenInfoBean.getSummary());
                            } else {
                                ll_desc.setVisibility(View.GONE);
                            }
                        } else {
                            ll_desc.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        ll_desc.setVisibility(View.GONE);
                        e.printStackTrace();
                    }

                }
            });
        }
    }

    private void getMessageList() {
        // Logged out: a single notice with a fixed title is appended and the ticker is restarted
        // with the list.
        if (!MyApplication.getInstance().isLogin()) {
            NoticeBean bean = new NoticeBean();
            bean.setTitle("您没有登陆,无法获取最新的消息");
            notices.add(bean);
            nv_notice.startWithList(notices);
        } else {
            // Logged in: the list is cleared and the ticker restarted empty before the request, so
            // old notices disappear at once.
            notices.clear();
            nv_notice.startWithList(notices);
            Map<String, String> paramMap = new HashMap<>();
            // Asks for the first page of at most five messages.
            paramMap.put("limit", "5");
            paramMap.put("page", "1");
            Okhttp.postString(true, ConstantUrl.GET_MESSAGE_LIST_URL, paramMap, new Okhttp.CallBac() {

                @Override
                public void onError(Call call, ApiException e, int code) {
                }

                @Override
                public void onResponse(String response, int code) {
                    try {
                        JSONObject result_json = new JSONObject(response); //该数据为json格式
                        int status = result_json.optInt("code");
                        // On code 0 the parsed messages are appended. If none arrive, one
                        // placeholder notice is added so the ticker never runs with an empty list.
                        // On a non-zero code, an error or a parse failure, the ticker keeps the
                        // empty list it was restarted with.
                        if (status == 0) {
                            String data = result_json.optString("data");
                            ArrayList<NoticeBean> beens = JsonUtil.json2beans(data, NoticeBean.class);
                            notices.addAll(beens);
                            if (notices.size() == 0) {
                                NoticeBean bean = new NoticeBean();
                                bean.setTitle("没有最新消息");
                                notices.add(bean);
                            }
                            Logutil.e("dev =你妹的-===================" + notices.size());
                            nv_notice.startWithList(notices);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

    }

    /**
     * Requests the article categories (parent_id 2). Each successful response replaces
     * bottomDatas and then rebuilds the category labels from the whole list.
     */
    private void initArticle() {
        Map<String, String> param = new HashMap<>();
        param.put("parent_id", "2");
        Okhttp.postString(true, ConstantUrl.GET_ARTICLE_URL, param, new Okhttp.CallBac() {

            @Override
            public void onError(Call call, ApiException e, int code) {

            }

            @Override
            public void onResponse(String response, int code) {
                try {
                    JSONObject response_json = new JSONObject(response);
                    int status = response_json.optInt("code");
                    if (status == 0) {
                        String content = response_json.optString("data");
                        ArrayList<ArticleBean> articleBeen = JsonUtil.json2beans(content, ArticleBean.class);
                        // Clearing before adding keeps repeated refreshes from duplicating
                        // categories. On failure nothing is cleared, so the previous list and
                        // labels stay.
                        bottomDatas.clear();
                        bottomDatas.addAll(articleBeen);
                        initbottomTitle();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Replaces the labels in ll_bottom_small with one per entry in bottomDatas. The tag of each
     * label is its index, as a string, and it is passed on as the selected category.
     */
    private void initbottomTitle() {
        // Old labels are removed first so that, after a refresh, there is exactly one label per
        // category.
        ll_bottom_small.removeAllViews();
        for (int i = 0; i < bottomDatas.size(); i++) {
            TextView textView = new TextView(myActivity);
            textView.setPadding(10, 0, 10, 0);
            textView.setText(bottomDatas.get(i).getClass_name());
            // The index is stored as a string because ArticleListActivity takes it in that form;
            // the third label, for example, gets the tag "2".
            textView.setTag(i + "");
            ll_bottom_small.addView(textView);
        }

        // Every label gets a listener that opens the list at its own tag.
        for (int i = 0; i < ll_bottom_small.getChildCount(); i++) {
            ll_bottom_small.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // bottomDatas is read at click time, so the list passed is whatever it holds
                    // then, not what it held when the label was built.
                    ArticleListActivity.startActivity(myActivity, bottomDatas, view.getTag().toString());
                }
            });
        }

        // With fewer than three categories, the three titles keep their previous text.
        if (bottomDatas.size() >= 3) {
            tv_title_1.setText(bottomDatas.get(0).getClass_name());
            tv_title_2.setText(bottomDatas.get(1).getClass_name());
            tv_title_3.setText(bottomDatas.get(2).getClass_name());
        }

    }

    private void initBannerView() {
        // Leaves 40 px between neighbouring pages.
        banner_viewpager.setPageMargin(40);
        banner_viewpager.setAdapter(bannerAdapter = new PagerAdapter() {

            @Override
            public int getCount() {
                // A huge page count makes the pager appear endless. getRealPosition folds any page
                // back onto banners, so with 3 banners page 7 shows banners.get(1).
                return Integer.MAX_VALUE;
            }

            @Override
            public boolean isViewFromObject(View view, Object o) {
                return view == o;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                ImageView iv = new ImageView(myActivity);
                iv.setScaleType(ImageView.ScaleType.FIT_XY);
                int realPosition = getRealPosition(position);
                // getRealPosition divides by banners.size(), which is why the adapter is only
                // installed when that list is non-empty.
                ImageLoader.disPlayRoundImage(myActivity, banners.get(realPosition).getAd_picture(),
                        iv);
                container.addView(iv);
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });

                return iv;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes the pager rebuild every page whenever the adapter reports a
                // data change.
                return POSITION_NONE;
            }

            // On each update pass, a pager resting on the very first or very last page is moved,
            // without animation, to the middle of the range so the user can swipe either way. The
            // first pass, at page 0, jumps straight to the middle.
            @Override
            public void startUpdate(ViewGroup container) {
                super.startUpdate(container);
                ViewPager viewPager = (ViewPager) container;
                int position = viewPager.getCurrentItem();
                if (position == 0) {
                    position = getFirstItemPosition();
                } else if (position == getCount() - 1) {
                    position = getLastItemPosition();
                }
                viewPager.setCurrentItem(position, false);
            }


            private int getRealCount() {
                return banners.size();
            }

            private int getRealPosition(int position) {
                return position % getRealCount();
            }

            private int getFirstItemPosition() {
                // Gives a middle page whose index is a multiple of the banner count, so it shows
                // the first banner. With 3 banners: 2147483647 / 3 = 715827882, / 2 = 357913941, *
                // 3 = 1073741823, and 1073741823 % 3 = 0.
                return Integer.MAX_VALUE / getRealCount() / 2 * getRealCount();
            }

            private int getLastItemPosition() {
                // One page before the first-item position, so it shows the last banner. With 3
                // banners that is page 1073741822, and 1073741822 % 3 = 2.
                return Integer.MAX_VALUE / getRealCount() / 2 * getRealCount() - 1;
            }
        });

        // Passing true makes the pager draw its pages in reverse order while the transformer is
        // applied.
        banner_viewpager.setPageTransformer(true, new ScaleInTransformer());
        // Autoplay starts only after the adapter is installed, so the first tick always has pages
        // to move through.
        startBannerView();
    }

    private void requestBanner() {
        Map<String, String> param = new HashMap<>();
        Okhttp.postString(true, ConstantUrl.GET_BANNER_IMAGE_URL, param, new Okhttp.CallBac() {

            @Override
            public void onError(Call call, ApiException e, int code) {

            }

            @Override
            public void onResponse(String response, int code) {
                try {
                    JSONObject response_json = new JSONObject(response);
                    int status = response_json.optInt("code");
                    if (status == 0) {
                        String content = response_json.optString("data");
                        ArrayList<BannerBean> bannerBeen = JsonUtil.json2beans(content, BannerBean.class);
                        // Parsed banners are appended to whatever the list already holds.
                        banners.addAll(bannerBeen);
                        // The carousel is built only when at least one banner exists, because the
                        // adapter's position math divides by banners.size().
                        if (banners.size() != 0) {
                            initBannerView();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @OnClick(R.id.ll_message)
    public void ll_message() {
        MessageListActivity.startActivity(myActivity);
    }

    @OnClick(R.id.ll_camera_listener)
    public void ll_camera_listener() {
        CameraSelectBabyActivity.startActivity(myActivity);
    }

    @OnClick(R.id.ll_salary)
    public void ll_salary() {
        KaoqinSelectBabyActivity.startActivity(myActivity);
    }

    @OnClick(R.id.ll_baby_album)
    public void ll_baby_album() {
        BabyAlbumSelectActivity.startActivity(myActivity);
    }

    @OnClick(R.id.ll_class_album)
    public void ll_class_album() {
        ClassAlbumSelectActivity.startActivity(myActivity);
    }

    @OnClick(R.id.ll_recipe)
    public void ll_recipe() {
        CookbookActivity.startActivity(myActivity);
    }

    @OnClick(R.id.ll_morning_check)
    public void ll_morning_check() {
        MorningCheckSelectBabyActivity.startActivity(myActivity);
    }

    @OnClick(R.id.ll_class_schedule)
    public void ll_class_schedule() {
        ScheduleSelectBabyActivity.startActivity(myActivity);
    }

    @OnClick(R.id.ll_vacate)
    public void ll_vacate() {
        LeaveSelectBabyActivity.startActivity(myActivity);
    }

    @OnClick(R.id.ll_job)
    public void ll_job() {
        JobSelectBabyActivity.startActivity(myActivity);
    }

    @OnClick(R.id.ll_more)
    public void ll_more() {
        // No screen is opened here; the user only sees a short message.
        showToast("暂未开通");
    }

    @OnClick(R.id.rl_kindergarten)
    public void rl_kindergarten() {
        if (kindergartenInfoBean != null) {
            // The id is passed as a string, together with the name shown on the card.
            KindergartenInfoActivity.startActivity(myActivity, kindergartenInfoBean.getId() + "", kindergartenInfoBean.getName());
        }
    }

    @OnClick(R.id.rl_article_1)
    public void rl_article_1() {
        // Any non-empty list is enough here; the whole list is passed with index "0", the same
        // form the labels' tags use.
        if (bottomDatas.size() > 0) {
            ArticleListActivity.startActivity(myActivity, bottomDatas, "0");
        } else {
            showToast("暂未数据!");
        }
    }

    @OnClick(R.id.rl_article_2)
    public void rl_article_2() {
        // Same as rl_article_1, but with index "1".
        if (bottomDatas.size() > 0) {
            ArticleListActivity.startActivity(myActivity, bottomDatas, "1");
        } else {
            showToast("暂未数据!");
        }
    }

    @OnClick(R.id.rl_article_3)
    public void rl_article_3() {
        // Same as rl_article_1, but with index "2".
        if (bottomDatas.size() > 0) {
            ArticleListActivity.startActivity(myActivity, bottomDatas, "2");
        } else {
            showToast("暂未数据!");
        }
    }

    private void startBannerView() {
        // Cancelling any running timer first ensures repeated calls leave only one schedule
        // advancing the pager.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timer = new Timer();
        // The first tick comes after 5000 ms and then every 5000 ms after that. Each tick posts
        // its work to handler because Timer threads must not change views.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        int currentPosition = banner_viewpager.getCurrentItem() + 1;
                        // The last valid page index is Integer.MAX_VALUE - 1, so a step that would
                        // go past it is skipped.
                        if (Integer.MAX_VALUE > currentPosition) {
                            banner_viewpager.setCurrentItem(currentPosition);
                        }
                    }
                });
            }
        }, 5000, 5000);
    }

    public void stopBannerView() {
        // Safe to call when autoplay was never started. A tick already posted to handler can still
        // run once after the cancel.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
