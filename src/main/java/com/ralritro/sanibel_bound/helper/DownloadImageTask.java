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
    ImageView bmImage;

    static HashMap<String, Bitmap> cache = new HashMap<String, Bitmap>();

    public DownloadImageTask(ImageView bmImage) {
        this.bmImage = bmImage;
    }

    protected Bitmap doInBackground(String... urls) {
        String urldisplay = urls[0];
        Bitmap mIcon11 = null;
        try {
            mIcon11 = cache.get(urldisplay);
        } catch (Exception e) {
        }

        if (mIcon11 != null) {
            return mIcon11;
        } else {

            try (InputStream in = new URL(urldisplay).openStream()) {
                mIcon11 = BitmapFactory.decodeStream(in);
                cache.put(urldisplay, mIcon11);
            } catch (Exception e) {
                Log.e(Globals.LOG_TAG, e.getMessage());
                e.printStackTrace();
            }

            return mIcon11;
        }
    }

    protected void onPostExecute(Bitmap result) {
        bmImage.setImageBitmap(result);
    }
}
