// Stand-in for SwitchView (ch.ielse.view): an on/off toggle drawn in code. A tap asks the
// OnStateChangedListener to turn on or off (without one the switch toggles itself), then the
// view's OnClickListener, if any, is told; so a click listener reads the new state.
package ch.ielse.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class SwitchView extends View {

    public interface OnStateChangedListener {
        void toggleToOn(SwitchView view);

        void toggleToOff(SwitchView view);
    }

    private boolean isOpened;
    private OnStateChangedListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int colorOn = Color.parseColor("#FF4CD964");
    private int colorOff = Color.parseColor("#FFE3E3E3");

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public boolean isOpened() {
        return isOpened;
    }

    public void setOpened(boolean isOpened) {
        this.isOpened = isOpened;
        invalidate();
    }

    /** Moves the switch to the given state (the stand-in does it at once, no animation). */
    public void toggleSwitch(boolean isOpened) {
        setOpened(isOpened);
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        this.listener = listener;
    }

    public void setColor(int newColorPrimary, int newColorPrimaryDark) {
        colorOn = newColorPrimary;
        invalidate();
    }

    @Override
    public boolean performClick() {
        if (listener != null) {
            if (isOpened) {
                listener.toggleToOff(this);
            } else {
                listener.toggleToOn(this);
            }
        } else {
            toggleSwitch(!isOpened);
        }
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float d = getResources().getDisplayMetrics().density;
        int w = resolveSize((int) (52 * d), widthMeasureSpec);
        int h = resolveSize((int) (32 * d), heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        float r = h / 2f;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(isOpened ? colorOn : colorOff);
        rect.set(0, 0, w, h);
        canvas.drawRoundRect(rect, r, r, paint);
        paint.setColor(Color.WHITE);
        float knobR = r - h * 0.06f;
        float cx = isOpened ? w - r : r;
        canvas.drawCircle(cx, r, knobR, paint);
    }
}
