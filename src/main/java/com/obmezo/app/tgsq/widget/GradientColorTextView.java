/*
 * TextView that, while isColorText is true, draws its own text centred with a horizontal gradient
 * from startColor to lastColor; otherwise it clears the shader and draws normally. setColorText
 * and setColorOffset update state and invalidate, so onDraw runs again.
 */
package com.obmezo.app.tgsq.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class GradientColorTextView extends TextView {

    public boolean isColorText = true;
    public float mColorOffset = 1.0f;

    public int defaultColor = 0xffc8cdda;
    public int startColor = 0xff743399;
    public int lastColor = 0xffeb3570;

    public int[] renderColors = new int[4];
    public float[] renderPositions;

    public GradientColorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        renderPositions = new float[renderColors.length];
        renderColors[0] = defaultColor;
        renderColors[renderColors.length-1] = defaultColor;

    }

    private void setRenderColors() {
        renderColors[1] = (int) (((lastColor - startColor) * mColorOffset) + startColor);
        renderColors[2] = (int) (((lastColor - startColor) * mColorOffset) + startColor);
    }

    private void setRenderPositions(){
        renderPositions[0] = 0.5f;
        renderPositions[1] = 0.5f;
        renderPositions[2] = 0.5f;
        renderPositions[3] = 0.5f;
    }

    @Override
    public void onDraw(Canvas canvas) {

        defaultColor = this.getTextColors().getDefaultColor();

        Paint paint = this.getPaint();

        if (isColorText) {
            String text = this.getText().toString();


            Rect bounds = new Rect();
            paint.getTextBounds(text, 0, text.length(), bounds);

            // The shader spans the measured width, so the colours run from edge to edge whatever
            // the text length; a null positions array spaces them evenly.
            Shader textShader=new LinearGradient(0 , 0, this.getMeasuredWidth(), 0,
                    new int[] { startColor, lastColor}, null, Shader.TileMode.REPEAT);

            paint.setShader(textShader);
            // Draw the text centred in the view
            float x = (this.getMeasuredWidth()/2) - (bounds.width()/2);
            // x uses integer halves: a width of 301 and a text width of 100 give 150 - 50 = 100. y
            // lowers the baseline by the text height divided by 2.5: a height of 100 and bounds of
            // 30 give 50 + 12 = 62.
            double y = (this.getMeasuredHeight()/2) + (bounds.height()/2.5);
            canvas.drawText(text, x, (float) y, paint);

        }
        else {
            // The view's paint is shared with super.onDraw, so the gradient from an earlier
            // coloured draw must be cleared here.
            paint.setShader(null);
            super.onDraw(canvas);
        }
    }

    public void setColorOffset(float offset) {
        this.mColorOffset = offset;
        invalidate();
    }

    public void setColorText(boolean colorText) {
        this.isColorText = colorText;
        invalidate();
    }

}
