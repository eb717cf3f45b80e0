/*
 * Accepts an image shared from another app, writes a JPEG copy of it and forwards the share to
 * PhotoActivity with a preselected dialogue. onCreate first runs loadData, which reads the
 * incoming intent and picks the first dialogue stored for AppConstants.appName. It then runs
 * handleIntent, which closes the activity for anything but an ACTION_SEND with an image MIME type.
 * Storage access uses request code 132: both permission callbacks rerun handleIntent once it is
 * granted, and denial or cancelling closes the activity.
 */
package com.Caltavia.Govinda.Activites;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.Caltavia.Govinda.ModelClass.DialogModel;
import com.Caltavia.Govinda.R;
import com.Caltavia.Govinda.UtilClass.AppConstants;
import com.Caltavia.Govinda.UtilClass.AppUtils;
import com.Caltavia.Govinda.database.ServiceDatabaseHelper;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

public class ReceiveIntentActivity extends AppCompatActivity {

    Intent intent;
    String action;
    Bitmap bitmap;
    String type,selectedDialogue="";
    AppUtils util;
    ArrayList<DialogModel> dialogModels;
    ServiceDatabaseHelper dbHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receive_intent);
        ButterKnife.bind(this);
        loadData();
        handleIntent();
    }

    private void loadData() {
        intent = getIntent();
        action = intent.getAction();
        type = intent.getType();
        dbHelper = new ServiceDatabaseHelper(this);
        util = new AppUtils(this);
        dialogModels = dbHelper.getDialoguesByStar(AppConstants.appName);
        // With no stored dialogues an empty string is used, so PhotoActivity always receives the
        // extra.
        if (dialogModels.size() != 0)
            selectedDialogue = dialogModels.get(0).getHindiDialogue();
        else
            selectedDialogue = "";
    }

    private void handleIntent() {
        // type is null when the sender set none; such shares, and every other action, finish at
        // once.
        if (Intent.ACTION_SEND.equals(action) && type != null) {
            if (type.startsWith("image/")) {
                handleSharedImage(intent);
            } else {
                finish();
            }
        }
        else
        {
            finish();
        }
    }

    void handleSharedImage(Intent intent) {
        Uri imageUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);

        if (imageUri != null) {
            // Without permission the activity stays open, and the flow resumes from
            // onRequestPermissionsResult or onActivityResult with code 132.
            if(AppUtils.requestStoragePermission(this, 132)) {
                try {
                    // getBitmap decodes the whole image into memory. An IOException from reading
                    // it or from writing the copy closes the activity.
                    bitmap =
                            MediaStore.Images.Media.getBitmap(this.getContentResolver(), imageUri);

                    OutputStream outputStream;
                    // The fixed name at the storage root means each share overwrites the previous
                    // copy.
                    File photoFile = new File(Environment.getExternalStorageDirectory() + "/" + ".temp_photo.jpg");

                    Uri sourceUri = Uri.fromFile(photoFile);
                    outputStream = getContentResolver().openOutputStream(sourceUri);
                    // 90 is the quality on the 0 to 100 JPEG scale.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
                    outputStream.close();

                    Intent photoIntent = new Intent(this, PhotoActivity.class);
                    photoIntent.putExtra("selected_dialogue", selectedDialogue);
                    // The original shared URI is passed on, not the URI of the copy.
                    photoIntent.putExtra("selected_image_uri", imageUri.toString());
                    photoIntent.putExtra("position_for_color", -10);
                    // finish only marks this activity to close once the current call returns, so
                    // startActivity on the next line still launches PhotoActivity.
                    finish();
                    startActivity(photoIntent);
                } catch (IOException e) {
                    e.printStackTrace();
                    finish();
                }
            }
        } else {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The settings screen returns no meaningful result, so permission is checked directly; if
        // granted, handleIntent reruns on the stored intent.
        if (requestCode == 132) {
            int permissionState = ActivityCompat.checkSelfPermission(this,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE);

            if (permissionState == PackageManager.PERMISSION_GRANTED) {
                handleIntent();
            } else {
                finish();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 132) {
            // Exactly one granted result is required; any other array counts as a denial.
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                handleIntent();
            } else {
                // Any denial offers the settings screen. Cancelling or dismissing closes the
                // activity, since it has nothing to show without storage access.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(getString(R.string.permission))
                        .setMessage(getString(R.string.storage_permission))
                        .setCancelable(true)
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            public void onCancel(DialogInterface dialog) {
                                finish();
                            }
                        })
                        .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", getPackageName(), null);
                                intent.setData(uri);
                                // requestCode is final so the listener can capture it; here it is
                                // 132, which sends the return from settings to onActivityResult.
                                startActivityForResult(intent, requestCode);
                                Toast.makeText(ReceiveIntentActivity.this, getString(R.string.grant_storage), Toast.LENGTH_SHORT).show();
                            }
                        })
                        .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                finish();
                            }
                        });
                builder.show();
            }
        }
    }
}
