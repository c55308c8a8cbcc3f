/*
 * Shows warning messages kept in a local database in a pull-to-refresh list, and lets the user
 * mark them all read or delete them all. Each refresh, including the first one started from
 * initUI, runs on a background thread. That thread pulls messages from the cloud into the database
 * and then posts to handler. The handler re-queries the database on the UI thread and installs a
 * new MessageAdapter. The menu key or a long press opens a MessageEditDialog popup; its clicks
 * reach itemClick, which asks for confirmation before changing the database and the shown list.
 */
package com.seldador.smart.ui.adv;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.melvira.smarthome.api.cache.db.DBManager;
import com.melvira.smarthome.api.model.MessageModel;
import com.seldador.smart.R;
import com.seldador.smart.ui.adapter.MessageAdapter;
import com.seldador.smart.ui.component.RefreshListView;
import com.seldador.smart.ui.component.WaitingDialog;
import com.seldador.smart.ui.dialog.CommonTwoBtnDialog;
import com.seldador.smart.ui.dialog.CommonTwoBtnMsgDialog;
import com.seldador.smart.ui.dialog.MessageEditDialog;
import com.seldador.smart.ui.model.WarnMsg;
import com.seldador.smart.ui.utils.HttpUtils;

import java.util.ArrayList;

public class MessageActivity extends AdvActivity implements
	RefreshListView.OnRefreshListener, AdapterView.OnItemLongClickListener {

	private MessageAdapter messageAdapter;
	
	private LinearLayout llMain;
	private PopupWindow popwin = null;
	/**
	 * Stays null until handler first runs. The adapter is built on this same list, so the confirm
	 * actions clear it in place and then notify the adapter.
	 */
	private ArrayList<MessageModel> messageList = null;

	private RefreshListView lvWarn;
	private WaitingDialog wd = null;
	private CommonTwoBtnMsgDialog myDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addContentView(R.layout.warning_msg);
		setTitle(R.string.menu_msg);
		initUI();
		setListener();
	}

	private void setListener() {
		lvWarn.setonRefreshListener(this);
		lvWarn.setOnItemLongClickListener(this);
	}

	private void initUI() {
		wd = new WaitingDialog(this);
		llMain = (LinearLayout) findViewById(R.id.warn_main);
		lvWarn = (RefreshListView) findViewById(R.id.refreshListView);
		// The popup is built with itemClick, so its button clicks arrive there.
		popwin = new MessageEditDialog(this, itemClick);
		// Starts the first load. lvWarn is already assigned here, which handler needs once the
		// background thread finishes.
		onRefresh();
	}
	private void refreshData() {
	}
    private void ignoreAllMsg() {
        final CommonTwoBtnDialog msgDialog = new CommonTwoBtnDialog(this);
        msgDialog.setTitle(R.string.sure_ignore_msg);
        msgDialog.setOnSureClickListener(new CommonTwoBtnDialog.onNoTextSureClickListener() {
            
            @Override
            public void sureClick() {
            	// Marks every stored message read, then empties the in-memory list so the view
            	// matches without a re-query. Both null checks cover a confirm made before the
            	// first load has finished.
            	DBManager.getInstance().WarningMessage_ReadAll();
            	if (messageList != null) {
					messageList.clear();
				}
				if (messageAdapter != null) {
					messageAdapter.setData();
					messageAdapter.notifyDataSetChanged();
				}
            }
        });
        msgDialog.show();
    }
	private void clearAllMsg() {
	    final CommonTwoBtnDialog msgDialog = new CommonTwoBtnDialog(this);
	    msgDialog.setTitle(R.string.sure_clear_history);
	    msgDialog.setOnSureClickListener(new CommonTwoBtnDialog.onNoTextSureClickListener() {
	        
            @Override
            public void sureClick() {
                // Same steps as ignoreAllMsg, except that the stored messages are deleted instead
                // of marked read.
                DBManager.getInstance().WarningMessage_Clear();
				if (messageList != null) {
					messageList.clear();
				}
				if (messageAdapter != null) {
					messageAdapter.setData();
					messageAdapter.notifyDataSetChanged();
				}
            }
        });
	    msgDialog.show();
	}
    private void clearForMore200Msg() {
    }

    private View.OnClickListener itemClick = new View.OnClickListener() {
        public void onClick(View v) {
            popwin.dismiss();
            // The popup is always dismissed first. Only view ids 0 and 1 start an action; any
            // other id just closes it.
            switch (v.getId()) {
            case 0:
                ignoreAllMsg();
                break;
            case 1:
                clearAllMsg();
                break;
            }
        }
    };

	@Override
	public void onRefresh() {
		// The cloud fetch and the database writes run off the UI thread, and the list view is not
		// touched here.
		new Thread(){
			public void run() {
				ArrayList<WarnMsg> msgs = HttpUtils.getMessageFromCloud();
				for (WarnMsg msg : msgs) {
					DBManager.getInstance().WarningMessage_Add(msg.getDBModel());
				}
				// An empty message is enough: handler ignores its contents and treats it only as
				// the signal to reload. The reload runs on the thread that created handler, which
				// is the main thread for this activity.
				handler.obtainMessage().sendToTarget();
			};
		}.start();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
    	case KeyEvent.KEYCODE_MENU:
    		// Shows the same popup as a long press, anchored at the bottom centre of llMain, and
    		// still passes the key on to the superclass.
    		popwin.showAtLocation(llMain, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			super.openOptionsMenu();
    		break;
    	}
		return super.onKeyDown(keyCode, event);
	}

	// 定义handler类，继承Handler
	private Handler warnMsgHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Other what values are ignored.
			switch (msg.what) {
            case 5://显示
            	wd.show();
                break;
            case 6://关闭
            	wd.hide();
                break;
			}
		}
	};
	@Override
	public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		popwin.showAtLocation(llMain, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		// Returning false reports the long press as not consumed. The same popup opens whichever
		// row is pressed.
		return false;
	}
	
	private Handler handler = new Handler() {// 接收到消息后处理
		public void handleMessage(android.os.Message msg) {
				// Every refresh replaces both messageList and messageAdapter with new objects from
				// a full query, passing Integer.MIN_VALUE for all four arguments.
				// onRefreshComplete then ends the list's refreshing state.
				messageList = DBManager.getInstance()
						.WarningMessage_Query(Integer.MIN_VALUE,
								Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE);
				messageAdapter = new MessageAdapter(MessageActivity.this, messageList);
				lvWarn.setAdapter(messageAdapter);
				lvWarn.onRefreshComplete();
		};
	};
}
