/*
 * Shows warning messages as one list split into an unread section and a read section, each under
 * its own title row. sortModel flattens the messages into title and value entries, and getView
 * inflates or reuses a row by entry type and fills it. Tapping a row's confirm control marks that
 * message read in the model and the database. The entries are then rebuilt, so the message moves
 * to the read section.
 */
package com.seldador.smart.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvira.smarthome.api.cache.db.DBManager;
import com.melvira.smarthome.api.model.MessageModel;
import com.seldador.smart.R;
import com.seldador.smart.ui.model.MessageItemModel;
import com.seldador.smart.ui.utils.WarnMsgUtils;

import java.util.ArrayList;

public class MessageAdapter extends BaseAdapter {
	private Context ctx = null;

	private ArrayList<MessageItemModel> itemList = null;
	private ArrayList<MessageModel> warningMessageList = null;

	/**
	 * These are the entry types returned by getItemViewType, and they must stay 0 and 1 because
	 * getViewTypeCount reports two types.
	 */
	public final static int TITLE = 0x00;
	public final static int VALUE = 0x01;

	class TitleViewHolder {
		TextView tvTitle;
	}

	/**
	 * Caches the views of a message row. model is rebound on every getView, so the click handler,
	 * which reads the holder from the button's tag, acts on the message currently shown.
	 */
	class ContentViewHolder {
		ImageView ivMsgIcon;
		TextView tvMsgTitle;
		TextView tvMsg;
		TextView tvMsgTime;
		TextView tvMsgSure;
		View view;

		MessageModel model;
	}

	public MessageAdapter(Context ctx, ArrayList<MessageModel> list) {
		this.ctx = ctx;
		this.warningMessageList = list;

		setData();
	}

	/**
	 * Rebuilds the entries from the same message list, so changed flags show up only after this
	 * call and notifyDataSetChanged.
	 */
	public void setData() {
		this.itemList = sortModel(warningMessageList);
	}

	@Override
	public int getCount() {
		return (itemList != null ? itemList.size() : 0);
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public Object getItem(int position) {
		return (itemList != null ? itemList.get(position) : null);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		MessageItemModel itemModel = (MessageItemModel) getItem(position);

		return itemModel.getType();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TitleViewHolder tvh = null;
		ContentViewHolder cvh = null;

		MessageItemModel itemModel = (MessageItemModel) getItem(position);
		// The layout is chosen by entry type. A recycled convertView comes from a row of the same
		// type, so the tag casts below match.
		int type = getItemViewType(position);

		// 构造初始view
		if (convertView == null) {
			switch (type) {
			case TITLE:
				tvh = new TitleViewHolder();

				convertView = LayoutInflater.from(ctx).inflate(R.layout.warn_item_title, null);

				tvh.tvTitle = (TextView) convertView.findViewById(R.id.tvName);

				convertView.setTag(tvh);
				break;
			case VALUE:
				cvh = new ContentViewHolder();

				convertView = LayoutInflater.from(ctx).inflate(R.layout.warn_item_value, null);

				cvh.ivMsgIcon = (ImageView) convertView.findViewById(R.id.ivMsgIcon);
				cvh.tvMsgTitle = (TextView) convertView.findViewById(R.id.tvMsgTitle);
				cvh.tvMsg = (TextView) convertView.findViewById(R.id.tvMsg);
				cvh.tvMsgTime = (TextView) convertView.findViewById(R.id.tvMsgTime);
				cvh.tvMsgSure = (TextView) convertView.findViewById(R.id.tvMsgSure);

				cvh.model = itemModel.getMsgModel();
				cvh.view = convertView;
				
				convertView.setTag(cvh);
				
				break;
			default:
				break;
			}
		} else {
			// 从缓存读入数据
			switch (type) {
			case TITLE:
				tvh = (TitleViewHolder) convertView.getTag();
				break;
			case VALUE:
				cvh = (ContentViewHolder) convertView.getTag();
				
				cvh.model = itemModel.getMsgModel();
				
				break;
			default:
				break;
			}
		}

		// 终端消息初始化
		switch (type) {
		case TITLE:
			tvh.tvTitle.setText(itemModel.getData());
			break;
		case VALUE: {
			// A true flag means unread. Unread rows get the orange background and a visible
			// confirm control, while read rows are white with the already-read text colour.
			if (!cvh.model.getFlag()) {
				cvh.tvMsgSure.setVisibility(View.INVISIBLE);

				cvh.view.setBackgroundColor(Color.WHITE);
				cvh.tvMsgTitle.setTextColor(ctx.getResources().getColor(R.color.warn_already_read_color));
				cvh.tvMsg.setTextColor(ctx.getResources().getColor(R.color.warn_already_read_color));
				cvh.tvMsgTime.setTextColor(ctx.getResources().getColor(R.color.warn_already_read_color));
			} else {
				cvh.tvMsgSure.setVisibility(View.VISIBLE);

				cvh.view.setBackgroundColor(Color.rgb(255, 153, 0));
				cvh.tvMsgTitle.setTextColor(ctx.getResources().getColor(R.color.warn_title_color));
				cvh.tvMsg.setTextColor(ctx.getResources().getColor(R.color.warn_msg_value_color));
				cvh.tvMsgTime.setTextColor(ctx.getResources().getColor(R.color.warn_msg_time_color));
			}

			cvh.ivMsgIcon.setImageResource(R.drawable.message);
			cvh.tvMsgTitle.setText(WarnMsgUtils.getWarnMsgTitle(cvh.model.getType()));
			cvh.tvMsg.setText(cvh.model.getDesc());
			cvh.tvMsgTime.setText(cvh.model.getTime());
			cvh.tvMsgSure.setTag(cvh);
			
			// A new listener is set on each bind. It takes the holder from the view's tag rather
			// than from the captured cvh.
			cvh.tvMsgSure.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ContentViewHolder valueVh = (ContentViewHolder)v.getTag();
					
					valueVh.model.setFlag(false);
					DBManager.getInstance().WarningMessage_Read(valueVh.model);
					
					setData();
					notifyDataSetChanged();
				}
			});
		}
			break;
		default:
			break;
		}

		return convertView;
	}

	/**
	 * With messages A (unread), B (read) and C (unread), the result is: unread title, A, C, read
	 * title, B. Both titles are always present, even when a section or the whole list is empty,
	 * and a null list counts as empty.
	 */
	private ArrayList<MessageItemModel> sortModel(ArrayList<MessageModel> warnMsgList) {
		if (warnMsgList == null) {
			warnMsgList = new ArrayList<MessageModel>();
		}

		String unread = ctx.getResources().getString(R.string.msg_unread);
		String read = ctx.getResources().getString(R.string.msg_read);
		ArrayList<MessageItemModel> sortList = new ArrayList<MessageItemModel>();

		sortList.add(new MessageItemModel(TITLE, unread, null));

		for (MessageModel warnModel : warnMsgList) {
			if (warnModel.getFlag() == true) {
				sortList.add(new MessageItemModel(VALUE, "", warnModel));
			}
		}

		sortList.add(new MessageItemModel(TITLE, read, null));

		for (MessageModel warnModel : warnMsgList) {
			if (warnModel.getFlag() == false) {
				sortList.add(new MessageItemModel(VALUE, "", warnModel));
			}
		}

		return sortList;
	}

	public ArrayList<MessageItemModel> getItemList() {
		return itemList;
	}
}
