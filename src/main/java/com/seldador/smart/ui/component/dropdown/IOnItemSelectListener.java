package com.seldador.smart.ui.component.dropdown;

public interface IOnItemSelectListener {
	/**
	 * Receives the position of the chosen item in the list.
	 */
	public void onItemClick(int pos);
}
