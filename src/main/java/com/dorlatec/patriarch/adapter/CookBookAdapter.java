/*
 * Draws the cook book as a list of cards, one per CookBookBean. Each card has a title, a
 * four-column inner grid of dishes from CookMenuAdapter, and a vertical line beside the content.
 * convert fills or hides the grid first, so the content measured afterwards has the height the
 * line is sized to. The title colour and the icon rotate by adapter position.
 */
package com.dorlatec.patriarch.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorlatec.patriarch.R;
import com.dorlatec.patriarch.bean.CookBookBean;
import com.dorlatec.patriarch.view.MyGridLayoutManager;
import com.zj.public_lib.utils.Logutil;
import com.zj.public_lib.utils.MyDecoration;
import com.zj.public_lib.utils.PublicUtil;

import java.util.List;

public class CookBookAdapter extends BaseQuickAdapter<CookBookBean, BaseViewHolder> {
    public CookBookAdapter() {
        super(R.layout.item_cook_book);
    }

    @Override
    protected void convert(BaseViewHolder helper, CookBookBean bean) {
        RecyclerView gridview = helper.getView(R.id.gridview);
        TextView tv_title = helper.getView(R.id.tv_title);
        LinearLayout ll_content_height = helper.getView(R.id.ll_content_height);
        View v_line = helper.getView(R.id.v_line);
        ImageView iv_icon = helper.getView(R.id.iv_icon);

        tv_title.setText(bean.getTitle());

        List<CookBookBean.DataBean> contents = bean.getData();

        // The grid is set up and shown only when the title has dishes. A recycled card with none
        // hides its old grid.
        if (contents != null && contents.size() != 0) {

            Logutil.e("黄==========-----"+contents.size());
            gridview.setVisibility(View.VISIBLE);
            // Every bind makes a new four-column manager and a new CookMenuAdapter. setNewData
            // then hands this title's dish list to the fresh adapter.
            MyGridLayoutManager myGridLayoutManager = new MyGridLayoutManager(mContext, 4);
            myGridLayoutManager.setScrollEnabled(false);
            gridview.setLayoutManager(myGridLayoutManager);
            CookMenuAdapter adapter = new CookMenuAdapter();
            // The decoration comes with the grid's first adapter, so a reused card keeps just the
            // one it has.
            if (gridview.getAdapter() == null) {
                gridview.addItemDecoration(new MyDecoration(PublicUtil.dip2px(mContext, 4), PublicUtil.dip2px(mContext, 2)));
            }
            adapter.openLoadAnimation();
            gridview.setAdapter(adapter);
            adapter.setNewData(contents);
        } else {
            gridview.setVisibility(View.GONE);
        }

        // Measuring with 0, 0 passes MeasureSpec.UNSPECIFIED, so the content reports the height it
        // wants, including the grid just filled or hidden. The line is then made 5dp shorter. For
        // example, a measured 300px with dip2px giving 15 for 5dp yields a 285px line.
        ll_content_height.measure(0, 0);
        int line_h = ll_content_height.getMeasuredHeight() - PublicUtil.dip2px(mContext, 5);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) v_line.getLayoutParams();
        // The first card also gets a 5 pixel top margin on the line; the others have none.
        if (helper.getPosition()==0){
            layoutParams.setMargins(0,5,0,0);
        } else {
            layoutParams.setMargins(0,0,0,0);
        }
        layoutParams.height = line_h;
        v_line.setLayoutParams(layoutParams);


        // The checks run in order, and the first divisor that fits wins. Positions 0, 5 and 10 get
        // blue; 4 and 8 get brown; 3, 6 and 9 get green; 2 gets violet. Positions 1, 7 and 11,
        // like any position that no earlier test matches, get yellow, because every number divides
        // by 1.
        if (helper.getPosition() % 5 == 0) {
            iv_icon.setImageResource(R.drawable.cook_blue);
            tv_title.setTextColor(Color.parseColor("#3DB1FA"));
        } else if (helper.getPosition() % 4 == 0) {
            iv_icon.setImageResource(R.drawable.cook_brown);
            tv_title.setTextColor(Color.parseColor("#FE8663"));
        } else if (helper.getPosition() % 3 == 0) {
            tv_title.setTextColor(Color.parseColor("#10CD5E"));
            iv_icon.setImageResource(R.drawable.cook_green);
        } else if (helper.getPosition() % 2 == 0) {
            tv_title.setTextColor(Color.parseColor("#DA7CFF"));
            iv_icon.setImageResource(R.drawable.cook_violet);
        } else if (helper.getPosition() % 1 == 0) {
            iv_icon.setImageResource(R.drawable.cook_yellow);
            tv_title.setTextColor(Color.parseColor("#E9BE67"));
        } else {
            tv_title.setTextColor(Color.parseColor("#3DB1FA"));
            iv_icon.setImageResource(R.drawable.cook_blue);
        }
    }
}
