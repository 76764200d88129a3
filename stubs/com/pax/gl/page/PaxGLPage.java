// Stand-in for the PAX GL page SDK (com.pax.gl.page.PaxGLPage; not served): a page that stacks its
// lines (bitmaps and text units) into one bitmap, only the members this project calls.
package com.pax.gl.page;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

public class PaxGLPage {

    private static PaxGLPage instance;

    public static synchronized PaxGLPage getInstance(Context context) {
        if (instance == null) {
            instance = new PaxGLPage();
        }
        return instance;
    }

    public IPage createPage() {
        return new Page();
    }

    static class Page implements IPage {
        final List<Line> lines = new ArrayList<>();

        @Override
        public ILine addLine() {
            Line line = new Line();
            lines.add(line);
            return line;
        }

        @Override
        public Bitmap toBitmap(int width) {
            int height = 0;
            for (Line line : lines) {
                height += line.height();
            }
            Bitmap page = Bitmap.createBitmap(width, Math.max(1, height), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(page);
            canvas.drawColor(Color.WHITE);
            int top = 0;
            for (Line line : lines) {
                line.draw(canvas, top);
                top += line.height();
            }
            return page;
        }
    }

    static class Line implements IPage.ILine {
        final List<Object> units = new ArrayList<>();
        final List<Integer> sizes = new ArrayList<>();

        @Override
        public IPage.ILine addUnit(Bitmap bitmap) {
            units.add(bitmap);
            sizes.add(bitmap.getHeight());
            return this;
        }

        @Override
        public IPage.ILine addUnit(String text, int fontSize) {
            units.add(text);
            sizes.add(fontSize);
            return this;
        }

        int height() {
            int h = 0;
            for (int s : sizes) {
                h = Math.max(h, s);
            }
            return h;
        }

        /**
         * Units sit side by side at their natural widths from the left edge, with no wrapping,
         * unlike the PAX page, which shares the line's width among its units.
         */
        void draw(Canvas canvas, int top) {
            Paint paint = new Paint();
            paint.setColor(Color.BLACK);
            int left = 0;
            for (int i = 0; i < units.size(); i++) {
                Object unit = units.get(i);
                if (unit instanceof Bitmap) {
                    canvas.drawBitmap((Bitmap) unit, left, top, null);
                    left += ((Bitmap) unit).getWidth();
                } else {
                    paint.setTextSize(sizes.get(i));
                    canvas.drawText((String) unit, left, top + sizes.get(i), paint);
                    left += (int) paint.measureText((String) unit);
                }
            }
        }
    }
}
