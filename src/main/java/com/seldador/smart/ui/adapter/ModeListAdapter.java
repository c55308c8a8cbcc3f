/*
 * Shows each mode from the given list as a row with a fixed icon, the mode's name and its
 * description, and applies a mode through the API when its row is tapped. getView builds a row
 * once and keeps a Holder in the row's tag. Each bind writes the current position's mode into that
 * Holder, so onClick can read the mode straight from the tapped row's tag.
 */
package com.seldador.smart.ui.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvira.smarthome.api.APIImpl;
import com.melvira.smarthome.api.model.Mode;
import com.seldador.smart.R;
import com.seldador.smart.ui.utils.UIUtils;

import java.util.ArrayList;

/**
 * One row per mode (name and description); tapping a row applies the mode.
 */
public class ModeListAdapter extends BaseAdapter implements View.OnClickListener {

	private Context context;
	private ArrayList<Mode> data;

	public ModeListAdapter(Context context, ArrayList<Mode> data) {
		this.context = context;
		// A null list becomes an empty one, so getCount, getItem and getView never meet null.
		this.data = data != null ? data : new ArrayList<Mode>();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id.
		return position;
	}

	/**
	 * A row's views, plus the mode it shows now; a row's tag holds its Holder.
	 */
	class Holder {
		TextView name;
		TextView desc;
		Mode mode;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		// Rows are built in code and reused. The adapter itself is the one click listener for
		// every row.
		if (convertView == null) {
			int pad = UIUtils.dip2px(context, 8);
			LinearLayout row = new LinearLayout(context);
			row.setGravity(Gravity.CENTER_VERTICAL);
			row.setPadding(pad, pad, pad, pad);
			row.setMinimumHeight(UIUtils.dip2px(context, 60));
			ImageView icon = new ImageView(context);
			icon.setImageResource(R.drawable.s1);
			row.addView(icon, new LinearLayout.LayoutParams(UIUtils.dip2px(context, 44), UIUtils.dip2px(context, 44)));
			LinearLayout texts = new LinearLayout(context);
			texts.setOrientation(LinearLayout.VERTICAL);
			texts.setPadding(pad, 0, 0, 0);
			holder = new Holder();
			holder.name = new TextView(context);
			holder.name.setTextSize(16);
			holder.name.setTextColor(0xFF263238);
			holder.desc = new TextView(context);
			holder.desc.setTextColor(0xFF78909C);
			texts.addView(holder.name);
			texts.addView(holder.desc);
			row.addView(texts);
			// The listener sits on the row, the same view that carries the Holder tag, so
			// onClick's v.getTag() finds it.
			row.setOnClickListener(this);
			convertView = row;
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// Set on every bind, not only on creation, because a recycled row must apply the mode it
		// shows now, not the one it was built for.
		holder.mode = data.get(position);
		holder.name.setText(holder.mode.getName());
		holder.desc.setText(holder.mode.getDesc());
		return convertView;
	}

	@Override
	public void onClick(View v) {
		// v is always a row built in getView, so the cast holds. The tap sends that row's current
		// mode to applyMode.
		APIImpl.getInstance().applyMode(((Holder) v.getTag()).mode);
	}
}
