/*
 * Enum binding device kinds to integer codes read through getValue. Several codes differ from the
 * same-named constants in the constant package: Shade is 0X0002 here but 0X0200 there, and
 * PersonIR is 0X1103 here but 0X0302 there.
 */
package com.melvira.smarthome.api.model;

public enum DeviceType {
	ZBCoordinator(0X0007),
	MainsOnOff(0X0100),
	SubOnOff(0X0103),
	Shade(0X0002),
	Scene(0X0004),
	DimmableLight(0X0101),
	SmartOutlet(0X1100),
	DoorLock(0X000A),
	ColorLight(0X0102),
	PersonIR(0X1103),
	IRRepeater(0x0008),
	IRControl(0x0006);
	private int value;
	private DeviceType(int value){
		this.value = value;
	}
	public final int getValue(){
		return this.value;
	}
}
