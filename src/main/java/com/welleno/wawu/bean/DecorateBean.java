/*
 * Gathers ads, articles, completed cases, evaluations, in-progress orders and one material message
 * into a single BeanBase subclass.
 */
package com.welleno.wawu.bean;

import java.util.List;

public class DecorateBean extends BeanBase {

    public List<BeanAds.AdsList> adList;
    public List<BeanArticle.ArticleData> articleList;
    public List<BeanOrderComplete.CaseData> ordersExample;
    public List<BeanHomeEva.EvaData> evaluateList;

    public BeanMaterial.MaterialMessage materialList;

    public List<IngProjectListBean.IngProjectBean> orders;
}
