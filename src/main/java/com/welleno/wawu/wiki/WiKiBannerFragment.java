/*
 * Shows one banner image and opens its link in WebActivity when tapped. WiKiActivity supplies the
 * link, title and picture name as fragment arguments. onCreate copies them into fields, and
 * onCreateView uses those fields to load the image and set the click target.
 */
package com.welleno.wawu.wiki;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welleno.wawu.R;
import com.welleno.wawu.activity.WebActivity;
import com.welleno.wawu.utils.BaseFragment;
import com.welleno.wawu.utils.ImageLoaderUtil;

public class WiKiBannerFragment extends BaseFragment {

    private String linkAddress;
    private String webTitl;
    private String pic;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each value falls back to an empty string when its key is absent. If there are no
        // arguments at all, the fields stay null.
        if (getArguments() != null) {
            linkAddress = getArguments().getString("linkAddress", "");
            webTitl = getArguments().getString("webTitl", "");
            pic = getArguments().getString("pic", "");
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, because the pager adds the returned view itself.
        View view = inflater.inflate(R.layout.wiki_list_banner, null);
        ImageView iv_banner=(ImageView)view.findViewById(R.id.iv_banner);
        // pic is appended to a fixed base path to form the image URL.
        ImageLoaderUtil.getInstance().display("http://img.example/app/images/"+pic,iv_banner);
        iv_banner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the page using the link and title received from WiKiActivity.
                WebActivity.goLoad(getActivity(), linkAddress, webTitl);
            }
        });
        return view;
    }
}
