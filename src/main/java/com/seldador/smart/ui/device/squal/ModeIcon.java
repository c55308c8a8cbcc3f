/*
 * Tile for one mode. It inflates a grid item layout with a picture and a bold name, shows the
 * mode's name with a default picture, and registers with the API as a listener. A click plays a
 * short flip animation and asks the API to apply the mode. destory removes the registration.
 */
package com.seldador.smart.ui.device.squal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melvira.smarthome.api.APIImpl;
import com.melvira.smarthome.api.event.IListener;
import com.melvira.smarthome.api.model.Mode;
import com.seldador.smart.R;
import com.seldador.smart.ui.animation.Rotate3DAnimation;
import com.seldador.smart.ui.component.BoldTextView;
import com.seldador.smart.ui.utils.Utils;

public class ModeIcon extends LinearLayout implements IListener,View.OnClickListener {

    private ImageView pic;// 图片
    private BoldTextView name;// 名字

    private Mode mode;

    private Context context;

    public ModeIcon(Context context,Mode mode){
        super(context);
        this.mode = mode;
        this.context = context;

        // The view is inflated without a parent and then added with these params, so the 10 dp top
        // margin set here applies. The findViewById calls below only find pic and name after
        // addView.
        View view = LayoutInflater.from(context).inflate(R.layout.dev_griditem,  null);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        lp.topMargin = Utils.dip2px(context, 10);
        addView(view,lp);

        pic = (ImageView) findViewById(R.id.pic);
        name = (BoldTextView) findViewById(R.id.name);

        name.setText(mode.getName());
        setImageResource(R.drawable.s1);
        APIImpl.getInstance().addListener(this);

        setOnClickListener(this);
    }


    public void setImageResource(int id){
        pic.setImageResource(id);
    }


    public void destory(){
        APIImpl.getInstance().removeListener(this);
    }

    public Mode getModel(){
        return mode;
    }

    @Override
    public void onClick(View view) {

        // The pivot is the view's centre. The mode is applied right away, not after the 200 ms
        // animation ends.
        Rotate3DAnimation rotate3dAnimation = new Rotate3DAnimation(view.getWidth()/2,view.getHeight()/2,310, 0, 180,true);
        rotate3dAnimation.setDuration(200);
        rotate3dAnimation.setInterpolator(new AccelerateInterpolator());
        view.startAnimation(rotate3dAnimation);
        APIImpl.getInstance().applyMode(mode);
    }
}
