// Small replacement for TextDrawable (com.amulyakhare:com.amulyakhare.textdrawable 1.0.1 API), written for this
// project; not the vendor's code. A ShapeDrawable filled with the colour, with an optional border in a darker
// shade and the text drawn in white, centred, half as tall as the drawable. It has no size of its own (-1, as an
// ImageView skips a drawable of size 0), so it fills the view that shows it.
package com.amulyakhare.textdrawable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.RectShape;
import android.graphics.drawable.shapes.RoundRectShape;

import java.util.Arrays;

public class TextDrawable extends ShapeDrawable {
    private final String text;
    private final int borderThickness;
    private final float radius;
    /**
     * The text paint keeps the default typeface, whereas the library's builder defaults to
     * sans-serif-light.
     */
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private TextDrawable(RectShape shape, String text, int color, int borderThickness, float radius) {
        super(shape);
        this.text = text;
        this.borderThickness = borderThickness;
        this.radius = radius;
        getPaint().setColor(color);
        getPaint().setAntiAlias(true);
        setIntrinsicWidth(-1);
        setIntrinsicHeight(-1);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderThickness);
        borderPaint.setColor(Color.rgb((int) (Color.red(color) * 0.9f), (int) (Color.green(color) * 0.9f),
                (int) (Color.blue(color) * 0.9f)));
    }

    public static IShapeBuilder builder() {
        return new Builder();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        Rect r = getBounds();
        if (borderThickness > 0) {
            RectF rect = new RectF(r);
            rect.inset(borderThickness / 2f, borderThickness / 2f);
            if (getShape() instanceof OvalShape) {
                canvas.drawOval(rect, borderPaint);
            } else {
                canvas.drawRoundRect(rect, radius, radius, borderPaint);
            }
        }
        textPaint.setTextSize(Math.min(r.width(), r.height()) / 2f);
        float y = r.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(text, r.exactCenterX(), y, textPaint);
    }

    public interface IShapeBuilder {
        TextDrawable buildRound(String text, int color);

        TextDrawable buildRoundRect(String text, int color, int radius);
    }

    public static class Builder implements IShapeBuilder {
        private int borderThickness;

        private Builder() {
        }

        public Builder withBorder(int thickness) {
            borderThickness = thickness;
            return this;
        }

        @Override
        public TextDrawable buildRound(String text, int color) {
            return new TextDrawable(new OvalShape(), text, color, borderThickness, 0);
        }

        @Override
        public TextDrawable buildRoundRect(String text, int color, int radius) {
            float[] radii = new float[8];
            Arrays.fill(radii, radius);
            return new TextDrawable(new RoundRectShape(radii, null, null), text, color, borderThickness, radius);
        }
    }
}
