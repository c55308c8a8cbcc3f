/*
 * Shows one device, taken from the serializable "dev" extra: an editable name, its ZigBee info
 * fields and its room name from MemoryCache. Save sends a rename with the name URL-encoded. For
 * type 4 devices a scene row is shown and a chain of requests starts. onCreate asks for the mode
 * list, then onModeListBack builds "id-name" labels and asks for the device's scenes.
 * onSceneListBack then shows the first scene and preselects it. The dialog parses the chosen label
 * back into a mode id for downLoadScene, and a successful reply asks for the scene list again.
 */
package com.seldador.smart.ui.adv;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvira.smarthome.api.APIImpl;
import com.melvira.smarthome.api.cache.memory.MemoryCache;
import com.melvira.smarthome.api.event.listener.ModeListListener;
import com.melvira.smarthome.api.event.listener.ResultListener;
import com.melvira.smarthome.api.event.listener.SceneListListener;
import com.melvira.smarthome.api.model.Mode;
import com.melvira.smarthome.api.model.Result;
import com.melvira.smarthome.api.model.Room;
import com.melvira.smarthome.api.model.dev.abs.Device;
import com.melvira.smarthome.debug.Debug;
import com.seldador.smart.R;
import com.seldador.smart.ui.utils.DeviceUtils;

import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * 设备详情
 * 
 */

public class DeviceDetailActivity extends AdvActivity implements ResultListener, SceneListListener, ModeListListener {
	private Device	device;
	private EditText etName;
	private TextView tvIEEE;
	private TextView tvEP;
	private TextView tvNWK;
	private TextView tvModelID;
	private TextView tvRoom;
	private TextView tvType;
	private LinearLayout lyScene;
	private TextView tvSceneName;
	private View viewScene;
	private Button btnSave;
	private Button btnConfigScene;
	/**
	 * -1 means nothing is chosen. It is passed to the dialog as the checked row, so no row is
	 * checked and the positive button sends nothing.
	 */
	private int selectModeIndex=-1;
	/**
	 * Filled in onModeListBack in the same order as modes, so a dialog index maps to both arrays.
	 */
	private String[] sceneNames;
	private ArrayList<Mode> modes = new ArrayList<Mode>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addContentView(R.layout.device_detail);
		
		setTitle(R.string.device_detail);
		
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		// The lines below dereference device, so this screen must be started with a "dev" extra.
		device = (Device) getIntent().getSerializableExtra("dev");
		
		lyScene = (LinearLayout) findViewById(R.id.lyScene);
		tvSceneName = (TextView) findViewById(R.id.tvSceneName);
		viewScene =  findViewById(R.id.viewScene);
		btnConfigScene = (Button) findViewById(R.id.btnConfigScene);
		etName = (EditText) findViewById(R.id.tvName);
		btnSave = (Button) findViewById(R.id.btnSave);
		tvIEEE = (TextView) findViewById(R.id.tvIEEE);
		tvEP = (TextView) findViewById(R.id.tvEP);
		tvNWK = (TextView) findViewById(R.id.tvNwk);
		tvModelID = (TextView) findViewById(R.id.tvModelId);
		tvRoom = (TextView) findViewById(R.id.tvRoom);
		tvType = (TextView) findViewById(R.id.tvType);
		
		etName.setText(device.getName());
		// Each ZigBee lookup passes N/A as its fallback text.
		tvIEEE.setText(DeviceUtils.getZBDevInfoValue(device, "ieee", "N/A"));
		tvEP.setText(DeviceUtils.getZBDevInfoValue(device,"ep", "N/A"));
		tvNWK.setText(DeviceUtils.getZBDevInfoValue(device,"nwk_addr", "N/A"));
		tvModelID.setText(DeviceUtils.getZBDevInfoValue(device, "model_id", "N/A"));
		
		// The room label stays as laid out when the cache has no room for this id.
		Room room = MemoryCache.memRoom.get(device.getRoom_id());
		if(room!=null)
			tvRoom.setText(room.getName());
		
		
		btnSave.setOnClickListener(this);
		btnConfigScene.setOnClickListener(this);
		
		// Only type 4 shows the scene row and starts the mode-then-scene request chain.
		if(device.getType()!=4){
			lyScene.setVisibility(View.GONE);
			viewScene.setVisibility(View.GONE);
		}else {
			lyScene.setVisibility(View.VISIBLE);
			viewScene.setVisibility(View.VISIBLE);
			APIImpl.getInstance().getModeList();
		}
		
		
	}
	
	
	
	@Override
	protected void onStart() {
		APIImpl.getInstance().getDevList(-2);
		super.onStart();
	}
	
	
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		int id = v.getId();
		if(id==R.id.btnSave){
			try {
				// The name is URL-encoded as UTF-8, so for example "Lamp 1" is sent as "Lamp+1".
				// If encoding throws, no request is sent and nothing is shown.
				APIImpl.getInstance().devRename(device,URLEncoder.encode(etName.getText().toString(), "utf-8"));
			} catch (Exception e) {
			}
		}else if(id==R.id.btnConfigScene){
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("请选择模式");
			// The dialog is not shown until a non-empty mode list has arrived.
			if(modes==null||modes.size()==0)return ;
			
			// Tapping a row only records its index, and the request goes out from the positive
			// button.
			builder.setSingleChoiceItems(sceneNames, selectModeIndex, new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					selectModeIndex = which;
				}
			});
			
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if(selectModeIndex!=-1){
						String name = sceneNames[selectModeIndex];
						// The id is the label text before its first dash, so "12-Home" gives "12"
						// and then mode id 12.
						String id = name.substring(0, name.indexOf("-"));
						APIImpl.getInstance().downLoadScene(device, new int[]{Integer.valueOf(id)});
					}
				}
			});
			
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					
				}
			});
			
			builder.show();
	 
		}
	}

	@Override
	public void onResultBack(String uuid, Result result) {
		if (result.getOp().equals("dev_rename")) {
			if (result.getCode() == 0) {
				Toast.makeText(this, "设备名称修改成功!", Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(this, "设备名称修改失败!", Toast.LENGTH_LONG).show();
			}
		}else if(result.getOp().equals("download_scene")){
			if (result.getCode() == 0) {
				Toast.makeText(this, "场景配置成功!", Toast.LENGTH_LONG).show();
				// Fetching the scene list again makes onSceneListBack refresh the label with the
				// newly stored scene.
				APIImpl.getInstance().getSceneList(device);
			} else {
				Toast.makeText(this, "场景配置失败!", Toast.LENGTH_LONG).show();
			}
		}
	}



	@Override
	public void onSceneListBack(String seq, int[] scenes) {
		Debug.e("msg", scenes.toString());
		// Only the first scene is used. If no mode has its id, selectModeIndex keeps its previous
		// value.
		if(scenes.length>0){
			Mode mode = MemoryCache.memMode.get(scenes[0]);
			if(mode!=null)
				tvSceneName.setText(mode.getName());
			for(int i=0;i<modes.size();i++){
				if(modes.get(i).getId()==scenes[0]){
					selectModeIndex = i;
					break;
				}
			}
		}
		
	}



	@Override
	public void onModeListBack(String seq, ArrayList<Mode> modes) {
		// The field is replaced even by a null or empty list, which the check in onClick then
		// rejects.
		this.modes = modes;
		if(modes==null||modes.size()==0)return;
		sceneNames = new String[modes.size()];
		for(int i=0;i<sceneNames.length;i++){
			Mode mode = modes.get(i);
			// The label joins id and name with a dash, for example id 3 and "Night" become
			// "3-Night", and the positive button parses this back.
			sceneNames[i] = mode.getId()+"-"+mode.getName();
		}
		
		// The scene list is requested only after modes are stored, so onSceneListBack has modes to
		// search for the index.
		APIImpl.getInstance().getSceneList(device);
	}
}
