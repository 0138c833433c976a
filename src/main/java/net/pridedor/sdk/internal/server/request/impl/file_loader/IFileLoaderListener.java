package net.pridedor.sdk.internal.server.request.impl.file_loader;

public interface IFileLoaderListener {
    /**
     * Notify listener about download progress.
     *
     * @param percentage percent that was downloaded
     * @param bytesLoaded bytes that was downloaded
     */
    public void progress(int percentage, int bytesLoaded);

    /**
     * Called once with the absolute file path after a download completes. Not called when the
     * download is canceled.
     */
    public void finished(String localResourcePath);
}
