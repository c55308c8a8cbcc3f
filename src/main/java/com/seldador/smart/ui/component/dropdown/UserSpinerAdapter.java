package com.seldador.smart.ui.component.dropdown;

import android.content.Context;

import com.seldador.smart.ui.model.User;

/**
 * Spinner adapter over User items; the behavior is inherited.
 */
public class UserSpinerAdapter extends AbstractSpinerAdapter<User> {

    public UserSpinerAdapter(Context context) {
        super(context);

    }

}
