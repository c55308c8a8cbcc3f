package com.welleno.wawu.bean;

/**
 * Adds no members of its own; everything comes from BeanBase.
 */
public class BeanOrderProgress extends BeanBase {
}
