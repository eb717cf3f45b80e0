/*
 * Shows AppItem entries, each with an icon and a name, and opens a view intent built from the
 * app's package when a row is tapped. An icon is loaded from a file in the AppUtils share
 * directory when that file exists and storage is granted; otherwise it comes from
 * AppConstants.appIconUrl plus the image name. A first download is saved to that directory, so
 * later binds find the file. The theme's selectableItemBackground is resolved once in the
 * constructor and applied to every row made in onCreateViewHolder.
 */
package com.Caltavia.Govinda.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.Caltavia.Govinda.R;
import com.Caltavia.Govinda.ModelClass.AppItem;
import com.Caltavia.Govinda.UtilClass.AppConstants;
import com.Caltavia.Govinda.UtilClass.AppUtils;
import com.Caltavia.Govinda.UtilClass.CircleTransform;
import com.Caltavia.Govinda.UtilClass.grid.GridColumnCalculator;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class MoreAppRvAdapter extends RecyclerView.Adapter<MoreAppRvAdapter.MyViewHolder> {

    Boolean storageGranted = false;
    private Context context;
    private ArrayList<AppItem> apps;
    private AppUtils storage;
    /**
     * Holds the link of the last tapped row; each click overwrites it.
     */
    private String selectedLink;
    private final TypedValue typedValue = new TypedValue();
    private int backgroundRes;

    public MoreAppRvAdapter(final Context context, final ArrayList<AppItem> apps,final Boolean storageGranted) {
        // resolveAttribute with resolveRefs true leaves the final drawable resource id in
        // typedValue, and backgroundRes keeps that id for all rows.
        context.getTheme().resolveAttribute(R.attr.selectableItemBackground, typedValue, true);
        backgroundRes = typedValue.resourceId;
        this.context = context;
        this.apps = apps;
        storage = new AppUtils(context);
        this.storageGranted = storageGranted;
    }

    @Override
    public int getItemCount() {
        // A null app list shows no rows.
        return apps != null ? apps.size() : 0;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.singel_raw_more_app, parent, false);
        v.setBackgroundResource(backgroundRes);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        final AppItem app = apps.get(position);
        // Picasso and the click handler use the row view's context, while the display metrics come
        // from the constructor's context.
        final Context context = holder.itemView.getContext();

        holder.tv_app_name.setText(app.getAppName());

        DisplayMetrics metrics = this.context.getResources().getDisplayMetrics();
        GridColumnCalculator columnCalculator = new GridColumnCalculator();
        columnCalculator.setDisplayMetrics(metrics);
        // Gives the width of one column; the icon is two thirds of it tall, for example 1080/3=360
        // and 360/1.5=240 pixels.
        final int item_width = columnCalculator.getWidth() / columnCalculator.getColumns();
        holder.iv_app_image.getLayoutParams().height = (int) (item_width / 1.5f);

        // large screens: shrink the size and triple the columns
        if (columnCalculator.getWidth() / columnCalculator.getDensity() > 550 && columnCalculator.getHeight()/ columnCalculator.getDensity() > 550){
            columnCalculator.setHeight((int) Math.round(columnCalculator.getHeight() * 0.66));
            columnCalculator.setWidth((int) Math.round(columnCalculator.getWidth() * 0.66));
            columnCalculator.setColumns(columnCalculator.getColumns() * 3);
        }

        // The file name is the item's image name, the same name used for the download URL and for
        // saving.
        final File iconFile = new File(storage.getShareDirectory(), apps.get(position).getImageName());
        // With a cached file and storage granted, it loads it from disk. Otherwise it still loads from the
        // URL and uses the launcher icon as placeholder.
        if (iconFile.exists()) {
            // Both of these branches resize to 200x200 and apply CircleTransform and centerCrop,
            // so disk and network icons get the same treatment.
            if(storageGranted){
                Picasso.with(context).load(iconFile).resize(200, 200).transform(new CircleTransform()).centerCrop().into(holder.iv_app_image);
            }else {
                Picasso.with(context)
                        .load(AppConstants.appIconUrl + apps.get(position).getImageName()).noFade().placeholder(R.mipmap.ic_launcher)
                        .resize(200, 200).transform(new CircleTransform()).centerCrop().into(holder.iv_app_image);
            }
        } else {

            // If nothing is cached, download the bitmap, show it, then write it to the share
            // directory so later binds find it. Picasso holds a Target weakly, so the row keeps it.
            Picasso.with(context).load(AppConstants.appIconUrl + apps.get(position).getImageName()).into(holder.iconTarget = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {

                    try {
                        holder.iv_app_image.setImageBitmap(bitmap);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Any earlier copy is deleted first, so the file is written from scratch.
                    // Errors while saving are printed, and the bitmap already shown stays in
                    // place.
                    File f = new File(storage.getShareDirectory(), apps.get(position).getImageName());

                    try {
                        if (f.exists()) {
                            f.delete();
                        }
                        if (!f.exists()) {
                            f.createNewFile();
                        }
                        //write the bytes in file
                        FileOutputStream fos = new FileOutputStream(f);
                        // PNG is lossless, so the quality argument 10 does not shrink the file.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 10, fos);
                        fos.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onBitmapFailed(Drawable errorDrawable) {

                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {

                }
            });
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link is the rate_us_link string with the app package appended.
                selectedLink = context.getString(R.string.rate_us_link) + apps.get(position).getAppPackage();
                // This needs an activity that can handle ACTION_VIEW for the URI; otherwise
                // startActivity throws ActivityNotFoundException.
                context.startActivity(new Intent(
                        Intent.ACTION_VIEW, Uri.parse(selectedLink)));
            }
        });
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * Refers to the same view as the inherited itemView and is set after binding.
         */
        View itemView;
        @Bind(R.id.iv_app_image)
        ImageView iv_app_image;

        @Bind(R.id.tv_app_name)
        TextView tv_app_name;

        Target iconTarget;

        MyViewHolder(View itemView) {
            super(itemView);
            // ButterKnife fills iv_app_image and tv_app_name from the row, so both must exist in
            // singel_raw_more_app.
            ButterKnife.bind(this, itemView);
            this.itemView = itemView;
        }
    }
}
