/*
 * Performs a blocking HTTP GET and returns the whole response body as text, or null when anything
 * goes wrong. makeServiceCall opens the connection and hands the buffered stream to
 * convertStreamToString. It disconnects in its finally block whether or not the read succeeded.
 * Because it blocks on the network, it has to be called off Android's main thread.
 */
package com.ralritro.sanibel_bound.api;

import android.util.Log;

import com.ralritro.sanibel_bound.helper.Globals;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

public class HttpHandler {

    public HttpHandler() {
    }

    public String makeServiceCall(String reqUrl) {
        String response = null;
        HttpURLConnection conn = null;
        try {


            URL url = new URL(reqUrl);

            // For an HTTP error status, getInputStream throws an IOException, so such responses
            // come back as null rather than as an error body.
            conn = (HttpURLConnection) url.openConnection();

            conn.setRequestMethod("GET");

            // read the response
            InputStream in = new BufferedInputStream(conn.getInputStream());
            response = convertStreamToString(in);
        } catch (MalformedURLException e) {
            Log.e(Globals.LOG_TAG, "MalformedURLException: " + e.getMessage());
        } catch (ProtocolException e) {
            Log.e(Globals.LOG_TAG, "ProtocolException: " + e.getMessage());
        } catch (IOException e) {
            Log.e(Globals.LOG_TAG, "IOException: " + e.getMessage());
        } catch (Exception e) {
            // Any other failure also ends with a null result, such as a URL whose connection is
            // not an HttpURLConnection.
            Log.e(Globals.LOG_TAG, "Exception: " + e.getMessage());
        } finally {
            if (conn != null) conn.disconnect();
        }

        if (response !=null){
            Log.e(Globals.LOG_TAG, response);
        }
        return response;
    }

    /**
     * Reads the stream line by line and rejoins the lines with '\n', so a body without a trailing
     * newline gains one and "\r\n" endings become "\n". Returns null if reading fails, and closes
     * the stream in every case.
     */
    private String convertStreamToString(InputStream is) {

        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();

        String line;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line).append('\n');
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }
}
