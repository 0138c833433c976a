/*
 * Listener base that fixes the error type to ErrorResponse and leaves the success and progress
 * types generic.
 */
package net.pridedor.sdk.internal.server.listeners;

import net.pridedor.sdk.internal.server.response.BaseResponse;
import net.pridedor.sdk.internal.server.response.impl.ErrorResponse;

public abstract class RequestListener<S extends BaseResponse, P extends BaseResponse> implements IServerListener<S, P, ErrorResponse> {

}
