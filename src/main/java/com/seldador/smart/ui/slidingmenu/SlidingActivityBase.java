package com.seldador.smart.ui.slidingmenu;

import android.view.View;
import android.view.ViewGroup;

/**
 * Contract for activities that host a SlidingMenu behind their main content. The behind view can
 * be given as a layout id, a view, or a view with layout params.
 */
public abstract interface SlidingActivityBase
{
	  public abstract SlidingMenu getSlidingMenu();

	  public abstract void setBehindContentView(int layoutResId);

	  public abstract void setBehindContentView(View view);

	  public abstract void setBehindContentView(View view, ViewGroup.LayoutParams layoutParams);

	  public abstract void setSlidingActionBarEnabled(boolean enabled);

	  public abstract void showContent();

	  public abstract void showMenu();

	  public abstract void showSecondaryMenu();

	  public abstract void toggle();
}
