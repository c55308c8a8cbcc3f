package com.melvira.smarthome.api.event;

/**
 * Where listeners are registered to be called with the messages their annotation names.
 */
public interface ListenerRegistry {
	void addListener(IListener listener);

	void removeListener(IListener listener);
}
