// Stand-in for the Baidu map SDK's MapView: a plain ViewGroup (inflated from XML) holding a map surface, which
// draws the BaiduMap's markers and user location as dots around the map centre on a plain background, and a
// logo label as second child (the app removes child 1). No tiles, no gestures beyond a tap.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;

public class MapView extends ViewGroup {
    private final BaiduMap map = new BaiduMap(this);
    private final View surface;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surface = new Surface(context);
        addView(surface);
        TextView logo = new TextView(context);
        logo.setText("Baidu");
        addView(logo);
    }

    public BaiduMap getMap() {
        return map;
    }

    void redraw() {
        surface.invalidate();
    }

    /**
     * No scale bar or zoom buttons are drawn either way, where the real MapView shows or hides
     * them.
     */
    public void showScaleControl(boolean show) {
    }

    public void showZoomControls(boolean show) {
    }

    /**
     * These lifecycle calls do nothing here, where the real MapView passes them on to its map
     * engine to pause, resume and release it.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        measureChildren(widthSpec, heightSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        surface.layout(0, 0, r - l, b - t);
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            if (c != surface) c.layout(0, b - t - c.getMeasuredHeight(), c.getMeasuredWidth(), b - t);
        }
    }

    /** Pixels per degree at the current zoom (256-pixel world at zoom 0). */
    private double scale() {
        return 256 * Math.pow(2, map.zoom) / 360;
    }

    private class Surface extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        Surface(Context context) {
            super(context);
            setBackgroundColor(Color.rgb(230, 236, 222));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float r = 8 * getResources().getDisplayMetrics().density;
            paint.setColor(Color.RED);
            for (Overlay o : map.getOverlays()) {
                if (o instanceof Marker) dot(canvas, ((Marker) o).getPosition(), r);
            }
            MyLocationData me = map.getMyLocationData();
            if (me != null) {
                paint.setColor(Color.BLUE);
                dot(canvas, new LatLng(me.latitude, me.longitude), r * 0.75f);
            }
        }

        private void dot(Canvas canvas, LatLng p, float r) {
            float x = (float) (getWidth() / 2 + (p.longitude - map.target.longitude) * scale());
            float y = (float) (getHeight() / 2 - (p.latitude - map.target.latitude) * scale());
            canvas.drawCircle(x, y, r, paint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent e) {
            if (e.getAction() == MotionEvent.ACTION_UP && map.clickListener != null) {
                map.clickListener.onMapClick(new LatLng(map.target.latitude - (e.getY() - getHeight() / 2) / scale(),
                        map.target.longitude + (e.getX() - getWidth() / 2) / scale()));
            }
            return true;
        }
    }
}
