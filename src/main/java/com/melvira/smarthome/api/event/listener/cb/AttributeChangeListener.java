/*
 * Callback tagged callback_1 that delivers an Attribute; the cb package holds the callbacks tagged
 * callback_0 through callback_3.
 */
package com.melvira.smarthome.api.event.listener.cb;

import com.melvira.smarthome.api.event.IListener;
import com.melvira.smarthome.api.model.Attribute;

import f.a_2;

@a_2("callback_1")
public interface AttributeChangeListener extends IListener {
	public void onAttributeCB(String op,Attribute attr);
}
