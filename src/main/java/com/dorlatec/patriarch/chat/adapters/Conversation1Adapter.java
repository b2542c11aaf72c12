/*
 * Binds each Conversation to an item_conversation row: name, avatar, last message summary, time
 * and unread badge. Group and C2C rows that have an identifier start an asynchronous IM SDK lookup
 * (group details or friend profile), and its callback writes the name later, plus the avatar for
 * C2C. Rows without an identifier, or of any other type, use the conversation's own name and
 * avatar straight away. Recycled holders are kept correct by tagging the row with the identifier
 * bound last, and each callback drops its result when the tag no longer matches. The summary, time
 * and badge are set synchronously for every type.
 */
package com.dorlatec.patriarch.chat.adapters;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorlatec.patriarch.R;
import com.dorlatec.patriarch.chat.model.Conversation;
import com.dorlatec.patriarch.chat.utils.TimeUtil;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.group.TIMGroupDetailInfo;
import com.tencent.imsdk.ext.group.TIMGroupManagerExt;
import com.tencent.imsdk.ext.sns.TIMFriendshipManagerExt;
import com.zj.public_lib.view.CircleImageView;
import com.zj.public_lib.utils.CircleTransform;
import com.zj.public_lib.utils.Logutil;

import java.util.ArrayList;
import java.util.List;

public class Conversation1Adapter extends BaseQuickAdapter<Conversation, BaseViewHolder> {

	public Conversation1Adapter(List<Conversation> objects) {
		super(R.layout.item_conversation, objects);
	} 
	  
	@Override
    protected void convert(BaseViewHolder helper, Conversation data) {
		TextView tvName = helper.getView(R.id.name);
		CircleImageView avatar = helper.getView(R.id.avatar);
		TextView lastMessage = helper.getView(R.id.last_message);
		TextView time = helper.getView(R.id.message_time);
		TextView unread = helper.getView(R.id.unread_num);
		TIMConversationType type = data.getType();
		// The row is tagged with the peer it now shows; a late callback for another peer leaves it.
		helper.itemView.setTag(data.getIdentify());
		if (type == TIMConversationType.Group) {
			//如果是群组会话，获取相应的群组资料
			String identify = data.getIdentify();
			Logutil.e("huang ====群聊==" + data.getLastMessageSummary());
			if (TextUtils.isEmpty(identify)) {
				tvName.setText(data.getName());
				avatar.setImageResource(data.getAvatar());

			} else {

				// The group avatar is a fixed drawable set at once; only the name waits for the
				// lookup.
				avatar.setImageResource(R.drawable.class_group_head_url);
				ArrayList<String> groupList = new ArrayList<>();
				// The callback writes to views captured from this holder, only while the row still
				// shows this group.
				TIMValueCallBack<List<TIMGroupDetailInfo>> cb = new TIMValueCallBack<List<TIMGroupDetailInfo>>() {
					@Override
					public void onError(int code, String desc) {
						// On failure, if the row still shows this group, the name falls back to
						// the conversation's own name.
						if (!identify.equals(helper.itemView.getTag())) {
							return;
						}
						tvName.setText(data.getName());
					}

					@Override
					public void onSuccess(List<TIMGroupDetailInfo> infoList) {
						if (!identify.equals(helper.itemView.getTag())) {
							return;
						}
						Logutil.e("huang ====== " + infoList.get(0).getGroupName());
						// Only one group id was requested, so the first entry of the list is used
						// as its details.
						tvName.setText(infoList.get(0).getGroupName());
					}
				};
				// The id is added after the callback is built but before the request, so the
				// request carries exactly one group.
				groupList.add(identify);
				TIMGroupManagerExt.getInstance().getGroupDetailInfo(groupList, cb);
			}
		} else if (type == TIMConversationType.C2C) {
			//如果是好友会话，获取相应的用户资料
			Logutil.e("huang ====单聊==" + data.getLastMessageSummary());
			String identify = data.getIdentify();
			if (TextUtils.isEmpty(identify)) {
				tvName.setText(data.getName());
				avatar.setImageResource(data.getAvatar());

			} else {
				//根据id获取用户的昵称和头像
				List<String> users = new ArrayList<String>();
				users.add(identify);
				  //获取好友资料
				TIMFriendshipManagerExt.getInstance().getFriendsProfile(users, new TIMValueCallBack<List<TIMUserProfile>>() {
					@Override
					public void onError(int code, String desc) {
						//错误码 code 和错误描述 desc，可用于定位请求失败原因 
						if (!identify.equals(helper.itemView.getTag())) {
							return;
						}
						Logutil.e("huang ===== 获取好友消息失败");
						// On failure the row gets the conversation's local name and avatar, the
						// same as a row with no identifier.
						tvName.setText(data.getName());
						if (type == TIMConversationType.Group) {//群聊
							avatar.setImageResource(R.drawable.class_group_head_url);
						} else {
							avatar.setImageResource(data.getAvatar());
						}
					}

					@Override
					public void onSuccess(List<TIMUserProfile> result) {
						if (!identify.equals(helper.itemView.getTag())) {
							return;
						}
						Logutil.e("huang ==result11=图片==" + result.get(0).getFaceUrl());
						Logutil.e("huang ==result11=name==" + result.get(0).getNickName());

						// An empty nickname in the profile falls back to the conversation's name
						// instead of leaving the row blank.
						if (TextUtils.isEmpty(result.get(0).getNickName())) {
							tvName.setText(data.getName());

						} else {
							tvName.setText(result.get(0).getNickName());
						}
						if (type == TIMConversationType.Group) {//群聊
							avatar.setImageResource(R.drawable.class_group_head_url);
						} else {
							RequestOptions options = new RequestOptions();
							// With DiskCacheStrategy.NONE Glide stores nothing on disk, so the
							// face image is downloaded again on each bind.
							options.diskCacheStrategy(DiskCacheStrategy.NONE);
							options.fitCenter();
							// The local avatar resource appears while loading and also when the
							// face URL fails or is empty.
							options.placeholder(data.getAvatar());
							options.error(data.getAvatar());
							// CircleTransform crops the face image into a circle to fit the round
							// CircleImageView.
							options.transform(new CircleTransform(mContext));
							Glide.with(mContext).load(result.get(0).getFaceUrl()).apply(options).into(avatar);

						}
					}
				});
			}
		} else {
			// Types other than Group and C2C do no lookup and show the conversation's own name and
			// avatar.
			Logutil.e("huang ====其他==" + data.getLastMessageSummary());
			tvName.setText(data.getName());
			avatar.setImageResource(data.getAvatar());
		}
		lastMessage.setText(data.getLastMessageSummary());
		time.setText(TimeUtil.getTimeStr(data.getLastMessageTime()));
		long unRead = data.getUnreadNum();
		// INVISIBLE, not GONE, keeps the badge's space in the layout so the row does not shift
		// when the count drops to zero.
		if (unRead <= 0) {
			unread.setVisibility(View.INVISIBLE);
		} else {
			unread.setVisibility(View.VISIBLE);
			String unReadStr = String.valueOf(unRead);
			// Badge counts 1 to 9 use the point1 background; 42 uses point2 with text "42"; 150
			// uses point2 with the time_more string in place of the number.
			if (unRead < 10) {
				unread.setBackground(mContext.getResources().getDrawable(R.drawable.point1));
			} else {
				unread.setBackground(mContext.getResources().getDrawable(R.drawable.point2));
				if (unRead > 99) {
					unReadStr = mContext.getResources().getString(R.string.time_more);
				}
			}
			unread.setText(unReadStr);
		}
    }
}
