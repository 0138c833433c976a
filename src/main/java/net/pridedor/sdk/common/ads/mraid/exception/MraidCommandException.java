package net.pridedor.sdk.common.ads.mraid.exception;

/**
 * An MRAID command that cannot be carried out; the message goes back to the ad page as an error
 * event.
 */
@SuppressWarnings("serial")
public class MraidCommandException extends Exception {

    public MraidCommandException(String message) {
        super(message);
    }
}
