/*
 * Gallery asks getChildStaticTransformation for each child as it draws it. The override turns the
 * child's offset from the centre into a signed fraction from -1 to 1, and that fraction sets the
 * child's alpha, rotation, scale and, through ItemWrapper, its saturation. getChildDrawingOrder is
 * overridden so the selected child paints last. setAdapter rejects any adapter that is not a
 * FancyCoverFlowAdapter. The setters only store values, which take effect the next time children
 * are transformed.
 */
package com.welleno.wawu.view;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.SpinnerAdapter;

/**
 * 封面流: a Gallery whose items away from the centre are turned (up to the max rotation about
 * their vertical axis), scaled down, faded and washed out, each in proportion to their distance
 * from the centre over the action distance. Items come from a {@link FancyCoverFlowAdapter}.
 */
public class FancyCoverFlow extends Gallery {
    private float mUnselectedAlpha = 0.3f;
    private float mUnselectedSaturation = 0f;
    private float mUnselectedScale = 0.75f;
    private int mMaxRotation = 75;
    private float mScaleDownGravity = 1f;
    /**
     * Integer.MAX_VALUE means no action distance was set; the transformation then uses the child's
     * own width as the distance.
     */
    private int mActionDistance = Integer.MAX_VALUE;
    private final Camera mCamera = new Camera();

    public FancyCoverFlow(Context context) {
        this(context, null);
    }

    public FancyCoverFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without these flags ViewGroup would call neither getChildStaticTransformation nor
        // getChildDrawingOrder.
        setStaticTransformationsEnabled(true);
        setChildrenDrawingOrderEnabled(true);
    }

    @Override
    public void setAdapter(SpinnerAdapter adapter) {
        if (!(adapter instanceof FancyCoverFlowAdapter)) {
            throw new ClassCastException(FancyCoverFlow.class.getSimpleName()
                    + " only works with a " + FancyCoverFlowAdapter.class.getSimpleName());
        }
        super.setAdapter(adapter);
    }

    @Override
    public void setUnselectedAlpha(float unselectedAlpha) {
        // Gallery receives the value for its own handling, and it is also kept here for the
        // per-child fade.
        super.setUnselectedAlpha(unselectedAlpha);
        mUnselectedAlpha = unselectedAlpha;
    }

    /** 0 draws the items beside the centre in grey, 1 in full colour. */
    public void setUnselectedSaturation(float saturation) {
        mUnselectedSaturation = saturation;
    }

    public void setUnselectedScale(float scale) {
        mUnselectedScale = scale;
    }

    /** Degrees that an item at the action distance is turned by. */
    public void setMaxRotation(int maxRotation) {
        mMaxRotation = maxRotation;
    }

    /** Where items shrink towards: 0 their top, 0.5 their middle, 1 their bottom. */
    public void setScaleDownGravity(float scaleDownGravity) {
        mScaleDownGravity = scaleDownGravity;
    }

    /** Pixels from the centre at which an item takes the full unselected effects. */
    public void setActionDistance(int actionDistance) {
        mActionDistance = actionDistance;
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        // the selected item is drawn last, over its neighbours
        int selected = getSelectedItemPosition() - getFirstVisiblePosition();
        // If the selected item is not among the laid-out children, the children draw in their
        // natural order.
        if (selected < 0 || selected >= childCount) {
            return i;
        }
        if (i == childCount - 1) {
            return selected;
        }
        // Indices at or after the selected one shift up by one. For example, with 5 children and
        // child 2 selected, i from 0 to 4 maps to 0, 1, 3, 4, 2.
        return i >= selected ? i + 1 : i;
    }

    @Override
    protected boolean getChildStaticTransformation(View child, Transformation t) {
        int center = getWidth() / 2;
        int childCenter = child.getLeft() + child.getWidth() / 2;
        int distance = mActionDistance > 0 && mActionDistance < Integer.MAX_VALUE
                ? mActionDistance : Math.max(1, child.getWidth());
        // For example, in a 1000px-wide view with a 300px action distance, a child centred at 650
        // gives effects 0.5. With the defaults that means alpha 1 - 0.5*0.7 = 0.65, scale 0.875
        // and a turn of -37.5 degrees. Children farther away are clamped at 1.
        float effects = Math.max(-1f, Math.min(1f, (float) (childCenter - center) / distance));
        float amount = Math.abs(effects);

        // t is reset first so that no matrix or alpha from an earlier use of it carries over to
        // this child.
        t.clear();
        t.setTransformationType(Transformation.TYPE_BOTH);
        t.setAlpha(1f - amount * (1f - mUnselectedAlpha));
        if (child instanceof ItemWrapper) {
            ((ItemWrapper) child).setSaturation(1f - amount * (1f - mUnselectedSaturation));
        }

        Matrix matrix = t.getMatrix();
        float halfWidth = child.getWidth() / 2f;
        float pivotY = child.getHeight() * mScaleDownGravity;
        // The camera is shared, so save and restore keep one child's rotation from adding onto the
        // next.
        mCamera.save();
        mCamera.rotateY(-effects * mMaxRotation);
        mCamera.getMatrix(matrix);
        mCamera.restore();
        // The camera turns about the origin. Translating before and after moves that pivot to the
        // child's horizontal centre at the scale-gravity height, and the scale uses the same
        // point.
        matrix.preTranslate(-halfWidth, -pivotY);
        matrix.postTranslate(halfWidth, pivotY);
        float scale = 1f - amount * (1f - mUnselectedScale);
        matrix.postScale(scale, scale, halfWidth, pivotY);
        return true;
    }

    /** Holds one item of the adapter and draws it with the saturation given. */
    static class ItemWrapper extends FrameLayout {
        private final Paint mPaint = new Paint();
        private final ColorMatrix mColorMatrix = new ColorMatrix();
        private float mSaturation = 1f;

        ItemWrapper(Context context) {
            super(context);
            setWillNotDraw(false);
        }

        void setSaturation(float saturation) {
            // An unchanged value returns early, so the filter is not rebuilt and the view is not
            // invalidated again.
            if (saturation != mSaturation) {
                mSaturation = saturation;
                mColorMatrix.setSaturation(saturation);
                mPaint.setColorFilter(new ColorMatrixColorFilter(mColorMatrix));
                invalidate();
            }
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            // At full saturation the children draw directly, with no extra offscreen layer.
            if (mSaturation >= 1f) {
                super.dispatchDraw(canvas);
                return;
            }
            // The children draw into a layer, and the layer is composited back through the paint's
            // colour-matrix filter.
            int save = canvas.saveLayer(0, 0, getWidth(), getHeight(), mPaint);
            super.dispatchDraw(canvas);
            canvas.restoreToCount(save);
        }

        View getItem() {
            return getChildCount() > 0 ? getChildAt(0) : null;
        }

        void setItem(View item) {
            ViewGroup.LayoutParams lp = item.getLayoutParams();
            int width = lp == null ? LayoutParams.WRAP_CONTENT : lp.width;
            int height = lp == null ? LayoutParams.WRAP_CONTENT : lp.height;
            // The item is first detached from any former parent, because addView throws for a view
            // that already has one.
            if (item.getParent() instanceof ViewGroup) {
                ((ViewGroup) item.getParent()).removeView(item);
            }
            removeAllViews();
            addView(item, new FrameLayout.LayoutParams(width, height));
            // The wrapper takes the item's own width and height, set as Gallery.LayoutParams,
            // which the Gallery parent expects.
            setLayoutParams(new Gallery.LayoutParams(width, height));
        }
    }
}
