/*
 * Base ActivityGroup whose views can be re-skinned: onCreate installs a SkinInflaterFactory on the
 * layout inflater and registers with the SkinManager singleton, which later calls onThemeUpdate so
 * the factory reapplies the skin. onDestroy unregisters it, and subclasses can mute updates with
 * enableResponseOnSkinChanging.
 */
package com.melvira.skin;

import android.app.ActivityGroup;
import android.os.Bundle;
import android.view.View;

import com.melvira.skin.core.SkinInflaterFactory;
import com.melvira.skin.core.SkinManager;
import com.melvira.skin.listener.ISkinUpdate;

public class SkinActivityGroup extends ActivityGroup implements ISkinUpdate {

    private boolean isResponseOnSkinChanging = true;

    private SkinInflaterFactory mSkinInflaterFactory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The factory is set before any layout is inflated, so views a subclass inflates after
        // super.onCreate pass through it; a LayoutInflater accepts only one factory.
        mSkinInflaterFactory = new SkinInflaterFactory();
        getLayoutInflater().setFactory(mSkinInflaterFactory);
        SkinManager.getInstance().attach(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SkinManager.getInstance().detach(this);
    }

    /**
     * 动态添加的 view 需要手动添加至换肤管理.
     *
     * @param skinWidget  需要换肤的 view
     * @param attrName    属性名称
     * @param attrValueId 属性值  对应于values文件夹下的id
     */
    protected void dynamicAddNewSkinWidget(View skinWidget, String attrName, int attrValueId) {

    }

    /**
     * Used for intercept response on skin changing
     *
     * @param isResponse 是否响应换肤
     */
    protected final void enableResponseOnSkinChanging(boolean isResponse) {
        this.isResponseOnSkinChanging = isResponse;
    }

    @Override
    public void onThemeUpdate() {
        // When muted, the activity stays attached and skin changes are only skipped here, so
        // re-enabling affects later updates only.
        if (!isResponseOnSkinChanging) {
            return;
        }
        mSkinInflaterFactory.applySkin();
    }

}
