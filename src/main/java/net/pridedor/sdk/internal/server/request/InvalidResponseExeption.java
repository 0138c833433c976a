/*
 * Checked exception that obtainSuccessResponse may throw for an unusable response body.
 */
package net.pridedor.sdk.internal.server.request;

@SuppressWarnings("serial")
public class InvalidResponseExeption extends Exception {

    public InvalidResponseExeption(String detailMessage) {
        super(detailMessage);
    }
}
