/*
 * Shows the same bitmap in 16 cells, each with a different color treatment chosen by its position.
 * Position 0 is the unfiltered image, position 1 uses a grayscale color matrix, and positions 2
 * through 15 multiply the image by a color resource. getView inflates a new row for each call,
 * finds its ImageView, sets the shared bitmap and then applies the filter for that position. The
 * context passed in must be an Activity, because getView casts it to get the layout inflater.
 */
package com.Caltavia.Govinda.Adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.PorterDuff;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.Caltavia.Govinda.R;

public class TintEffectAdapter extends BaseAdapter {
    /**
     * Must be an Activity; it is cast in getView and also supplies the color resources.
     */
    Context context;
    /**
     * One bitmap shared by every cell; only the color filter differs between cells.
     */
    Bitmap bitmap;

    public TintEffectAdapter(Context context, Bitmap bitmap) {
        this.context = context;
        this.bitmap = bitmap;
    }

    static class ViewHolder {
        ImageView imageView;
    }

    @Override
    public int getCount() {
        // The fixed count matches switch cases 0 to 15 in getView. Any higher position would show
        // the plain bitmap, because each cell is freshly inflated and no case would set a filter.
        return 16;
    }

    @Override
    public Object getItem(int position) {
        // The item is the position itself, so a caller can read which effect index was picked.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private void applyGrayscale(ImageView imageView) {
        // Each of R, G and B becomes 0.33 × (R + G + B), and alpha passes through unchanged. For
        // example, a pixel (200, 100, 0) gives 0.33 × 300 = 99 for all three channels.
        float[] colorMatrix = {.33f, .33f, .33f, 0, 0, .33f, .33f, .33f, 0, 0, .33f, .33f, .33f, 0, 0, 0f, 0f, 0f, 1f, 0};
        imageView.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast is outside the try block, so a non-Activity context throws here instead of
        // being caught below.
        View view = ((Activity) context).getLayoutInflater().inflate(R.layout.single_raw_tint_effect, parent, false);

        if (view != null) {
            try {
                ViewHolder holder = new ViewHolder();
                holder.imageView = (ImageView) view.findViewById(R.id.iv_single_raw_effect);
                holder.imageView.setImageBitmap(bitmap);
                switch (position) {
                    case 0:
                        holder.imageView.clearColorFilter();
                        break;
                    case 1:
                        applyGrayscale(holder.imageView);
                        break;
                    case 2:
                        // MULTIPLY scales each image channel by the tint channel / 255. For
                        // example, tint (255, 0, 255) on pixel (200, 100, 50) gives (200, 0, 50):
                        // white areas take the tint and black stays black.
                        holder.imageView.setColorFilter(context.getResources().getColor(R.color.colmir_purple_pressed), PorterDuff.Mode.MULTIPLY);
                        break;
                    case 3:
                        holder.imageView.setColorFilter(context.getResources().getColor(R.color.collage_green), PorterDuff.Mode.MULTIPLY);
                        break;
                    case 4:
                        holder.imageView.setColorFilter(context.getResources().getColor(R.color.yellow_layout_pressed), PorterDuff.Mode.MULTIPLY);
                        break;

                    case 5:
                        holder.imageView.setColorFilter(context.getResources().getColor(R.color.colmir_red), PorterDuff.Mode.MULTIPLY);
                        break;
                    case 6:
                        holder.imageView.setColorFilter(context.getResources().getColor(R.color.com_facebook_blue), PorterDuff.Mode.MULTIPLY);
                        break;
                    case 7:
                        holder.imageView.setColorFilter(context.getResources().getColor(R.color.lime), PorterDuff.Mode.MULTIPLY);
                        break;
                    case 8:
                        holder.imageView.setColorFilter(context.getResources().getColor(R.color.gray_effect), PorterDuff.Mode.MULTIPLY);
                        break;
                    case 9:
                        holder.imageView.setColorFilter(context.getResources().getColor(R.color.cyan), PorterDuff.Mode.MULTIPLY);
                        break;
                    case 10:
                        holder.imageView.setColorFilter(context.getResources().getColor(R.color.tree), PorterDuff.Mode.MULTIPLY);
                        break;
                    case 11:
                        holder.imageView.setColorFilter(context.getResources().getColor(R.color.purple), PorterDuff.Mode.MULTIPLY);
                        break;
                    case 12:
                        holder.imageView.setColorFilter(context.getResources().getColor(R.color.blue_effect), PorterDuff.Mode.MULTIPLY);
                        break;
                    case 13:
                        holder.imageView.setColorFilter(context.getResources().getColor(R.color.amber), PorterDuff.Mode.MULTIPLY);
                        break;
                    case 14:
                        holder.imageView.setColorFilter(context.getResources().getColor(R.color.brown), PorterDuff.Mode.MULTIPLY);
                        break;
                    case 15:
                        holder.imageView.setColorFilter(context.getResources().getColor(R.color.teal), PorterDuff.Mode.MULTIPLY);
                        break;
                }
            } catch (Exception e) {
                // Any failure in the lookup or resource fetch is only logged, and the view is
                // still returned, possibly without its filter.
                e.printStackTrace();
            }
        }

        return view;
    }
}
