package uk.co.senab.photoview;

/**
 * 旧版页面打开的图片浏览，与 com.welleno.wawu.activity.ImagePagerActivity 是同一个页面（同样的
 * extras "image_urls"、"image_index"）。
 */
public class ImagePagerActivity extends com.welleno.wawu.activity.ImagePagerActivity {
}
