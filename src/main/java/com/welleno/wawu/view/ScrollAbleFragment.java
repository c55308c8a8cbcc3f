package com.welleno.wawu.view;

import com.welleno.wawu.utils.BaseFragment;

/**
 * A page of a pager inside a {@link ScrollableLayout}: it names the view that scrolls in it.
 */
public abstract class ScrollAbleFragment extends BaseFragment implements ScrollableHelper.ScrollableContainer {
}
