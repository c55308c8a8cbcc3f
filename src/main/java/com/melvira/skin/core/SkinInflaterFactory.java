/*
 * Only views with a skinnable attribute are built here, through LayoutInflater.createView, and
 * recorded with those attributes. Every other view, and any view this factory fails to create,
 * gets null back, so the LayoutInflater builds it as usual and it is never reskinned. The factory
 * must be installed before any layout is inflated, and applySkin can run any number of times
 * afterwards.
 */
package com.melvira.skin.core;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvira.skin.entity.SkinAttr;

import java.util.ArrayList;

/**
 * Inflater factory that notes, for every inflated view, the attributes that take their value from
 * a colour or drawable resource (background, textColor, src), so that applySkin can set them
 * again from the current resources. Views without such attributes are left to the inflater.
 */
public class SkinInflaterFactory implements LayoutInflater.Factory {

	/**
	 * Tried in this order for a bare tag such as Button, which first becomes
	 * android.widget.Button; the first class found wins.
	 */
	private static final String[] PREFIXES = { "android.widget.", "android.webkit.", "android.app.", "android.view." };

	/**
	 * One entry per view created here, in inflation order; nothing removes entries, so every
	 * recorded view stays referenced as long as the factory does.
	 */
	private final ArrayList<SkinItem> skinItems = new ArrayList<SkinItem>();

	@Override
	public View onCreateView(String name, Context context, AttributeSet attrs) {
		// Parsing comes first so that views with nothing to reskin go straight back to the
		// inflater without being created here.
		ArrayList<SkinAttr> viewAttrs = parseSkinAttrs(context, attrs);
		if (viewAttrs.isEmpty()) {
			return null;
		}
		// A null from createView is returned as is, so the inflater retries the view itself and
		// its attributes are not recorded.
		View view = createView(name, context, attrs);
		if (view != null) {
			skinItems.add(new SkinItem(view, viewAttrs));
		}
		return view;
	}

	/**
	 * Sets every noted attribute again on its view.
	 */
	public void applySkin() {
		// Views are redone in recording order; an exception thrown by any apply call ends the loop
		// and leaves the later views unchanged.
		for (SkinItem item : skinItems) {
			for (SkinAttr attr : item.attrs) {
				attr.apply(item.view);
			}
		}
	}

	private View createView(String name, Context context, AttributeSet attrs) {
		LayoutInflater inflater = LayoutInflater.from(context);
		try {
			// A dotted tag such as a custom view's full class name is loaded with no prefix.
			if (name.indexOf('.') != -1) {
				return inflater.createView(name, null, attrs);
			}
			// A ClassNotFoundException for one prefix just moves on to the next one.
			for (String prefix : PREFIXES) {
				try {
					return inflater.createView(name, prefix, attrs);
				} catch (ClassNotFoundException e) {
				}
			}
		} catch (ClassNotFoundException e) {
		} catch (InflateException e) {
		}
		// Reached when no prefix matched or inflation threw.
		return null;
	}

	private ArrayList<SkinAttr> parseSkinAttrs(Context context, AttributeSet attrs) {
		ArrayList<SkinAttr> list = new ArrayList<SkinAttr>();
		Resources res = context.getResources();
		for (int i = 0; i < attrs.getAttributeCount(); i++) {
			String attrName = attrs.getAttributeName(i);
			if (!attrName.equals("background") && !attrName.equals("textColor") && !attrName.equals("src")) {
				continue;
			}
			// A literal value such as #ff0000 has no resource id, so the default 0 comes back and
			// the attribute is skipped.
			int id = attrs.getAttributeResourceValue(i, 0);
			if (id == 0) {
				continue;
			}
			// An id these resources cannot resolve is skipped instead of failing the inflation.
			try {
				String typeName = res.getResourceTypeName(id);
				// An @dimen or @string id, for example, is skipped here.
				if (!typeName.equals("color") && !typeName.equals("drawable")) {
					continue;
				}
				SkinAttr attr = new ResourceAttr();
				attr.attrName = attrName;
				attr.attrValueRefId = id;
				attr.attrValueRefName = res.getResourceEntryName(id);
				attr.attrValueTypeName = typeName;
				list.add(attr);
			} catch (Resources.NotFoundException e) {
			}
		}
		return list;
	}

	/**
	 * Pairs one created view with its recorded attributes for applySkin.
	 */
	private static class SkinItem {
		final View view;
		final ArrayList<SkinAttr> attrs;

		SkinItem(View view, ArrayList<SkinAttr> attrs) {
			this.view = view;
			this.attrs = attrs;
		}
	}

	/**
	 * A background, text colour or image taken from a resource.
	 */
	private static class ResourceAttr extends SkinAttr {
		/**
		 * Chooses the setter by attribute name and, for background only, by colour or drawable;
		 * textColor and src are ignored unless the view is a TextView or an ImageView.
		 */
		@Override
		public void apply(View view) {
			// The id is resolved again through the view's resources on each call, so it picks up
			// whatever those resources hold at apply time.
			Resources res = view.getResources();
			boolean color = RES_TYPE_NAME_COLOR.equals(attrValueTypeName);
			if (attrName.equals("background")) {
				if (color) {
					view.setBackgroundColor(res.getColor(attrValueRefId));
				} else {
					view.setBackgroundDrawable(res.getDrawable(attrValueRefId));
				}
			} else if (attrName.equals("textColor") && view instanceof TextView) {
				((TextView) view).setTextColor(res.getColorStateList(attrValueRefId));
			} else if (attrName.equals("src") && view instanceof ImageView) {
				((ImageView) view).setImageDrawable(res.getDrawable(attrValueRefId));
			}
		}
	}
}
