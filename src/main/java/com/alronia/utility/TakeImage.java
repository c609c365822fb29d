package com.alronia.utility;

import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;

/**
 * Gets a picture for its caller: from the camera app when the "from" extra is "camera", else
 * from the gallery. It answers RESULT_OK with the picture's file (in the app's files) as the
 * absolute path in the "filePath" extra, or no data when the user cancels.
 */
public class TakeImage extends AppCompatActivity {

    /**
     * These tell the camera's answer from the gallery's in onActivityResult.
     */
    private static final int CAMERA_REQUEST = 1, GALLERY_REQUEST = 2;
    private File file;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        File folder = new File(getFilesDir(), "images");
        // mkdirs answers false when the folder already exists, so its result is not checked.
        folder.mkdirs();
        // A time-stamped name gives each pick its own file. Earlier files are left in place.
        file = new File(folder, "IMG_" + System.currentTimeMillis() + ".jpg");
        if ("camera".equalsIgnoreCase(getIntent().getStringExtra("from"))) {
            // The camera app writes the picture straight into the file, through the app's
            // FileProvider (res/xml/file_paths).
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The authority must match the FileProvider the manifest declares: the package name
            // plus ".fileprovider".
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file));
            // This lets the camera app write through the content Uri.
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(intent, CAMERA_REQUEST);
        } else {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(intent, GALLERY_REQUEST);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancel, or any other result code, sets no result, so the caller sees RESULT_CANCELED.
        if (resultCode == RESULT_OK) {
            try {
                // The gallery answers the picked picture's content, which is copied into the file.
                if (requestCode == GALLERY_REQUEST && data != null && data.getData() != null) {
                    // commons-io closes the input stream once it has been copied.
                    FileUtils.copyInputStreamToFile(getContentResolver().openInputStream(data.getData()), file);
                }
                // A camera that reported RESULT_OK but wrote nothing leaves a missing or empty
                // file of length 0, so no path is answered.
                if (file.length() > 0) {
                    setResult(RESULT_OK, new Intent().putExtra("filePath", file.getAbsolutePath()));
                }
            } catch (IOException e) {
                // A failed copy also answers no path.
                Log.e("TakeImage", "onActivityResult() : " + e.getMessage());
            }
        }
        finish();
    }
}
