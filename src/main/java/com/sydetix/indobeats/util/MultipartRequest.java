/*
 * Sends files and text fields as a multipart POST through Volley, building the body with
 * MultipartEntityBuilder. The constructor sums the file sizes and builds the entity once. getBody
 * writes that entity into memory through CountingOutputStream, which reports running byte counts
 * and a percentage to the progress listener. getBodyContentType supplies the boundary header
 * matching that entity, and the response is decoded as a string and passed to the listener.
 * writedataToServer is a separate path that streams a single file into a given stream with its own
 * progress calls.
 */
package com.sydetix.indobeats.util;

import android.content.Context;
import android.util.Log;

import ch.boye.httpclientandroidlib.HttpEntity;
import ch.boye.httpclientandroidlib.entity.mime.HttpMultipartMode;
import ch.boye.httpclientandroidlib.entity.mime.MultipartEntityBuilder;
import ch.boye.httpclientandroidlib.entity.mime.content.FileBody;
import ch.boye.httpclientandroidlib.util.CharsetUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class MultipartRequest extends Request<String> {
    private final Response.Listener<String> mListener;
    private HashMap<String, File> mFiles;
    private Map<String, String> mBody;
    private long fileLength = 0;
    private MultipartProgressListener mProgressListener;
    private Map<String, String> mHeaders;
    public Context context;

    public MultipartRequest(Context context, String url, Response.ErrorListener errorListener,
                            Response.Listener<String> listener, HashMap<String, File> files, Map<String, String> body,
                            Map<String, String> headers, String mimeType, MultipartProgressListener mProgressListener) {
        super(Method.POST, url, errorListener);

        this.context = context;
        mListener = listener;
        mHeaders = headers;
        mFiles = files;
        mBody = body;
        // Needs mFiles to be non-null; the total becomes the denominator of every progress
        // percentage.
        fileLength = getFileLength();
        this.mProgressListener = mProgressListener;
        // The entity field below is initialised before this constructor body runs, so it already
        // exists here even though it is declared later.
        entity.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);

        try {
            entity.setCharset(CharsetUtils.get("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        buildMultipartEntity();
        // Built once after mode, charset and parts are set; later changes to entity do not reach
        // httpentity.
        httpentity = entity.build();

    }

    public MultipartEntityBuilder entity = MultipartEntityBuilder.create();
    public HttpEntity httpentity;

    /**
     * Adds File.length() of each non-null file; a missing file counts as 0. Text fields and
     * multipart boundaries are not counted, so the reported percentage can pass 100 near the end.
     */
    private int getFileLength() {
        int length = 0;
        for (Map.Entry<String, File> entry : mFiles.entrySet()) {
            if (entry.getValue() != null)
                length += entry.getValue().length();

        }
        System.out.println("lgth = " + length);
        return length;
    }

    private void buildMultipartEntity() {

        // File parts are added before text parts, and null map values are skipped in both loops.
        for (Map.Entry<String, File> entry : mFiles.entrySet()) {
            if (entry.getValue() != null)
                entity.addPart(entry.getKey(), new FileBody(entry.getValue()));
        }

        for (Map.Entry<String, String> entry : mBody.entrySet()) {
            if (entry.getValue() != null)
                entity.addTextBody(entry.getKey(), entry.getValue());
        }

    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Caller headers replace Volley's defaults entirely when given; the multipart content type
        // comes from getBodyContentType, not from here.
        return mHeaders != null ? mHeaders : super.getHeaders();
    }

    @Override
    public byte[] getBody() {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();

        try {
            // The whole body is buffered in memory, and each call rewrites it and reports progress
            // again from zero.
            httpentity.writeTo(new CountingOutputStream(bos, fileLength, mProgressListener));

        } catch (Exception e) {
            VolleyLog.e("IOException writing to ByteArrayOutputStream");
            // Any write failure becomes an unchecked exception, since getBody cannot throw checked
            // ones.
            throw new RuntimeException(e);
        }


        return bos.toByteArray();
    }

    /**
     * Passes every write through to the wrapped stream and adds the written bytes to a running
     * total. FilterOutputStream routes write(byte[]) to the three-argument form, so all writes are
     * counted. For example, 50,000 of 200,000 bytes reports 25.
     */
    public static class CountingOutputStream extends FilterOutputStream {

        private final MultipartProgressListener progListener;
        private long transferred;
        private long fileLength;

        public CountingOutputStream(OutputStream out, long fileLength, MultipartProgressListener listener) {
            super(out);
            this.fileLength = fileLength;
            progListener = listener;
            transferred = 0;
        }

        @Override
        public void write(byte[] buffer, int offset, int length) throws IOException {
            out.write(buffer, offset, length);
            if (progListener != null) {
                // The total only advances while a listener is set.
                transferred = (transferred + length);
                progListener.transferred(transferred, (int) (transferred * 100.0f / fileLength));
            }
        }


        @Override
        public void write(int oneByte) throws IOException {
            out.write(oneByte);
            if (progListener != null) {
                transferred = (transferred + 1);
                progListener.transferred(transferred, (int) ((transferred * 100.0f / fileLength)));
            }

        }


    }


    /**
     * Streams the last non-null file found in mFiles, in HashMap iteration order, to output and
     * reports progress against the fileLength argument, not the field. Exceptions are printed and
     * the same output is returned, so a failure is not visible to the caller.
     */
    public OutputStream writedataToServer(OutputStream output, long fileLength, MultipartProgressListener progListener) {
        String filePath = "0";

        try {
            for (Map.Entry<String, File> entry : mFiles.entrySet()) {
                if (entry.getValue() != null)
                    filePath = entry.getValue().getAbsolutePath();

            }

            File file = new File(filePath);
            InputStream input = new FileInputStream(file.getAbsolutePath());
            try {
            int size;
            byte[] buffer = new byte[512];

            long transferred = 0;

            while ((size = input.read(buffer)) > 0) {
                output.write(buffer, 0, size);
                transferred = transferred + size;
                int progresspercent;

                // Integer percentage: 1,536 of 4,096 bytes gives 153,600 / 4,096 = 37.
                progresspercent = (int) (transferred * 100 / fileLength);


                progListener.transferred(transferred, progresspercent);
                Log.d("upload data----->", "File Size-->" + fileLength + " Progress:" + progresspercent + " Index  -->" + transferred);
            }

            } finally {
                input.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


        return output;
    }

    /**
     * Receives the bytes written so far and a whole-number percentage of the file total.
     */
    public interface MultipartProgressListener {
        void transferred(long transfered, int progress);
    }

    @Override
    public String getBodyContentType() {

        // Carries the boundary generated for httpentity, so it must come from the same entity that
        // getBody writes.
        return httpentity.getContentType().getValue();
    }

    @Override
    public Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            // Uses the charset in the Content-Type header, or HttpHeaderParser's default when none
            // is named.
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        }
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    public void deliverResponse(String response) {
        mListener.onResponse(response);
    }
}
