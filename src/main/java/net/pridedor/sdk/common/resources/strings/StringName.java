/*
 * Keys naming each localized UI string that StringResources can return.
 */
package net.pridedor.sdk.common.resources.strings;

public enum StringName {
    OK,
    CANCEL,
    SAVE_IMAGE,
    DOWNLOAD_IMAGE_QUESTION,
    ERROR_DOWNLOADING_IMAGE,
    ERROR_PLAYING_VIDEO
}
