package com.chat.base.act;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import apkmanager.stringen.v1.StringDecoder;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Crops the picture at the path its callers put in the intent's (hidden-named) extra to its centre square and answers
 * with the cropped file's path under that extra (RESULT_OK), or RESULT_CANCELED when the picture can't be read.
 */
public class WKCropImageActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bitmap bitmap = BitmapFactory.decodeFile(getIntent().getStringExtra(StringDecoder._se_v1("").intern()));
        if (bitmap == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);
        File file = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            square.compress(Bitmap.CompressFormat.JPEG, 90, out);
            setResult(RESULT_OK, new Intent().putExtra(StringDecoder._se_v1("").intern(), file.getAbsolutePath()));
        } catch (Exception e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
