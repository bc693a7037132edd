package com.zendavex.gmall.module.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 点赞飘心：每次 startDiverges 从底部中间放出一张图，沿随机的贝塞尔曲线飘向终点（setEndPoint），
 * 一边上升一边变淡。图片由 DivergeViewProvider 按 startDiverges 传入的对象提供，返回 null 的不画。
 */
public class DivergeView extends View {

    /** 一张图飘完的帧数（约 16ms 一帧） */
    private static final int FRAMES = 90;
    private static final long FRAME_DELAY = 16;

    private final List<DivergeInfo> diverges = new ArrayList<>();
    private final Random random = new Random();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private DivergeViewProvider provider;
    private PointF endPoint;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            for (int i = diverges.size() - 1; i >= 0; i--) {
                DivergeInfo info = diverges.get(i);
                info.frame++;
                if (info.frame >= FRAMES) {
                    diverges.remove(i);
                }
            }
            invalidate();
            if (!diverges.isEmpty()) {
                postDelayed(this, FRAME_DELAY);
            }
        }
    };

    public DivergeView(Context context) {
        super(context);
    }

    public DivergeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DivergeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDivergeViewProvider(DivergeViewProvider provider) {
        this.provider = provider;
    }

    public void setEndPoint(PointF endPoint) {
        this.endPoint = endPoint;
    }

    /**
     * 放出一张图；还没有 provider 时什么也不做
     */
    public void startDiverges(Object obj) {
        if (provider == null) {
            return;
        }
        float w = getMeasuredWidth();
        float h = getMeasuredHeight();
        DivergeInfo info = new DivergeInfo();
        info.type = obj;
        info.start = new PointF(w / 2, h);
        info.end = endPoint != null ? endPoint : new PointF(w / 2, 0);
        info.control1 = new PointF(random.nextFloat() * w, h * 3 / 4);
        info.control2 = new PointF(random.nextFloat() * w, h / 4);
        boolean idle = diverges.isEmpty();
        diverges.add(info);
        if (idle) {
            removeCallbacks(frame);
            post(frame);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (provider == null) {
            return;
        }
        for (DivergeInfo info : diverges) {
            Bitmap bitmap = provider.getBitmap(info.type);
            if (bitmap == null) {
                continue;
            }
            float t = info.frame / (float) FRAMES;
            PointF p = bezier(t, info);
            paint.setAlpha((int) (255 * (1 - t)));
            canvas.drawBitmap(bitmap, p.x - bitmap.getWidth() / 2f, p.y - bitmap.getHeight(), paint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(frame);
        diverges.clear();
    }

    /** 三阶贝塞尔曲线上 t 处的点 */
    private PointF bezier(float t, DivergeInfo info) {
        float u = 1 - t;
        float x = u * u * u * info.start.x + 3 * u * u * t * info.control1.x
                + 3 * u * t * t * info.control2.x + t * t * t * info.end.x;
        float y = u * u * u * info.start.y + 3 * u * u * t * info.control1.y
                + 3 * u * t * t * info.control2.y + t * t * t * info.end.y;
        return new PointF(x, y);
    }

    private static class DivergeInfo {
        Object type;
        PointF start;
        PointF end;
        PointF control1;
        PointF control2;
        int frame;
    }

    public interface DivergeViewProvider {
        Bitmap getBitmap(Object obj);
    }
}
