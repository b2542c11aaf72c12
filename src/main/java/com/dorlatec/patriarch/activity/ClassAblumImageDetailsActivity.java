/*
 * Pages through album images and shows and posts comments for the image on screen. The launch
 * intent supplies the image list and the starting index. `pid` and `kid` track the current image
 * and are updated on every page change, which also reloads its comments through `getAllReview`.
 * The review responses fill `reviewDatas`; `notifyDataSetChanged` pushes that list into the
 * adapter and scrolls to the top. Sending a comment posts the input text for the current `pid`,
 * then puts the returned review first in the list. The nested `ViewPagerAdapter` builds a zoomable
 * `PhotoView` for each image.
 */
package com.dorlatec.patriarch.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.github.chrisbanes.photoview.PhotoView;
import com.dorlatec.patriarch.R;
import com.dorlatec.patriarch.adapter.IamgeReviewListAdapter;
import com.dorlatec.patriarch.bean.AlbumImageDetailsBean;
import com.dorlatec.patriarch.bean.ReviewBean;
import com.dorlatec.patriarch.constant.ConstantUrl;
import com.dorlatec.patriarch.utils.Okhttp;
import com.dorlatec.patriarch.view.HackyViewPager;
import com.zj.public_lib.lib.okhttp.exception.ApiException;
import com.zj.public_lib.ui.BaseNOBarSwipeActivity;
import com.zj.public_lib.utils.ImageLoader;
import com.zj.public_lib.utils.JsonUtil;
import com.zj.public_lib.utils.MyDecoration;
import com.zj.public_lib.utils.PublicUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class ClassAblumImageDetailsActivity extends BaseNOBarSwipeActivity {
    @InjectView(R.id.view_pager)
    HackyViewPager viewPager;
    @InjectView(R.id.tv_title)
    TextView tv_title;
    @InjectView(R.id.recyclerview)
    RecyclerView recyclerview;
    @InjectView(R.id.et_review_input)
    EditText et_review_input;
    /**
     * `kid` and `pid` always describe the image currently on screen; both requests read them when
     * they are built.
     */
    private String kid;
    private int postion;
    private ArrayList<AlbumImageDetailsBean> datas;
    private IamgeReviewListAdapter adapter;
    private String pid;
    private ViewPagerAdapter vpAdapter;
    /**
     * One list is shared by the fetch, which replaces its contents, and the send, which prepends
     * to it; the adapter is given this same list.
     */
    private ArrayList<ReviewBean> reviewDatas;

    public ClassAblumImageDetailsActivity() {
        reviewDatas = new ArrayList<>();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_class_album_image_details;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The start index defaults to 0 when the extra is absent.
        if (getIntent() != null) {
            datas = getIntent().getParcelableArrayListExtra("datas");
            postion = getIntent().getIntExtra("postion", 0);
        }
        // Without the image list there is nothing to show, so the screen closes at once.
        if (datas == null) {
            finish();
        } else {
            // The image id and `kid` are read as strings because they are used as request
            // parameters.
            pid = "" + datas.get(postion).getId();
            tv_title.setText("评论区:");
            kid = "" + datas.get(postion).getKid();
            initViews();
        }
    }

    @OnClick(R.id.ll_finish)
    public void ll_finish() {
        finish();
    }

    private void initViews() {
        vpAdapter = new ViewPagerAdapter(datas, this);
        viewPager.setAdapter(vpAdapter);
        viewPager.setCurrentItem(postion);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tv_title.setText("评论区:");
                pid = "" + datas.get(position).getId();
                kid = "" + datas.get(position).getKid();
                getAllReview(pid);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        adapter = new IamgeReviewListAdapter();
        recyclerview.addItemDecoration(new MyDecoration(PublicUtil.dip2px(this, 8)));
        adapter.openLoadAnimation();
        recyclerview.setAdapter(adapter);
        // Loads comments for the start page; `setCurrentItem` above does not load them by itself.
        getAllReview(pid);
    }

    /**
     * The `pid` parameter shadows the field, so the callback keeps the id it was asked for and can
     * compare it with the field.
     */
    private void getAllReview(String pid) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("id", pid);
        paramMap.put("type", "1");
        // `type` is sent as the fixed value 1 and `kid` is passed along, both here and when
        // posting a comment.
        Okhttp.postString(true, kid, ConstantUrl.GET_REVIEW_URL, paramMap, new Okhttp.CallBac() {
            @Override
            public void onError(Call call, ApiException e, int id) {
                showToast(e.getDisplayMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                // An answer for an image swiped away from meanwhile is dropped.
                if (!pid.equals(ClassAblumImageDetailsActivity.this.pid)) {
                    return;
                }
                try {
                    JSONObject result_json = new JSONObject(response);
                    int code = result_json.optInt("code");
                    if (code == 0) {
                        // `data` must be an object holding a `commentData` array; if it is not,
                        // the exception goes to the catch below.
                        String commentData = result_json.optJSONObject("data").optString("commentData");
                        ArrayList<ReviewBean> reviewBeen = JsonUtil.json2beans(commentData, ReviewBean.class);
                        // Clearing before adding replaces the previous image's comments instead of
                        // appending to them.
                        reviewDatas.clear();
                        reviewDatas.addAll(reviewBeen);
                    } else {
                        showToast(result_json.optString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // In `finally`, so the list is pushed to the adapter and scrolled to the top
                    // even when the code is not 0 or parsing fails.
                    notifyDataSetChanged();
                }
            }
        });
    }

    @OnClick(R.id.iv_send_review)
    public void iv_send_review() {
        // Trimmed text is used, so input made only of spaces counts as empty and is never sent.
        String content = et_review_input.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showToast("评论内容不能为空");
        } else {
            Map<String, String> paramMap = new HashMap<>();
            paramMap.put("id", pid);
            paramMap.put("content", content);
            paramMap.put("type", "1");
            // The comment is tied to `pid` as it is at the moment of the tap.
            Okhttp.postString(true, kid, ConstantUrl.SEND_REVIEW_URL, paramMap, new Okhttp.CallBac() {
                @Override
                public void onError(Call call, ApiException e, int id) {
                    showToast(e.getDisplayMessage());
                }

                @Override
                public void onResponse(String response, int id) {
                    try {
                        JSONObject result_json = new JSONObject(response);
                        int code = result_json.optInt("code");
                        if (code == 0) {
                            // The input is cleared only on success, so the text stays available to
                            // retry after an error.
                            et_review_input.setText("");
                            ReviewBean reviewBean = JsonUtil.json2pojo(result_json.optString("data"), ReviewBean.class);
                            // Inserting at index 0 puts the returned review at the top, where the
                            // scroll below brings the list.
                            reviewDatas.add(0, reviewBean);
                            adapter.notifyDataSetChanged();
                            smoothMoveToPosition(recyclerview, 0);
                        } else {
                            showToast(result_json.optString("msg"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * The adapter receives the same `reviewDatas` list every time.
     */
    public void notifyDataSetChanged() {
        adapter.setNewData(reviewDatas);
        smoothMoveToPosition(recyclerview, 0);
    }

    /**
     * Scrolls so that `position` ends at the top of the list, choosing between scrolling by
     * position and scrolling by pixels.
     */
    private void smoothMoveToPosition(RecyclerView mRecyclerView, final int position) {
        // `firstItem` and `lastItem` are the adapter positions of the first and last children now
        // laid out.
        int firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0));
        int lastItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1));
        // The target lies above the visible range, so a scroll by position brings it into view.
        if (position < firstItem) {
            mRecyclerView.smoothScrollToPosition(position);
        } else if (position <= lastItem) {
            // For a target inside the visible range, for example `firstItem` 2 and `position` 4,
            // the third child (index 2) is found and the list scrolls by its `top`, so that row
            // lands flush with the top edge.
            int movePosition = position - firstItem;
            if (movePosition >= 0 && movePosition < mRecyclerView.getChildCount()) {
                int top = mRecyclerView.getChildAt(movePosition).getTop();
                mRecyclerView.smoothScrollBy(0, top);
            }
        } else {
            // A target below the visible range is also reached by a scroll by position.
            mRecyclerView.smoothScrollToPosition(position);
        }
    }

    /**
     * `datas` must be an `ArrayList`, as the cast to a parcelable list requires, and its elements
     * are sent as parcelables.
     */
    public static void startActivity(Context context, List<AlbumImageDetailsBean> datas, int postion) {
        Intent intent = new Intent(context, ClassAblumImageDetailsActivity.class).
                putParcelableArrayListExtra("datas", (ArrayList<? extends Parcelable>) datas)
                .putExtra("postion", postion);
        context.startActivity(intent);
    }

    /**
     * Static, so it holds no reference to the activity beyond the `Context` passed in.
     */
    static class ViewPagerAdapter extends PagerAdapter {
        private List<AlbumImageDetailsBean> datas;
        private Context context;

        public ViewPagerAdapter(List<AlbumImageDetailsBean> datas, Context context) {
            this.datas = datas;
            this.context = context;
        }

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            PhotoView photoView = new PhotoView(container.getContext());
            ImageLoader.display(context, datas.get(position).getUrl(), photoView);
            // Now just add PhotoView to ViewPager and return it
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
