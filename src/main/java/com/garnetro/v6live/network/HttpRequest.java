/*
 * Performs one blocking HTTPS request and packs the status code into an HttpResponse, along with
 * the body text for a 200 reply; readStream drains the body into a byte array. Failures are
 * printed rather than thrown, so callers must check the returned code.
 */
package com.garnetro.v6live.network;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public class HttpRequest {
    public static HttpResponse DoHttpsRequest(String method, String url) {
        HttpResponse response = new HttpResponse();
        try {
            URL u = new URL(url);
            // The cast only succeeds for https URLs; any other scheme throws here, and the caller
            // gets code 0 with empty content.
            HttpsURLConnection connection = (HttpsURLConnection) u.openConnection();
            connection.setRequestMethod(method);
            connection.setUseCaches(false);
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            connection.connect();
            response.code = connection.getResponseCode();
            // Non-200 replies keep the code but leave content empty.
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                // 在这里我们将网页请求到的数据转换为String
                byte[] data = readStream(connection.getInputStream());
                // Decodes with the platform default charset.
                response.content = new String(data);
            }
            connection.disconnect(); //关闭连接
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    private static byte[] readStream(InputStream inStream) {
        BufferedInputStream in = new BufferedInputStream(inStream);
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        BufferedOutputStream out = new BufferedOutputStream(outputStream);
        byte[] buffer = new byte[1024 * 8];
        int length = 0;
        try {
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
            out.flush();
            return outputStream.toByteArray();
        } catch (IOException e) {
            // A read error yields null rather than a partial body.
            return null;
        } finally {
            try {
                out.close();
            } catch (IOException e) {
            }
            try {
                in.close();
            } catch (IOException e) {
            }
        }
    }
}
