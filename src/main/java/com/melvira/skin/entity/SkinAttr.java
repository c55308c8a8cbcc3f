/*
 * Abstract skinnable view attribute: it holds the attribute name and the referenced resource id,
 * entry name and type name, which subclasses use in apply to update a view.
 */
package com.melvira.skin.entity;

import android.view.View;

public abstract class SkinAttr {

	public String attrName;

	public String attrValueTypeName;

	public int attrValueRefId;
	public String attrValueRefName;

	protected static final String RES_TYPE_NAME_COLOR = "color";
	protected static final String RES_TYPE_NAME_DRAWABLE = "drawable";

	public abstract void apply(View view);

	@Override
	public String toString() {
		return "SkinAttr \n[\n"
				+ "attrName="          + attrName + ", \n"
				+ "attrValueRefId="    + attrValueRefId + ", \n"
				+ "attrValueRefName="  + attrValueRefName + ", \n"
				+ "attrValueTypeName=" + attrValueTypeName + "\n"
				+ "]";
	}
}
