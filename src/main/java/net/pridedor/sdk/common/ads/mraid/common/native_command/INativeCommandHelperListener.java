/*
 * Callback through which a failed native command hands over its MraidCommandException.
 */
package net.pridedor.sdk.common.ads.mraid.common.native_command;

import net.pridedor.sdk.common.ads.mraid.exception.MraidCommandException;

public interface INativeCommandHelperListener {
    void failed(MraidCommandException exception);
}
