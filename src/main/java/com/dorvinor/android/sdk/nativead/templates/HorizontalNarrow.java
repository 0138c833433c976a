/*
 * Builds a single-row native ad card in code, with an icon, a text column holding the title,
 * description, star rating and download count, and an install button. The constructors build the
 * views once through setSize and construct. onBind reports an impression, loads the icon, fills
 * the texts, formats the download count and sets the click listener. Unlike the image template,
 * this layout never changes after construction.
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

public class HorizontalNarrow extends NativeAdView {

    /**
     * A 50dp icon with 7dp margins above and below gives the 64dp row height.
     */
    static final int HEIGHT = 64;

    private ImageView nativeAdIcon;

    private TextView title;
    private TextView description;
    private TextView downloaded;

    private RatingBar ratingBar;
    private Button button;

    public HorizontalNarrow(Activity activity) {
        // Views are built with the application context; the activity is stored afterwards, and
        // only this constructor gives the button its nine-patch background.
        this(activity.getApplicationContext());

        this.activity = activity;
        button.setBackgroundDrawable(Utils.getNinePatchDrawable(bitmapString, activity));
    }

    public HorizontalNarrow(Context context) {
        super(context);

        setSize();
        construct();
    }

    @Override
    public void onBind(final NativeAd nativeAd) {
        // Each bind sends an impression before any view is filled.
        sendImpression(nativeAd);

        NativeImageLoader.getInstance().load(nativeAdIcon, nativeAd.getIcon(), null);
        title.setText(nativeAd.getTitle());
        description.setText(nativeAd.getDescription());

        ratingBar.setRating(stars(nativeAd.getRating()));

        String s = nativeAd.getDownloads();
        int i = 0;
        // pos is the length of the leading group: 7 digits give 1 and 6 digits give 3, after which
        // a comma follows every third character.
        int pos = s.length() % 3 == 0 ? 3 : s.length() % 3;

        // A comma is inserted before every third character, counted from the end and never before
        // the first one. "123456" becomes "(123,456)", and an empty string gives "()".
        List<Character> chars = new ArrayList<>();
        while (i < s.length()) {
            chars.add(Character.valueOf(s.charAt(i)));
            i += 1;
            // The length check stops a trailing comma; for "123", pos is 3, which equals the
            // length, so nothing is added.
            if (i == pos && i != s.length()) {
                chars.add(Character.valueOf(','));
                pos += 3;
            }
        }

        StringBuilder str = new StringBuilder(chars.size());
        for (Character ch : chars) {
            str.append(ch);
        }

        downloaded.setText("(" + str.toString() + ")");

        // Each bind replaces the listener with one that reports the current ad, and the
        // non-clickable button lets its taps reach it.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HorizontalNarrow.super.onNativeClick(nativeAd);
            }
        });
    }

    private void setSize() {
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.dpToPx(HEIGHT));
        setLayoutParams(layoutParams);
    }

    private void construct() {
        int padding = Utils.dpToPx(5);

        //Main layout
        setPadding(padding, 0, padding, 0);
        setOrientation(LinearLayout.HORIZONTAL);
        setBackgroundColor(android.graphics.Color.parseColor("#232f3a"));

        //Image/Icon
        LinearLayout.LayoutParams iconlayoutParams = new LayoutParams(Utils.dpToPx(50), Utils.dpToPx(50));
        iconlayoutParams.setMargins(0, Utils.dpToPx(7), 0, Utils.dpToPx(7));

        nativeAdIcon = new ImageView(context);
        nativeAdIcon.setLayoutParams(iconlayoutParams);
        nativeAdIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(nativeAdIcon);

        //Right layout
        LinearLayout.LayoutParams rightBottomParams = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f);
        rightBottomParams.setMargins(padding, Utils.dpToPx(4), 0, Utils.dpToPx(7));

        LinearLayout rightBottolayout = new LinearLayout(context);
        rightBottolayout.setOrientation(LinearLayout.VERTICAL);
        rightBottolayout.setLayoutParams(rightBottomParams);

        addView(rightBottolayout);

        //Title
        LinearLayout.LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        title = new TextView(context);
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
        LinearLayout ratingLayout = new LinearLayout(context);
        // The rating row and the rating bar reuse the title's params object, so changing that
        // object changes all three views.
        ratingLayout.setLayoutParams(titleParams);
        ratingLayout.setOrientation(LinearLayout.HORIZONTAL);
        rightBottolayout.addView(ratingLayout);

        //Ratingbar
        ratingBar = new RatingBar(context, null, android.R.attr.ratingBarStyleSmall);
        ratingBar.setLayoutParams(titleParams);
        ratingBar.setIsIndicator(true);
        ratingBar.setNumStars(5);
        ratingBar.setStepSize(0.1f);
        // Layer 2 of the rating bar drawable is the filled progress, tinted yellow; layers 0 and 1
        // are the empty and secondary stars, tinted grey.
        LayerDrawable stars = (LayerDrawable) ratingBar.getProgressDrawable();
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
        LinearLayout.LayoutParams btnLayoutParams = new LayoutParams(Utils.dpToPx(75), Utils.dpToPx(25));
        btnLayoutParams.gravity = Gravity.CENTER_VERTICAL;

        button = new Button(context);
        button.setPadding(0, 0, 0, 0);
        button.setAllCaps(true);
        button.setLayoutParams(btnLayoutParams);
        button.setText("install");
        button.setTextColor(Color.parseColor("#ffffff"));
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        // Not clickable, so touches fall through to the card's click listener.
        button.setClickable(false);

        addView(button);
    }
}
