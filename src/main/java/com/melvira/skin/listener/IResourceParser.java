/*
 * Empty interface; it declares no methods for implementers.
 */
package com.melvira.skin.listener;

public abstract interface IResourceParser {

}
