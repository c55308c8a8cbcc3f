/*
 * A vertical white card used as a cover-flow item: a single-line, centered title above a
 * center-cropped image. The cover-flow adapter builds it when no view can be reused. The adapter
 * then binds text and image through the two package-private getters.
 */
package com.welleno.wawu.decorate.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welleno.wawu.R;

class CustomGroup extends LinearLayout {
    private TextView textView;

    private ImageView imageView;

    CustomGroup(Context context) {

        super(context);

        this.setOrientation(LinearLayout.VERTICAL);
        this.setBackgroundColor(getResources().getColor(R.color.color_white));
        // setPadding takes raw pixels, not dp, so this border looks different in size across
        // screen densities.
        this.setPadding(4, 4, 4, 4);

        textView = new TextView(context);
        imageView = new ImageView(context);

        // The title takes the height it needs, so the image below it shows; the adapter gives the
        // image its own size on every bind.
        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
        );

        textView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        imageView.setLayoutParams(layoutParams);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(getResources().getColor(R.color.color_tv_three));
        // With one argument, setTextSize treats the value as scaled pixels, so the title follows
        // the user's font-size setting.
        textView.setTextSize(16);

        // single line, ellipsized at the end
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setMarqueeRepeatLimit(-1);
        textView.setPadding(18, 18, 18, 18);

        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // The order in which the children are added sets the stacking: the title first, the image
        // below it.
        this.addView(textView);
        this.addView(imageView);
    }

    TextView getTextView() {

        return textView;

    }

    ImageView getImageView() {

        return imageView;

    }

}
