/*
 * Builds the encyclopedia home screen. It is a pull list whose header view holds a banner pager
 * with dot indicators and a grid of tags, followed by the article rows. initUI wires up the header
 * and then fires three independent requests: tags through initHotTag, banners through getBanner,
 * and the article list through getList. Choosing a tag, either in the grid or through the tag
 * adapter's callback, stores its id in currentType and reloads the list for that type. Tapping an
 * article opens WiKiDetailActivity with the article id, while banner taps are handled inside each
 * WiKiBannerFragment.
 */
package com.welleno.wawu.wiki;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.welleno.wawu.R;
import com.welleno.wawu.adapter.WiKiHotTagAdapter;
import com.welleno.wawu.adapter.WiKiListAdapter;
import com.welleno.wawu.application.WawuApplication;
import com.welleno.wawu.bean.BaiKeListBean;
import com.welleno.wawu.bean.BeanWikiBanner;
import com.welleno.wawu.bean.TagBean;
import com.welleno.wawu.constant.HttpApi2;
import com.welleno.wawu.http.WawuHttpClient;
import com.welleno.wawu.utils.BaseActivity;
import com.welleno.wawu.utils.LogUtil;
import com.welleno.wawu.utils.Tools;
import com.welleno.wawu.view.WawuHeadLayout;
import com.welleno.wawu.view.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 百科首页
 */
public class WiKiActivity extends BaseActivity {

    @Bind(R.id.headLayout)
    WawuHeadLayout headLayout;
    @Bind(R.id.id_xlv)
    XListView lv_pull;

    private GridView gv_tags;
    private ViewPager vp_banner;
    private TextView tv_banner_title;
    private View bannerView;
    private LinearLayout ll_point_hint;

    /**
     * Holds one indicator dot per banner, in the same order as bannerList. changePointPosition
     * highlights the dot whose index matches the selected page.
     */
    private List<ImageView> pointViewContent = new ArrayList<ImageView>();
    /**
     * Backs the banner pager's adapter and is rebuilt from bannerList each time banners arrive.
     */
    private List<WiKiBannerFragment> bannerFragmentList = new ArrayList<WiKiBannerFragment>();
    /**
     * Holds the tag grid data. Index 0 is the local 所有 entry added in initHotTag, and server tags
     * follow it.
     */
    private List<TagBean.TagItemBean>typeList=new ArrayList<>();
    /**
     * Holds the article rows shared with WiKiListAdapter. getList changes this same list in place,
     * so after the first load the adapter only needs notifyDataSetChanged.
     */
    private List<BaiKeListBean.BaiKeItemBean>list=new ArrayList<>();
    /**
     * Stays null until a banner request succeeds. changePointPosition reads titles from it and is
     * only reached after it holds at least one item.
     */
    private List<BeanWikiBanner.BeanBannerItem> bannerList;

    /**
     * Type id sent with each list request. It is 0 until a tag is chosen.
     */
    private int currentType=0;
    private WiKiListAdapter adapter;
    private WiKiHotTagAdapter tagAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initUI();
    }

    private void initUI() {
        headLayout.setMidTextView("百科");
        headLayout.setOnHeadClickListener(new WawuHeadLayout.HeadClickListener() {
            @Override
            public void clickHead(int code) {
                finish();
            }
        });
        headLayout.setHeadClickListener(true, false,false);

        // Inflated without a parent so it can be added as a list header. It holds the banner area,
        // the indicator row and the tag grid.
        View mHeadView = getLayoutInflater().inflate(R.layout.wiki_head_view, null);
        bannerView = mHeadView.findViewById(R.id.fl_head);
        tv_banner_title = (TextView) mHeadView.findViewById(R.id.tv_banner_title);
        ll_point_hint = (LinearLayout) mHeadView.findViewById(R.id.ll_point_hint);
        vp_banner = (ViewPager) mHeadView.findViewById(R.id.vp_banner);
        vp_banner.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the banner title and the dot highlight in step with swipes.
                changePointPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        gv_tags = (GridView) mHeadView.findViewById(R.id.gv_tags);
        gv_tags.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent,View view,int position,long id){
                // Grid positions map one to one onto typeList, so position 0 picks the local 所有
                // entry.
                currentType = typeList.get(position).getId();
                getList();
            }
        });
        initHotTag();
        // This runs before setAdapter, which happens later in refreshAdapter, because older
        // ListView versions reject headers added after an adapter.
        lv_pull.addHeaderView(mHeadView);
        lv_pull.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions count the header rows, so the first article arrives as position 2
                // and maps to list index 0.
                Intent intent=new Intent(WiKiActivity.this,WiKiDetailActivity.class);
                // 列表前有两个头部
                intent.putExtra("id",list.get(position-2).getId());
                startActivity(intent);
            }
        });
        Tools.setXListView(lv_pull, false, false);

        // Banners and the list load in parallel, and neither depends on the other's result.
        getBanner();
        getList();
    }


    private void changePointPosition(int position) {
        LogUtil.e("position", position + "");
        // position must be a valid index into bannerList. This holds because the dots and the
        // pages are both built one per bannerList item.
        tv_banner_title.setText(bannerList.get(position).getTitle());
        for (int i = 0; i < pointViewContent.size(); i++) {
            ImageView pointView = pointViewContent.get(i);
            if (i == position) {
                pointView.setImageResource(R.mipmap.point_on);
            } else {
                pointView.setImageResource(R.mipmap.point_off);
            }
        }
    }

    /**
     * On success with a non-empty list, this shows the banner area, creates one dot and one
     * WiKiBannerFragment per item, highlights the first, and installs a fresh pager adapter. A
     * null or empty list hides the whole banner area instead, and failures are ignored.
     */
    private void getBanner(){
        HttpApi2.getInstance().postWiKiBannerList(mActivity,new WawuHttpClient.ResponseListener() {
            @Override
            public void onOK(Object object) {
                BeanWikiBanner bannerBean=(BeanWikiBanner)object;

                if(bannerBean.isSuccess()){
                    bannerList = bannerBean.getMessage().getList();
                    if (bannerList == null || bannerList.size() == 0) {
                        bannerView.setVisibility(View.GONE);
                        return;
                    }
                    bannerView.setVisibility(View.VISIBLE);
                    bannerFragmentList.clear();
                    for (int i = 0; i < bannerList.size(); i++) {
                        // -----指示器内容-----
                        ImageView imageView = new ImageView(WiKiActivity.this);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        // The left margin is 5 times the application's getBiLi value, truncated to
                        // int, so a value of 1.5 gives 7 px. The first dot gets this margin too.
                        params.setMargins((int) (5 * WawuApplication.getInstance().getBiLi()), 0, 0, 0);
                        imageView.setLayoutParams(params);
                        imageView.setImageResource(R.mipmap.point_off);
                        ll_point_hint.addView(imageView);
                        pointViewContent.add(imageView);

                        WiKiBannerFragment f = new WiKiBannerFragment();
                        Bundle bundle = new Bundle();
                        // These keys must match the ones read in WiKiBannerFragment.onCreate,
                        // including the spelling webTitl.
                        bundle.putString("linkAddress", bannerList.get(i).getLinkAddress());
                        bundle.putString("webTitl", bannerList.get(i).getTitle());
                        bundle.putString("pic", bannerList.get(i).getCoverPhoto());
                        f.setArguments(bundle);
                        bannerFragmentList.add(f);
                    }
                    // Called before the adapter is set, so the first title and dot show without
                    // waiting for a swipe.
                    changePointPosition(0);
                    // The adapter hands out the prebuilt fragments by index, so its page count and
                    // pages follow bannerFragmentList.
                    vp_banner.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
                        @Override
                        public Fragment getItem(int position) {
                            return bannerFragmentList.get(position);
                        }

                        @Override
                        public int getCount() {
                            return bannerFragmentList.size();
                        }
                    });
                }
            }

            @Override
            public void onNg(String errMsg) {

            }
        });
    }


    /**
     * Seeds typeList with a local 所有 entry and appends the server's tags when they arrive. The tag
     * adapter is created on the first response even if it carries no tags, so the grid shows at
     * least the local entry. Later responses only trigger a refresh.
     */
    private void initHotTag() {
        typeList.clear();
        TagBean.TagItemBean tagItemBean = new TagBean.TagItemBean();
        tagItemBean.setName("所有");
        typeList.add(tagItemBean);
        HttpApi2.getInstance().postGetTag(mActivity,new WawuHttpClient.ResponseListener() {
            @Override
            public void onOK(Object object) {
                TagBean bean=(TagBean)object;
                if (bean != null) {
                    List<TagBean.TagItemBean> message = bean.getMessage();
                    if (message != null) {
                        typeList.addAll(message);
                    }
                }
                if (tagAdapter == null) {
                    tagAdapter = new WiKiHotTagAdapter(WiKiActivity.this, typeList, new WiKiHotTagAdapter.OnCheckBackListener() {
                        @Override
                        public void checkBack(int type) {
                            currentType = type;
                            getList();
                        }
                    });
                    gv_tags.setAdapter(tagAdapter);
                } else {
                    tagAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onNg(String errMsg) {

            }
        });
    }

    /**
     * The first call creates the adapter over the shared list, and later calls only notify it
     * because list is changed in place.
     */
    private void refreshAdapter(){
        if(adapter==null){
            adapter= new WiKiListAdapter(this,list);
            lv_pull.setAdapter(adapter);
        }else{
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected int layoutRes() {
        return R.layout.common_refresh;
    }

    public void getList(){
        // Requests articles for the current currentType. A null message keeps the old rows but
        // still refreshes the adapter, and errors are ignored.
        HttpApi2.getInstance().postWiKiList(mActivity, currentType, new WawuHttpClient.ResponseListener() {
            @Override
            public void onOK(Object object) {
                BaiKeListBean bean=(BaiKeListBean)object;
                List<BaiKeListBean.BaiKeItemBean> message=bean.getMessage();
                if(message!=null){
                    list.clear();
                    list.addAll(message);
                }
                refreshAdapter();
            }

            @Override
            public void onNg(String errMsg) {

            }
        });
    }
}
