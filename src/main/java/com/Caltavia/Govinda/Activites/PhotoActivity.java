/*
 * Lets the user place a styled text or icon sticker over a background image, tint or blur that
 * image, and then save or share the result. onCreate binds the views, reads the intent, wires the
 * lists and sliders, and opens the custom text screen. Style choices go into the shared
 * MessageConfig singleton, and each handler rebuilds tv_extra from it and calls updateTextSticker.
 * That method snapshots tv_extra and places the bitmap as the only sticker in photoSorterView.
 * Saving and sharing capture frameLayout, which updateFrameSize sizes to the shown image. Camera,
 * gallery and crop results return through onActivityResult, and permission results retry the
 * blocked action.
 */
package com.Caltavia.Govinda.Activites;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.support.v4.app.ActivityCompat;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.Caltavia.Govinda.Adapter.ColorListAdapter;
import com.Caltavia.Govinda.Adapter.FontAdapter;
import com.Caltavia.Govinda.Adapter.TintEffectAdapter;
import com.Caltavia.Govinda.Application.BaseActivity;
import com.Caltavia.Govinda.CustomClass.HorizontalListView;
import com.Caltavia.Govinda.R;
import com.Caltavia.Govinda.UtilClass.AppConstants;
import com.Caltavia.Govinda.UtilClass.AppUtils;
import com.Caltavia.Govinda.UtilClass.CropUtills.CropImage;
import com.Caltavia.Govinda.UtilClass.MessageConfig;
import com.Caltavia.Govinda.UtilClass.MultiTouchController.PhotoSorterView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class PhotoActivity extends BaseActivity {

    @Bind(R.id.iv_display_image)
    ImageView iv_display_image;
    String text;
    /**
     * Index into AppConstants.colorPalette taken from the intent. The value -10 means the intent
     * carried an image URI instead. OpenCustomText passes this value on only while usePaletteColor
     * is true.
     */
    int colorPosition = 0;
    @Bind(R.id.tv_extra)
    TextView tv_extra;
    @Bind(R.id.iv_search)
    ImageView iv_search;
    /**
     * Filled in initContent and needed before setupAdapters builds the color list adapter from it.
     * Its indexes are the item positions the color list reports.
     */
    ArrayList<Integer> colorValues;
    @Bind(R.id.tv_header_name)
    TextView tv_header_name;
    /**
     * Holds the face last loaded from AppConstants.fontAssets. The style radio handler reuses it
     * as it is, while the font, color, gravity and line-spacing handlers reload it from the stored
     * font index.
     */
    Typeface typeface;
    @Bind(R.id.gvFontList)
    GridView gvFontList;
    @Bind(R.id.hlv_color_list)
    HorizontalListView hlv_color_list;
    @Bind(R.id.hlv_tint_effect)
    HorizontalListView hlv_tint_effect;
    @Bind(R.id.sbBlur)
    SeekBar sbBlur;
    @Bind(R.id.radio_bold)
    RadioButton radio_bold;
    @Bind(R.id.radio_italic)
    RadioButton radio_italic;
    @Bind(R.id.radio_normal)
    RadioButton radio_normal;
    @Bind(R.id.radio_left)
    RadioButton radio_left;
    @Bind(R.id.radio_center)
    RadioButton radio_center;
    @Bind(R.id.radio_right)
    RadioButton radio_right;
    @Bind(R.id.seekbar_line_spacing)
    SeekBar seekbar_line_spacing;
    @Bind(R.id.radioGroupStyle)
    RadioGroup radioGroupStyle;
    @Bind(R.id.radioGroupGravity)
    RadioGroup radioGroupGravity;
    @Bind(R.id.photoSorterView)
    PhotoSorterView photoSorterView;
    /**
     * Lives only inside updateTextSticker's delayed run and is set back to null once it has been
     * wrapped in textDrawable.
     */
    Bitmap textBitmap;
    Drawable textDrawable;
    /**
     * Both start at 1000 and are replaced by the image view's measured size in updateFrameSize.
     * Stickers are placed at their centre, so a sticker added before that measurement lands at
     * 500, 500.
     */
    int frameWidth = 1000;
    int frameHeight = 1000;
    @Bind(R.id.tvBlur)
    TextView tvBlur;
    /**
     * The unblurred source for the blur slider and the tint previews. On the palette path it stays
     * null until OpenTintLayout snapshots the image view, and the blur slider does nothing while
     * it is null.
     */
    Bitmap originalBitmap;
    @Bind(R.id.frameLayout)
    FrameLayout frameLayout;
    @Bind(R.id.linearlayout)
    LinearLayout linearlayout;
    @Bind(R.id.ll_font_select)
    LinearLayout ll_font_select;
    @Bind(R.id.llColorSelect)
    LinearLayout llColorSelect;
    @Bind(R.id.ll_menu)
    LinearLayout ll_menu;
    @Bind(R.id.llBlurChange)
    LinearLayout llBlurChange;
    @Bind(R.id.llEffect)
    LinearLayout llEffect;
    /**
     * The one file shared by camera capture, gallery copy and crop. Each step writes or reads this
     * path, so a new pick overwrites the previous one.
     */
    File tempFile;
    FontAdapter fontAdapter;
    ColorListAdapter colorAdapter;
    TintEffectAdapter tintAdapter;
    AppUtils appUtils;
    /**
     * Turns false once the background comes from a URI or a crop. From then on, OpenCustomText
     * sends -1 instead of colorPosition.
     */
    boolean usePaletteColor = true;

    /**
     * Returns a blurred bitmap at 40 percent of the source size; for a 1000 by 800 source that is
     * 400 by 320. On SDK versions below 17 no script runs and the scaled copy comes back
     * unblurred, which is why initViews hides tvBlur there. ScriptIntrinsicBlur accepts radii
     * above 0 up to 25. The slider handler never passes 0, because progress 0 shows originalBitmap
     * directly.
     */
    private Bitmap blurBitmap(Bitmap bitmap, int radius) {
        // Scale the bitmap down before blurring it
        Bitmap inputBitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * 0.4f), Math.round(bitmap.getHeight() * 0.4f), false);
        // Gives an output bitmap of the same size and config to back the out allocation. Below SDK
        // 17 this bitmap is what the method returns.
        Bitmap outputBitmap = Bitmap.createBitmap(inputBitmap);

        // Instantiate a new Renderscript
        if (Build.VERSION.SDK_INT >= 17) {
            RenderScript rs = RenderScript.create(this);

            // Create an Intrinsic Blur Script using the Renderscript
            ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));

            // Create the Allocations (in/out) with the Renderscript and the in/out bitmaps
            Allocation allIn = Allocation.createFromBitmap(rs, inputBitmap);
            Allocation allOut = Allocation.createFromBitmap(rs, outputBitmap);

            // Set the radius of the blur
            theIntrinsic.setRadius(radius);

            // Perform the Renderscript
            theIntrinsic.setInput(allIn);
            theIntrinsic.forEach(allOut);

            // Copy the final bitmap created by the out Allocation to the outBitmap
            allOut.copyTo(outputBitmap);

            // Each change of the slider creates these again, so they are released once copied
            allIn.destroy();
            allOut.destroy();
            theIntrinsic.destroy();
            rs.destroy();
        }
        return outputBitmap;
    }

    /**
     * The progress value does two jobs: it is stored as the line spacing and it drives the
     * line-spacing multiplier. For example, progress 50 gives 0.1 + 0.5 = 0.6. Every style field
     * is reapplied from MessageConfig so the sticker is rebuilt from one consistent state.
     */
    private void applyTextSettings(double progress) {
        // The int cast keeps the stored spacing a whole number. OpenChangeFontLayout reads it back
        // to place the slider.
        MessageConfig.getInstance().setLineSpacing((int) progress);

        tv_extra.setLineSpacing(0, (float) (0.1 + (progress / 100)));
        tv_extra.setTextColor(MessageConfig.getInstance().getTextColor());
        tv_extra.setText(MessageConfig.getInstance().getMessage());
        // The font index is read from the fontIndex field of MessageConfig, which the font grid sets
        // to the chosen position. It must stay a valid index into AppConstants.fontAssets.
        typeface = Typeface.createFromAsset(getAssets(), AppConstants.fontAssets[MessageConfig.getInstance().getFontIndex()]);
        tv_extra.setTypeface(typeface, MessageConfig.getInstance().getMode());
        tv_extra.setGravity(MessageConfig.getInstance().getGravity());
        // Has to come after every setter above, because the snapshot it takes 200 ms later shows
        // tv_extra as it is drawn at that moment.
        updateTextSticker();
    }

    /**
     * Acts only when shouldShowRequestPermissionRationale returns false. After the denial reported
     * in onRequestPermissionsResult, that indicates the system prompt will not come again, so the
     * dialog offers the app's details page in Settings. When a rationale would be shown, this
     * method does nothing.
     */
    private void showPermissionDialog(final int requestCode) {
        if (!ActivityCompat.shouldShowRequestPermissionRationale(PhotoActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            AlertDialog.Builder alert = new AlertDialog.Builder(PhotoActivity.this);
            alert.setTitle(getString(R.string.permission)).setMessage(getString(R.string.storage_permission)).setCancelable(true)
                    .setPositiveButton("ok",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int whichButton) {
                                    Intent intent = new Intent(
                                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    intent.setData(Uri.fromParts("package",
                                            getPackageName(), null));
                                    // The settings page is started with requestCode. Returning
                                    // from it reaches onActivityResult, where code 84 reopens
                                    // ChangeImage if permission is now granted.
                                    PhotoActivity.this.startActivityForResult(
                                            intent, requestCode);
                                    Toast.makeText(
                                            PhotoActivity.this,
                                            getString(R.string.grant_storage),
                                            Toast.LENGTH_SHORT).show();
                                }
                            })
                    .setNegativeButton("cancel",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int whichButton) {

                                }
                            });
            alert.show();
        }
    }

    @OnClick(R.id.iv_search)
    public void SaveImagePress() {
        // When permission is not yet granted, code 23 comes back through
        // onRequestPermissionsResult, and both that handler and onActivityResult call this method
        // again once permission is granted.
        if (AppUtils.requestStoragePermission(this, 23)) {
            File file = saveFrameToFile();

            // saveFrameToFile returns the target file even when writing failed, so exists()
            // decides whether the save screen opens. The file's path goes to it as the SavePath
            // extra.
            if (file.exists()) {
                appUtils.showLongToast("Image Saved");
                Intent shareIntent = new Intent(this, SaveImageActivity.class);
                shareIntent.putExtra("SavePath", file.getPath());
                startActivity(shareIntent);
            }
            // saveFrameToFile already turns the cache off in its finally block, so this call
            // leaves the state unchanged.
            frameLayout.setDrawingCacheEnabled(false);
        }
    }

    /**
     * The 4 by 5 matrix sets red, green and blue each to 0.33 times the sum of the three inputs
     * and keeps alpha. For example, a pixel of 200, 100, 0 becomes 99, 99, 99. Position 1 of the
     * tint list uses it.
     */
    private void applyGrayscaleFilter(ImageView v) {
        // Create a grayscale filter matrix
        float[] matrix = new float[]{0.33f, 0.33f, 0.33f, 0, 0, 0.33f, 0.33f, 0.33f, 0, 0, 0.33f, 0.33f, 0.33f, 0, 0, 0, 0, 0, 1, 0};
        v.setColorFilter(new ColorMatrixColorFilter(matrix));
    }

    @OnClick({R.id.iv_back_home})
    public void setBack() {
        onBackPressed();
    }

    /**
     * Runs after ButterKnife.bind and before initContent, which uses the typeface loaded here for
     * the first text setup.
     */
    private void initViews() {

        appUtils = new AppUtils(PhotoActivity.this);
        iv_search.setImageResource(R.drawable.ic_save);

        // This hidden file under external storage is the shared tempFile for camera output,
        // gallery copies and crop input.
        tempFile = new File(Environment.getExternalStorageDirectory(), ".temp_photo.jpg");

        tv_header_name.setText(getResources().getString(R.string.app_name));
        typeface = Typeface.createFromAsset(getAssets(), AppConstants.fontAssets[0]);
        // Stores the screen width in the static AppConstants field, where other classes read it.
        AppConstants.screenWidth = appUtils.getScreenWidth();
        if (Build.VERSION.SDK_INT < 17) {
            tvBlur.setVisibility(View.GONE);
        }

        seekbar_line_spacing.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The fromUser check lets OpenChangeFontLayout's programmatic setProgress move the
                // slider without rebuilding the sticker.
                if (fromUser)
                    applyTextSettings(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

    }


    /**
     * Reads the intent: selected_dialogue is the sticker text, and position_for_color either picks
     * a palette tint or, when -10, says selected_image_uri holds the background. It seeds
     * MessageConfig with the message and white text, builds colorValues, and installs the style
     * and gravity radio listeners. A missing text or an unreadable image closes the screen, which
     * onCreate detects through isFinishing.
     */
    private void initContent() {
        text = getIntent().getStringExtra("selected_dialogue");
        colorPosition = getIntent().getIntExtra("position_for_color", 0);

        if (colorPosition == -10) {
            String selected_image_uri = getIntent().getStringExtra("selected_image_uri");
            try {
                // On this path the decoded bitmap becomes originalBitmap, so blur and tint work on
                // it directly while the view shows the same URI.
                originalBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), Uri.parse(selected_image_uri));
                usePaletteColor = false;
                iv_display_image.setImageURI(Uri.parse(selected_image_uri));
            } catch (IOException e) {
                // An image that cannot be read ends the activity, and usePaletteColor keeps its
                // true value.
                e.printStackTrace();
                finish();
            }
        } else {
            // The modulo wraps the position onto the palette; with 10 colours, position 12 selects
            // entry 2. The resource colour becomes the image view's color filter.
            iv_display_image.setColorFilter(getResources().getColor(AppConstants.colorPalette.get(colorPosition % AppConstants.colorPalette.size())));
        }
        // Only the message and the text colour are reset on each launch. Mode, gravity, font index
        // and line spacing keep whatever MessageConfig already holds.
        MessageConfig.getInstance().setMessage(text == null ? null : new SpannableStringBuilder(text));
        MessageConfig.getInstance().setTextColor(Color.WHITE);
        colorValues = AppUtils.buildColorPalette();

        if (text != null) {
            tv_extra.setText(text);
            tv_extra.setTypeface(this.typeface, MessageConfig.getInstance().getMode());
            tv_extra.setTextColor(MessageConfig.getInstance().getTextColor());
            tv_extra.setGravity(MessageConfig.getInstance().getGravity());
            // With the cache enabled, each getDrawingCache call in updateTextSticker builds a
            // bitmap of the current text.
            tv_extra.setDrawingCacheEnabled(true);
            // The 400 ms delay lets tv_extra and the image view be laid out before the first
            // sticker snapshot and frame sizing.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    updateTextSticker();
                    updateFrameSize();
                }
            }, 400);
        } else {
            // Here no panel is open, so onBackPressed falls through to super.onBackPressed. The
            // lines after this still run.
            onBackPressed();
        }
        // Sizes the frame at once as well. The delayed run above sizes it again, and so does
        // updateTextSticker after placing the sticker.
        updateFrameSize();


        // Each check change stores the matching Typeface style in MessageConfig and redraws
        // tv_extra with the current typeface field. An id outside the three leaves the mode as it
        // was.
        radioGroupStyle.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                if (checkedId == R.id.radio_bold) {
                    MessageConfig.getInstance().setMode(Typeface.BOLD);
                }
                if (checkedId == R.id.radio_italic) {
                    MessageConfig.getInstance().setMode(Typeface.ITALIC);
                }
                if (checkedId == R.id.radio_normal) {
                    MessageConfig.getInstance().setMode(Typeface.NORMAL);
                }

                tv_extra.setTextColor(MessageConfig.getInstance().getTextColor());
                tv_extra.setText(MessageConfig.getInstance().getMessage());
                tv_extra.setGravity(MessageConfig.getInstance().getGravity());
                tv_extra.setTypeface(typeface, MessageConfig.getInstance().getMode());
                updateTextSticker();
            }
        });

        radioGroupGravity.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // These are the Gravity constants the custom text screen stores and
                // OpenChangeFontLayout checks.
                if (checkedId == R.id.radio_left) {
                    MessageConfig.getInstance().setGravity(Gravity.START);
                }
                if (checkedId == R.id.radio_center) {
                    MessageConfig.getInstance().setGravity(Gravity.CENTER);
                }
                if (checkedId == R.id.radio_right) {
                    MessageConfig.getInstance().setGravity(Gravity.END);
                }
                tv_extra.setTextColor(MessageConfig.getInstance().getTextColor());
                tv_extra.setGravity(MessageConfig.getInstance().getGravity());

                // Unlike the style handler, this one reloads the typeface from the stored font
                // index before redrawing.
                typeface = Typeface.createFromAsset(getAssets(), AppConstants.fontAssets[MessageConfig.getInstance().getFontIndex()]);
                tv_extra.setTypeface(typeface, MessageConfig.getInstance().getMode());
                tv_extra.setText(MessageConfig.getInstance().getMessage());
                updateTextSticker();
            }
        });

    }

    /**
     * Needs colorValues from initContent. Font and color picks write to MessageConfig and rebuild
     * the sticker, while tint picks only change the image view's color filter and leave
     * originalBitmap as it is.
     */
    private void setupAdapters() {
        fontAdapter = new FontAdapter(this, AppConstants.fontAssets);
        gvFontList.setAdapter(fontAdapter);

        gvFontList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The font index is kept in the fontIndex field, and the other handlers read it back
                // from there.
                MessageConfig.getInstance().setFontIndex(position);

                // Reapplies the stored line spacing with the same formula as applyTextSettings:
                // 0.1 plus the spacing over 100.
                tv_extra.setLineSpacing(0, (float) (0.1 + (MessageConfig.getInstance().getLineSpacing() / 100)));
                tv_extra.setText(MessageConfig.getInstance().getMessage());
                // The clicked position indexes fontAssets directly; it is the same value just
                // stored as the font index.
                typeface = Typeface.createFromAsset(getAssets(), AppConstants.fontAssets[position]);
                tv_extra.setTypeface(typeface, MessageConfig.getInstance().getMode());
                tv_extra.setGravity(MessageConfig.getInstance().getGravity());
                tv_extra.setTextColor(MessageConfig.getInstance().getTextColor());
                updateTextSticker();
            }
        });

        colorAdapter = new ColorListAdapter(this, colorValues);
        hlv_color_list.setAdapter(colorAdapter);

        hlv_color_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                tv_extra.setLineSpacing(0, (float) (0.1 + (MessageConfig.getInstance().getLineSpacing() / 100)));
                // The chosen colour is applied to the view first and then stored, so later
                // rebuilds from MessageConfig keep it.
                tv_extra.setTextColor(colorValues.get(position));
                tv_extra.setText(MessageConfig.getInstance().getMessage());
                tv_extra.setGravity(MessageConfig.getInstance().getGravity());
                typeface = Typeface.createFromAsset(getAssets(), AppConstants.fontAssets[MessageConfig.getInstance().getFontIndex()]);
                tv_extra.setTypeface(typeface, MessageConfig.getInstance().getMode());
                MessageConfig.getInstance().setTextColor(colorValues.get(position));
                updateTextSticker();

            }
        });

        // The tint adapter is attached in OpenTintLayout; this listener only maps positions to
        // filters. Position 0 removes any filter, 1 is grayscale, and 2 to 15 multiply the image
        // by one colour resource. Any other position leaves the current filter.
        hlv_tint_effect.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        iv_display_image.clearColorFilter();
                        break;
                    case 1:
                        applyGrayscaleFilter(iv_display_image);
                        break;
                    case 2:
                        // With MULTIPLY, each channel is scaled by the tint channel over 255, so
                        // white pixels take the tint colour and black stays black.
                        iv_display_image.setColorFilter(getResources().getColor(R.color.colmir_purple_pressed), PorterDuff.Mode.MULTIPLY);
                        break;
                    case 3:
                        iv_display_image.setColorFilter(getResources().getColor(R.color.collage_green), PorterDuff.Mode.MULTIPLY);
                        break;
                    case 4:
                        iv_display_image.setColorFilter(getResources().getColor(R.color.yellow_layout_pressed), PorterDuff.Mode.MULTIPLY);
                        break;
                    case 5:
                        iv_display_image.setColorFilter(getResources().getColor(R.color.colmir_red), PorterDuff.Mode.MULTIPLY);
                        break;
                    case 6:
                        iv_display_image.setColorFilter(getResources().getColor(R.color.com_facebook_blue), PorterDuff.Mode.MULTIPLY);
                        break;
                    case 7:
                        iv_display_image.setColorFilter(getResources().getColor(R.color.lime), PorterDuff.Mode.MULTIPLY);
                        break;

                    case 8:
                        iv_display_image.setColorFilter(getResources().getColor(R.color.gray), PorterDuff.Mode.MULTIPLY);
                        break;
                    case 9:
                        iv_display_image.setColorFilter(getResources().getColor(R.color.cyan), PorterDuff.Mode.MULTIPLY);
                        break;
                    case 10:
                        iv_display_image.setColorFilter(getResources().getColor(R.color.tree), PorterDuff.Mode.MULTIPLY);
                        break;
                    case 11:
                        iv_display_image.setColorFilter(getResources().getColor(R.color.purple), PorterDuff.Mode.MULTIPLY);
                        break;
                    case 12:
                        iv_display_image.setColorFilter(getResources().getColor(R.color.blue), PorterDuff.Mode.MULTIPLY);
                        break;
                    case 13:
                        iv_display_image.setColorFilter(getResources().getColor(R.color.amber), PorterDuff.Mode.MULTIPLY);
                        break;
                    case 14:
                        iv_display_image.setColorFilter(getResources().getColor(R.color.brown), PorterDuff.Mode.MULTIPLY);
                        break;
                    case 15:
                        iv_display_image.setColorFilter(getResources().getColor(R.color.teal), PorterDuff.Mode.MULTIPLY);
                        break;
                }
            }
        });
    }

    /**
     * The slider's progress is the blur radius. Each change blurs originalBitmap afresh rather
     * than the last result, so moving the slider down lessens the blur, and progress 0 restores
     * originalBitmap itself.
     */
    private void setupBlurSeekBar() {
        sbBlur.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (progress == 0) {
                    if (originalBitmap != null)
                        iv_display_image.setImageBitmap(originalBitmap);

                } else {
                    if (originalBitmap != null) {
                        Bitmap bitmap = blurBitmap(originalBitmap, progress);
                        iv_display_image.setImageBitmap(bitmap);
                        iv_display_image.invalidate();
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Asks a camera app to write into tempFile, with the result reported under code 51. The output
     * extra is the file URI only when external storage is mounted, otherwise null. A failure to
     * start the camera is logged and shown as a toast.
     */
    private void captureImage() {
        Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            intent.putExtra("output", Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ? Uri.fromFile(tempFile) : null);
            intent.putExtra("image-path", tempFile.getPath());
            intent.putExtra("return-data", true);
            startActivityForResult(intent, 51);
        } catch (Exception e) {
            e.printStackTrace();
            appUtils.showLongToast("Error:" + e.toString());
        }
    }

    /**
     * Restores originalBitmap and resets the slider before closing the panel. setProgress(0) also
     * fires the slider listener, which shows originalBitmap again. With no originalBitmap, only
     * the panel closes.
     */
    @OnClick(R.id.ivCancel)
    public void CancelBlur() {

        if (originalBitmap != null) {
            iv_display_image.setImageBitmap(originalBitmap);
            sbBlur.setProgress(0);

            iv_display_image.invalidate();
        }

        DoneBlurLayout();
    }

    @OnClick(R.id.view_cancel_color)
    public void CancelColorLayout() {
        llColorSelect.setVisibility(View.GONE);
        ll_menu.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.view_cancel_color1)
    public void CancelColor1Layout() {
        llColorSelect.setVisibility(View.GONE);
        ll_menu.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.viewCancelFontLayout)
    public void CancelFontLayout() {
        ll_font_select.setVisibility(View.GONE);
        ll_menu.setVisibility(View.VISIBLE);
    }

    /**
     * Runs only once AppUtils.requestStoragePermission reports permission under code 84; the
     * handlers for 84 in onRequestPermissionsResult and onActivityResult call it again. Each
     * dialog choice asks for permission once more with its own code: 51 for the camera and 60 for
     * the gallery, the same codes onActivityResult uses for their results.
     */
    @OnClick(R.id.tvChangeImage)
    public void ChangeImage() {
        if (AppUtils.requestStoragePermission(this, 84)) {
            final CharSequence[] items = {"Take Photo", "choose from Gallery", "Cancel"};

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Add Photo!");
            builder.setItems(items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int item) {
                    if (item == 0) {
                        if (appUtils.requestStoragePermissionDirect(PhotoActivity.this, 51))
                            captureImage();
                    }
                    if (item == 1) {
                        if (appUtils.requestStoragePermissionDirect(PhotoActivity.this, 60))
                            pickImageFromGallery();
                    }
                    if (item == 2) {
                        dialog.dismiss();
                    }
                }
            });
            builder.show();
        }
    }

    @OnClick(R.id.view_dummy_blur)
    public void CloseBlur() {
        DoneBlurLayout();
    }

    @OnClick(R.id.ivDone)
    public void DoneBlurLayout() {
        llBlurChange.setVisibility(View.GONE);
        ll_menu.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.tvBlur)
    public void OpenBlurLayout() {
        llBlurChange.setVisibility(View.VISIBLE);
        ll_menu.setVisibility(View.INVISIBLE);
    }

    /**
     * Unlike the other panel openers, this one leaves ll_menu as it is.
     */
    @OnClick(R.id.tvColorChange)
    public void OpenChangeColorLayout() {
        llColorSelect.setVisibility(View.VISIBLE);

    }

    /**
     * Opens the font panel and syncs its controls to the current config. The seek bar is set from
     * the stored line spacing.
     */
    @OnClick(R.id.tvTextChange)
    public void OpenChangeFontLayout() {
        ll_font_select.setVisibility(View.VISIBLE);
        ll_menu.setVisibility(View.INVISIBLE);
        seekbar_line_spacing.setProgress((int) MessageConfig.getInstance().getLineSpacing());
        // Any setChecked call here fires the radio group listeners, which store the same value
        // again and rebuild the sticker. A stored gravity or mode that matches no case leaves
        // those radios unchanged.
        switch (MessageConfig.getInstance().getGravity()) {
            case Gravity.CENTER:
                radio_center.setChecked(true);
                break;
            case Gravity.START:
                radio_left.setChecked(true);
                break;
            case Gravity.END:
                radio_right.setChecked(true);
                break;
        }
        switch (MessageConfig.getInstance().getMode()) {
            case Typeface.NORMAL:
                radio_normal.setChecked(true);
                break;
            case Typeface.BOLD:
                radio_bold.setChecked(true);
                break;
            case Typeface.ITALIC:
                radio_italic.setChecked(true);
                break;
        }

    }

    /**
     * Sends the palette position while the background is a palette tint, and -1 once a photo is in
     * use. The other screen's result is picked up in onResume.
     */
    @OnClick(R.id.tvCustomText)
    public void OpenCustomText() {
        Intent intent = new Intent(this, CustomTextActivity.class);
        if (usePaletteColor)
            intent.putExtra("position_for_color", colorPosition);
        else intent.putExtra("position_for_color", -1);
        startActivity(intent);
    }

    @OnClick(R.id.tvTint)
    public void OpenTintLayout() {

        // On the palette path there is no bitmap yet. So the image view's drawing cache, with its
        // current look, is copied into originalBitmap and shown in place of the previous image,
        // and the cache is turned off again right after.
        if (originalBitmap == null) {
            iv_display_image.setDrawingCacheEnabled(true);
            originalBitmap = Bitmap.createBitmap(iv_display_image.getDrawingCache());
            iv_display_image.setImageBitmap(originalBitmap);
            iv_display_image.setDrawingCacheEnabled(false);
        }

        // The tint adapter is rebuilt from originalBitmap on every opening, so its previews follow
        // the latest photo.
        if (originalBitmap != null) {
            tintAdapter = new TintEffectAdapter(this, originalBitmap);
            hlv_tint_effect.setAdapter(tintAdapter);
            ll_menu.setVisibility(View.INVISIBLE);
            llEffect.setVisibility(View.VISIBLE);
        }

    }

    @OnClick(R.id.view_cancel_effect_layout)
    public void CancelEffectLayout() {
        llEffect.setVisibility(View.GONE);
        ll_menu.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.tvShare})
    public void ShareImagePress() {
        // Code 24 leads back here from onRequestPermissionsResult once permission is granted. The
        // frame is captured through the drawing cache as in saveFrameToFile, and the bitmap and
        // linearlayout go to AppUtils.shareBitmap.
        if (AppUtils.requestStoragePermission(this, 24)) {
            frameLayout.setDrawingCacheEnabled(true);
            appUtils.shareBitmap(Bitmap.createBitmap(frameLayout.getDrawingCache()), linearlayout);
            frameLayout.setDrawingCacheEnabled(false);
        }
    }

    /**
     * Opens the crop screen on the file path of uri, with a 1 to 1 aspect and scaling on, under
     * code 123. Case 123 reads the result back from tempFile, and both callers pass a URI for that
     * file.
     */
    public void startCrop(Uri uri) {
        try {
            Intent intent = new Intent(this, CropImage.class);
            intent.putExtra("image-path", uri.getPath());
            intent.putExtra("scale", true);
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            startActivityForResult(intent, 123);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The picked content URI comes back under code 60, where onActivityResult copies it into
     * tempFile before cropping.
     */
    public void pickImageFromGallery() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, 60);
    }

    /**
     * Posts to the image view's queue so the measured size is read after layout. The sticker view
     * and frameLayout then take the image view's exact size, so save and share capture just the
     * displayed image area.
     */
    public void updateFrameSize() {
        iv_display_image.post(new Runnable() {
            @Override
            public void run() {
                frameHeight = iv_display_image.getMeasuredHeight();
                frameWidth = iv_display_image.getMeasuredWidth();
                photoSorterView.getLayoutParams().height = frameHeight;
                photoSorterView.getLayoutParams().width = frameWidth;
                frameLayout.setLayoutParams(new LinearLayout.LayoutParams(frameWidth, frameHeight));
            }
        });
    }

    /**
     * Waits 200 ms so tv_extra can redraw with its new settings, then turns its drawing cache into
     * a drawable and makes it the only sticker in photoSorterView, centred in the frame. If the
     * cache is null at first, the text is replaced by a single dot. The update is skipped if the
     * cache is still null when the run fires. Calls made close together each schedule a run that
     * replaces the stickers, so the last run to fire decides.
     */
    public void updateTextSticker() {
        try {
            if (tv_extra.getDrawingCache() == null)
                tv_extra.setText(".");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (tv_extra.getDrawingCache() != null) {
                        textBitmap = Bitmap.createBitmap(tv_extra.getDrawingCache());
                        if (textBitmap != null) {
                            textDrawable = new BitmapDrawable(getResources(), textBitmap);
                            photoSorterView.clearStickers();
                            photoSorterView.addSticker(PhotoActivity.this, textDrawable, frameWidth / 2, frameHeight / 2);
                            if (photoSorterView.lastAdded != null || photoSorterView.touched != null || photoSorterView.lastMoved != null) {
                                photoSorterView.moveToTop(photoSorterView.lastAdded);
                            }
                            textBitmap = null;
                            updateFrameSize();
                        }
                    }
                }
            }, 200);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Captures frameLayout and writes it as a JPEG at quality 90 to AppConstants.savedImagesDir,
     * named MBTL_ plus a yyyyMMdd_HHmmss timestamp, then adds a media store row for it. Two saves
     * in the same second get the same name, and the older file is deleted first. Write errors are
     * only logged, and the file is returned either way.
     */
    public File saveFrameToFile() {

        String timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
                Locale.getDefault()).format(new Date());

        File file = new File(AppConstants.savedImagesDir);

        // The cache has to be enabled before getDrawingCache. The finally block turns it off again
        // whatever happens in the write.
        frameLayout.setDrawingCacheEnabled(true);
        Bitmap bitmapFinal = Bitmap.createBitmap(frameLayout.getDrawingCache());
        if (!file.exists()) {
            file.mkdirs();
        }
        File pictureFile = new File(file, "MBTL_" + timestamp + ".jpg");

        if (pictureFile.exists()) {
            pictureFile.delete();
        }
        try {
            FileOutputStream fos = new FileOutputStream(pictureFile);
            bitmapFinal.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            fos.flush();
            fos.close();

            ContentValues values = new ContentValues();

            // The DATA column gives the media store the file's path, and the row is added as an
            // external image of type image/jpeg.
            values.put(MediaStore.MediaColumns.DATA, pictureFile.getPath());

            values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");

            getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    values);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            // A media provider may refuse the DATA column (Robolectric's does, whatever the target
            // SDK); the JPEG is saved all the same, only the gallery entry is missing.
            e.printStackTrace();
        } finally {
            frameLayout.setDrawingCacheEnabled(false);
        }
        return pictureFile;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 51: //from camera
                    try {
                        Uri uri = Uri.fromFile(tempFile);
                        startCrop(uri);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                        appUtils.showLongToast(getResources().getString(R.string.something_went_wrong));
                    }
                    break;
                case 60: //from gallery
                    try {
                        InputStream inputStream = getContentResolver().openInputStream(data.getData());
                        // The picked content is copied into tempFile because startCrop passes a
                        // file path, which a content URI does not provide.
                        FileOutputStream fileOutputStream = new FileOutputStream(tempFile);
                        appUtils.copyStream(inputStream, fileOutputStream);
                        fileOutputStream.close();
                        inputStream.close();
                        Uri uri = Uri.fromFile(tempFile);
                        startCrop(uri);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                        appUtils.showLongToast(getResources().getString(R.string.something_went_wrong));
                    }
                    break;
                case 123:
                    try {
                        usePaletteColor = false;
                        // decodeStream returns null when tempFile holds no decodable image, and
                        // that null is then set as originalBitmap and shown. The blur slider's
                        // null check skips such a state.
                        originalBitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(Uri.fromFile(tempFile)));
                        iv_display_image.setImageBitmap(originalBitmap);
                        // Drops the palette tint or any tint effect so the cropped photo shows as
                        // it is.
                        iv_display_image.clearColorFilter();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                        appUtils.showLongToast(getResources().getString(R.string.something_went_wrong));
                    }
                    break;
            }

        }
        if (requestCode == 84) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                ChangeImage();
        }
        if (requestCode == 23) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                SaveImagePress();
        }
        updateFrameSize();
    }

    /**
     * Closes the first open panel in a fixed order: blur, colour, font, effect. Only when none is
     * open does it leave through the base class. ll_menu is shown first in every case, including
     * that last one.
     */
    @Override
    public void onBackPressed() {
        ll_menu.setVisibility(View.VISIBLE);
        if (llBlurChange.getVisibility() == View.VISIBLE) {
            llBlurChange.setVisibility(View.GONE);
        } else if (llColorSelect.getVisibility() == View.VISIBLE) {
            llColorSelect.setVisibility(View.GONE);
        } else if (ll_font_select.getVisibility() == View.VISIBLE) {
            ll_font_select.setVisibility(View.GONE);
        } else if (llEffect.getVisibility() == View.VISIBLE) {
            llEffect.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo);
        ButterKnife.bind(this);

        initViews();
        initContent();
        setupAdapters();
        setupBlurSeekBar();
        // The custom text screen opens right away on creation, unless initContent closed this
        // screen. Its result comes back through the shared MessageConfig in onResume.
        if (!isFinishing())
            OpenCustomText();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Each branch needs exactly one result, and that result must be granted. A denial of 84
        // shows the settings dialog, while denials of 23 and 24 do nothing.
        if (requestCode == 23 && grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            SaveImagePress();
        }
        if (requestCode == 24 && grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            ShareImagePress();
        }
        if (requestCode == 84) {
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                ChangeImage();
            } else {
                showPermissionDialog(84);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // An iconState other than -1 means the custom text screen left a new icon. It is
        // placed as the sticker, and then both fields are reset so it is used only once.
        if (MessageConfig.getInstance().getIconState() != -1) {
            photoSorterView.clearStickers();
            textDrawable = MessageConfig.getInstance().getIcon();
            // The icon is placed at the frame centre from the current frameWidth and frameHeight,
            // which are 1000 by 1000 until updateFrameSize has run.
            photoSorterView.addSticker(PhotoActivity.this, textDrawable, frameWidth / 2, frameHeight / 2);
            if (photoSorterView.lastAdded != null || photoSorterView.touched != null || photoSorterView.lastMoved != null) {
                photoSorterView.moveToTop(photoSorterView.lastAdded);
            }
            MessageConfig.getInstance().setIconState(-1);
            MessageConfig.getInstance().setIcon(null);
        }
        // A home request from another screen is cleared first, then the screen leaves through
        // super.onBackPressed, skipping this class's panel handling.
        if (MessageConfig.getInstance().isHomeRequested()) {
            MessageConfig.getInstance().setHomeRequested(false);
            super.onBackPressed();
        }
    }
}
