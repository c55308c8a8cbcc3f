/*
 * Sends or learns one IR index for a device off the calling thread: mode 0 calls irApply, mode 1
 * calls irLearn.
 */
package com.seldador.smart.ui.adv.ir;

import com.melvira.smarthome.api.APIImpl;
import com.melvira.smarthome.api.model.dev.abs.Device;

public class SendIRTask extends Thread{
	private Device dev;
	private int index;
	private int mode;
	
	public SendIRTask(int mode,Device dev,int index){
		this.mode=mode;
		this.dev=dev;
		this.index=index;
	}
	
	@Override
	public void run() {
		super.run();
		// Any mode other than 0 or 1 makes the thread do nothing.
		if(mode==0){
			APIImpl.getInstance().irApply(dev, index);
		}else if(mode==1){
			APIImpl.getInstance().irLearn(dev, index);
		}
	}
}
