package com.welleno.base;

public class MyMapActivity extends BaseActivity {
}
