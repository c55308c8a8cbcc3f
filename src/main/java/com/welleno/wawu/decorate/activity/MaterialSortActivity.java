/*
 * Shows a choice list whose first row is always a synthetic "全部" entry, followed by the material
 * brands. On create it fills the list at once from the list cached in mApp. If that cache was null
 * or empty, it then requests the brands, stores them in mApp and fills the list again. fillData
 * rebuilds mDatas in place, and the adapter holds that same list, so the adapter must exist before
 * fillData first runs.
 */
package com.welleno.wawu.decorate.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.welleno.wawu.R;
import com.welleno.wawu.bean.BeanMaterialData;
import com.welleno.wawu.bean.BeanMaterialSearch;
import com.welleno.wawu.decorate.adapter.MaterialSortAdapter;
import com.welleno.wawu.http.WawuHttpClient;
import com.welleno.wawu.utils.BaseActivity;
import com.welleno.wawu.view.WawuHeadLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 主材分类：第一项 "全部"，其后是材料品牌（与搜索页共用 mApp 的缓存，缓存为空时请求）。点选后
 * MaterialSortAdapter 以 MaterialActivity.KEY 返回名称。
 */
public class MaterialSortActivity extends BaseActivity {

    /**
     * Shared with mAdapter by reference; it is only cleared and refilled, never replaced, since a
     * new list would leave the adapter showing the old one.
     */
    private List<BeanMaterialData> mDatas = new ArrayList<>();
    private MaterialSortAdapter mAdapter;

    @Override
    protected int layoutRes() {
        return R.layout.activity_material_sort;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WawuHeadLayout headLayout = (WawuHeadLayout) findViewById(R.id.headLayout);
        headLayout.setMidTextView(R.string.material_sort);
        headLayout.setHeadClickListener(true, false, false);
        // Any head click finishes the activity; the click code is ignored.
        headLayout.setOnHeadClickListener(new WawuHeadLayout.HeadClickListener() {
            @Override
            public void clickHead(int code) {
                finish();
            }
        });

        ListView listView = (ListView) findViewById(R.id.id_lv);
        mAdapter = new MaterialSortAdapter(mActivity, mDatas);
        listView.setAdapter(mAdapter);

        // Runs before the emptiness check so the "全部" row shows even with no cache; with a null
        // cache fillData adds only that row.
        fillData(mApp.getMateSearchList());
        if (mApp.getMateSearchList() == null || mApp.getMateSearchList().isEmpty()) {
            initData();
        }
    }

    private void initData() {
        mHttpApi.postMateSearchList(mActivity, new WawuHttpClient.ResponseListener() {
            @Override
            public void onOK(Object object) {
                // A null list leaves both cache and screen unchanged; an empty list is still
                // cached and the screen shows only "全部".
                List<BeanMaterialData> list = ((BeanMaterialSearch) object).getMessage();
                if (list != null) {
                    mApp.setMateSearchList(list);
                    fillData(list);
                }
            }

            // Failure is ignored: the screen keeps the "全部" row, and since the cache stays empty
            // the next opening of this screen requests again.
            @Override
            public void onNg(String errMsg) {
            }
        });
    }

    private void fillData(List<BeanMaterialData> brands) {
        mDatas.clear();
        // Built with only a name, so the entry's other fields keep their defaults.
        BeanMaterialData all = new BeanMaterialData();
        all.setName("全部");
        mDatas.add(all);
        if (brands != null) {
            mDatas.addAll(brands);
        }
        mAdapter.notifyDataSetChanged();
    }
}
