// Replacement for Subsampling Scale Image View, rotation-capable form (not served): decodes the image
// once (sampled down to at most 2048 px) and draws it through one matrix of scale, rotation and
// translation; one finger pans, two fingers pinch-zoom, a tap clicks.
package com.davemorrissey.labs.subscaleview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class SubsamplingScaleImageView extends View {
    private static final int SCALE_TYPE_CENTER_INSIDE = 1;
    private static final int SCALE_TYPE_CENTER_CROP = 2;
    public static final int SCALE_TYPE_CUSTOM = 3;
    /**
     * The library decodes tiles at several sample sizes and sharpens them as you zoom. This stub
     * keeps one bitmap, sampled down so its longest side is at most this many pixels, so zooming
     * in on a large image only enlarges that coarser bitmap.
     */
    private static final int MAX_DECODE = 2048;

    private Bitmap bitmap;
    private int sWidth, sHeight;
    private int minimumScaleType = SCALE_TYPE_CENTER_INSIDE;
    private float minScale, maxScale = 2f;
    /** View px per source px; rotation in degrees, counter-clockwise, about the image centre. */
    private float scale, rotation;
    /** View position of the source origin before rotation. */
    private final PointF vTranslate = new PointF();
    private boolean placed;
    private Float pendingScale;
    private PointF pendingCenter;
    private final Matrix matrix = new Matrix();
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final int touchSlop;
    private float downX, downY, lastX, lastY, lastSpan;
    private boolean moved;

    public SubsamplingScaleImageView(Context context) {
        this(context, null);
    }

    public SubsamplingScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * The library loads the image on a background task and reports failures to its image event
     * listener. This stub decodes synchronously on the calling thread and only logs a failure,
     * which leaves the view blank.
     */
    public final void setImage(ImageSource source) {
        reset(true);
        Uri uri = source.uri;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try (InputStream in = open(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            int w = options.outWidth, h = options.outHeight;
            options.inJustDecodeBounds = false;
            options.inSampleSize = 1;
            while (Math.max(w, h) / options.inSampleSize > MAX_DECODE) options.inSampleSize *= 2;
            try (InputStream in = open(uri)) {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            }
            if (bitmap != null) {
                sWidth = w;
                sHeight = h;
            }
        } catch (IOException | RuntimeException e) {
            Log.w("SubsamplingScaleImageView", "can't load " + uri, e);
        }
        place(false);
        invalidate();
    }

    private InputStream open(Uri uri) throws IOException {
        return uri.getScheme() == null ? new FileInputStream(uri.getPath())
                : getContext().getContentResolver().openInputStream(uri);
    }

    /** Clears scale and position; with newImage also the image. The rotation stays. */
    public void reset(boolean newImage) {
        scale = 0f;
        vTranslate.set(0f, 0f);
        placed = false;
        pendingScale = null;
        pendingCenter = null;
        if (newImage) {
            bitmap = null;
            sWidth = sHeight = 0;
        }
        invalidate();
    }

    public final int getSWidth() {
        return sWidth;
    }

    public final int getSHeight() {
        return sHeight;
    }

    public final void setMinimumScaleType(int scaleType) {
        minimumScaleType = scaleType;
    }

    public final float getMinScale() {
        if (minimumScaleType == SCALE_TYPE_CUSTOM && minScale > 0 || sWidth == 0 || getWidth() == 0) return minScale;
        float x = getWidth() / (float) sWidth, y = getHeight() / (float) sHeight;
        return minimumScaleType == SCALE_TYPE_CENTER_CROP ? Math.max(x, y) : Math.min(x, y);
    }

    public final void setMinScale(float minScale) {
        this.minScale = minScale;
    }

    public final float getMaxScale() {
        return maxScale;
    }

    public final void setMaxScale(float maxScale) {
        this.maxScale = maxScale;
    }

    public final float getScale() {
        return scale;
    }

    public void setImageScale(float scale) {
        this.scale = scale;
        placed = true;
        invalidate();
    }

    public float getRotationAngle() {
        return rotation;
    }

    public void setRotationAngle(float degrees) {
        rotation = degrees;
        invalidate();
    }

    public void setImageTranslation(PointF translation) {
        vTranslate.set(translation);
        placed = true;
        invalidate();
    }

    /** Shows the image at this scale with source point sCenter (or the image centre) mid-view, kept in view. */
    public final void setScaleAndCenter(float scale, PointF sCenter) {
        pendingScale = scale;
        pendingCenter = sCenter;
        placed = false;
        place(false);
        invalidate();
    }

    /** View position of a source point, before rotation; null until an image is loaded. */
    public final PointF sourceToViewCoord(PointF s) {
        if (bitmap == null) return null;
        return new PointF(vTranslate.x + s.x * scale, vTranslate.y + s.y * scale);
    }

    private void place(boolean inLayout) {
        if (placed || bitmap == null || getWidth() == 0 || (!inLayout && isLayoutRequested())) return;
        if (pendingScale != null) {
            scale = pendingScale;
            PointF c = pendingCenter != null ? pendingCenter : new PointF(sWidth / 2f, sHeight / 2f);
            vTranslate.set(getWidth() / 2f - c.x * scale, getHeight() / 2f - c.y * scale);
            keepInView();
        } else {
            scale = getMinScale();
            vTranslate.set((getWidth() - scale * sWidth) / 2f, (getHeight() - scale * sHeight) / 2f);
        }
        pendingScale = null;
        pendingCenter = null;
        placed = true;
    }

    private void keepInView() {
        float dx = getWidth() - scale * sWidth, dy = getHeight() - scale * sHeight;
        vTranslate.x = Math.max(Math.min(0, dx), Math.min(Math.max(0, dx), vTranslate.x));
        vTranslate.y = Math.max(Math.min(0, dy), Math.min(Math.max(0, dy), vTranslate.y));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        place(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        place(true);
        if (bitmap == null || !placed) return;
        matrix.setScale(scale * sWidth / bitmap.getWidth(), scale * sHeight / bitmap.getHeight());
        matrix.postRotate(-rotation, scale * sWidth / 2f, scale * sHeight / 2f);
        matrix.postTranslate(vTranslate.x, vTranslate.y);
        canvas.drawBitmap(bitmap, matrix, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        int action = e.getActionMasked(), n = e.getPointerCount();
        int skip = action == MotionEvent.ACTION_POINTER_UP ? e.getActionIndex() : -1;
        float fx = 0, fy = 0, span = 0;
        for (int i = 0; i < n; i++) {
            if (i != skip) {
                fx += e.getX(i);
                fy += e.getY(i);
            }
        }
        int count = skip < 0 ? n : n - 1;
        fx /= count;
        fy /= count;
        for (int i = 0; i < n; i++) if (i != skip) span += (float) Math.hypot(e.getX(i) - fx, e.getY(i) - fy);
        span /= count;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                moved = false;
                downX = fx;
                downY = fy;
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                moved = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!moved && Math.hypot(fx - downX, fy - downY) < touchSlop) return true;
                moved = true;
                if (bitmap != null && placed) {
                    float k = 1f;
                    if (count > 1 && lastSpan > 0) k = Math.max(getMinScale(), Math.min(maxScale, scale * span / lastSpan)) / scale;
                    vTranslate.set(fx + (vTranslate.x - lastX) * k, fy + (vTranslate.y - lastY) * k);
                    scale *= k;
                    keepInView();
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!moved) performClick();
                break;
        }
        lastX = fx;
        lastY = fy;
        lastSpan = span;
        return true;
    }
}
