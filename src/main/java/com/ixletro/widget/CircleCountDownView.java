/*
 * Draws a circular countdown: a filled disc, a clockwise progress ring that grows from 12 o'clock,
 * and the remaining whole seconds as centred text. Colours, stroke width, text and text size come
 * from six styled attributes read once in the constructor, which then builds the paints and a text
 * layout. startCountDown runs a CountDownTimer that updates the shared sweepAngle and text fields
 * every 50 ms and calls invalidate so onDraw repaints. The listener gets onReset at each start and
 * onFinished when the timer ends.
 */
package com.ixletro.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.CountDownTimer;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.ex.dcdzz.mig.R;

import app.asset.loader.LogUtils;

public class CircleCountDownView extends View {
    
    private static final String TAG = CircleCountDownView.class.getSimpleName();
    
    private static final int WHITE = 0xFFFFFFFF;
    private static final float DEFAULT_STROKE_WIDTH = 5.0f;
    private static final float DEFAULT_TEXT_SIZE = 50.0f;
    private static final int DEFAULT_PROGRESS_COLOR = 0xFF6ADBFE;
    private static final int DEFAULT_FILL_COLOR = 0x50555555;
    
    private Paint fillPaint;
    private TextPaint textPaint;
    private Paint progressPaint;
    private StaticLayout textLayout;
    
    private int fillColor;
    private int textColor;
    private float strokeWidth;
    private int progressColor;
    private float textSize;
    private String text;
    
    private String defaultText = "";
    private float sweepAngle = 0;
    private long timeLength = 5000;
    
    private CountDownListener listener;
    
    public CountDownTimer timer = null;
    
    public CircleCountDownView(Context context) {
        this(context, null);
    }
    
    public CircleCountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Each attribute is read by its position in this array: 0 fill colour, 1 progress colour,
        // 2 stroke width, 3 text, 4 text colour, 5 text size.
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                new int[] {R.attr.rlj, R.attr.z33, R.attr.qw5, R.attr.c8t, R.attr.m9a, R.attr.l78});
        fillColor = typedArray.getColor(0, DEFAULT_FILL_COLOR);
        strokeWidth = typedArray.getDimension(2, DEFAULT_STROKE_WIDTH);
        progressColor = typedArray.getColor(1, DEFAULT_PROGRESS_COLOR);
        text = typedArray.getString(3);
        if (text == null) {
            text = defaultText;
        }
        textSize = typedArray.getDimension(5, DEFAULT_TEXT_SIZE);
        textColor = typedArray.getColor(4, WHITE);
        typedArray.recycle();
        initPaints();
    }
    
    private void initPaints() {
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setDither(true);
        fillPaint.setColor(fillColor);
        fillPaint.setStyle(Paint.Style.FILL);
        
        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        
        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setDither(true);
        progressPaint.setColor(progressColor);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStyle(Paint.Style.STROKE);
        
        // The layout is built once, from the text set at construction, with a width equal to that
        // text's measured width; later text changes do not rebuild it. onMeasure uses its size
        // when no exact size is given.
        int textWidth = (int) textPaint.measureText(text);
        textLayout = new StaticLayout(text, textPaint, textWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
    }
    
    /**
     * timeMillis sets the starting point: the ring starts at (timeLength - timeMillis) /
     * timeLength of a turn and the timer runs for timeLength - timeMillis. With timeLength 5000
     * and timeMillis 2000, the sweep starts at 216°, the text is "2" and the timer runs 3000 ms. A
     * value of zero or less starts an empty ring and a full-length run.
     */
    public void startCountDown(long timeMillis) {
        if (listener != null) {
            // Listeners are told of the reset before any running timer is cancelled, and each call
            // replaces the previous timer.
            listener.onReset();
        }
        if (timer != null) {
            timer.cancel();
        }
        if (timeMillis > 0) {
            sweepAngle = (float) (timeLength - timeMillis) / timeLength * 360.0f;
            // Integer division truncates to whole seconds, so 1999 ms shows "1".
            text = String.valueOf(timeMillis / 1000);
            // When the seconds text equals the decrypted constant, the text is swapped for another
            // decrypted string.
            if (text.equals(Base64DecryptUtils.decrypt(new byte[] {}, 148)) && timeMillis / 50 > 0) {
                text = Base64DecryptUtils.decrypt(new byte[] {}, 68);
            }
            invalidate();
        } else {
            sweepAngle = 0;
            timeMillis = 0l;
        }
        LogUtils.logDebug(TAG, HexDecryptUtils.decrypt(new byte[] {}, 99) + timeLength + Base64DecryptUtils.decrypt(new byte[] {}, 142) + timeMillis);
        timer = new CountDownTimer(timeLength - timeMillis, 50) {
            
            @Override
            public void onTick(long millisUntilFinished) {
                // The cast makes this a float division. For example, 1250 ms left of 5000 gives
                // 3750 / 5000 * 360 = 270°.
                sweepAngle = (float) (timeLength - millisUntilFinished) / timeLength * 360.0f;
                text = String.valueOf(millisUntilFinished / 1000);
                if (text.equals(Base64DecryptUtils.decrypt(new byte[] {}, 219)) && millisUntilFinished / 50 > 0) {
                    text = HexDecryptUtils.decrypt(new byte[] {}, 55);
                }
                invalidate();
            }
            
            @Override
            public void onFinish() {
                // The sweep is forced to a full circle, because the last tick can arrive before
                // zero.
                sweepAngle = 360;
                invalidate();
                if (listener != null) {
                    listener.onFinished();
                }
            }
        };
        timer.start();
    }
    
    public void stopCountDown() {
        if (timer != null) {
            timer.cancel();
        }
    }
    
    @Override
    public void onDraw(Canvas canvas) {
        int viewWidth = getMeasuredWidth();
        int viewHeight = getMeasuredHeight();
        int rectWidth = Math.min(viewWidth, viewHeight);
        // Integer division, so odd sizes centre half a pixel to the left or top.
        float cx = viewWidth / 2;
        float cy = viewHeight / 2;
        canvas.drawCircle(cx, cy, rectWidth / 2, fillPaint);
        RectF rectF = null;
        // The arc's bounds are the largest centred square, inset by half the stroke width so the
        // stroke stays inside the view. For a 200x100 view with a stroke of 10, this gives 55,5 to
        // 145,95.
        if (viewWidth > viewHeight) {
            float left = viewWidth / 2 - rectWidth / 2 + strokeWidth / 2;
            float top = strokeWidth / 2;
            float right = viewWidth / 2 + rectWidth / 2 - strokeWidth / 2;
            float bottom = viewHeight - strokeWidth / 2;
            rectF = new RectF(left, top, right, bottom);
        } else {
            float left = strokeWidth / 2;
            float top = viewHeight / 2 - rectWidth / 2 + strokeWidth / 2;
            float right = viewWidth - strokeWidth / 2;
            float bottom = viewHeight / 2 + rectWidth / 2 - strokeWidth / 2;
            rectF = new RectF(left, top, right, bottom);
        }
        canvas.drawArc(rectF, -90, sweepAngle, false, progressPaint);
        // The baseline is shifted by half the text size minus the descent, which roughly centres
        // the glyphs vertically.
        canvas.drawText(text, viewWidth / 2, viewHeight / 2 - textPaint.descent() + textPaint.getTextSize() / 2, textPaint);
        // The translation is not restored; it is the last canvas change in this pass.
        canvas.translate(cx, cy - textLayout.getHeight() / 2);
        textLayout.draw(canvas);
    }
    
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // For AT_MOST and UNSPECIFIED modes, the size falls back to the layout built in
        // initPaints. An empty initial text gives a width of 0.
        if (widthMode != MeasureSpec.EXACTLY) {
            width = textLayout.getWidth();
        }
        if (heightMode != MeasureSpec.EXACTLY) {
            height = textLayout.getHeight();
        }
        setMeasuredDimension(width, height);
    }
    
    public void setCountDownTimerListener(CountDownListener countDownListener) {
        this.listener = countDownListener;
    }
    
    public void setEndText(String text) {
        this.text = text;
        // A matching end text shrinks the text to 35 px. This stays in effect for later draws,
        // including later countdowns.
        if (textPaint != null && !TextUtils.isEmpty(text) && text.equals(Base64DecryptUtils.decrypt(new byte[] {}, 170))) {
            textPaint.setTextSize(35);
        }
        invalidate();
    }
    
    /**
     * The timer callbacks read this field on every tick, so changing it mid-run changes the angle.
     * The text is reset to whole seconds, for example 5000 → "5".
     */
    public void setTimeLength(long timeLength) {
        this.timeLength = timeLength;
        this.text = String.valueOf(timeLength / 1000);
        invalidate();
    }
    
    public interface CountDownListener{
        public void onFinished();
        public void onReset();
    }
    
}
