package app.media.data.model.autosize;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.ex.cjzxs.mi.R;

import app.sdk.core.common.tools.DisplayUtil;
import app.media.data.common.util.Logger2;
import app.text.codec.core.impl.StringDecoder;
import app.text.codec.core.impl.StringDecoder2;

/**
 * TextView that shrinks its text size so the text fits the measured width,
 * clamped between a minimum and a maximum size.
 */
@SuppressLint("AppCompatCustomView")
public class AutoFitTextView extends TextView {
    public float minTextSize = 4;// 最小字体大小
    public float maxTextSize = 10;// 最大字体大小
    public float margin = 6;    // 在行的左右空出至少的像素
    public int adContainers;    // TextView的宽度像素

    public AutoFitTextView(Context context) {
        this(context, null);
        initialize(context, null);
    }

    public AutoFitTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initialize(context, attrs);
    }

    public AutoFitTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context, attrs);
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.adContainers = (int) (MeasureSpec.getSize(widthMeasureSpec) - margin);
    }

    @Override
    public void onDraw(Canvas canvas) {
        float size = getTextSize();
        String text = getText().toString();
        int textWidth = adSource(getPaint(), text);
        if (textWidth > adContainers) {
            float factor = ((float) textWidth) / size;
            size = (float) adContainers / factor;
        }
        if (size < minTextSize) size = this.minTextSize;
        if (size > this.maxTextSize) size = this.maxTextSize;
        Logger2.debug(StringDecoder.adSource(new byte[]{}, 219), StringDecoder2.adSource(new byte[]{}, 80)+size);
        Logger2.debug(StringDecoder.adSource(new byte[]{}, 108), StringDecoder2.adSource(new byte[]{}, 73)+maxTextSize);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        super.onDraw(canvas);
    }

    /**
     * get the current minimum size (in pixels)
     */
    public float getmMinTextSize() {
        return minTextSize;
    }

    /**
     * set the minimum size (in pixels) to use while adjusting the text
     */
    public void setmMinTextSize(float minTextSize) {
        this.minTextSize = minTextSize;
    }

    /**
     * get the current maximum size (in pixels)
     */
    public float getmMaxTextSize() {
        return maxTextSize;
    }

    /**
     * set the maximum size (in pixels) to use while adjusting the text
     */
    public void setmMaxTextSize(float maxTextSize) {
        this.maxTextSize = maxTextSize;
    }

    /**
     * get the current margin (in pixels)
     */
    public float getmMargin() {
        return margin;
    }

    /**
     * set the margin (in pixels) on the sides
     */
    public void setmMargin(float margin) {
        this.margin = margin;
    }

    public int adSource(Paint paint, String str) {
        int iRet = 0;
        if (str != null && str.length() > 0) {
            int len = str.length();
            float[] widths = new float[len];
            paint.getTextWidths(str, widths);
            for (int j = 0; j < len; j++) {
                iRet += (int) Math.ceil(widths[j]);
            }
        }
        return iRet;
    }

    /**
     * do all the settings for the text view, called from the constructor
     */
    public final void initialize(Context context, AttributeSet attrs) {
        this.minTextSize = DisplayUtil.dpToPx(context, 8.0F);
        this.maxTextSize = DisplayUtil.dpToPx(context, 14.0F);
        this.margin = DisplayUtil.dpToPx(context, 6.0F);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[] { R.attr.emv, R.attr.imp, R.attr.nsk });
            minTextSize = a.getDimension(2, minTextSize);
            maxTextSize = a.getDimension(1, maxTextSize);
            margin = a.getDimension(0, margin);
            a.recycle();
        }
    }
}
