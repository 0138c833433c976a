/*
 * Callbacks for one request: progress updates, then cancellation, success or error, each typed by
 * its own response class.
 */
package net.pridedor.sdk.internal.server.listeners;

import net.pridedor.sdk.internal.server.response.BaseResponse;

public interface IServerListener<
        S extends BaseResponse,
        P extends BaseResponse,
        E extends BaseResponse> {

    public void progress(P progress);

    public void canceled();

    public void success(S result);

    public void error(E response);
}
