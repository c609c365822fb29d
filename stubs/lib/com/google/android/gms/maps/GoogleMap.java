// Stand-in for Google Maps (com.google.android.gms.maps), which needs Google Play services on the
// device: a plain panel that shows markers and circles.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * A map drawn on a plain panel: no tiles, only the circles and markers it is given, placed around
 * the camera's centre at the camera's zoom. Each marker is a small view; tapping it tells the
 * marker click listener, and tapping the panel tells the map click listeners where.
 */
public class GoogleMap {
    private static final float METRES_PER_DEGREE = 111320f;

    private final Panel panel;
    private final List<CircleOptions> circles = new ArrayList<>();
    private LatLng target = new LatLng(0, 0);
    private float zoom = 2;
    private float touchX, touchY;
    private OnMarkerClickListener markerClickListener;
    private OnMapClickListener mapClickListener;
    private OnMapLongClickListener mapLongClickListener;

    GoogleMap(Context context) {
        panel = new Panel(context);
        panel.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                touchX = event.getX();
                touchY = event.getY();
                return false;
            }
        });
        panel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mapClickListener != null) {
                    mapClickListener.onMapClick(fromPanel(touchX, touchY));
                }
            }
        });
        panel.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (mapLongClickListener != null) {
                    mapLongClickListener.onMapLongClick(fromPanel(touchX, touchY));
                }
                return true;
            }
        });
    }

    View getPanel() {
        return panel;
    }

    public void clear() {
        circles.clear();
        panel.removeAllViews();
        panel.invalidate();
    }

    /**
     * The panel shows no location dot, so this changes nothing.
     */
    public void setMyLocationEnabled(boolean enabled) {
    }

    public void moveCamera(CameraUpdate update) {
        if (update.target != null) {
            target = update.target;
        }
        if (!Float.isNaN(update.zoom)) {
            zoom = update.zoom;
        }
        panel.requestLayout();
        panel.invalidate();
    }

    /**
     * Moves at once: the panel does not animate.
     */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public Circle addCircle(CircleOptions options) {
        circles.add(options);
        panel.invalidate();
        // The Circle handed back has no link to what is drawn, so it cannot change or remove this
        // circle, unlike a real Circle.
        return new Circle();
    }

    public Marker addMarker(MarkerOptions options) {
        final Marker marker = new Marker(options.getPosition());
        ImageView view = new ImageView(panel.getContext());
        // With no icon, a stock platform map drawable takes the place of the default red pin of
        // Google Maps.
        view.setImageResource(options.getIcon() != null ? options.getIcon().getResourceId() : android.R.drawable.ic_dialog_map);
        view.setTag(marker);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unless the listener takes the tap, the camera centres on the marker.
                if (markerClickListener == null || !markerClickListener.onMarkerClick(marker)) {
                    // No info window opens here, as it would in Google Maps for a marker with a
                    // title, because the panel has none.
                    moveCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
                }
            }
        });
        panel.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        return marker;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMapLongClickListener(OnMapLongClickListener listener) {
        mapLongClickListener = listener;
    }

    /**
     * Markers on the panel cannot be dragged, so this listener is never told anything.
     */
    public void setOnMarkerDragListener(OnMarkerDragListener listener) {
    }

    /**
     * Longitude scales as on the Google Maps tile grid, with 256 dp for 360 degrees at zoom 0.
     * Latitude is mapped linearly too, with no Mercator stretch, so away from the equator
     * positions and shapes differ from a real map.
     */
    private float pixelsPerDegree() {
        return 256 * panel.getResources().getDisplayMetrics().density * (float) Math.pow(2, zoom) / 360;
    }

    private float panelX(LatLng latLng) {
        return panel.getWidth() / 2f + (float) (latLng.longitude - target.longitude) * pixelsPerDegree();
    }

    private float panelY(LatLng latLng) {
        return panel.getHeight() / 2f - (float) (latLng.latitude - target.latitude) * pixelsPerDegree();
    }

    private LatLng fromPanel(float x, float y) {
        return new LatLng(target.latitude - (y - panel.getHeight() / 2f) / pixelsPerDegree(),
                target.longitude + (x - panel.getWidth() / 2f) / pixelsPerDegree());
    }

    /**
     * The map's view: draws the circles and lays each marker view out with its bottom centre on
     * the marker's position.
     */
    private class Panel extends FrameLayout {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        Panel(Context context) {
            super(context);
            setWillNotDraw(false);
            setBackgroundColor(Color.rgb(232, 238, 240));
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                LatLng position = ((Marker) child.getTag()).getPosition();
                int x = Math.round(panelX(position));
                int y = Math.round(panelY(position));
                int width = child.getMeasuredWidth();
                child.layout(x - width / 2, y - child.getMeasuredHeight(), x - width / 2 + width, y);
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            for (CircleOptions circle : circles) {
                float x = panelX(circle.getCenter());
                float y = panelY(circle.getCenter());
                // Metres become degrees at one fixed rate, so a circle keeps the same size at any
                // latitude instead of growing toward the poles as on the Mercator map.
                float radius = (float) circle.getRadius() / METRES_PER_DEGREE * pixelsPerDegree();
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(circle.getFillColor());
                canvas.drawCircle(x, y, radius, paint);
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(circle.getStrokeColor());
                canvas.drawCircle(x, y, radius, paint);
            }
        }
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng latLng);
    }

    public interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);

        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);
    }
}
