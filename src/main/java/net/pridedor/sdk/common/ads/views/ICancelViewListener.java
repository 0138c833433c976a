package net.pridedor.sdk.common.ads.views;

/**
 * Called on the main thread after the countdown when clicked.
 */
public interface ICancelViewListener {

    /**
     * Событие нажатия на вьюшку закрытия.
     * Помечает закрываемые данные и запускает процесс закрытия.
     */
    public void cancel();

}
