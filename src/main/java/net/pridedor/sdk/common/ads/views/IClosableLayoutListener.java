package net.pridedor.sdk.common.ads.views;

/**
 * Notified in registration order when the close view reports cancel.
 */
public interface IClosableLayoutListener {

    /**
     * Событие оповещения слушателя о том что было нажатие на вьюшку закрытия
     */
    public void closeClicked();

}
