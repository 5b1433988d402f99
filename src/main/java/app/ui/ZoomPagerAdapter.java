package app.ui;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.viewpager.widget.PagerAdapter;

import com.jsibbold.zoomage.ZoomageView;
import com.ixdatix.APMC_GONDAL.R;
import com.ixdatix.APMC_GONDAL.activity.GalleryViewActivity;

import it.sephiroth.android.library.picasso.Picasso;
import it.sephiroth.android.library.picasso.RequestCreator;

import java.util.ArrayList;

/**
 * Pager of zoomable gallery images, one page per URL string. It also keeps drag, pinch and rotate
 * state for onTouch.
 */
public final class ZoomPagerAdapter extends PagerAdapter implements View.OnTouchListener {
    public final Context context;
    public final ArrayList images;

    //these matrices will be used to move and zoom image
    public final Matrix currentMatrix = new Matrix();
    public final Matrix savedMatrix = new Matrix();
    // current mode
    public int mode = 0;
    // We can be in one of these 2 states
    static final int DRAG = 1;
    static final int ZOOM = 2;
    // These PointF objects are used to record the point(s) the user is touching
    public final PointF startPoint = new PointF();
    public final PointF midPoint = new PointF();
    //distance between two points on screen
    public float oldDist = 1f;
    //angle between start points on screen before rotation
    public float oldRotation = 0;
    // a temporary variable for point coordinates storing
    public float[] pointerCoords = null;

    public ZoomPagerAdapter(GalleryViewActivity context, ArrayList images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public final int getCount() {
        if (images.size() > 0) {
            return images.size();
        } else {
            return 0;
        }
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // Pages are the FrameLayout roots that instantiateItem() returns.
        return view == ((FrameLayout) object);
    }

    @Override
    public final Object instantiateItem(ViewGroup container, final int position) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = inflater.inflate(R.layout.custom_pager_layout, container, false);

        ZoomageView imageView = itemView.findViewById(R.id.flag);
        final ProgressBar progress = itemView.findViewById(R.id.progressbar);
        // Spaces are encoded as %20 so URLs that contain spaces still load.
        Log.e(position + "Image Path", "-->" + ((String) images.get(position)).replaceAll(" ", "%20"));
        RequestCreator creator = Picasso.with(context).load(((String) images.get(position)).replaceAll(" ", "%20"));
        // Fades the image in over 100 ms.
        creator.fade(100L);
        creator.into(imageView, new PagerImageCallback(progress, imageView));
        container.addView(itemView);
        return itemView;
    }


    /**
     * To handle touch event
     */
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        ImageView view = (ImageView) v;
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            // when first finger is down (only one finger)
            case MotionEvent.ACTION_DOWN:
                // Each gesture starts from a snapshot of the matrix. Moves are applied to the
                // snapshot, so offsets do not accumulate frame by frame.
                savedMatrix.set(currentMatrix);
                startPoint.set(event.getX(), event.getY());
                mode = DRAG;
                pointerCoords = null;
                break;

            // when second finger is down (two finger)
            case MotionEvent.ACTION_POINTER_DOWN:
                oldDist = distanceBetween(event);
                // Pinch zoom only starts when the fingers are more than 10 px apart. This avoids a
                // huge scale from dividing by a tiny distance.
                if (oldDist > 10f) {
                    savedMatrix.set(currentMatrix);
                    midPoint.set(
                            (event.getX(0) + event.getX(1)) / 2,
                            (event.getY(0) + event.getY(1)) / 2
                    );
                    mode = ZOOM;
                }
                // Pointer positions are stored even when zoom did not start. A non-null
                // pointerCoords is what enables rotation later.
                pointerCoords = new float[4];
                pointerCoords[0] = event.getX(0);
                pointerCoords[1] = event.getX(1);
                pointerCoords[2] = event.getY(0);
                pointerCoords[3] = event.getY(1);
                oldRotation = angleBetween(event);
                break;

            // when the last finger is up
            case MotionEvent.ACTION_UP:

                // when only one finger is up
            case MotionEvent.ACTION_POINTER_UP:
                // ACTION_UP falls through to here, so lifting any finger ends the gesture.
                // Continuing needs a new down event.
                mode = 0;
                pointerCoords = null;
                break;

            // when finger(s) are moving
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) { //movements of fingers

                    currentMatrix.set(savedMatrix);
                    currentMatrix.postTranslate(event.getX() - startPoint.x, event.getY() - startPoint.y);
                } else if (mode == ZOOM) { //pinch zooming

                    float newDist = distanceBetween(event);
                    if (newDist > 10f) {
                        currentMatrix.set(savedMatrix);
                        // The scale is relative to where the pinch started. Going from 100 px to
                        // 150 px apart gives 1.5.
                        float scale = (newDist / oldDist);
                        currentMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
                    }

                    // rotation starts with 3 fingers (zoom is 2 or more fingers)
                    if (pointerCoords != null && event.getPointerCount() == 3) {

                        float newRotation = angleBetween(event);
                        float deltaAngle = newRotation - oldRotation;
                        float[] values = new float[9];
                        currentMatrix.getValues(values);
                        float currentScale = values[Matrix.MSCALE_X];// caution! skewing angle will influence on it
                        // The pivot is the image centre taken from the current scale and
                        // translation. It assumes no skew.
                        float pivotX = values[Matrix.MTRANS_X] + (currentScale * (view.getWidth() / 2));// w and h should be the same size
                        float pivotY = values[Matrix.MTRANS_Y] + (currentScale * (view.getHeight() / 2));
                        currentMatrix.postRotate(deltaAngle, pivotX, pivotY);
                    }
                }
                break;
        }

        // Perform the transformation
        view.setImageMatrix(currentMatrix);

        // Returning true consumes every event, so the view gets no other touch handling.
        return true;
    }

    // returns distance between two points on screen

    public static float distanceBetween(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        // Euclidean distance between pointers 0 and 1. Offsets (3, 4) give 5.
        return (float) Math.sqrt(x * x + y * y);
    }

    // returns angle between two points on screen

    public static float angleBetween(MotionEvent event) {
        double deltaX = (event.getX(0) - event.getX(1));
        double deltaY = (event.getY(0) - event.getY(1));
        double radians = Math.atan2(deltaY, deltaX);
        // atan2 returns -180..180 degrees. A delta that crosses ±180 jumps by 360.
        return (float) Math.toDegrees(radians);
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((FrameLayout) object);
    }

}
