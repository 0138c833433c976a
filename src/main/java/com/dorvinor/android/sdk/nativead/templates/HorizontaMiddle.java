/*
 * Builds a native ad card in code that shows the ad's main image above a row holding the icon, a
 * text column and an install button, and switches to a centred icon-only stack when the ad has no
 * image. The constructors build the image layout once through setSize and construct. onBind then
 * reports an impression, calls reconstructIfNeed to move the same child views into the layout that
 * fits the ad, fills them in setData, and sets the click listener. The isImageMode flag is the
 * shared state that tells reconstructIfNeed which layout is currently attached. If the main image
 * fails to load, setData clears the image, switches layouts and runs itself again.
 */
package com.dorvinor.android.sdk.nativead.templates;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dorvinor.android.sdk.models.NativeAd;
import com.dorvinor.android.sdk.nativead.NativeImageLoader;
import com.dorvinor.android.sdk.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class HorizontaMiddle extends NativeAdView {

    /**
     * Height in dp of the whole card: a 2dp top margin, the 94dp image and the 64dp bottom row add
     * up to 160dp.
     */
    static final int HEIGHT = 160;

    private LinearLayout bottomLinearLayout;
    private LinearLayout rightBottolayout;
    private LinearLayout ratingLayout;

    private ImageView nativeAdIcon;
    private ImageView mainImage;

    private TextView title;
    private TextView description;
    private TextView downloaded;

    private RatingBar ratingBar;
    private Button button;

    /**
     * True while the image layout is attached; construct builds that layout, and only
     * reconstructIfNeed changes the flag afterwards.
     */
    private boolean isImageMode;

    public HorizontaMiddle(Activity activity) {
        // Views are built with the application context, and the activity is stored afterwards;
        // only this constructor gives the button its nine-patch background, so the Context
        // constructor leaves the default button look.
        this(activity.getApplicationContext());

        this.activity = activity;
        button.setBackgroundDrawable(Utils.getNinePatchDrawable(bitmapString, activity));
    }

    public HorizontaMiddle(Context context) {
        super(context);

        // Assigned before construct, because construct creates every child view from this field.
        this.context = context;
        setSize();
        construct();
        // construct leaves the image layout attached, so the flag starts out true.
        isImageMode = true;
    }

    @Override
    public void onBind(final NativeAd nativeAd) {
        // Each bind reports an impression; the retry after a failed image load calls setData
        // directly, so it sends no second one.
        sendImpression(nativeAd);
        // The layout has to match the ad before setData fills the views and starts the image
        // loads.
        reconstructIfNeed(nativeAd);

        setData(nativeAd);
        // Each bind replaces the listener, so a click always reports the ad bound last; the button
        // is not clickable, so taps on it also reach this listener.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HorizontaMiddle.super.onNativeClick(nativeAd);
            }
        });
    }

    private void setData(final NativeAd nativeAd) {
        NativeImageLoader.getInstance().load(nativeAdIcon, nativeAd.getIcon(), null);
        // On failure the image is set to an empty string, so reconstructIfNeed moves the views
        // into the icon-only layout, and setData then applies the ad's data again.
        NativeImageLoader.getInstance().load(mainImage, nativeAd.getImage(), new NativeImageLoader.LoadImageListener() {

            @Override
            public void onLoadFailed() {
                nativeAd.setImage("");
                reconstructIfNeed(nativeAd);

                setData(nativeAd);
            }
        });
        title.setText(nativeAd.getTitle());
        description.setText(nativeAd.getDescription());

        ratingBar.setRating(stars(nativeAd.getRating()));

        String s = nativeAd.getDownloads();
        int i = 0;

        // A comma is inserted before every group of three characters, counted from the end of the string
        // and never after the last character. "123456" becomes "123,456", and an empty string
        // shows as "()".
        List<Character> chars = new ArrayList<>();
        while (i < s.length()) {
            chars.add(Character.valueOf(s.charAt(i)));
            i += 1;
            // For "1234", one character is left after the "1" is read, so a comma goes after it
            // and the result is "1,234"; the length check stops a trailing comma, because zero
            // left over is also a multiple of three.
            if ((s.length() - i) % 3 == 0 && i != s.length()) {
                chars.add(Character.valueOf(','));
            }
        }

        StringBuilder str = new StringBuilder(chars.size());
        for (Character ch : chars) {
            str.append(ch);
        }

        downloaded.setText("(" + str.toString() + ")");
    }

    /**
     * Rebuilds only when the presence of an image disagrees with the current layout, so repeated
     * binds of the same kind leave the views alone.
     */
    private void reconstructIfNeed(NativeAd nativeAd) {
        if (nativeAd.getImage().isEmpty() && isImageMode) {
            setGravity(Gravity.CENTER_HORIZONTAL);

            // Children must be detached from their old containers before being added to the root,
            // because Android rejects adding a view that still has a parent; mainImage and
            // bottomLinearLayout stay in their fields for the way back.
            rightBottolayout.removeAllViews();
            bottomLinearLayout.removeAllViews();
            removeAllViews();

            // The cast holds because construct created these params as LinearLayout params; they
            // are changed in place here and reset in the other branch.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) nativeAdIcon.getLayoutParams();
            layoutParams.setMargins(0, Utils.dpToPx(7), 0, 0);
            nativeAdIcon.setLayoutParams(layoutParams);
            addView(nativeAdIcon);

            LinearLayout.LayoutParams titleParam = (LinearLayout.LayoutParams) title.getLayoutParams();
            titleParam.setMargins(0, Utils.dpToPx(5), 0, 0);
            title.setLayoutParams(titleParam);
            addView(title);

            // New wrap-content params replace the zero-height weighted params used inside the
            // column, and add side and bottom margins around the centred text.
            LinearLayout.LayoutParams descriptionParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            descriptionParam.setMargins(Utils.dpToPx(5), 0, Utils.dpToPx(5), Utils.dpToPx(5));
            description.setGravity(Gravity.CENTER_HORIZONTAL);
            description.setLayoutParams(descriptionParam);
            addView(description);

            addView(ratingLayout);

            LinearLayout.LayoutParams buttonParam = (LinearLayout.LayoutParams) button.getLayoutParams();
            buttonParam.gravity = Gravity.CENTER_HORIZONTAL;
            buttonParam.setMargins(0, Utils.dpToPx(7), 0, Utils.dpToPx(7));
            button.setLayoutParams(buttonParam);

            addView(button);

            isImageMode = false;
        } else if (!nativeAd.getImage().isEmpty() && !isImageMode) {
            // The nested containers were emptied by the other branch, so only the root has to be
            // cleared before the views are added back in construct's order.
            removeAllViews();

            addView(mainImage);
            addView(bottomLinearLayout);

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) nativeAdIcon.getLayoutParams();
            layoutParams.setMargins(0, Utils.dpToPx(8), 0, Utils.dpToPx(8));
            nativeAdIcon.setLayoutParams(layoutParams);
            bottomLinearLayout.addView(nativeAdIcon);

            bottomLinearLayout.addView(rightBottolayout);

            LinearLayout.LayoutParams titleParam = (LinearLayout.LayoutParams) title.getLayoutParams();
            titleParam.setMargins(0, 0, 0, 0);
            title.setLayoutParams(titleParam);
            rightBottolayout.addView(title);

            // Zero height with weight 1 again lets the description fill the column space between
            // the title and the rating row.
            LinearLayout.LayoutParams descriptionParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 0, 1.0f);
            description.setLayoutParams(descriptionParam);
            description.setGravity(Gravity.CENTER_VERTICAL);
            rightBottolayout.addView(description);

            rightBottolayout.addView(ratingLayout);

            LinearLayout.LayoutParams buttonParam = (LinearLayout.LayoutParams) button.getLayoutParams();
            buttonParam.gravity = Gravity.CENTER_VERTICAL;
            buttonParam.setMargins(0, 0, 0, 0);
            button.setLayoutParams(buttonParam);

            bottomLinearLayout.addView(button);

            isImageMode = true;
        }
    }

    private void setSize() {
        // The fixed dp height is converted to pixels, and the width follows the parent.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.dpToPx(HEIGHT));
        setLayoutParams(layoutParams);
    }

    private void construct() {
        int padding = Utils.dpToPx(5);
        int topPadding = Utils.dpToPx(2);

        //Main layout
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(Color.parseColor("#232f3a"));

        //Image layout
        LinearLayout.LayoutParams imageLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.dpToPx(94));
        // 2dp margins on the top and sides and none below, so the image meets the bottom row.
        imageLayoutParams.setMargins(topPadding, topPadding, topPadding, 0);

        mainImage = new ImageView(context);
        mainImage.setLayoutParams(imageLayoutParams);
        mainImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(mainImage);

        //Bottom layout
        LinearLayout.LayoutParams bottomLinearLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.dpToPx(64));

        bottomLinearLayout = new LinearLayout(context);
        bottomLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        bottomLinearLayout.setLayoutParams(bottomLinearLayoutParams);
        bottomLinearLayout.setPadding(padding, 0, padding, 0);
        addView(bottomLinearLayout);

        //Image/Icon
        LinearLayout.LayoutParams iconlayoutParams = new LayoutParams(Utils.dpToPx(50), Utils.dpToPx(50));
        iconlayoutParams.setMargins(0, Utils.dpToPx(8), 0, Utils.dpToPx(8));

        nativeAdIcon = new ImageView(context);
        nativeAdIcon.setLayoutParams(iconlayoutParams);
        nativeAdIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        bottomLinearLayout.addView(nativeAdIcon);

        //Right bottom layout
        LinearLayout.LayoutParams rightBottomParams = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f);
        rightBottomParams.setMargins(padding, Utils.dpToPx(4), 0, Utils.dpToPx(7));

        rightBottolayout = new LinearLayout(context);
        rightBottolayout.setOrientation(LinearLayout.VERTICAL);
        rightBottolayout.setLayoutParams(rightBottomParams);

        bottomLinearLayout.addView(rightBottolayout);

        //Title
        LinearLayout.LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.setMargins(0, 0, 0, 0);

        title = new TextView(context);
        title.setPadding(0, 0, 0, 0);
        title.setLayoutParams(titleParams);
        title.setTextColor(Color.parseColor("#ffffff"));
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        rightBottolayout.addView(title);

        //Description
        LinearLayout.LayoutParams descriptionParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 0, 1);

        description = new TextView(context);
        description.setLayoutParams(descriptionParams);
        description.setAlpha(0.7f);
        description.setEllipsize(TextUtils.TruncateAt.END);
        description.setGravity(Gravity.CENTER_VERTICAL);
        description.setMaxLines(1);
        description.setTextColor(Color.parseColor("#ffffff"));
        description.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);

        rightBottolayout.addView(description);

        //Rating layout
        LinearLayout.LayoutParams ratingLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        ratingLayout = new LinearLayout(context);
        ratingLayout.setLayoutParams(ratingLayoutParams);
        ratingLayout.setOrientation(LinearLayout.HORIZONTAL);
        rightBottolayout.addView(ratingLayout);

        //Ratingbar
        LinearLayout.LayoutParams ratingBarParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        ratingBarParams.setMargins(0, 0, 0, 0);

        ratingBar = new RatingBar(context, null, android.R.attr.ratingBarStyleSmall);
        ratingBar.setLayoutParams(ratingBarParams);
        // An indicator bar only shows the rating and takes no input; the 0.1 step lets fractional
        // ratings fill part of a star.
        ratingBar.setIsIndicator(true);
        ratingBar.setNumStars(5);
        ratingBar.setStepSize(0.1f);
        LayerDrawable stars = (LayerDrawable) ratingBar.getProgressDrawable();
        // In the standard rating bar drawable, layer 2 is the filled progress, tinted yellow,
        // while layers 0 and 1 are the empty and secondary stars, tinted grey.
        stars.getDrawable(2).setColorFilter(Color.parseColor("#ffe612"), PorterDuff.Mode.SRC_ATOP);
        stars.getDrawable(1).setColorFilter(Color.parseColor("#656e75"), PorterDuff.Mode.SRC_ATOP);
        stars.getDrawable(0).setColorFilter(Color.parseColor("#656e75"), PorterDuff.Mode.SRC_ATOP);

        ratingLayout.addView(ratingBar);

        //Downloaded
        LinearLayout.LayoutParams downloadedParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        downloadedParams.setMargins(padding, 0, 0, 0);

        downloaded = new TextView(context);
        downloaded.setLayoutParams(downloadedParams);
        downloaded.setAlpha(0.7f);
        downloaded.setEllipsize(TextUtils.TruncateAt.END);
        downloaded.setMaxLines(1);
        downloaded.setTextColor(Color.parseColor("#ffffff"));
        downloaded.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        ratingLayout.addView(downloaded);

        //Action Button
        LinearLayout.LayoutParams btnLayoutParams = new LinearLayout.LayoutParams(Utils.dpToPx(75), Utils.dpToPx(25));
        btnLayoutParams.gravity = Gravity.CENTER_VERTICAL;

        button = new Button(context);
        button.setAllCaps(true);
        button.setPadding(0, 0, 0, 0);
        button.setLayoutParams(btnLayoutParams);
        button.setText("install");
        button.setTextColor(Color.parseColor("#ffffff"));
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        // Not clickable, so a touch on the button is left to the whole card's click listener.
        button.setClickable(false);

        bottomLinearLayout.addView(button);
    }
}
