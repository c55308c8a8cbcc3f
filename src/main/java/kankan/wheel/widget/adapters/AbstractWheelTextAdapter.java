package kankan.wheel.widget.adapters;

import android.content.Context;

/**
 * The rows of a wheel, each shown as a text.
 */
public abstract class AbstractWheelTextAdapter {

	protected Context context;

	protected AbstractWheelTextAdapter() {
	}

	protected AbstractWheelTextAdapter(Context context) {
		this.context = context;
	}

	/** The text of row index, or null outside the rows. */
	public abstract CharSequence getItemText(int index);

	public abstract int getItemsCount();
}
