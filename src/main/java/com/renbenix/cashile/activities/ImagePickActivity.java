package com.renbenix.cashile.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.renbenix.cashile.CashileApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Takes a photo or picks an image from the gallery, as CashileApplication.isFromCamera says, keeps
 * it as a file and returns to CashileActivity on the profile, which uploads it as the avatar.
 */
public class ImagePickActivity extends AppCompatActivity {

    private static final String LOG_TAG = "ImagePickActivity";
    private static final int PICK_IMAGE = 1;

    private CashileApplication mApp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mApp = CashileApplication.getInstance();
        if (savedInstanceState == null) {
            Intent intent = mApp.isFromCamera()
                    ? new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    : new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
            startActivityForResult(intent, PICK_IMAGE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null) {
            File file = new File(getCacheDir(), "avatar.png");
            try (OutputStream out = new FileOutputStream(file)) {
                if (mApp.isFromCamera()) {
                    ((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.PNG, 100, out);
                } else {
                    try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                        }
                    }
                }
                // The profile screen uploads new File(String.valueOf(uri)), so the Uri is the path.
                mApp.setAvatarUri(Uri.parse(file.getPath()));
                mApp.setAvatarUploaded(false);
            } catch (IOException | RuntimeException e) {
                Log.d(LOG_TAG, "image not kept: " + e.getMessage());
            }
        }
        mApp.setFragmentOpen("profile");
        startActivity(new Intent(this, CashileActivity.class));
        finish();
    }
}
