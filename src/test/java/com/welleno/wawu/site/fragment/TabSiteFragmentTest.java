/*
 * Checks that the site tab swaps from its list page to its grid page when its mode checkbox is
 * unticked, judged by which child fragment is not hidden.
 */
package com.welleno.wawu.site.fragment;

import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.CheckBox;

import com.welleno.wawu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TabSiteFragmentTest {

    @Test
    public void untickingTheListSwitchesToTheGridOfSites() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TabSiteFragment tab = new TabSiteFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commit();
        host.getSupportFragmentManager().executePendingTransactions();
        // The tab adds its first child through its own child manager, which the outer
        // executePendingTransactions does not flush. Without this call the child list would still
        // be empty.
        tab.getChildFragmentManager().executePendingTransactions();
        assertTrue(shown(tab) instanceof SiteListFragment);

        ((CheckBox) host.findViewById(R.id.id_tab_site_mode)).setChecked(false);
        tab.getChildFragmentManager().executePendingTransactions();
        assertTrue(shown(tab) instanceof SiteGridFragment);
    }

    /**
     * Returns the one child that is not hidden and fails if two are shown at once. With none shown
     * it returns null, and the caller's instanceof check fails.
     */
    private static Fragment shown(TabSiteFragment tab) {
        Fragment visible = null;
        for (Fragment f : tab.getChildFragmentManager().getFragments()) {
            if (f != null && !f.isHidden()) {
                assertTrue("one page at a time", visible == null);
                visible = f;
            }
        }
        return visible;
    }
}
