/*
 * Builds a tinted silhouette bitmap off the UI thread and puts it into an ImageView. loadBitmap
 * creates a fresh task through newInstance, marks the view with an AsyncDrawable that points
 * weakly to that task, and starts it. doInBackground unpacks six integers into getBitmap, which
 * multiplies each of the class's three layers by a color and stacks them, and onPostExecute sets
 * the result if the view still exists. Weak references in both directions keep a pending task and
 * its view from holding each other in memory.
 */
package com.zalmelix.view;

import android.annotation.TargetApi;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

public abstract class SilhouetteBitmapBase extends AsyncTask<Integer, Void, Bitmap> {
    private final WeakReference<ImageView> imageViewReference;
    private Paint paint;

    protected abstract SilhouetteBitmapBase newInstance(ImageView imageView);
    protected abstract int[][] getDrawables();

    protected int getLayerResid(int silhouetteClass, int layer) {
        // The row is the silhouette class and the column the layer; an index outside the subclass
        // table throws ArrayIndexOutOfBoundsException.
        return getDrawables()[silhouetteClass][layer];
    }

    private int[] colors = new int[3];
    private int silhouetteClass = 0;

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public SilhouetteBitmapBase(ImageView imageView) {
        imageViewReference = new WeakReference<ImageView>(imageView);

        this.paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
    }

    /**
     * Returns null when the ImageView has been collected. The result takes the size of the class's
     * first layer; width and height are not applied.
     */
    public Bitmap getBitmap(int width, int height, int silhouetteClass, int color1, int color2, int color3) {
        Bitmap resultBitmap = null;
        ImageView imageView = imageViewReference.get();
        if (imageView != null) {
            colors[0] = color1;
            colors[1] = color2;
            colors[2] = color3;

            Resources resources = imageView.getResources();
            Paint paintLocal = new Paint();

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // With inDensity set to the screen density, decodeResource's default target density is
            // the same, so layers decode at their stored pixel size without rescaling.
            options.inDensity = resources.getDisplayMetrics().densityDpi;

            // Only reads the layer size into options
            BitmapFactory.decodeResource(resources, getLayerResid(silhouetteClass, 0), options);

            resultBitmap = Bitmap.createBitmap(options.outWidth, options.outHeight, Bitmap.Config.ARGB_8888);
            Canvas canvasResult = new Canvas(resultBitmap);

            // The same options now decode real pixels; outWidth and outHeight keep the first
            // layer's size for the per-layer bitmaps.
            options.inJustDecodeBounds = false;

            for (int i = 0; i < 3; i++) {
                Bitmap bitmap = Bitmap.createBitmap(options.outWidth, options.outHeight, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);

                Bitmap layerBitmap = BitmapFactory.decodeResource(resources, getLayerResid(silhouetteClass, i), options);
                // MULTIPLY scales each channel by the color, so a white pixel becomes exactly the
                // color and 0xFF808080 roughly halves each channel.
                paintLocal.setColorFilter(new PorterDuffColorFilter(colors[i], PorterDuff.Mode.MULTIPLY));
                canvas.drawBitmap(layerBitmap, 0f, 0f, paintLocal);

                // The layer's pixels are freed as soon as they are drawn, keeping at most one
                // decoded layer alive at a time.
                layerBitmap.recycle();

                // Drawn with no paint, so later layers cover earlier ones wherever they are
                // opaque.
                canvasResult.drawBitmap(bitmap, 0f, 0f, null);
            }
        }
        return resultBitmap;
    }

    @Override
    protected Bitmap doInBackground(Integer... params) {
        // Expects width, height, class and three colors in that order; fewer than six parameters
        // throw.
        int width = params[0];
        int height = params[1];
        int silhouetteClass = params[2];
        int color1 = params[3];
        int color2 = params[4];
        int color3 = params[5];
        return getBitmap(width, height, silhouetteClass, color1, color2, color3);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (imageViewReference != null && bitmap != null) {
            final ImageView imageView = imageViewReference.get();
            if (imageView != null) {
                imageView.setImageBitmap(bitmap);
            }
        }
    }

    /**
     * Does nothing when cancelPotentialWork finds a matching task already attached. Colors are
     * passed rotated: layer 0 is tinted with colors[1], layer 1 with colors[2] and layer 2 with
     * colors[0].
     */
    public void loadBitmap(ImageView imageView, int width, int height, int silhouetteClass, int[] colors) {
        if (cancelPotentialWork(silhouetteClass, imageView)) {
            final SilhouetteBitmapBase task = newInstance(imageView);
            final AsyncDrawable asyncDrawable = new AsyncDrawable(imageView.getResources(), null, task);
            imageView.setImageDrawable(asyncDrawable);
            task.execute(
                    width,
                    height,
                    silhouetteClass,
                    colors[1],
                    colors[2],
                    colors[0]
            );
        }
    }

    /**
     * Returns true when no task is attached or the attached one was just cancelled, and false when
     * it is left running. Example: an attached task with class 2 and a request for 2 stays
     * running; a request for 3 cancels it. A stored class of 0 always leads to cancellation.
     */
    public static boolean cancelPotentialWork(int data, ImageView imageView) {
        boolean cancelled = true;
        final SilhouetteBitmapBase bitmapWorkerTask = getBitmapWorkerTask(imageView);

        if (bitmapWorkerTask != null) {
            final int bitmapData = bitmapWorkerTask.silhouetteClass;
            if (bitmapData == 0 || bitmapData != data) {
                // A cancelled AsyncTask gets onCancelled instead of onPostExecute, so its bitmap
                // is never set on the view.
                bitmapWorkerTask.cancel(true);
            } else {
                cancelled = false;
            }
        }
        return cancelled;
    }

    /**
     * A placeholder with no bitmap that lets the ImageView itself record which task is loading
     * into it.
     */
    static class AsyncDrawable extends BitmapDrawable {
        private final WeakReference<SilhouetteBitmapBase> bitmapWorkerTaskReference;

        public AsyncDrawable(Resources res, Bitmap bitmap, SilhouetteBitmapBase bitmapWorkerTask) {
            super(res, bitmap);
            bitmapWorkerTaskReference = new WeakReference<SilhouetteBitmapBase>(bitmapWorkerTask);
        }

        public SilhouetteBitmapBase getBitmapWorkerTask() {
            return bitmapWorkerTaskReference.get();
        }
    }

    /**
     * Returns null for a null view or a drawable that is not an AsyncDrawable, such as the
     * finished bitmap set by onPostExecute.
     */
    private static SilhouetteBitmapBase getBitmapWorkerTask(ImageView imageView) {
        if (imageView != null) {
            final Drawable drawable = imageView.getDrawable();
            if (drawable instanceof AsyncDrawable) {
                final AsyncDrawable asyncDrawable = (AsyncDrawable) drawable;
                return asyncDrawable.getBitmapWorkerTask();
            }
        }
        return null;
    }
}
