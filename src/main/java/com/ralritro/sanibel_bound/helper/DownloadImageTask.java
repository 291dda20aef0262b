/*
 * Loads a bitmap from a URL on a background thread and shows it in the given ImageView.
 * doInBackground takes the image from a cache that every task shares, or downloads and decodes it.
 * onPostExecute then sets the result on the UI thread.
 */
package com.ralritro.sanibel_bound.helper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;

public class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
    ImageView imageView;

    static HashMap<String, Bitmap> cache = new HashMap<String, Bitmap>();

    public DownloadImageTask(ImageView imageView) {
        this.imageView = imageView;
    }

    protected Bitmap doInBackground(String... urls) {
        String imageUrl = urls[0];
        Bitmap bitmap = null;
        try {
            bitmap = cache.get(imageUrl);
        } catch (Exception e) {
        }

        if (bitmap != null) {
            return bitmap;
        } else {

            try (InputStream in = new URL(imageUrl).openStream()) {
                bitmap = BitmapFactory.decodeStream(in);
                // A stream that cannot be decoded yields null. A null entry reads as a cache miss,
                // so that URL is fetched again next time.
                cache.put(imageUrl, bitmap);
            } catch (Exception e) {
                Log.e(Globals.LOG_TAG, e.getMessage());
                e.printStackTrace();
            }

            return bitmap;
        }
    }

    protected void onPostExecute(Bitmap result) {
        // After a failure result is null, which clears the ImageView.
        imageView.setImageBitmap(result);
    }
}
