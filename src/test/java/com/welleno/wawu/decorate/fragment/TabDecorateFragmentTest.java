/*
 * Exercises the home screen's first tab through the home activity. home() builds it, lets queued
 * work settle and drops the guide intent, and started() pops the next intent the tab fires. Each
 * test taps one part of the tab (projects, evaluation strip, wiki covers, banners, phone button,
 * cases, more links) and checks the intent's target and extras, or builds the target screen from
 * it. One test points HttpApi at a port with nothing listening, so the first load fails before a
 * retry.
 */
package com.welleno.wawu.decorate.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.welleno.wawu.R;
import com.welleno.wawu.activity.HomeActivity;
import com.welleno.wawu.activity.WebActivity;
import com.welleno.wawu.decorate.activity.EvaluationActivity;
import com.welleno.wawu.decorate.activity.MaterialActivity;
import com.welleno.wawu.http.HttpApi;
import com.welleno.wawu.site.activity.SiteLiveActivity;
import com.welleno.wawu.testing.Screens;
import com.welleno.wawu.testing.ScreensTestApp;
import com.welleno.wawu.wiki.WiKiActivity;
import com.welleno.wawu.wiki.WiKiDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.util.List;

/** The home screen's first tab, as a user reaches it from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class TabDecorateFragmentTest {

    private static HomeActivity home() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Screens.settle();
        shadowOf(home).getNextStartedActivity(); // the guide
        return home;
    }

    private static Intent started(HomeActivity home) {
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void aSignedInOwnerSeesHisProjectAndItOpensItsSiteLive() {
        // This home screen serves only as the way into login; the tab is checked on a second home
        // screen built after it.
        ScreensTestApp.login(home(), "13800000001", "123456");
        HomeActivity home = home();
        assertTrue(Screens.texts(home).contains("当前进度：泥水阶段 第2天"));

        ListView projects = (ListView) home.findViewById(R.id.list_project);
        // performItemClick calls the list's item listener for position 0 directly, with no touch.
        projects.performItemClick(projects.getChildAt(0), 0, 0);
        Intent live = started(home);
        assertEquals(SiteLiveActivity.class.getName(), live.getComponent().getClassName());
        // The orderId extra chooses the project the live screen shows; 1 is the signed-in owner's
        // project in the test data.
        assertEquals(1, live.getIntExtra("orderId", 0));
    }

    @Test
    public void theEvaluationStripOpensAllOwnersEvaluations() {
        HomeActivity home = home();
        home.findViewById(R.id.layout_eva).performClick();
        EvaluationActivity list = Robolectric.buildActivity(EvaluationActivity.class, started(home)).setup().get();
        List<String> texts = Screens.texts(list);
        assertTrue(texts.toString(), texts.contains("整体满意，按期交付"));
        assertTrue(texts.toString(), texts.contains("墙面很平滑"));
    }

    @Test
    public void aWikiCoverShowsItsPictureUnderTheTitleAndOpensItsArticle() {
        HomeActivity home = home();
        AdapterView<?> covers = (AdapterView<?>) home.findViewById(R.id.fancyCoverFlow);
        ViewGroup cover = (ViewGroup) ((ViewGroup) covers.getChildAt(0)).getChildAt(0); // in its wrapper
        assertTrue(cover.getChildAt(1).getTop() < cover.getHeight() / 2); // the picture under a one-line title
        covers.performItemClick(covers.getChildAt(0), 0, 0);
        WiKiDetailActivity detail = Robolectric.buildActivity(WiKiDetailActivity.class, started(home)).setup().get();
        final WebView page = (WebView) detail.findViewById(R.id.webView1);
        // The article arrives after the screen is set up, so the test waits until the web view has
        // been given data through loadDataWithBaseURL.
        ScreensTestApp.waitFor(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("水电改造的五个要点"));
    }

    @Test
    public void aLinkBannerOpensItsPage() {
        HomeActivity home = home();
        // The banner pager is the first child of the id_icl container.
        ViewPager banners = (ViewPager) ((ViewGroup) home.findViewById(R.id.id_icl)).getChildAt(0);
        banners.getChildAt(0).performClick();
        Intent web = started(home);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://www.example.com/spring", web.getStringExtra("url"));
    }

    @Test
    public void thePhoneButtonDialsTheServiceLine() {
        HomeActivity home = home();
        home.findViewById(R.id.head_right2).performClick();
        Intent dial = started(home);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());
    }

    @Test
    public void retryAfterAFailedLoadFillsTheTab() throws Exception {
        String base = HttpApi.BaseUrl;
        // Binding port 0 picks a free port. Closing the socket when the try block ends leaves that
        // port with nothing listening, so the tab's first load fails.
        try (ServerSocket closed = new ServerSocket(0)) {
            HttpApi.BaseUrl = "http://127.0.0.1:" + closed.getLocalPort() + "/api";
        }
        HomeActivity home = home();
        // BaseUrl is put back as soon as the home screen is built. That way the retry below
        // reaches the working server, and later tests are not left with the closed port.
        HttpApi.BaseUrl = base;
        assertTrue(Screens.texts(home).contains(home.getString(R.string.msv_error)));

        home.findViewById(R.id.retry).performClick();
        Screens.settle();
        assertTrue(Screens.texts(home).contains("莲前花园1-808"));
    }

    @Test
    public void aFinishedCaseOpensItsSiteLiveAsACase() {
        HomeActivity home = home();
        AdapterView<?> cases = (AdapterView<?>) home.findViewById(R.id.id_wgv_case);
        cases.getChildAt(0).performClick();
        Intent live = started(home);
        assertEquals(SiteLiveActivity.class.getName(), live.getComponent().getClassName());
        assertEquals(3, live.getIntExtra("orderId", 0)); // 莲前花园1-808
        assertTrue(live.getBooleanExtra("showCase", false));
    }

    @Test
    public void theMoreLinksOpenTheWikiAndTheMaterials() {
        HomeActivity home = home();
        home.findViewById(R.id.layout_wiki_child).performClick();
        // Each click's intent is popped right after it, so the second assertion sees only the
        // materials intent.
        assertEquals(WiKiActivity.class.getName(), started(home).getComponent().getClassName());
        home.findViewById(R.id.layout_material_child).performClick();
        assertEquals(MaterialActivity.class.getName(), started(home).getComponent().getClassName());
    }
}
