/*
 * Loads images for Html.fromHtml text over HTTP: getDrawable returns an empty UrlDrawable at once
 * and starts an ImageGetterAsyncTask for the source URL. The task downloads and decodes the image
 * off the UI thread. Back on the UI thread it sizes both drawables to the image's intrinsic size,
 * stores the image in the placeholder and resets the view's text so the layout makes room for it.
 * Until then the placeholder has empty bounds and draws nothing.
 */
package nl.lorreto.appotheek.components;

import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.Html;
import android.util.Log;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

import java.io.IOException;
import java.io.InputStream;

public class UrlImageParser implements Html.ImageGetter {

    private final android.widget.TextView view;

    public UrlImageParser(android.widget.TextView view) {
        this.view = view;
    }

    @Override
    public Drawable getDrawable(String source) {
        UrlDrawable urlDrawable = new UrlDrawable();
        ImageGetterAsyncTask asyncTask = new ImageGetterAsyncTask(urlDrawable);
        // Each image gets its own task; on newer platforms execute runs these tasks one after
        // another on a shared serial executor.
        asyncTask.execute(source);
        // Return reference to placeholder drawable
        return urlDrawable;
    }

    public class UrlDrawable extends BitmapDrawable {

        /**
         * Set only in onPostExecute on the UI thread, and null until the image has loaded.
         */
        protected Drawable drawable;

        @Override
        public void draw(Canvas canvas) {
            if(drawable != null) {
                drawable.draw(canvas);
            } else {
                Log.e("UrlDrawable", "draw was null");
            }
        }
    }

    public class ImageGetterAsyncTask extends AsyncTask<String, Void, Drawable> {

        UrlDrawable urlDrawable;

        public ImageGetterAsyncTask(UrlDrawable urlDrawable) {
            this.urlDrawable = urlDrawable;
        }

        @Override
        protected Drawable doInBackground(String... params) {
            String source = params[0];
            return fetchDrawable(source);
        }

        @Override
        protected void onPostExecute(Drawable result) {
            // If the download or decoding failed, result is null; the NullPointerException is
            // caught and printed, and the placeholder stays empty.
            try {
                result.setBounds(0,0,result.getIntrinsicWidth(),result.getIntrinsicHeight());
                urlDrawable.setBounds(0,0,result.getIntrinsicWidth(),result.getIntrinsicHeight());

                urlDrawable.drawable = result;

                // Setting the text again lays its lines out anew, so the image takes its space.
                view.setText(view.getText());
            } catch (NullPointerException e){
                e.printStackTrace();
            }
        }

        /**
         * Any error from the request or from decoding is printed and turned into a null result.
         */
        private Drawable fetchDrawable(String urlString) {
            Drawable drawable = null;
            try {
                InputStream is = fetch(urlString);
                drawable = Drawable.createFromStream(is, "src");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return drawable;
        }

        private InputStream fetch(String urlString) throws IOException {
            DefaultHttpClient httpClient = new DefaultHttpClient();
            HttpGet request = new HttpGet(urlString);
            HttpResponse response = httpClient.execute(request);
            return response.getEntity().getContent();
        }
    }
}
