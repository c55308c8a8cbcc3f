package com.seldador.smart.ui.device.rect.icon;

import android.content.Context;

import com.melvira.smarthome.api.model.dev.abs.Device;
import com.seldador.smart.R;
import com.seldador.smart.ui.device.rect.icon.abs.OnOffIcon;

	public class SmartOutletIcon extends OnOffIcon {
		public SmartOutletIcon(Context context, Device device) {
			super(context, device);
		}

		/**
		 * Own on and off pair of drawables for the outlet.
		 */
		@Override
		protected int getOnIcon() {
			return R.drawable.rect_dev_ic_smartoutlet_on;
		}

		@Override
		protected int getOffIcon() {
			return R.drawable.rect_dev_ic_smartoutlet_off;
		}
	}
