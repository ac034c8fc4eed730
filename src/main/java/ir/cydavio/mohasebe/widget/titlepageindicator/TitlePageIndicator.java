/*
 * Keeps currentPage and pageOffset in step with the attached ViewPager through its page-change
 * callbacks and draws, from those two fields, the titles within one and a half spacings of the
 * centre, spaced a third of the width apart and faded by distance. Scrolling updates both fields
 * on every frame, and the idle state snaps them to the pager's current item. setViewPager must be
 * called before setCurrentItem; until a pager with an adapter is attached, nothing is drawn and
 * touches are not handled.
 */
package ir.cydavio.mohasebe.widget.titlepageindicator;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A title strip for a ViewPager: the current page's title in the middle, its neighbours at the
 * sides, moving with the pager's scroll. A tap on a side title goes to that page.
 */
public class TitlePageIndicator extends View implements ViewPager.OnPageChangeListener {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    private int currentPage;
    /**
     * The fraction, from 0 up to but not including 1, by which the pager has scrolled past
     * currentPage toward the next page.
     */
    private float pageOffset;
    private final int textColor;

    public TitlePageIndicator(Context context) {
        this(context, null);
    }

    public TitlePageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitlePageIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setTextSize(15 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.textColorPrimary});
        // Text colour comes from the theme's primary text colour, or black if the theme does not
        // define one.
        textColor = a.getColor(0, Color.BLACK);
        a.recycle();
    }

    public void setViewPager(ViewPager view) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = view;
        viewPager.addOnPageChangeListener(this);
        currentPage = viewPager.getCurrentItem();
        invalidate();
    }

    public void setCurrentItem(int item) {
        viewPager.setCurrentItem(item);
        currentPage = item;
        pageOffset = 0;
        invalidate();
    }

    public void setTypeface(Typeface typeface) {
        paint.setTypeface(typeface);
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is two lines of font spacing plus vertical padding; width takes whatever the
        // parent offers.
        int height = (int) (paint.getFontSpacing() * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        if (adapter == null) {
            return;
        }
        float spacing = getWidth() / 3f;
        // A baseline that centres the text vertically: ascent is negative, so subtracting half of
        // descent plus ascent moves the baseline below the middle.
        float y = getHeight() / 2f - (paint.descent() + paint.ascent()) / 2;
        for (int i = currentPage - 2; i <= currentPage + 2; i++) {
            if (i < 0 || i >= adapter.getCount()) {
                continue;
            }
            // With currentPage 3 and offset 0.25, pages 2, 3 and 4 get distances -1.25, -0.25 and
            // 0.75, so page 3 sits a quarter spacing left of centre.
            float distance = i - currentPage - pageOffset;
            if (Math.abs(distance) > 1.5f) {
                continue;
            }
            // Alpha falls from 255 at the centre to 105 one spacing away and stays 105 beyond;
            // only a title within half a spacing of the centre is bold.
            int alpha = (int) (255 - 150 * Math.min(1f, Math.abs(distance)));
            paint.setColor(textColor);
            paint.setAlpha(alpha);
            paint.setFakeBoldText(Math.abs(distance) < .5f);
            CharSequence title = adapter.getPageTitle(i);
            canvas.drawText(title == null ? "" : title.toString(), getWidth() / 2f + distance * spacing, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (viewPager == null || viewPager.getAdapter() == null) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int count = viewPager.getAdapter().getCount();
            // A tap in the left third goes one page back and a tap in the right third one page
            // forward, stopping at the first and last page; the middle third does nothing.
            if (event.getX() < getWidth() / 3f && currentPage > 0) {
                setCurrentItem(currentPage - 1);
            } else if (event.getX() > getWidth() * 2 / 3f && currentPage < count - 1) {
                setCurrentItem(currentPage + 1);
            }
        }
        // Returning true for every event, including ACTION_DOWN, is what lets the view receive the
        // later ACTION_UP.
        return true;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // ViewPager reports the page to the left of the scroll position, so position plus offset
        // gives the exact scroll.
        currentPage = position;
        pageOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        // During a scroll the offset is nonzero and onPageScrolled already tracks the position, so
        // only a selection made without scrolling is applied here.
        if (pageOffset == 0) {
            currentPage = position;
            invalidate();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            // Going idle snaps to the pager's item and clears any offset left over from the last
            // scroll frame.
            currentPage = viewPager.getCurrentItem();
            pageOffset = 0;
            invalidate();
        }
    }
}
