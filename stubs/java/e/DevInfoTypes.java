// Stand-in for the smart-home gateway client (packages a, e, f, n, o), which can't be had here.
package e;

import com.melvira.smarthome.api.model.dev.AC;
import com.melvira.smarthome.api.model.dev.BM;
import com.melvira.smarthome.api.model.dev.COSensor;
import com.melvira.smarthome.api.model.dev.ColorLight;
import com.melvira.smarthome.api.model.dev.DimmableLight;
import com.melvira.smarthome.api.model.dev.DoorLock;
import com.melvira.smarthome.api.model.dev.DoorSensor;
import com.melvira.smarthome.api.model.dev.IPCamera;
import com.melvira.smarthome.api.model.dev.IRControl;
import com.melvira.smarthome.api.model.dev.IRRepeater;
import com.melvira.smarthome.api.model.dev.MainsOnOff;
import com.melvira.smarthome.api.model.dev.PersonIR;
import com.melvira.smarthome.api.model.dev.Scene;
import com.melvira.smarthome.api.model.dev.Shade;
import com.melvira.smarthome.api.model.dev.SmartOutlet;
import com.melvira.smarthome.api.model.dev.SubOnOff;
import com.melvira.smarthome.api.model.dev.TV;
import com.melvira.smarthome.api.model.dev.WarnDevice;
import com.melvira.smarthome.api.model.dev.WaterSensor;
import com.melvira.smarthome.api.model.dev.ZBCoordinator;
import com.melvira.smarthome.api.model.dev.abs.DevInfo;
import com.melvira.smarthome.api.model.dev.abs.ZBDevInfo;

import java.util.Arrays;

import f.a_2;

/**
 * Stand-in for the gateway client's device-type table: the DevInfo class for a device type, the
 * one whose annotation names "model_0X" + the type in upper-case hex (at least 4 digits).
 */
public class DevInfoTypes {
	private static final Class<?>[] INFOS = {SubOnOff.class, SmartOutlet.class, Scene.class, IRControl.class,
			ZBCoordinator.class, IRRepeater.class, MainsOnOff.class, DoorLock.class, DimmableLight.class,
			ColorLight.class, Shade.class, PersonIR.class, DoorSensor.class, COSensor.class, WaterSensor.class,
			WarnDevice.class, AC.class, BM.class, TV.class, IPCamera.class};

	@SuppressWarnings("unchecked")
	public static Class<? extends DevInfo> getInfoClass(int type) {
		String model = String.format("model_0X%04X", type);
		for (Class<?> c : INFOS) {
			if (Arrays.asList(c.getAnnotation(a_2.class).value()).contains(model)) {
				return (Class<? extends DevInfo>) c;
			}
		}
		// any other type has only its ZigBee address
		return ZBDevInfo.class;
	}
}
