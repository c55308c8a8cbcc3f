/*
 * Feeds an ExpandableListView with groups that each pair one Problem with its ProblemReply list.
 * The screen sets the list with UpdateTreeNode, and the adapter reads that same list for counts,
 * items and views. Group rows show the asker's photo, name, text and time. A tap on a reply row
 * sends MSG_ONE to the screen's Handler with that reply in the message data.
 */
package com.welleno.tree;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.welleno.custom.CircleImageView;
import com.welleno.util.ImageLoaderUtils;
import com.welleno.wawu.R;
import com.welleno.wawu.constant.Constants;
import com.welleno.wawu.pojo.Problem;
import com.welleno.wawu.pojo.ProblemReply;

import java.util.ArrayList;
import java.util.List;

/**
 * The problems of a building site, each with its replies under it. A tap on a reply sends
 * MSG_ONE to the handler, with the reply under "problemReply", so the screen can answer it.
 */
public class TreeViewAdapter extends BaseExpandableListAdapter {

	/**
	 * The message code a reply tap sends to the handler.
	 */
	public static final int MSG_ONE = 1;

	/** A problem and its replies. */
	public static class TreeNode {
		public Problem parent;
		public List<ProblemReply> childs = new ArrayList<ProblemReply>();
	}

	private final Context context;
	private final Handler handler;
	private List<TreeNode> treeNodes = new ArrayList<TreeNode>();

	public TreeViewAdapter(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	/**
	 * Returns the live list, so changes to it show up in the adapter.
	 */
	public List<TreeNode> GetTreeNode() {
		return treeNodes;
	}

	/**
	 * Keeps the given list itself, with no notifyDataSetChanged, so the caller must notify the
	 * list view after this.
	 */
	public void UpdateTreeNode(List<TreeNode> nodes) {
		treeNodes = nodes;
	}

	public void RemoveAll() {
		// Clears in place the list last given to UpdateTreeNode, so the caller's own list is
		// emptied as well.
		treeNodes.clear();
	}

	@Override
	public int getGroupCount() {
		return treeNodes.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return treeNodes.get(groupPosition).childs.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return treeNodes.get(groupPosition).parent;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return treeNodes.get(groupPosition).childs.get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are plain positions and hasStableIds is false, so the list view does not track rows
		// across data changes.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.item_problem, null);
		}
		Problem problem = treeNodes.get(groupPosition).parent;
		CircleImageView mHeaderIv = (CircleImageView) view.findViewById(R.id.HeaderIv);
		// The photo URL is IMG_ACCESS_URL, then the problem's pic, then HEAD_PARAM. user_icon
		// stands in while the image loads, when the URL is empty, and when loading fails.
		ImageLoaderUtils.initImage(context, Constants.ServerURL.IMG_ACCESS_URL + problem.getPic() + Constants.HEAD_PARAM,
				mHeaderIv, R.drawable.user_icon, R.drawable.user_icon, R.drawable.user_icon);
		((TextView) view.findViewById(R.id.NameTv)).setText(problem.getName());
		((TextView) view.findViewById(R.id.ContentTv)).setText(problem.getProblem());
		((TextView) view.findViewById(R.id.problemTime)).setText(problem.getCreatetimeStr());
		return view;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.item_problem_reply, null);
		}
		// final, so the click listener can capture this row's reply.
		final ProblemReply reply = treeNodes.get(groupPosition).childs.get(childPosition);
		((TextView) view.findViewById(R.id.replyContent)).setText(
				(reply.getName() == null ? "" : reply.getName() + ": ") + reply.getContent());
		((TextView) view.findViewById(R.id.replyTime)).setText(reply.getCreatetimeStr());
		// The listener is set again on every bind, so a recycled row sends the reply it now shows
		// and not an older one.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// obtainMessage targets this handler, so sendMessage delivers to it.
				Message msg = handler.obtainMessage(MSG_ONE);
				Bundle data = new Bundle();
				// putSerializable needs ProblemReply to be Serializable. The screen reads it back
				// under the same key.
				data.putSerializable("problemReply", reply);
				msg.setData(data);
				handler.sendMessage(msg);
			}
		});
		return view;
	}
}
