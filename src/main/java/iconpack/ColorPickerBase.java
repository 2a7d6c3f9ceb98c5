package iconpack;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

import widget.ColorChangeListener;

import java.util.List;

/**
 * The editor's colour pickers: two rows of seven cells, each a colour or a gradient from the
 * palette, with a gap above, between and below the rows. A tap on a cell selects it and hands its
 * colours to the listener.
 */
public abstract class ColorPickerBase extends View
{
    public final int cellSize;
    public final float gap;
    // Entries are a bare hex String (one colour) or a String[] of two or three colours.
    public final List palette;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF cell = new RectF();
    // The selected cell's colours joined by ','.
    public String selected = "";
    public ColorChangeListener listener;

    public ColorPickerBase(Context context, int cellSize, float gap, List palette)
    {
        super(context);
        this.cellSize = cellSize;
        this.gap = gap;
        this.palette = palette;
    }

    public void setColorCode(String[] colors)
    {
        selected = String.join(",", colors);
        invalidate();
    }

    public final void setOnColorSelectListener(ColorChangeListener listener)
    {
        this.listener = listener;
    }

    public String selection()
    {
        return selected;
    }

    private String[] colorsAt(int index)
    {
        Object entry = palette.get(index);
        return entry instanceof String ? new String[]{(String) entry} : (String[]) entry;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        // Only the first 14 entries fit the two rows.
        for (int i = 0; i < Math.min(14, palette.size()); i++)
        {
            String[] colors = colorsAt(i);
            float left = (i % 7) * (cellSize + gap);
            float top = gap + (i / 7) * (cellSize + gap);
            cell.set(left, top, left + cellSize, top + cellSize);
            int[] ints = new int[colors.length];
            for (int c = 0; c < colors.length; c++)
            {
                ints[c] = Color.parseColor("#" + colors[c]);
            }
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(ints[0]);
            paint.setShader(ints.length > 1
                    ? new LinearGradient(cell.left, cell.top, cell.right, cell.bottom, ints, null, Shader.TileMode.CLAMP)
                    : null);
            canvas.drawRoundRect(cell, cellSize / 5f, cellSize / 5f, paint);
            // The selected cell gets a white ring; colours compare without regard to case.
            if (String.join(",", colors).equalsIgnoreCase(selection()))
            {
                paint.setShader(null);
                paint.setColor(Color.WHITE);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(gap / 4);
                canvas.drawRoundRect(cell, cellSize / 5f, cellSize / 5f, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // Picks on release, so a swipe of the tab pager (which cancels the touch) picks nothing.
        if (event.getAction() == MotionEvent.ACTION_UP)
        {
            int column = (int) (event.getX() / (cellSize + gap));
            int row = (int) ((event.getY() - gap) / (cellSize + gap));
            int index = row * 7 + column;
            if (event.getY() >= gap && column < 7 && row < 2 && index < Math.min(14, palette.size()))
            {
                String[] colors = colorsAt(index);
                setColorCode(colors);
                listener.onColorSelected(colors);
            }
        }
        return true;
    }
}
