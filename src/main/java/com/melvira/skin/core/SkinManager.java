/*
 * Provides one manager, created on the first getInstance call, that keeps its observers without
 * duplicates. notifySkinUpdate calls onThemeUpdate on each observer in attach order, iterating
 * over a copy so observers may detach while being notified.
 */
package com.melvira.skin.core;

import com.melvira.skin.listener.ISkinLoader;
import com.melvira.skin.listener.ISkinUpdate;

import java.util.ArrayList;

/**
 * Keeps the screens that follow the skin and tells them when it changes.
 */
public class SkinManager implements ISkinLoader {

	private static SkinManager instance;

	private final ArrayList<ISkinUpdate> observers = new ArrayList<ISkinUpdate>();

	public static SkinManager getInstance() {
		if (instance == null) {
			instance = new SkinManager();
		}
		return instance;
	}

	@Override
	public void attach(ISkinUpdate observer) {
		if (!observers.contains(observer)) {
			observers.add(observer);
		}
	}

	@Override
	public void detach(ISkinUpdate observer) {
		observers.remove(observer);
	}

	@Override
	public void notifySkinUpdate() {
		for (ISkinUpdate observer : new ArrayList<ISkinUpdate>(observers)) {
			observer.onThemeUpdate();
		}
	}
}
