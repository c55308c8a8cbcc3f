/*
 * Shows construction standards as a grid of images: three radio buttons switch one shared list
 * among three fixed sets of nine drawable entries. Each set method clears and refills mUrlList in
 * place, and the grid is then handed that same list. The water set is loaded first so the grid is
 * filled before any choice is made.
 */
package com.welleno.wawu.decorate.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.welleno.wawu.R;
import com.welleno.wawu.utils.BaseFragment;
import com.welleno.wawu.view.NewNineGridlayout;

import java.util.ArrayList;

/**
 * 施工标准
 */
public class StandardFragment extends BaseFragment {
    /*** 图片url数据*/

    private ArrayList<String> mUrlList = new ArrayList<>();

    /**
     * Grid that renders whatever mUrlList holds when setImagesData is called.
     */
    private NewNineGridlayout nine_layout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated with no parent, so the root's layout params in the XML are not applied.
        View view = inflater.inflate(R.layout.fragment_standard, null);

        nine_layout = (NewNineGridlayout) view.findViewById(R.id.nine_layout);

        addWaterData();

        nine_layout.setImagesData(mUrlList);

        RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.radioGroup);

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // An id not listed leaves mUrlList unchanged, and the grid is simply redrawn with
                // the current set.
                switch (checkedId) {
                    case R.id.radio_water:
                        addWaterData();
                        break;

                    case R.id.radio_mud:
                        addMudData();
                        break;

                    case R.id.radio_paint:
                        addPaintData();
                        break;
                }

                // Redrawn after every change, because the list is changed in place and the grid is
                // not told about it otherwise.
                nine_layout.setImagesData(mUrlList);
            }
        });

        return view;
    }

    /**
     * Clearing first makes each set replace the previous one rather than append to it, keeping
     * exactly nine entries.
     */
    private void addPaintData() {
        mUrlList.clear();
        mUrlList.add("drawable://2130903180");
        mUrlList.add("drawable://2130903181");
        mUrlList.add("drawable://2130903182");
        mUrlList.add("drawable://2130903183");

        mUrlList.add("drawable://2130903184");
        mUrlList.add("drawable://2130903185");
        mUrlList.add("drawable://2130903186");

        mUrlList.add("drawable://2130903187");
        mUrlList.add("drawable://2130903188");
    }

    /**
     * Same pattern as the other sets: clear, then add nine fixed entries.
     */
    private void addMudData() {
        mUrlList.clear();
        mUrlList.add("drawable://2130903171");
        mUrlList.add("drawable://2130903172");
        mUrlList.add("drawable://2130903173");

        mUrlList.add("drawable://2130903174");
        mUrlList.add("drawable://2130903175");
        mUrlList.add("drawable://2130903176");

        mUrlList.add("drawable://2130903177");
        mUrlList.add("drawable://2130903178");
        mUrlList.add("drawable://2130903179");
    }

    /**
     * The default set, loaded by onCreateView before any radio change.
     */
    private void addWaterData() {
        mUrlList.clear();
        mUrlList.add("drawable://2130903190");
        mUrlList.add("drawable://2130903191");
        mUrlList.add("drawable://2130903192");

        mUrlList.add("drawable://2130903193");
        mUrlList.add("drawable://2130903194");
        mUrlList.add("drawable://2130903195");

        mUrlList.add("drawable://2130903196");
        mUrlList.add("drawable://2130903197");
        mUrlList.add("drawable://2130903198");
    }

}
