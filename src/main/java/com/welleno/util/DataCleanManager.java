package com.welleno.util;

import android.content.Context;

import java.io.File;

/**
 * Clears the app's cached files.
 */
public class DataCleanManager {

	/** Deletes everything under the app's internal cache folder (/data/data/package/cache). */
	public static void cleanInternalCache(Context context) {
		deleteFilesIn(context.getCacheDir());
	}

	private static void deleteFilesIn(File dir) {
		File[] files = dir == null ? null : dir.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file.isDirectory()) {
				deleteFilesIn(file);
			}
			file.delete();
		}
	}
}
