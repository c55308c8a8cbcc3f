package com.melvira.smarthome.api.model;

import f.a_2;

/**
 * Tells that the gateway ran a mode (scene).
 */
@a_2("callback_3")
public class SceneExe extends SHModel {

	private static final long serialVersionUID = 2935140471622308813L;

	private int mode_id;
}
