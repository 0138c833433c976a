package net.pridedor.sdk.common.ads.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.LinkedHashSet;
import java.util.Set;

import net.pridedor.sdk.internal.utils.DpToPixels;

/**
 * Лейаут, в который может помещаться вьюха с офером. Собствено лейаут и предназначается для назначения на него
 * обработчиков событий и перераспределения своих дочерних вьюх. Здесь же располагается вьюха для закрытия.
 */
public class ClosableLayout extends FrameLayout {

    public static final int CANCEL_VIEW_MARGIN_DP = 8;
    public static final int CANCEL_VIEW_SIZE_DP = 32;

    FrameLayout mWebViewPlace;
    CancelView mCancelView;
    private Set<IClosableLayoutListener> mListeners = new LinkedHashSet<IClosableLayoutListener>();

    public ClosableLayout(Context context) {
        super(context);
        init();
    }

    public ClosableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClosableLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * The listener is registered before init. A null listener is stored and fails only when
     * notified.
     */
    public ClosableLayout(Context context, IClosableLayoutListener listener) {
        super(context);
        addListener(listener);
        init();
    }

    private void init() {
        setBackgroundColor(Color.BLACK);

        final Context context = getContext();

        // place for webview
        mWebViewPlace = new FrameLayout(context);
        // The web view slot is added first so the close view draws above it. The close view sits
        // top-start until setCloseGravity changes it.
        addView(mWebViewPlace, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        //CancelView
        mCancelView = new CancelView(context);
        int size = DpToPixels.dpsToIntPixels(CANCEL_VIEW_SIZE_DP, context);
        addView(mCancelView, size, size);
        LayoutParams cancelViewLayoutParams = (LayoutParams) mCancelView.getLayoutParams();
        int margin = DpToPixels.dpsToIntPixels(CANCEL_VIEW_MARGIN_DP, context);
        cancelViewLayoutParams.setMargins(margin, margin, margin, margin);
        // Forwards the close view's cancel to this layout's listeners.
        mCancelView.addListener(new ICancelViewListener() {
            @Override
            public void cancel() {
                notifyCloseClicked();
            }
        });
    }

    /**
     * Добавить слушателя событий
     *
     * @param listener слушатель событий лейаута
     */
    public void addListener(IClosableLayoutListener listener) {
        mListeners.add(listener);
    }

    /**
     * Удалить слушателя событий
     *
     * @param listener слушатель событий лейаута
     */
    public void removeListener(IClosableLayoutListener listener) {
        mListeners.remove(listener);
    }

    /**
     * Оповестить слушателей событий о том что нажата вьюха закрытия.
     */
    public void notifyCloseClicked() {
        for (IClosableLayoutListener listener : mListeners) {
            listener.closeClicked();
        }
    }

    /**
     * Only the single-argument overload is redirected into the web view slot. init relies on
     * addView(View, int, int) adding directly to this layout.
     */
    @Override
    public void addView(View child) {
        mWebViewPlace.addView(child, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /**
     * Определяет видимость кнопки Закрыть
     *
     * @param visible видимость кнопки Закрыть
     */
    public void showCloseButton(boolean visible) {
        // Hiding the button does not pause its countdown, which keeps running.
        mCancelView.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Позволяет модифицировать позицию кнопки Закрыть
     *
     * @param gravity позиция кнопки Закрыть
     */
    public void setCloseGravity(int gravity) {
        try {
            LayoutParams cancelViewParams;
            cancelViewParams = (LayoutParams) mCancelView.getLayoutParams();
            cancelViewParams.gravity = gravity;
            // The layout params are set again so that the new gravity triggers a relayout. The
            // catch covers params that are not FrameLayout params.
            mCancelView.setLayoutParams(cancelViewParams);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
