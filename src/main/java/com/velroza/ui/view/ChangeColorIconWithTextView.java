/*
 * Draws a square icon with a caption below it, and cross-fades both from a plain look to a tinted
 * one as iconAlpha goes from 0 to 1. onMeasure sets iconRect, which the drawing helpers and the
 * redraw in setIcon depend on. onDraw paints the raw icon, then builds targetBitmap, where
 * iconColor fills the rect masked to the icon's opaque pixels. It draws the caption twice with
 * complementary alphas and lays the tinted layer on top. iconAlpha is kept across state save and
 * restore inside a Bundle.
 */
package com.velroza.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import com.velroza.activity.AttrIds;

public class ChangeColorIconWithTextView extends View {

    /**
     * Tint for the masked icon layer and the fading-in caption.
     */
    private int iconColor;
    // 变化的图标
    private Bitmap iconBitmap;
    /**
     * Where the icon is drawn. It stays null until the first measure, so setIcon asks for no
     * redraw before then.
     */
    private Rect iconRect;
    // 透明度
    private float iconAlpha;
    // 绘制Icon
    private Bitmap targetBitmap;
    private Canvas targetCanvas;
    private Paint targetPaint;
    // Icon 的 Text
    private String text;
    /**
     * Caption size in pixels; the default is 12sp converted with the display metrics.
     */
    private int textSize;
    private Paint textPaint;
    /**
     * Caption size, measured once in the constructor from text and textSize; onMeasure and both
     * caption helpers use its width and height.
     */
    private Rect textBounds;

    /**
     * Code-only constructor: it keeps the defaults and has no icon until setIcon is called.
     */
    public ChangeColorIconWithTextView(Context context) {
        super(context);
        this.iconColor = 0xAB84;
        this.iconAlpha = 0;
        this.text = "微信";
        this.textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());
        this.textBounds = new Rect();
        this.textPaint = new Paint();
        textPaint.setTextSize(textSize);
        textPaint.setColor(0xff555555);
        textPaint.getTextBounds(text, 0, text.length(), textBounds);
    }

    public ChangeColorIconWithTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.iconColor = 0xAB84;
        this.iconAlpha = 0;
        this.text = "微信";
        this.textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());
        this.textBounds = new Rect();

        // ta.getIndex returns a position in AttrIds.ChangeColorIconView, so cases 0 to 3 handle
        // that array's first four entries, read here as icon, color, text and text size.
        TypedArray ta = context.obtainStyledAttributes(attrs, AttrIds.ChangeColorIconView);
        int n = ta.getIndexCount();
        Log.e("FFF",""+n);
        for (int i = 0; i<n; i++) {
            Log.e("RUN","Here");
            int attr = ta.getIndex(i);
            switch (attr) {
                case 0:
                    // Only a BitmapDrawable gives an icon; any other drawable type leaves
                    // iconBitmap null, which onDraw only logs.
                    Drawable raw = ta.getDrawable(attr);
                    BitmapDrawable drawable = raw instanceof BitmapDrawable ? (BitmapDrawable) raw : null;
                    if (drawable==null){
                        Log.e("Drawable","null");
                    }
                    this.iconBitmap = drawable == null ? null : drawable.getBitmap();
                    if (iconBitmap==null){
                        Log.e("mIconBitmap","null");
                    }
                    break;
                case 1:
                    this.iconColor = ta.getColor(attr, 0xAB84);
                    break;
                case 2:
                    this.text = ta.getString(attr);
                    break;
                case 3:
                    // When the dimension is absent, it falls back to 12sp in pixels.
                    this.textSize = (int) ta.getDimension(attr, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
                    break;
            }
        }
        ta.recycle();

        // The paint is set up after the attribute loop, so the bounds below are measured with the
        // attribute text and size.
        this.textPaint = new Paint();
        textPaint.setTextSize(textSize);
        textPaint.setColor(0xff555555);
        textPaint.getTextBounds(text, 0, text.length(), textBounds);

    }

    /**
     * Decodes the resource into the icon. A redraw is asked for only after onMeasure has set
     * iconRect, since drawing needs it.
     */
    public void setIcon(int resId) {
        this.iconBitmap = BitmapFactory.decodeResource(getResources(), resId);
        if (iconRect != null) {
            refresh();
        }
    }
    public void setIcon(Bitmap bitmap) {
        this.iconBitmap = bitmap;
        if (iconRect != null) {
            refresh();
        }
    }

    /**
     * onDraw turns the value into 0..255 with ceil(255 * value), so values from 0 to 1 span the
     * whole fade. Each call asks for a redraw.
     */
    public void setIconAlpha(float iconAlpha) {
        this.iconAlpha = iconAlpha;
        refresh();
    }

    /**
     * Only stores the tint; it shows at the next draw, since no redraw is asked for here.
     */
    public void setIconColor(int iconColor) {
        this.iconColor = iconColor;
    }

    /**
     * invalidate must run on the main thread, so other threads go through postInvalidate; the
     * setters can therefore be called from any thread.
     */
    private void refresh() {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            invalidate();
        } else {
            postInvalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The icon side is the smaller of the free width and the free height left after the
        // caption. Example: a 100x120 view with no padding and text height 20 gives min(100, 100)
        // = 100, left 0 and top (120 - 20) / 2 - 50 = 0.
        int bitmapWidth = Math.min(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), getMeasuredHeight() - getPaddingTop() - getPaddingBottom() - textBounds.height());
        int left = getMeasuredWidth() / 2 - bitmapWidth / 2;
        int top =  (getMeasuredHeight()-textBounds.height()) / 2 - bitmapWidth / 2 ;
        // The rect is raised 4px, so that example gives (0, -4, 100, 96); the caption helpers add
        // the same 4px below iconRect.bottom.
        iconRect = new Rect(left,top-4, left+bitmapWidth,top+bitmapWidth-4);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (iconBitmap == null) {
            Log.e("onDraw", "bitmap null");
        }
        if (iconRect == null) {
            Log.e("onDraw","rect null");
        }
        // Example: iconAlpha 0.5 gives ceil(127.5) = 128, so the grey caption is drawn at 127, and
        // the tinted caption and icon layer at 128; the two values passed always add up to 255.
        int alpha = (int) Math.ceil(255 * this.iconAlpha);
            // Any exception thrown by these steps is caught, and the steps after it are skipped
            // for this frame.
            try {
                canvas.drawBitmap(iconBitmap, null, iconRect, null);
                setupTargetBitmap(alpha);
                drawOriginalText(canvas,alpha);
                drawChangedText(canvas,alpha);
                // The tinted layer goes on last, over the raw icon, at the origin, since it is
                // view-sized.
                canvas.drawBitmap(targetBitmap,0,0,null);
            } catch (Exception e) {
            }

    }

    /**
     * Draws the caption in iconColor at the given alpha, at the grey caption's spot so the two
     * blend. y is the baseline: iconRect.bottom plus the text height plus 4, e.g. 96 + 20 + 4 =
     * 120.
     */
    private void drawChangedText(Canvas canvas, int alpha) {
        textPaint.setColor(iconColor);
        textPaint.setAlpha(alpha);
        textPaint.setAntiAlias(true);
        int x = iconRect.left + iconRect.width()/2 - textBounds.width()/2;
        int y = iconRect.bottom + textBounds.height() + 4;
        canvas.drawText(text,x,y,textPaint);
    }

    /**
     * Allocates a view-sized layer on each draw and fills iconRect with iconColor at alpha. It
     * then draws the icon with DST_IN, which keeps the fill only where the icon has alpha, scaled
     * by that alpha. The result is the icon's shape in iconColor.
     */
    private void setupTargetBitmap(int alpha) {
        targetBitmap = Bitmap.createBitmap(getMeasuredWidth(),getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        targetCanvas = new Canvas(targetBitmap);
        targetPaint = new Paint();
        targetPaint.setColor(iconColor);
        targetPaint.setAntiAlias(true);//抗锯齿
        targetPaint.setDither(true);//防抖动
        targetPaint.setAlpha(alpha);
        targetCanvas.drawRect(iconRect,targetPaint);
        targetPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        // Alpha goes back to 255, so the mask uses only the icon's own alpha and the fade comes
        // from the fill alone.
        targetPaint.setAlpha(255);
        targetCanvas.drawBitmap(iconBitmap, null, iconRect, targetPaint);
    }

    /**
     * Draws the caption in a fixed grey at 255 - alpha, so it fades out as the tinted caption
     * fades in.
     */
    private void drawOriginalText(Canvas canvas,int alpha) {
        textPaint.setTextSize(textSize);
        textPaint.setColor(0xff5f646e);
        textPaint.setAlpha(255-alpha);
        textPaint.setAntiAlias(true);//抗锯齿
        int x = iconRect.left + iconRect.width()/2 - textBounds.width()/2;
        int y = iconRect.bottom + textBounds.height() + 4;
        canvas.drawText(text,x,y,textPaint);
    }

    /**
     * Unwraps the Bundle made by onSaveInstanceState: alpha from state_alpha and the parent's
     * state from instance_state. Any other state type goes to the parent unchanged.
     */
    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            this.iconAlpha = bundle.getFloat("state_alpha");
            super.onRestoreInstanceState(bundle.getParcelable("instance_state"));

        } else {
            super.onRestoreInstanceState(state);
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // The parent state is nested under its own key, so restore can hand it back unchanged.
        Bundle bundle = new Bundle();
        bundle.putParcelable("instance_state",super.onSaveInstanceState());
        bundle.putFloat("state_alpha", iconAlpha);
        return bundle;
    }
}
