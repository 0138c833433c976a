/*
 * Base for JSON-over-HTTP requests. Subclasses supply the URL, method, body, response parsing and
 * saving. doInBackground opens an HttpURLConnection, sends the body with api_version added, reads
 * the reply and either builds a success response or reports through error. On success it sets
 * mResponse and mResponseStatus and hands the task to the request manager via handleState.
 * makeGetString helps subclasses build query strings.
 */
package net.pridedor.sdk.internal.server.request;

import android.os.Build;
import android.os.Parcelable;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import net.pridedor.sdk.internal.server.response.BaseResponse;
import net.pridedor.sdk.internal.utils.PropellerLog;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class RequestTask<S extends BaseResponse, D extends Parcelable> extends BaseRequestTask<D> {

    public RequestTask(RequestManager asyncManager, D data, int requestId) {
        super(asyncManager, data, requestId);
    }

    /**
     * May return null; then no body is written and output is not enabled on the connection.
     */
    public abstract JSONObject getRequestJson() throws JSONException;

    /**
     * Receives the whole response body with its line breaks removed by streamToString.
     */
    public abstract S obtainSuccessResponse(String response) throws JSONException, InvalidResponseExeption;

    public abstract String getUrlPath();

    /**
     * Runs only after obtainSuccessResponse and parse succeed, and before the status is set to
     * success.
     */
    public abstract void saveResult();

    /**
     * Defaults to POST; subclasses override this to use another method.
     */
    public RequestMethods getRequestMethod() {
        return RequestMethods.POST;
    }

    public void doInBackground() {

        // On API levels below 8, connection reuse is turned off through the http.keepAlive system
        // property.
        if (Build.VERSION.SDK_INT < 8) {
            System.setProperty("http.keepAlive", "false");
        }

        // Starts empty, so error gets "" when a failure comes before any body is read.
        String response = "";
        HttpURLConnection urlConnection = null;
        final String url = getUrlPath();

        String logString = url + " " + mRequestId + ": ";

        PropellerLog.log(logString);

        try {

            // initiate connection
            URL urlObject = new URL(url);
            urlConnection = (HttpURLConnection) urlObject.openConnection();
            PropellerLog.log(logString + "connection opened");
            JSONObject requestJson = getRequestJson();

            // header
            urlConnection.setRequestMethod(getRequestMethod().name());
            urlConnection.setRequestProperty("Content-Type", "application/json");
            urlConnection.setRequestProperty("Accept", "application/json");
            urlConnection.setDoInput(true);

            // request body
            if (requestJson != null) {
                // Added to every body, replacing any api_version value the subclass set.
                requestJson.put("api_version", 2);
                String request = requestJson.toString();
                PropellerLog.log(logString + "request = " + request);
                urlConnection.setDoOutput(true);
                OutputStreamWriter wr = new OutputStreamWriter(urlConnection.getOutputStream());
                wr.write(request);
                wr.close();
            }

            // get response
            boolean isServerError = false;
            int status = urlConnection.getResponseCode();
            PropellerLog.log(logString + "status = " + status);

            InputStream in;
            // Codes 200 through 300 read the normal stream; any other code reads the error stream
            // and takes the error path.
            if (status >= 200 && status <= 300) {
                in = urlConnection.getInputStream();
            } else {
                in = urlConnection.getErrorStream();
                isServerError = true;
            }

            response = streamToString(in);
            PropellerLog.log(logString + "response = " + response);

            if (!isServerError) {

                // Parsing and saving come before the status change and handleState, so the manager
                // only gets a finished result; a throw in any of these steps jumps to the catch
                // and reports an error.
                mResponse = obtainSuccessResponse(response);
                mResponse.parse();
                saveResult();
                mResponseStatus = ResponseStatus.REQUEST_SUCCESS;
                mRequestManager.handleState(this);

            } else {
                error(response);
                return;
            }

        } catch (Exception e) {

            // Any exception, such as a JSONException or InvalidResponseExeption from parsing, is
            // logged and reported through error with whatever body was read so far.
            String catchLogString = logString + e.getMessage();
            PropellerLog.log(catchLogString);
            e.printStackTrace();
            error(response);

        } catch (OutOfMemoryError e) {

            // An OutOfMemoryError while reading or parsing a large body is handled the same way.
            String catchLogString = logString + e.getMessage();
            PropellerLog.log(catchLogString);
            e.printStackTrace();
            error(response);

        } finally {

            // Runs on every path, including the early return, so an opened connection is released.
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }

        // The early return in the server error branch skips this log line.
        PropellerLog.log(logString + "response status = " + mResponseStatus);
    }

    /**
     * Reads the whole stream into a string, dropping line breaks.
     */
    private String streamToString(InputStream is) throws IOException {
        // A null stream gives an empty string.
        String result = "";
        if (is != null) {
            BufferedReader rd = new BufferedReader(new InputStreamReader(is));
            StringBuilder stringBuffer = new StringBuilder("");
            String line;
            while ((line = rd.readLine()) != null) {
                stringBuffer.append(line);
            }
            result = stringBuffer.toString();
        }
        return result;
    }

    private InputStream getGZIPInputStream(final InputStream in) {
        InputStream out = null;
        try {
            out = new GZIPInputStream(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return out;
    }

    /**
     * Joins entries as key=value pairs separated by "&" in the map's iteration order, inserting
     * values unchanged; {a=1, b=2} gives "a=1&b=2", and an empty map gives "".
     */
    protected String makeGetString(Map<String, String> getParams) {
        StringBuilder sb = new StringBuilder();
        int counter = 0;
        Iterator<String> iterator = getParams.keySet().iterator();
        while (iterator.hasNext()) {
            if (counter != 0) {
                sb.append("&");
            }
            String key = iterator.next();
            sb.append(String.format("%s=%s", key, getParams.get(key)));
            counter++;
        }
        return sb.toString();
    }

}
