package cn.valvavel.mlslight.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Square menu that keeps its child R.id.id_circle_menu_item_center in the middle and lays the
 * items from setMenuItemIconsAndTexts on a circle around it. Tapping the item of texts[i] calls
 * itemClick(i + 1).
 */
public class CircleMenuLayout extends ViewGroup {

    /**
     * Each item is measured within a square of this fraction of the layout's side.
     */
    private static final float ITEM_SIZE_RATIO = 1 / 4f;

    private float mStartAngle = 0;
    private List<View> mItemViews = new ArrayList<>();
    private OnMenuItemClickListener mOnMenuItemClickListener;

    public CircleMenuLayout(Context context) {
        super(context);
    }

    public CircleMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface OnMenuItemClickListener {
        void itemClick(int pos);
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        this.mOnMenuItemClickListener = onMenuItemClickListener;
    }

    /**
     * Replaces the items with one TextView per text, added after the centre view in text order.
     * icons may be null; otherwise icons[i] is shown above texts[i]. angle places the first item
     * in degrees, clockwise from three o'clock, and the rest follow evenly spaced.
     */
    public void setMenuItemIconsAndTexts(int[] icons, String[] texts, float angle) {
        for (View view : mItemViews) {
            removeView(view);
        }
        mItemViews.clear();
        mStartAngle = angle;
        if (texts == null) {
            requestLayout();
            return;
        }
        for (int i = 0; i < texts.length; i++) {
            TextView itemTV = new TextView(getContext());
            itemTV.setText(texts[i]);
            itemTV.setGravity(Gravity.CENTER);
            // Light text, like the other labels drawn over the background images.
            itemTV.setTextColor(Color.WHITE);
            if (icons != null && i < icons.length) {
                itemTV.setCompoundDrawablesWithIntrinsicBounds(0, icons[i], 0, 0);
            }
            // Modes are numbered from 1, in the order of texts.
            final int pos = i + 1;
            itemTV.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnMenuItemClickListener != null) {
                        mOnMenuItemClickListener.itemClick(pos);
                    }
                }
            });
            mItemViews.add(itemTV);
            addView(itemTV);
        }
        requestLayout();
    }

    /**
     * The layout is a square whose side is the smaller of the given sizes. An unspecified size
     * takes the other one, and with both unspecified the screen's smaller side is used.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        boolean widthFree = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
        boolean heightFree = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED;
        int size;
        if (widthFree && heightFree) {
            size = Math.min(getResources().getDisplayMetrics().widthPixels,
                    getResources().getDisplayMetrics().heightPixels);
        } else if (widthFree) {
            size = height;
        } else if (heightFree) {
            size = width;
        } else {
            size = Math.min(width, height);
        }
        setMeasuredDimension(size, size);

        int sizeSpec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
        int itemSpec = MeasureSpec.makeMeasureSpec((int) (size * ITEM_SIZE_RATIO), MeasureSpec.AT_MOST);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (mItemViews.contains(child)) {
                child.measure(itemSpec, itemSpec);
            } else {
                // The centre view from the layout follows its own layout params within the square.
                measureChild(child, sizeSpec, sizeSpec);
            }
        }
    }

    /**
     * The centre view is centred; item i is centred on the circle at mStartAngle + i * 360 / n
     * degrees, with a radius that keeps every item inside the square.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int size = Math.min(r - l, b - t);
        int centerX = (r - l) / 2;
        int centerY = (b - t) / 2;

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE || mItemViews.contains(child)) {
                continue;
            }
            // Children from the layout, i.e. id_circle_menu_item_center, are centred.
            int cw = child.getMeasuredWidth();
            int ch = child.getMeasuredHeight();
            child.layout(centerX - cw / 2, centerY - ch / 2, centerX - cw / 2 + cw, centerY - ch / 2 + ch);
        }

        int count = mItemViews.size();
        if (count == 0) {
            return;
        }
        float radius = size / 2f - size * ITEM_SIZE_RATIO / 2f;
        float angleStep = 360f / count;
        for (int i = 0; i < count; i++) {
            View item = mItemViews.get(i);
            if (item.getVisibility() == GONE) {
                continue;
            }
            double angle = Math.toRadians(mStartAngle + i * angleStep);
            int x = centerX + (int) Math.round(radius * Math.cos(angle));
            int y = centerY + (int) Math.round(radius * Math.sin(angle));
            int iw = item.getMeasuredWidth();
            int ih = item.getMeasuredHeight();
            item.layout(x - iw / 2, y - ih / 2, x - iw / 2 + iw, y - ih / 2 + ih);
        }
    }
}
