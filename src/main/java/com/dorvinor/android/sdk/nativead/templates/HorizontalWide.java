/*
 * Builds a fixed-height native ad card in code and fills it from a NativeAd, moving the same child
 * views between two arrangements. construct creates the image arrangement: a large main image on
 * top, then a bottom strip with the icon, a text column (title, description, rating row) and the
 * button. onBind sends the impression and lets reconstructIfNeed pick the arrangement from whether
 * the ad's image string is empty. setData then loads the images and text. isImageMode records the
 * current arrangement, so views are only moved when the mode changes. If the main image fails to
 * load, the image is cleared and the ad is bound again in the image-less arrangement.
 */
package com.dorvinor.android.sdk.nativead.templates;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.Space;
import android.widget.TextView;

import com.dorvinor.android.sdk.models.NativeAd;
import com.dorvinor.android.sdk.nativead.NativeImageLoader;
import com.dorvinor.android.sdk.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class HorizontalWide extends NativeAdView {

    private LinearLayout bottomLinearLayout;
    private ImageView mainImage;
    private ImageView nativeAdIcon;
    private TextView title;
    private LinearLayout ratingLayout;
    private LinearLayout rightLayout;
    private TextView downloaded;
    private Button button;
    private RatingBar ratingBar;
    private TextView description;

    /**
     * Card height in dp. The 254 dp main image, its 2 dp top margin and the 64 dp bottom strip add
     * up to exactly 320.
     */
    static final int HEIGHT = 320;

    /**
     * True while the views sit in the image arrangement. reconstructIfNeed compares it with
     * whether the ad has an image and moves views only when the two disagree.
     */
    private boolean isImageMode;

    public HorizontalWide(Context context) {
        super(context);
        // super already stores the context. It is set again here before construct, which creates
        // every child view from this field.
        this.context = context;
        setSize();
        construct();
        // construct always builds the image arrangement, so the flag starts true to match it.
        isImageMode = true;
    }

    public HorizontalWide(Activity activity) {
        // Child views are built with the application context. The activity is kept separately
        // because onNativeClick shows its progress dialog on it.
        this(activity.getApplicationContext());
        this.activity = activity;
        // This must run after construct, because the button does not exist before that.
        // bitmapString is inherited from NativeAdView.
        button.setBackgroundDrawable(Utils.getNinePatchDrawable(bitmapString, activity));
    }

    @Override
    public void onBind(final NativeAd nativeAd) {
        sendImpression(nativeAd);
        // The arrangement is settled before setData, so text and images go into views already
        // placed for this ad's mode.
        reconstructIfNeed(nativeAd);
        setData(nativeAd);
        // The listener covers the whole card, so a tap anywhere on it, including the button, leads
        // to onNativeClick.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onNativeClick(nativeAd);
            }
        });
    }

    private void setData(final NativeAd nativeAd) {
        // The icon load passes no listener, so a failed icon triggers no fallback here.
        NativeImageLoader.getInstance().load(nativeAdIcon, nativeAd.getIcon(), null);
        NativeImageLoader.getInstance().load(mainImage, nativeAd.getImage(), new NativeImageLoader.LoadImageListener() {
            // A failed main image makes the ad image-less. Clearing its image lets
            // reconstructIfNeed switch to the centered card, which leaves mainImage out, and
            // setData runs again to fill that card.
            @Override
            public void onLoadFailed() {
                nativeAd.setImage("");
                reconstructIfNeed(nativeAd);
                setData(nativeAd);
            }
        });
        title.setText(nativeAd.getTitle());
        description.setText(nativeAd.getDescription());
        // stars scales the 0–100 rating text to five stars, so "73" shows as 3.65.
        ratingBar.setRating(stars(nativeAd.getRating()));

        // Insert a comma between groups of three characters of the download count
        String str = nativeAd.getDownloads();
        // Grouping counts from the right: "1234" becomes "1,234" and "123456" becomes "123,456". No
        // trailing comma is added after the last group. An empty count shows as
        // "()".
        int ins = 0, pos = str.length() % 3 == 0 ? 3 : str.length() % 3;
        List<Character> lst = new ArrayList<Character>();
        // pos is the index just past the current group. For "1234567" it starts at 1 (7 % 3), so
        // commas follow indices 1 and 4, giving "1,234,567". A null count would already have
        // thrown at str.length().
        while (ins < str.length()) {
            lst.add(str.charAt(ins));
            ins++;
            // Nothing checks the content, so any characters are grouped this way, not only digits.
            if (ins == pos && ins != str.length()) {
                lst.add(',');
                pos += 3;
            }
        }
        // lst already holds every output character including commas, so its size is the exact
        // capacity.
        StringBuilder strb = new StringBuilder(lst.size());
        for (Character c : lst)
            strb.append(c);
        downloaded.setText("(" + strb.toString() + ")");
    }

    /**
     * Moves the existing child views instead of creating new ones. An empty image while in image
     * mode gives a centered vertical card without mainImage. An image while in that card restores
     * the strip arrangement. When the mode already matches the ad, nothing happens, so it is cheap
     * to call on every bind.
     */
    private void reconstructIfNeed(NativeAd nativeAd) {
        if (nativeAd.getImage().isEmpty() && isImageMode) {
            // Every view must be detached from its old parent before being added here, because
            // addView throws for a view that already has a parent.
            rightLayout.removeAllViews();
            bottomLinearLayout.removeAllViews();
            removeAllViews();
            setGravity(Gravity.CENTER_HORIZONTAL);
            // The cast works because construct gave each child LinearLayout.LayoutParams. In this
            // mode the icon grows from 50 dp to 85 dp.
            LayoutParams iconMod = (LayoutParams) nativeAdIcon.getLayoutParams();
            iconMod.height = Utils.dpToPx(85);
            iconMod.width = Utils.dpToPx(85);
            iconMod.setMargins(0, Utils.dpToPx(15), 0, 0);
            nativeAdIcon.setLayoutParams(iconMod);
            addView(nativeAdIcon);
            // This params object is also the rating bar's, so the margin change applies to both.
            LayoutParams titleMod = (LayoutParams) title.getLayoutParams();
            titleMod.setMargins(0, Utils.dpToPx(10), 0, 0);
            title.setLayoutParams(titleMod);
            title.setTextSize(15);
            addView(title);
            // Fresh params replace the 0-height weighted ones from the strip arrangement, so the
            // description takes its natural height, up to 10 lines.
            LayoutParams descrMod = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            descrMod.setMargins(Utils.dpToPx(5), Utils.dpToPx(10), Utils.dpToPx(5), 0);
            descrMod.height = LayoutParams.WRAP_CONTENT;
            description.setLayoutParams(descrMod);
            description.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            description.setTextSize(13);
            description.setMaxLines(10);
            addView(description);
            // The weighted Space takes whatever height the fixed 320 dp card has left, pushing the
            // rating row and button to the bottom.
            Space space = new Space(context);
            LayoutParams spaceMod = new LayoutParams(LayoutParams.WRAP_CONTENT, 0, 1);
            space.setLayoutParams(spaceMod);
            addView(space);
            LayoutParams downloadedMod = ((LayoutParams) downloaded.getLayoutParams());
            downloadedMod.setMargins(0, 0, 0, 0);
            // In this mode the rating bar and the download count stack vertically, centered under
            // the description.
            ratingLayout.setOrientation(VERTICAL);
            ratingLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            addView(ratingLayout);
            LayoutParams buttonMod = (LayoutParams) button.getLayoutParams();
            buttonMod.height = Utils.dpToPx(46);
            buttonMod.width = Utils.dpToPx(138);
            buttonMod.gravity = Gravity.CENTER_HORIZONTAL;
            buttonMod.setMargins(0, Utils.dpToPx(20), 0, Utils.dpToPx(20));
            button.setTextSize(15);
            button.setLayoutParams(buttonMod);
            addView(button);
            isImageMode = false;
        } else if (!nativeAd.getImage().isEmpty() && !isImageMode) {
            // Clearing this view detaches the icon, title, description, rating row and button, so
            // they can be re-added to the two containers. Both containers were emptied on the way
            // into image-less mode.
            removeAllViews();
            addView(mainImage);
            addView(bottomLinearLayout);
            // These sizes and margins repeat the values from construct, undoing the changes made
            // for the image-less card.
            LayoutParams nativeAdIconMod = (LayoutParams) nativeAdIcon.getLayoutParams();
            nativeAdIconMod.height = Utils.dpToPx(50);
            nativeAdIconMod.width = Utils.dpToPx(50);
            nativeAdIconMod.setMargins(0, Utils.dpToPx(8), 0, Utils.dpToPx(8));
            nativeAdIcon.setLayoutParams(nativeAdIconMod);
            bottomLinearLayout.addView(nativeAdIcon);
            LayoutParams rightLayoutMod = ((LayoutParams) rightLayout.getLayoutParams());
            rightLayoutMod.setMargins(Utils.dpToPx(5), Utils.dpToPx(4), 0, Utils.dpToPx(7));
            rightLayout.setLayoutParams(rightLayoutMod);
            bottomLinearLayout.addView(rightLayout);
            LayoutParams titleMod = (LayoutParams) title.getLayoutParams();
            titleMod.setMargins(0, 0, 0, 0);
            title.setLayoutParams(titleMod);
            title.setTextSize(11);
            rightLayout.addView(title);
            // Height 0 with weight 1 lets the description fill the space between the title and the
            // rating row in the vertical column.
            LayoutParams descrMod = ((LayoutParams) description.getLayoutParams());
            descrMod.setMargins(0, 0, 0, 0);
            descrMod.height = 0;
            descrMod.weight = 1;
            description.setLayoutParams(descrMod);
            description.setGravity(Gravity.CENTER_VERTICAL);
            description.setTextSize(11);
            description.setMaxLines(1);
            rightLayout.addView(description);
            ratingLayout.setOrientation(HORIZONTAL);
            ratingLayout.setGravity(Gravity.CENTER_VERTICAL);
            rightLayout.addView(ratingLayout);
            LayoutParams buttonMod = (LayoutParams) button.getLayoutParams();
            buttonMod.height = Utils.dpToPx(25);
            buttonMod.width = Utils.dpToPx(75);
            buttonMod.gravity = Gravity.CENTER_VERTICAL;
            buttonMod.setMargins(0, 0, 0, 0);
            button.setTextSize(12);
            button.setLayoutParams(buttonMod);
            bottomLinearLayout.addView(button);
            isImageMode = true;
        }
    }

    /**
     * Fixes the card to full width and HEIGHT dp, converted to pixels by Utils.dpToPx. Both
     * arrangements have to fit inside this height.
     */
    private void setSize() {
        LayoutParams vTemplate = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.dpToPx(HEIGHT));
        setLayoutParams(vTemplate);
    }

    /**
     * Creates every child view once, in the image arrangement, and keeps each in a field so
     * reconstructIfNeed can move it later. The order of the addView calls sets the on-screen
     * order.
     */
    private void construct() {
        final int marg = Utils.dpToPx(2);
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(Color.parseColor("#232f3a"));
        LayoutParams topLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.dpToPx(254));
        topLayoutParams.setMargins(marg, marg, marg, 0);
        mainImage = new ImageView(context);
        mainImage.setLayoutParams(topLayoutParams);
        mainImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(mainImage);
        LayoutParams bottomLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.dpToPx(64));
        bottomLinearLayout = new LinearLayout(context);
        bottomLinearLayout.setLayoutParams(bottomLayoutParams);
        final int padding = Utils.dpToPx(5);
        bottomLinearLayout.setPadding(padding, 0, padding, 0);
        bottomLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(bottomLinearLayout);
        LayoutParams iconParams = new LayoutParams(Utils.dpToPx(50), Utils.dpToPx(50));
        iconParams.setMargins(0, Utils.dpToPx(8), 0, Utils.dpToPx(8));
        nativeAdIcon = new ImageView(context);
        nativeAdIcon.setLayoutParams(iconParams);
        bottomLinearLayout.addView(nativeAdIcon);
        // Width 0 with weight 1 makes the text column take all the width between the 50 dp icon
        // and the 75 dp button.
        LayoutParams rightLayoutParams = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
        rightLayoutParams.setMargins(padding, Utils.dpToPx(4), 0, Utils.dpToPx(7));
        rightLayout = new LinearLayout(context);
        rightLayout.setOrientation(LinearLayout.VERTICAL);
        rightLayout.setLayoutParams(rightLayoutParams);
        bottomLinearLayout.addView(rightLayout);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        title = new TextView(context);
        title.setGravity(Gravity.CENTER_HORIZONTAL);
        title.setLayoutParams(titleParams);
        title.setTextColor(Color.parseColor("#ffffff"));
        title.setTextSize(11);
        rightLayout.addView(title);
        LayoutParams descrParams = new LayoutParams(LayoutParams.WRAP_CONTENT, 0, 1);
        description = new TextView(context);
        description.setGravity(Gravity.CENTER_HORIZONTAL);
        description.setLayoutParams(descrParams);
        description.setAlpha((float) 0.7);
        description.setEllipsize(TextUtils.TruncateAt.END);
        // This second gravity call replaces the CENTER_HORIZONTAL set above, leaving the text
        // centered vertically.
        description.setGravity(Gravity.CENTER_VERTICAL);
        description.setMaxLines(1);
        description.setTextColor(Color.parseColor("#ffffff"));
        description.setTextSize(11);
        rightLayout.addView(description);
        LayoutParams ratingL = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        ratingLayout = new LinearLayout(context);
        ratingLayout.setLayoutParams(ratingL);
        ratingLayout.setOrientation(LinearLayout.HORIZONTAL);
        rightLayout.addView(ratingLayout);
        ratingBar = new RatingBar(context, null, android.R.attr.ratingBarStyleSmall);
        // The same titleParams instance is given to the title, so a later edit through either
        // view's params affects both.
        ratingBar.setLayoutParams(titleParams);
        // Indicator mode makes the bar display-only. The 0.1 step lets fractional ratings from
        // stars fill stars partly.
        ratingBar.setIsIndicator(true);
        ratingBar.setNumStars(5);
        ratingBar.setStepSize(0.1f);
        // Layer 2 of the platform rating bar drawable is the filled progress and gets the
        // highlight color. The background and secondary layers, 0 and 1, share a single color.
        LayerDrawable stars = (LayerDrawable) ratingBar.getProgressDrawable();
        stars.getDrawable(2).setColorFilter(Color.parseColor("#ffe612"), PorterDuff.Mode.SRC_ATOP);
        stars.getDrawable(1).setColorFilter(Color.parseColor("#656e75"), PorterDuff.Mode.SRC_ATOP);
        stars.getDrawable(0).setColorFilter(Color.parseColor("#656e75"), PorterDuff.Mode.SRC_ATOP);
        ratingLayout.addView(ratingBar);
        LayoutParams downloadedParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        downloadedParams.setMargins(padding, 0, 0, 0);
        downloaded = new TextView(context);
        downloaded.setLayoutParams(downloadedParams);
        downloaded.setAlpha((float) 0.7);
        downloaded.setEllipsize(TextUtils.TruncateAt.END);
        downloaded.setMaxLines(1);
        downloaded.setTextColor(Color.parseColor("#ffffff"));
        downloaded.setTextSize(11);
        ratingLayout.addView(downloaded);
        LayoutParams buttonParams = new LayoutParams(Utils.dpToPx(75), Utils.dpToPx(25));
        buttonParams.gravity = Gravity.CENTER_VERTICAL;
        button = new Button(context);
        button.setAllCaps(true);
        button.setPadding(0, 0, 0, 0);
        button.setLayoutParams(buttonParams);
        button.setText("install");
        button.setTextColor(Color.parseColor("#ffffff"));
        button.setTextSize(12);
        // Not clickable, so the button does not consume a tap and the tap reaches the card's
        // listener set in onBind.
        button.setClickable(false);
        bottomLinearLayout.addView(button);
    }
}
