/*
 * Response bean for the live-room request; it adds no fields to BeanBase.
 */
package com.welleno.wawu.site.bean;

import com.welleno.wawu.bean.BeanBase;

/**
 * 直播间: /order/liveBroadcastt
 */
public class BeanLiveInfo extends BeanBase {

    private static final long serialVersionUID = 1L;

}
