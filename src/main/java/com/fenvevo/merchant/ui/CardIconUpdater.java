package com.fenvevo.merchant.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.fenvevo.merchant.CoreState;
import com.fenvevo.merchant.serverdriven.model.Accessory;
import com.fenvevo.merchant.util.BitmapUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Shows the card type icon according to the current status of the card number.
 */
public class CardIconUpdater {

    @Inject
    ImageLoader mImageLoader;

    private final ImageView mImageView;

    private final List<Accessory> mAccessories;
    private final Context mContext;


    private Map<Accessory, String> mAccessoryIcons;
    private Accessory mDefaultAccessory;

    /**
     * Constructor.
     * @param context The context used to pick the icon for the screen configuration
     * @param imageView Handle to the ImageView that will be updated with the icon
     * @param accessories list of accessories for updating the icon
     */
    public CardIconUpdater(Context context, ImageView imageView, List<Accessory> accessories) {
        // Injection must run before populateIconView, which uses mImageLoader when the default
        // accessory has an http URL.
        CoreState.Instance().inject(this);
        mAccessories = accessories;
        mContext = context;
        mImageView = imageView;
        populateIconView();
    }

    /**
     * Maps each accessory with an image to its icon URL, sets default accessory if any.
     */
    private void decodeDrawable() {
        // Only accessories with multi-resolution images get an entry, so setAccessoryIcon skips
        // those without one.
        mAccessoryIcons = new HashMap<>();
        for (Accessory acc : mAccessories) {
            if (acc.getImageMultiRes() != null) {
                mAccessoryIcons.put(acc, getIconUrl(acc.getImageMultiRes()));
                // An imaged accessory without a regex becomes the default; if several qualify, the
                // last one in list order wins. With none, no icon is set at construction.
                if (acc.getRegex() == null) {
                    mDefaultAccessory = acc;
                }
            }
        }
    }

    private String getIconUrl(Map<String, String> imageMultiRes) {
        return BitmapUtils.getImageUrlForScreenConfiguration(mContext, imageMultiRes);
    }

    /**
     * Collect the accessory icons and set the default icon.
     */
    private void populateIconView() {
        decodeDrawable();
        setAccessoryIcon(mDefaultAccessory);
    }

    /**
     * Sets default or pre-defined drawable as an icon for ImageView.
     *
     * @param acc corresponding accessory
     */
    private void setAccessoryIcon(Accessory acc) {
        if (acc != null) {
            if (mAccessoryIcons.containsKey(acc)) {
                mImageView.setVisibility(View.VISIBLE);
                String iconUrl = mAccessoryIcons.get(acc);
                // Only URLs beginning with "http" are loaded; other values leave the view visible
                // with its previous image.
                if (iconUrl != null && iconUrl.startsWith("http")) { /* Network Loader */
                    mImageLoader.displayImage(iconUrl, mImageView);
                }
            }
        }
    }

    /**
     * Update the drawable show in the ImageView using the card number "input"
     *
     * @param input Card number used to update the ImageView with the correct AccessoryIcon
     */
    public void updateDrawableForInput(String input) {
        // Every matching accessory overwrites the choice, so the last match in list order wins,
        // not the first. With no match, the default is shown again.
        Accessory accessoryToShow = mDefaultAccessory;
        for (Accessory acc : mAccessories) {
            if (acc.getRegexPattern() != null) {
                // find() matches any substring, so a pattern without anchors can match anywhere in
                // the input. A null input is passed straight to the matcher.
                if (acc.getRegexPattern().matcher(input).find()) {
                    accessoryToShow = acc;
                }
            }
        }
        // A null choice returns without hiding the view, so the last icon stays shown.
        setAccessoryIcon(accessoryToShow);
    }
}
