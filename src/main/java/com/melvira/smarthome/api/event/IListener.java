/*
 * Empty marker interface; every listener interface shown extends it, so all of them can be held
 * under this one type.
 */
package com.melvira.smarthome.api.event;

public interface IListener {
}
