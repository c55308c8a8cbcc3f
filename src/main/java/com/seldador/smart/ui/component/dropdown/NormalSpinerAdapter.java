package com.seldador.smart.ui.component.dropdown;

import android.content.Context;

/**
 * Spinner adapter over plain strings; the behavior is inherited.
 */
public class NormalSpinerAdapter extends AbstractSpinerAdapter<String> {

	public NormalSpinerAdapter(Context context) {
		super(context);
	}

}
