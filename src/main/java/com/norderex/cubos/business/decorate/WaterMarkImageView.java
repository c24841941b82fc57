/*
 * Image view that paints a watermark line over its image near the bottom edge. The text follows a
 * scaled icon at a left margin, or is centred horizontally when no icon is set. Margins and sizes
 * are read from dimension resources through UserManager's context when the fields initialise.
 * setIcon and setDrawText store new content and invalidate, and onDraw draws the watermark after
 * the image.
 */
package com.norderex.cubos.business.decorate;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Build;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.norderex.cubos.common.R;
import com.norderex.cubos.common.user.UserManager;
import com.norderex.cubos.common.display.ScreenUtils;

public class WaterMarkImageView extends AppCompatImageView {
    /**
     * Dimensions are in pixels and come from UserManager's context rather than the constructor's
     * context. Field initialisers run after the superclass constructor and before init.
     */
    private float bottomMargin = UserManager.getInstance().getContext().getResources().getDimension(R.dimen.watermark_text_margin_bottom);
    private float iconTextMargin = UserManager.getInstance().getContext().getResources().getDimension(R.dimen.watermark_text_margin_icon);
    private float mTextSize = UserManager.getInstance().getContext().getResources().getDimension(R.dimen.watermark_text_size);
    private float iconLeftMargin = UserManager.getInstance().getContext().getResources().getDimension(R.dimen.watermark_icon_left_margin);

    private Bitmap iconBitmap;
    /**
     * Truncated to an int; setIcon derives the icon height from it and the bitmap's aspect ratio.
     */
    private int iconWidth = (int) UserManager.getInstance().getContext().getResources().getDimension(R.dimen.watermark_icon_width);
    private Paint textPaint;
    /**
     * Empty by default, so nothing is drawn until setDrawText supplies text.
     */
    private String drawText = "";
    private Paint iconPaint;

    public WaterMarkImageView(Context context) {
        this(context, null);
    }

    public WaterMarkImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaterMarkImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Both paints are built once and reused on every draw, so any setting changed in onDraw
     * persists until it is set again.
     */
    private void init(Context context) {
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(mTextSize);
        textPaint.setFakeBoldText(true);
        textPaint.setColor(getContext().getResources().getColor(com.lemon.faceu.uimodule.R.color.watermark_text_color));
        int color = context.getResources().getColor(com.lemon.faceu.uimodule.R.color.black_forty_percent);
        float shadowRadius = context.getResources().getDimension(com.lemon.faceu.uimodule.R.dimen.watermark_text_shadow_radius);
        // A zero offset places the shadow evenly around the glyphs instead of casting it to one
        // side.
        textPaint.setShadowLayer(shadowRadius, 0, 0, color);

        iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // 255 times 0.875 is 223.125, which the cast truncates to 223.
        iconPaint.setAlpha((int) (255 * .875f));
    }

    /**
     * Scales the bitmap to iconWidth while keeping its aspect ratio. Example: a 200 by 100 bitmap
     * with iconWidth 40 gives ratio 2, iconHeight 20 and a scale of 0.2 on both axes. A null
     * bitmap clears the icon.
     */
    public void setIcon(Bitmap bmp) {
        if (bmp != null) {
            float ratio = (float) bmp.getWidth() / bmp.getHeight();
            int iconHeight = (int) (iconWidth / ratio);
            Matrix matrix = new Matrix();
            matrix.setScale((float) iconWidth / bmp.getWidth(), (float) iconHeight / bmp.getHeight());
            iconBitmap = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(),
                    matrix, true);
        } else {
            iconBitmap = null;
        }
        invalidate();
    }

    /**
     * A null or empty value draws nothing, because onDraw tests it with TextUtils.isEmpty.
     */
    public void setDrawText(String text) {
        drawText = text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The descent is positive, so the baseline sits below the line bottomMargin above the
        // edge. Example: height 1000, margin 40 and descent 6 give a baseline of 966.
        float baseline = getHeight() - bottomMargin + textPaint.getFontMetrics().descent;
        if (!TextUtils.isEmpty(drawText)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Reset on every draw because the centred branch can set 0.1 on this shared paint.
                textPaint.setLetterSpacing(0);
            }
            if (iconBitmap != null) {

                float currentIconLeftMargin = iconLeftMargin;

                // The icon's top is placed so that its bottom sits half a descent below the
                // baseline.
                canvas.drawBitmap(iconBitmap, currentIconLeftMargin, baseline - iconBitmap.getHeight() + textPaint.getFontMetrics().descent / 2,
                        iconPaint);
                // truncate text that is too wide and end it with an ellipsis; drawText itself stays
                // whole for later draws
                String text = drawText;
                // breakText returns how many characters fit within the maximum width, and the last
                // three of those are replaced by an ellipsis. Example: if 20 characters fit, the
                // first 17 are drawn followed by "...".
                if (textPaint.measureText(text) > ScreenUtils.watermarkTextMaxWidth) {
                    int len = textPaint.breakText(text, true, ScreenUtils.watermarkTextMaxWidth, null);
                    text = text.substring(0, len - 3) + "...";
                }
                // The text starts after the left margin, the icon's width and the gap between icon
                // and text.
                canvas.drawText(text, currentIconLeftMargin + iconTextMargin + iconBitmap.getWidth(), baseline, textPaint);
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // Extra letter spacing applies only to the exact text "CAMERA"; any other text
                    // keeps the zero spacing set above.
                    if ("CAMERA".equals(drawText)) {
                        textPaint.setLetterSpacing(.1f);
                    }
                }
                // Measured after the letter spacing is set, so the spacing counts toward centring.
                // Example: a width of 1080 and a text width of 200 give a left edge of 440. This
                // branch never truncates the text.
                float hmargin = ((getWidth() - textPaint.measureText(drawText, 0, drawText.length())) / 2);
                canvas.drawText(drawText, hmargin, baseline, textPaint);
            }
        }
    }

}
