/*
 * Contract for a task that does its work in the background, then exposes its response and status.
 */
package net.pridedor.sdk.internal.server.request;

import net.pridedor.sdk.internal.server.response.BaseResponse;

public interface IRequestTask {

    public Runnable getThread();

    public BaseResponse getResponse();

    public ResponseStatus getResponseStatus();

    public void doInBackground();

    public void onPostExecute();
}
