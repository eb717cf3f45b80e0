package com.Caltavia.Govinda.UtilClass.CropUtills;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import com.Caltavia.Govinda.R;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Crops the image at the "image-path" extra to a rectangle of aspect "aspectX" : "aspectY" that the
 * user places, writes the crop back to the same file as a JPEG and finishes with RESULT_OK.
 * "Cancel", or a file that cannot be read or written, finishes with RESULT_CANCELED.
 */
public class CropImage extends Activity
{
    private String imagePath;
    private CropImageView cropImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crop_image);
        cropImageView = (CropImageView) findViewById(R.id.crop_image_view);
        imagePath = getIntent().getStringExtra("image-path");

        // Large photos are decoded at a power-of-two reduction, to at most 1024 pixels a side.
        BitmapFactory.Options options = new BitmapFactory.Options();
        Bitmap bitmap = null;
        try
        {
            // The first pass only reads the dimensions into outWidth and outHeight. It allocates
            // no pixels and returns null, so its result is ignored.
            options.inJustDecodeBounds = true;
            decode(options);
            options.inSampleSize = 1;
            // Integer division. Example: a 4000x3000 photo gives 4000, then 2000, then 1000, so
            // inSampleSize ends at 4.
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 1024)
                options.inSampleSize *= 2;
            // Without resetting this, the second pass would again return no bitmap.
            options.inJustDecodeBounds = false;
            bitmap = decode(options);
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        // A missing file ends up in the catch, and an undecodable one leaves bitmap null. Either
        // way the activity ends cancelled before any view is set up.
        if (bitmap == null)
        {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        // If the caller gives no aspect extras, the crop is square.
        cropImageView.setImage(bitmap, getIntent().getIntExtra("aspectX", 1), getIntent().getIntExtra("aspectY", 1));

        findViewById(R.id.crop_discard).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        findViewById(R.id.crop_save).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                saveCrop();
            }
        });
    }

    /**
     * Each call opens the file again, because the bounds pass uses up its stream. The stream is
     * closed even when decoding throws.
     */
    private Bitmap decode(BitmapFactory.Options options) throws IOException
    {
        FileInputStream inputStream = new FileInputStream(imagePath);
        try
        {
            return BitmapFactory.decodeStream(inputStream, null, options);
        }
        finally
        {
            inputStream.close();
        }
    }

    private void saveCrop()
    {
        try
        {
            // The crop replaces the image at the same path, at JPEG quality 90.
            FileOutputStream outputStream = new FileOutputStream(imagePath);
            cropImageView.getCroppedImage().compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
            outputStream.close();
            setResult(RESULT_OK);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            setResult(RESULT_CANCELED);
        }
        // Reached after success and after failure, so the caller always gets a result.
        finish();
    }
}
