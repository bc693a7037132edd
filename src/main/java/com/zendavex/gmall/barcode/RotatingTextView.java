/*
 * Lays out text in a StaticLayout and, when rotated is set, draws it turned a quarter turn
 * counterclockwise. onMeasure rebuilds the layout from the current text, paint and alignment.
 * onLayout rebuilds the rotation matrix when the bounds change, and onDraw applies it. Setters
 * that can change size request a new layout, while a colour change only asks for a redraw.
 */
package com.zendavex.gmall.barcode;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

public final class RotatingTextView extends View {
  private StaticLayout layout = null;
  private CharSequence text = null;
  private TextPaint textPaint = null;
  private Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;
  private Matrix matrix = new Matrix();
  private boolean rotated;

  public RotatingTextView(Context context, AttributeSet attrs) {
    super(context, attrs);

    this.textPaint = new TextPaint();
    this.textPaint.setAntiAlias(true);
    this.rotated = false;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    // Nothing is painted unless rotated is true.
    if (this.rotated) {
      canvas.save();
      canvas.concat(matrix);
      this.layout.draw(canvas);
      canvas.restore();
    }
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    if (changed) {
      // Pivoting −90° about (h/2, h/2), where h is the view height, sends layout point (x, y) to
      // (y, h − x); a layout h wide therefore has its top edge on the view's left side, reading
      // bottom to top.
      int center = (bottom - top) / 2;
      this.matrix.reset();
      this.matrix.postRotate(-90.0f, center, center);
    }
    super.onLayout(changed, left, top, right, bottom);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int width = MeasureSpec.getSize(widthMeasureSpec);
    int height = MeasureSpec.getSize(heightMeasureSpec);

    if (this.rotated) {
      width = 0;
      // Width is zeroed first, so the includePad argument is false; the text wraps to the
      // available height because it will be drawn sideways.
      this.layout = new StaticLayout(this.text, this.textPaint, height, this.alignment, 1.0f, 0.0f, width != 0);
      // Width and height are swapped to fit the turned text: a layout 300 wide and 40 tall
      // measures as 40 by 300.
      setMeasuredDimension(this.layout.getHeight(), this.layout.getWidth());
    } else {
      this.layout = new StaticLayout(this.text, this.textPaint, width, this.alignment, 1.0f, 0.0f, false);
      setMeasuredDimension(this.layout.getWidth(), this.layout.getHeight());
    }
  }

  /**
   * Rotation changes which dimension wraps the text, so a new measure pass is needed.
   */
  public void setRotated(boolean isRotated) {
    if (this.rotated != isRotated) {
      this.rotated = isRotated;
      requestLayout();
    }
  }

  public void setText(CharSequence newText) {
    this.text = newText;
    requestLayout();
  }

  public void setTextAlignment(Layout.Alignment newAlignment) {
    if (newAlignment != this.alignment) {
      this.alignment = newAlignment;
      requestLayout();
    }
  }

  /**
   * Colour does not change size, so a redraw is enough.
   */
  public void setTextColor(int color) {
    int currentColor = this.textPaint.getColor();
    if (color != currentColor) {
      this.textPaint.setColor(color);
      invalidate();
    }
  }

  public void setTextSize(float size) {
    // Size is given in density-independent units: 12 at density 2.0 sets the paint to 24 pixels.
    float scaledSize = getResources().getDisplayMetrics().density * size;

    float currentSize = this.textPaint.getTextSize();
    if (scaledSize != currentSize) {
      this.textPaint.setTextSize(scaledSize);
      requestLayout();
    }
  }
}
