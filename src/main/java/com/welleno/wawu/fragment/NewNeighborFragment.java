package com.welleno.wawu.fragment;

/**
 * NewMainActivity 的邻居页。与 MainActivity 的邻居页是同一个页面：全部/同城/小区三页由
 * NeighborFragment 承载（neighbourfragment 的各页读取 NeighborFragment.tabIndex）。
 */
public class NewNeighborFragment extends NeighborFragment {
}
