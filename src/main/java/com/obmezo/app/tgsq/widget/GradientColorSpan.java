/*
 * Span that fills its text with a vertical linear gradient from startColor to endColor, applied to
 * the paint on every draw.
 */
package com.obmezo.app.tgsq.widget;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

public class GradientColorSpan extends CharacterStyle implements UpdateAppearance {

    public int startColor;
    public int endColor;

    public GradientColorSpan(int startColor, int endColor) {
        this.startColor = startColor;
        this.endColor = endColor;
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        // The gradient covers one line height (descent minus ascent), and REPEAT tiles it beyond
        // that.
        tp.setShader(new LinearGradient(0, 0, 0, tp.descent() - tp.ascent(), startColor,
                endColor, Shader.TileMode.REPEAT));

    }
}
