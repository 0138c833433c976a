/*
 * Builds a fixed-size 180x320 dp vertical native ad card and fills it from a NativeAd. construct()
 * creates the views once, in this order from top to bottom: main image, an icon frame overlapping
 * the image's bottom edge, title, description, rating, download count and install button. onBind()
 * sends the impression, switches the layout between image and no-image modes through
 * reconstructIfNeed(), then calls setData() to load the images and text, and makes the whole card
 * forward clicks to onNativeClick. isImageMode records which mode the shared layout params
 * currently hold, so the switch runs only on a change. A failed main image load clears the image
 * and fills the card again in no-image mode.
 */
package com.dorvinor.android.sdk.nativead.templates;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dorvinor.android.sdk.models.NativeAd;
import com.dorvinor.android.sdk.nativead.NativeImageLoader;
import com.dorvinor.android.sdk.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class VerticalWide extends NativeAdView {

    /**
     * Card size in dp; setSize converts both values to pixels for the root layout params.
     */
    static final int WIDTH = 180;
    static final int HEIGHT = 320;
    /**
     * True while the main image is shown at full height with the icon backdrop. The constructor
     * sets it after construct() because construct builds the views in that mode.
     */
    private boolean isImageMode;

    private ImageView nativeAdIcon;
    private ImageView mainImage;
    private TextView title;
    private TextView description;
    private TextView downloaded;
    private RatingBar ratingBar;
    private Button button;
    private FrameLayout iconLayout;

    /**
     * Kept as a field so reconstructIfNeed can change its height in place and apply it to
     * mainImage again.
     */
    private LinearLayout.LayoutParams mainImageParamsImageMode;

    /**
     * Cached by getBgBitmap so that leaving no-image mode can put the same backdrop back after it
     * was removed.
     */
    private BitmapDrawable iconBg;

    /**
     * Delegates to the context constructor with the application context, so every view is created
     * on that context. The button background needs the activity, so it is set only here, after
     * construction. Cards made from a plain Context keep the default button background.
     */
    public VerticalWide(Activity activity) {
        this(activity.getApplicationContext());
        this.activity = activity;
        button.setBackgroundDrawable(Utils.getNinePatchDrawable(bitmapString, activity));
    }

    public VerticalWide(Context context) {
        super(context);

        this.context = context;

        // Size and views are set up before isImageMode, so the flag matches the layout construct()
        // has just built.
        setSize();
        construct();

        isImageMode = true;
    }

    @Override
    public void onBind(final NativeAd nativeAd) {
        // The impression is sent before any view work, on every bind.
        sendImpression(nativeAd);
        // The layout is switched first so that text and images go into views already sized for
        // this ad.
        reconstructIfNeed(nativeAd);
        setData(nativeAd);

        // A new listener replaces the previous one on each bind, so a click always reports the ad
        // bound last.
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                VerticalWide.super.onNativeClick(nativeAd);
            }
        });
    }

    private void setData(final NativeAd nativeAd) {
        // The icon load passes no listener, so a failed icon leaves the layout unchanged.
        NativeImageLoader.getInstance().load(nativeAdIcon, nativeAd.getIcon(), null);

        NativeImageLoader.getInstance().load(mainImage, nativeAd.getImage(), new NativeImageLoader.LoadImageListener() {
            @Override
            public void onLoadFailed() {
                // On failure the ad is marked as having no image. reconstructIfNeed then shrinks
                // the image area to 80 dp and drops the icon backdrop, and setData fills the views
                // again for that mode.
                nativeAd.setImage("");
                reconstructIfNeed(nativeAd);
                setData(nativeAd);
            }
        });

        title.setText(nativeAd.getTitle());
        description.setText(nativeAd.getDescription());

        // stars converts the ad's rating into the value for the five-star bar, which moves in
        // steps of 0.1.
        ratingBar.setRating(stars(nativeAd.getRating()));

        // insert a comma between every group of three digits of the download count, counted from the right
        int cursor = 0;

        // getDownloads must return a non-null string, because length() is called on it directly.
        String downloadsText = nativeAd.getDownloads();

        List<Character> chars = new ArrayList<Character>();

        while (cursor < downloadsText.length()) {
            chars.add(downloadsText.charAt(cursor));
            cursor = cursor + 1;

            // A comma goes after a digit when the number of digits still to come is a non-zero
            // multiple of three. For "12345" (length 5): after '1', 4 digits remain, so no comma;
            // after '2', 3 remain, so a comma; after '5', 0 remain and the end is reached, so no
            // comma. The result is "12,345", and an empty string gives "()".
            if (((downloadsText.length() - cursor) % 3 == 0) && (cursor != downloadsText.length())) {
                chars.add(',');
            }
        }

        StringBuilder sb = new StringBuilder(chars.size());

        for (Character c : chars) {
            sb.append(c);
        }

        downloaded.setText("(" + sb.toString() + ")");
    }

    private void setSize() {
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(
                        (int) Utils.dpToPx(WIDTH),
                        (int) Utils.dpToPx(HEIGHT));
        this.setLayoutParams(layoutParams);
    }

    /**
     * Acts only when the mode changes: an empty image while in image mode, or a non-empty image
     * while in no-image mode; in every other case nothing is touched. Both branches write the
     * shared mainImageParamsImageMode and edit the description's existing params.
     */
    private void reconstructIfNeed(NativeAd nativeAd) {
        if (nativeAd.getImage().isEmpty() && isImageMode) {
            // In no-image mode the image strip stays at 80 dp with its picture cleared, so the
            // icon still has a band to overlap. The description gets a 10 dp bottom margin.
            mainImageParamsImageMode.height = Utils.dpToPx(80);
            mainImage.setLayoutParams(mainImageParamsImageMode);
            mainImage.setImageResource(0);
            iconLayout.setBackgroundResource(0);

            LinearLayout.LayoutParams descriptionsParams = (LinearLayout.LayoutParams)description.getLayoutParams();
            descriptionsParams.setMargins((int)Utils.dpToPx(10), (int)Utils.dpToPx(5), (int)Utils.dpToPx(10), (int)Utils.dpToPx(10));
            description.setLayoutParams(descriptionsParams);

            isImageMode = false;
        } else if (!nativeAd.getImage().isEmpty() && !isImageMode) {
            // Restores the 124 dp height and the cached backdrop that construct() set, and puts
            // the description's bottom margin back to 0.
            mainImageParamsImageMode.height = Utils.dpToPx(124);
            mainImage.setLayoutParams(mainImageParamsImageMode);
            iconLayout.setBackgroundDrawable(iconBg);

            LinearLayout.LayoutParams descriptionsParams = (LinearLayout.LayoutParams)description.getLayoutParams();
            descriptionsParams.setMargins((int)Utils.dpToPx(10), (int)Utils.dpToPx(5), (int)Utils.dpToPx(10), 0);
            description.setLayoutParams(descriptionsParams);

            isImageMode = true;
        }
    }

    /**
     * Builds the view tree once. The order of the addView calls sets the vertical order, and the
     * layout params kept in fields are later edited by reconstructIfNeed.
     */
    private void construct() {
        this.setOrientation(LinearLayout.VERTICAL);
        this.setGravity(Gravity.CENTER_HORIZONTAL);
        this.setBackgroundColor(Color.parseColor("#232f3a"));


        int marginPx = (int) Utils.dpToPx(2);

        mainImageParamsImageMode =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        (int) Utils.dpToPx(124));

        mainImageParamsImageMode.setMargins(marginPx, marginPx, marginPx, 0);
        mainImage = new ImageView(context);
        mainImage.setLayoutParams(mainImageParamsImageMode);
        mainImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        this.addView(mainImage);

        LinearLayout.LayoutParams iconLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        iconLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        // The negative 14 dp top margin pulls the icon frame up over the bottom of the main image.
        iconLayoutParams.setMargins(0, -(int)Utils.dpToPx(14), 0, 0);
        iconLayout = new FrameLayout(context);
        // 5 dp of padding on each side of the 52 dp icon makes the frame 62 dp, the size of the
        // backdrop drawn by getBgBitmap.
        iconLayout.setPadding((int)Utils.dpToPx(5), (int)Utils.dpToPx(5),(int)Utils.dpToPx(5),(int)Utils.dpToPx(5));
        iconLayout.setLayoutParams(iconLayoutParams);
        iconLayout.setBackgroundDrawable(getBgBitmap());
        this.addView(iconLayout);

        LinearLayout.LayoutParams iconImageParams =
                new LinearLayout.LayoutParams(
                        (int) Utils.dpToPx(52),
                        (int) Utils.dpToPx(52));
        nativeAdIcon = new ImageView(context);
        nativeAdIcon.setLayoutParams(iconImageParams);
        iconLayout.addView(nativeAdIcon);

        LinearLayout.LayoutParams titleParams =
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
        titleParams.setMargins((int) Utils.dpToPx(10), (int) Utils.dpToPx(10), (int) Utils.dpToPx(10), 0);
        titleParams.gravity = Gravity.CENTER_HORIZONTAL;

        title = new TextView(context);
        title.setGravity(Gravity.CENTER_HORIZONTAL);
        title.setLayoutParams(titleParams);
        title.setTextColor(Color.parseColor("#ffffff"));
        title.setTextSize(13);
        title.setEllipsize(TextUtils.TruncateAt.END);
        title.setMaxLines(1);
        this.addView(title);

        LinearLayout.LayoutParams descriptionsParams =
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
        descriptionsParams.setMargins((int)Utils.dpToPx(10), (int)Utils.dpToPx(5), (int)Utils.dpToPx(10), 0);
        descriptionsParams.gravity = Gravity.CENTER_HORIZONTAL;

        description = new TextView(context);
        description.setGravity(Gravity.CENTER_HORIZONTAL);
        description.setLayoutParams(descriptionsParams);
        description.setAlpha(0.7f);
        description.setEllipsize(TextUtils.TruncateAt.END);
        description.setMaxLines(2);
        description.setTextColor(Color.parseColor("#ffffff"));
        description.setTextSize(11);
        this.addView(description);

        LinearLayout.LayoutParams rateingLayoutParams =
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);

        // Small indicator-style bar: it shows the rating and takes no touch input.
        ratingBar = new RatingBar(context, null, android.R.attr.ratingBarStyleSmall);
        ratingBar.setLayoutParams(rateingLayoutParams);
        ratingBar.setIsIndicator(true);
        ratingBar.setNumStars(5);
        ratingBar.setStepSize((float)0.1);

        // The cast relies on the bar's progress drawable being a layer list. Layer 2 (the filled
        // stars) gets one tint and layers 0 and 1 share another; SRC_ATOP keeps each star's shape.
        LayerDrawable stars = (LayerDrawable)ratingBar.getProgressDrawable();
        stars.getDrawable(2).setColorFilter(Color.parseColor("#ffe612"), PorterDuff.Mode.SRC_ATOP);
        stars.getDrawable(1).setColorFilter(Color.parseColor("#656e75"), PorterDuff.Mode.SRC_ATOP);
        stars.getDrawable(0).setColorFilter(Color.parseColor("#656e75"), PorterDuff.Mode.SRC_ATOP);

        this.addView(ratingBar);

        LinearLayout.LayoutParams downloadedParams =
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
        downloadedParams.setMargins((int)Utils.dpToPx(10), (int)Utils.dpToPx(3), (int)Utils.dpToPx(10), 0);
        downloadedParams.gravity = Gravity.CENTER_HORIZONTAL;

        downloaded = new TextView(context);
        downloaded.setLayoutParams(downloadedParams);
        downloaded.setAlpha(0.7f);
        downloaded.setEllipsize(TextUtils.TruncateAt.END);
        downloaded.setMaxLines(1);
        downloaded.setTextColor(Color.parseColor("#ffffff"));
        downloaded.setTextSize(11);
        this.addView(downloaded);

        LinearLayout.LayoutParams buttonImageParams =
                new LinearLayout.LayoutParams(
                        (int) Utils.dpToPx(85),
                        (int) Utils.dpToPx(28));
        buttonImageParams.setMargins(0, (int) Utils.dpToPx(9), 0, 0);
        buttonImageParams.gravity = Gravity.CENTER_HORIZONTAL;

        button = new Button(context);
        button.setAllCaps(true);
        button.setPadding(0, 0, 0, 0);
        button.setLayoutParams(buttonImageParams);
        button.setText("install");
        button.setTextColor(Color.parseColor("#ffffff"));
        button.setTextSize(12);
        // Not clickable, so a tap on the button reaches the card's own click listener set in
        // onBind.
        button.setClickable(false);
        this.addView(button);
    }

    /**
     * Draws a 62x62 dp rounded rectangle with a 5 dp corner radius in a translucent color on an
     * ARGB bitmap, stores it in iconBg and returns it.
     */
    private BitmapDrawable getBgBitmap() {
        Bitmap result = Bitmap.createBitmap((int) Utils.dpToPx(62), (int)Utils.dpToPx(62), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(result);

        RectF rect = new RectF(0, 0, Utils.dpToPx(62), Utils.dpToPx(62));
        Paint pnt = new Paint();
        pnt.setColor(Color.parseColor("#99ffffff"));
        c.drawRoundRect(rect, Utils.dpToPx(5), Utils.dpToPx(5), pnt);

        iconBg =  new BitmapDrawable(getResources(), result);

        return iconBg;
    }
}
