/*
 * Callback that reports a Result for many operations, each named in its tag. The Result class
 * carries the same list of strings except result. The op argument carries the operation name for
 * the reply being handed over.
 */
package com.melvira.smarthome.api.event.listener;

import com.melvira.smarthome.api.event.IListener;
import com.melvira.smarthome.api.model.Result;

import f.a_2;

@a_2({"login",
	"result",
	"on",
	"off",
	"toggle",
	"apply_mode",
	"move",
	"stop_move",
	"move_to_level",
	"step_move",
	"lock",
	"unlock",
	"ir_learn",
	"ir_apply",
	"ir_delete",
	"arm",
	"disarm",
	"dev_enable",
	"dev_rename",
	"update_pwd",
	"del_dev",
	"download_scene",
	"permit"})
public interface ResultListener extends IListener{
	public void onResultBack(String op,Result result);
}
