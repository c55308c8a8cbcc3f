/*
 * Adds no fields of its own; all it carries comes from BeanBase.
 */
package com.welleno.wawu.pic.bean;

import com.welleno.wawu.bean.BeanBase;

/**
 * 灵感是否收藏: /collect/judge-inspirationCollect
 */
public class BeanIsInspiration extends BeanBase {

    private static final long serialVersionUID = 1L;

}
