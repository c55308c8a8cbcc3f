package com.melvira.smarthome.api.cache.memory;

import java.util.ArrayList;

/**
 * An in-memory cache of one kind of object, looked up by id.
 */
public interface IMem<T> {
	void clear();

	T get(int id);

	boolean update(T obj);

	boolean add(T obj);

	boolean addOrUpdate(T obj);

	boolean refresh(ArrayList<T> t);
}
