/*
 * Sends form-encoded POST requests to a single base URL and returns the response body as a list of
 * text lines. callMultiResult does all the network work: it builds a fresh client with the
 * instance's timeout, posts the function name plus the parameters, and reads every line. The two
 * single-result methods keep only the first line. Any failure, including a non-200 status,
 * surfaces as a ConnectivityException, which Lombok's SneakyThrows lets escape without a throws
 * clause. The timeout and charset fields are read on every call, so changing them affects later
 * calls.
 */
package de.elvevio.android.transport;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import lombok.SneakyThrows;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * basic apache httpClient and connectivity modules doing the http-calling via
 * POST and reading all returned data as text lines.
 *
 *
 */
public class StringListHttpClient {

    public static final String USERAGENT = "CsvClient";
    /**
     * Serves as both the connect timeout and the socket read timeout, in milliseconds;
     * callSingleResultWithTimeout swaps it for a single call.
     */
    public int connectionTimeout = 17000;
    /**
     * Encodes the POST body and decodes the response text, so the server must use the same
     * encoding.
     */
    public String charset = "UTF-8";
    public String baseUrl;

    public StringListHttpClient(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /**
     * Reads lines from the reader until EOF has been reached
     */
    public static List<String> readLines(Reader input) throws IOException {
        BufferedReader reader = new BufferedReader(input, 2000);
        List<String> list = new ArrayList<String>();
        // readLine strips line terminators and returns null only at end of stream, so an empty
        // body yields an empty list.
        String line = reader.readLine();
        while (line != null) {
            list.add(line);
            line = reader.readLine();
        }
        return list;
    }

    /**
     * call a function that's really returning multiple lines/values
     */
    @SneakyThrows
    public List<String> callMultiResult(String function,
                                           Map<String, String> params) {
        // Stays empty when the response has no entity, so callers see zero lines rather than an
        // error.
        List<String> result = new ArrayList<String>();

        try {
            HttpParams httpParams = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(httpParams,
                    connectionTimeout);
            HttpConnectionParams.setSoTimeout(httpParams,
                    connectionTimeout);
            HttpClient httpClient = new DefaultHttpClient(httpParams);

            URI uri = new URI(baseUrl);
            HttpPost httpRequest = new HttpPost(uri);

            httpRequest.addHeader("User-Agent", USERAGENT);

            List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
            // The function name is sent as the form field "f", ahead of the caller's parameters.
            postParameters.add(new BasicNameValuePair("f", function));
            for (String key : params.keySet())
                postParameters.add(new BasicNameValuePair(key, params.get(key)));

            httpRequest.setEntity(new UrlEncodedFormEntity(postParameters, charset));

            HttpResponse response = httpClient.execute(httpRequest);
            int resultCode = response.getStatusLine().getStatusCode();
            if (resultCode != HttpStatus.SC_OK) {
                Log.e("httpclient", "resultCode: " + resultCode);
                // Thrown inside the try so that the catch below turns it into a
                // ConnectivityException like any other failure.
                throw new Exception("HTTP status code: " + resultCode);
            }
            HttpEntity entity = response.getEntity();
            if (entity != null) {
                InputStream instream = entity.getContent();
                InputStreamReader reader = new InputStreamReader(instream,
                        charset);
                result = readLines(reader);
            }
        } catch (Exception e) {
            Log.e("httpclient", "exception", e);
            // Only the message is carried over; the original exception is logged but not attached
            // as the cause.
            throw new ConnectivityException("httpclient exception: "
                    + e.getMessage());
        }
        return result;
    }

    /**
     * a shortcut for methods that expect only one value back
     */
    public String callSingleResult(String function, Map<String, String> params) {
        List<String> callMultiResult = callMultiResult(function, params);
        // An empty response yields the literal string "null", which CsvDeserializer stores as a
        // null value.
        if (callMultiResult.size() == 0)
            return "null";
        return callMultiResult.get(0);
    }

    /**
     * @param acceptableDelayInMillis use this method if you don't want to have the whole
     *                                webservice to die just because one call takes too long
     */
    public String callSingleResultWithTimeout(String function,
                                              Map<String, String> params, int acceptableDelayInMillis) {
        int oldTimeout = connectionTimeout;
        // Example: a 3000 ms limit replaces the 17000 ms default for this call only, and the
        // finally block puts 17000 back whether or not the call throws.
        connectionTimeout = acceptableDelayInMillis;
        List<String> callMultiResult;
        try {
            callMultiResult = callMultiResult(function, params);
        } finally {
            // restore the default timeout even if the call failed
            connectionTimeout = oldTimeout;
        }
        if (callMultiResult.size() == 0)
            return "null";
        return callMultiResult.get(0);
    }

    public String getCharset() {
        return charset;
    }

    public void setCharset(String charset) {
        this.charset = charset;
    }

}
