/*
 * Turns the shared e-menu settings into Android colors, drawables and typefaces for views, and
 * falls back to bundled resources when a setting is absent. The static emenuSettings field is the
 * main input; each getter checks it and the specific value for null, and if either is missing it
 * returns a resource color or a drawable chosen from the EmenuColor read through
 * PBLPreferencesUtils. Stored colors are treated as 24-bit RGB and get an alpha byte by adding
 * 0xff000000, or 0x80000000 for the pressed shade. Typefaces are loaded from assets once and
 * cached in static fields, and getFont and getTextColor send each eMenuViewType to its own
 * settings field and default. Reassigning emenuSettings changes what later calls return; colors
 * and drawables already handed out keep what they were built with.
 */
package com.galmelor.poslib.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.galmelor.poslib.R;
import com.galmelor.poslib.db.beans.EmenuSettings;
import com.galmelor.poslib.enums.EmenuColor;

public class PBLEmenuDisplayUtils {
    /**
     * Cache of typefaces loaded from the app's assets. Each field starts null, is filled by the
     * first getRalewayFont or getSourceSansProFont call that asks for that weight, and is reused
     * afterwards, so the Context passed to later calls is only needed for that first load.
     */
    public static Typeface ralewayRegularFont;
    public static Typeface ralewaySemiboldFont;
    public static Typeface ralewayBoldFont;
    public static Typeface sourceSansProRegularFont;
    public static Typeface sourceSansProSemiboldFont;
    public static Typeface ralewayMediumFont;
    public static Typeface ralewayLightFont;
    public static Typeface ralewayBlackFont;
    public static Typeface sourceSansProBoldFont;
    public static Typeface sourceSansProLightFont;
    public static Typeface sourceSansProBlackFont;

    /**
     * Settings that every color and font getter reads. While this is null, or while the particular
     * color or font value is null, the methods fall back to bundled resources or to the
     * preference-selected EmenuColor. Reassigning it only affects calls made afterwards.
     */
    public static EmenuSettings emenuSettings;

    /**
     * Replaces a view's background without losing its padding. View.setBackground applies the new
     * drawable's own padding when the drawable has one, so the four values are read first and
     * written back afterwards.
     */
    public static void setViewBackground(View view, Drawable drawable) {
        int paddingLeft = view.getPaddingLeft();
        int paddingTop = view.getPaddingTop();
        int paddingRight = view.getPaddingRight();
        int paddingBottom = view.getPaddingBottom();

        view.setBackground(drawable);

        // Restoring has to come after setBackground; if done earlier, the drawable's padding would
        // overwrite it.
        view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    /**
     * Builds the regular button background. With no settings, or when either the normal or the
     * active button color is missing, it returns the stock gray rounded drawable unchanged.
     * Otherwise it refills that same shape with a state list, so checked and pressed buttons show
     * the active color and enabled ones the normal color.
     */
    public static Drawable getButtonBackground(Context context) {
        Drawable drawable;
        if (emenuSettings == null || emenuSettings.getButtonBackgroundColor() == null || emenuSettings.getActiveButtonBackgroundColor() == null) {
            return ContextCompat.getDrawable(context, R.drawable.emenu_rounded_button_gray);
        } else {
            // The gray shape is used only for its geometry, since its fill is replaced below. The
            // cast further down requires this resource to inflate to a GradientDrawable.
            drawable = ContextCompat.getDrawable(context, R.drawable.emenu_rounded_button_gray);

            // Order matters: ColorStateList takes the first entry whose states match, so a button
            // that is both checked and enabled gets the active color, not the normal one. A state
            // that matches no entry, such as a disabled, unchecked button, falls back to the
            // list's default color.
            int[][] states = new int[][] {
                    new int[] { android.R.attr.state_checked}, // checked
                    new int[] { android.R.attr.state_pressed}, // pressed
                    new int[] { android.R.attr.state_enabled} // enabled
            };

            // Stored colors carry no alpha, and adding 0xff000000 makes them opaque: a stored
            // 0x336699 becomes 0xff336699. This relies on the stored value lying in 0..0xFFFFFF.
            // Entries line up index by index with the states above.
            int[] colors = new int[] {
                    emenuSettings.getActiveButtonBackgroundColor() + 0xff000000,
                    emenuSettings.getActiveButtonBackgroundColor() + 0xff000000,
                    emenuSettings.getButtonBackgroundColor() + 0xff000000
            };

            // The drawable is mutated before the setColor on the next line, so the refill applies
            // to this instance only and not to every other view inflated from the same resource.
            ColorStateList colorStateList = new ColorStateList(states, colors);

            ((GradientDrawable) drawable.mutate()).setColor(colorStateList);

            return drawable;
        }
    }

    /**
     * Same as getButtonBackground but for call-to-action buttons, with a different fallback. When
     * either CTA color is missing, the whole drawable is the rounded-button resource matching the
     * EmenuColor from PBLPreferencesUtils, instead of a single gray shape.
     */
    public static Drawable getCTAButtonBackground(Context context) {
        Drawable drawable;
        if (emenuSettings == null || emenuSettings.getCTAButtonBackgroundColor() == null || emenuSettings.getActiveCTAButtonBackgroundColor() == null) {
            EmenuColor emenuColor = PBLPreferencesUtils.getEmenuColor(EmenuColor.blue);

            // Any EmenuColor value without its own case gets the blue drawable, the same as blue
            // itself.
            switch (emenuColor) {
                case blue:
                    drawable = ContextCompat.getDrawable(context, R.drawable.emenu_rounded_button_blue);
                    break;
                case red:
                    drawable = ContextCompat.getDrawable(context, R.drawable.emenu_rounded_button_red);
                    break;
                case green:
                    drawable = ContextCompat.getDrawable(context, R.drawable.emenu_rounded_button_green);
                    break;
                case pink:
                    drawable = ContextCompat.getDrawable(context, R.drawable.emenu_rounded_button_pink);
                    break;
                case yellow:
                    drawable = ContextCompat.getDrawable(context, R.drawable.emenu_rounded_button_yellow);
                    break;
                default:
                    drawable = ContextCompat.getDrawable(context, R.drawable.emenu_rounded_button_blue);
                    break;

            }
        } else {
            // With both CTA colors set, the blue shape serves only as geometry. Its fill is
            // replaced by a state list in the same checked, pressed, enabled order as
            // getButtonBackground.
            drawable = ContextCompat.getDrawable(context, R.drawable.emenu_rounded_button_blue);

            int[][] states = new int[][] {
                    new int[] { android.R.attr.state_checked}, // checked
                    new int[] { android.R.attr.state_pressed}, // pressed
                    new int[] { android.R.attr.state_enabled} // enabled
            };

            int[] colors = new int[] {
                    emenuSettings.getActiveCTAButtonBackgroundColor() + 0xff000000,
                    emenuSettings.getActiveCTAButtonBackgroundColor() + 0xff000000,
                    emenuSettings.getCTAButtonBackgroundColor() + 0xff000000
            };

            ColorStateList colorStateList = new ColorStateList(states, colors);

            ((GradientDrawable) drawable.mutate()).setColor(colorStateList);
        }

        return drawable;
    }

    /**
     * Applies the regular button background through setViewBackground, so the view keeps its
     * padding.
     */
    public static void changeBackground(View view, Context context) {
        setViewBackground(view, getButtonBackground(context));
    }

    /**
     * CTA counterpart of changeBackground, also keeping the view's padding.
     */
    public static void changeBackgroundCTA(View view, Context context) {
        setViewBackground(view, getCTAButtonBackground(context));
    }

    /**
     * Returns the custom active-tab color made opaque, or the translucent resource color when it
     * is unset. getMenuFunctionBackgroundStates uses this for checked and pressed side-panel
     * items.
     */
    public static int getSidePanelActiveTabColor(Context context) {
        return (emenuSettings == null || emenuSettings.getSidePanelActiveTabBackgroundColor() == null) ? ContextCompat.getColor(context, R.color.translucent) : emenuSettings.getSidePanelActiveTabBackgroundColor() + 0xff000000;
    }

    public static Typeface getRalewayRegularFont(Context context) {
        return getRalewayFont(context, FontType.regular);
    }

    /**
     * Returns a cached Raleway typeface for the given weight and loads the asset file on first
     * request. The files mix .ttf and .otf extensions, so each path must match the asset exactly;
     * a missing asset makes Typeface.createFromAsset throw. medium and any weight without a case
     * share the Raleway-Medium field, and a null fontType throws NullPointerException at the
     * switch.
     */
    public static Typeface getRalewayFont(Context context, FontType fontType) {
        switch (fontType) {
            case regular:
                // Checks for null before reading the asset, so repeat calls return the same
                // Typeface object.
                if (ralewayRegularFont == null) {
                    ralewayRegularFont = Typeface.createFromAsset(context.getAssets(), "fonts/Raleway-Regular.ttf");
                }

                return ralewayRegularFont;
            case semibold:
                if (ralewaySemiboldFont == null) {
                    ralewaySemiboldFont = Typeface.createFromAsset(context.getAssets(), "fonts/Raleway-SemiBold.otf");
                }

                return ralewaySemiboldFont;

            case bold:
                if (ralewayBoldFont == null) {
                    ralewayBoldFont = Typeface.createFromAsset(context.getAssets(), "fonts/Raleway-Bold.otf");
                }

                return ralewayBoldFont;
            case light:
                if (ralewayLightFont == null) {
                    ralewayLightFont = Typeface.createFromAsset(context.getAssets(), "fonts/Raleway-Light.ttf");
                }
                return ralewayLightFont;
            case black:
                if (ralewayBlackFont == null) {
                    ralewayBlackFont = Typeface.createFromAsset(context.getAssets(), "fonts/Raleway-Black.ttf");
                }
                return ralewayBlackFont;
            case medium:
                if (ralewayMediumFont == null) {
                    ralewayMediumFont = Typeface.createFromAsset(context.getAssets(), "fonts/Raleway-Medium.otf");
                }
                return ralewayMediumFont;
            // Uses the same file and field as medium, so a fallback request never creates a second
            // Typeface.
            default:
                if (ralewayMediumFont == null) {
                    ralewayMediumFont = Typeface.createFromAsset(context.getAssets(), "fonts/Raleway-Medium.otf");
                }
                return ralewayMediumFont;
        }
    }

    /**
     * A fixed resource color that does not depend on emenuSettings; getRecordSelected returns the
     * same value.
     */
    public static int getRecordSelectedColor(Context context) {
        return ContextCompat.getColor(context, R.color.emenu_record_selected);
    }

    /**
     * Returns the custom active CTA color made opaque, or, when that is unset, the "selected"
     * resource color for the preference EmenuColor. Only the active CTA color is checked here, so
     * the plain CTA color may be absent.
     */
    public static int getActiveMainColor(Context context) {
        if (emenuSettings == null || emenuSettings.getActiveCTAButtonBackgroundColor() == null) {
            EmenuColor emenuColor = PBLPreferencesUtils.getEmenuColor(EmenuColor.blue);
            int activeBackground = 0;

            switch (emenuColor) {
                case blue:
                    activeBackground = ContextCompat.getColor(context, R.color.emenu_button_blue_selected);
                    break;
                case red:
                    activeBackground = ContextCompat.getColor(context, R.color.emenu_button_red_selected);
                    break;
                case green:
                    activeBackground = ContextCompat.getColor(context, R.color.emenu_button_green_selected);
                    break;
                case pink:
                    activeBackground = ContextCompat.getColor(context, R.color.emenu_button_pink_selected);
                    break;
                case yellow:
                    activeBackground = ContextCompat.getColor(context, R.color.emenu_button_yellow_selected);
                    break;
                default:
                    activeBackground = ContextCompat.getColor(context, R.color.emenu_button_blue_selected);
                    break;
            }

            return activeBackground;
        } else {
            // For example, a stored 0x2288cc is returned as 0xff2288cc.
            return emenuSettings.getActiveCTAButtonBackgroundColor() + 0xff000000;
        }
    }

    /**
     * The fallback path is identical to getActiveMainColor. The two differ only for a custom
     * color, which gets half alpha here instead of full, so the active color shows
     * semi-transparent.
     */
    public static int getActiveMainColorPressed(Context context) {
        if (emenuSettings == null || emenuSettings.getActiveCTAButtonBackgroundColor() == null) {
            EmenuColor emenuColor = PBLPreferencesUtils.getEmenuColor(EmenuColor.blue);
            int activeBackground = 0;

            switch (emenuColor) {
                case blue:
                    activeBackground = ContextCompat.getColor(context, R.color.emenu_button_blue_selected);
                    break;
                case red:
                    activeBackground = ContextCompat.getColor(context, R.color.emenu_button_red_selected);
                    break;
                case green:
                    activeBackground = ContextCompat.getColor(context, R.color.emenu_button_green_selected);
                    break;
                case pink:
                    activeBackground = ContextCompat.getColor(context, R.color.emenu_button_pink_selected);
                    break;
                case yellow:
                    activeBackground = ContextCompat.getColor(context, R.color.emenu_button_yellow_selected);
                    break;
                default:
                    activeBackground = ContextCompat.getColor(context, R.color.emenu_button_blue_selected);
                    break;
            }

            return activeBackground;
        } else {
            // Adding 0x80000000 sets the alpha byte to 0x80, about 50% opacity: a stored 0x2288cc
            // becomes 0x802288cc. As with the opaque variant, this assumes the stored value has no
            // alpha bits of its own.
            return emenuSettings.getActiveCTAButtonBackgroundColor() + 0x80000000;
        }
    }

    /**
     * This and the single-color getters below follow one pattern. If emenuSettings or the named
     * value is null they return the listed resource color; otherwise they return the stored RGB
     * with full alpha added.
     */
    public static int getBackgroundColor(Context context) {
        return (emenuSettings == null || emenuSettings.getBackgroundColor() == null) ? ContextCompat.getColor(context, R.color.white) : emenuSettings.getBackgroundColor() + 0xff000000;
    }

    public static int getButtonBackgroundColor(Context context) {
        return (emenuSettings == null || emenuSettings.getButtonBackgroundColor() == null) ? ContextCompat.getColor(context, R.color.emenu_main_buttons_gray) : emenuSettings.getButtonBackgroundColor() + 0xff000000;
    }

    /**
     * Reads the same field and uses the same white default as getTextColor with the button role,
     * so the two stay in step.
     */
    public static int getButtonTextColor(Context context) {
        return (emenuSettings == null || emenuSettings.getButtonFontColor() == null) ? ContextCompat.getColor(context, R.color.white) : emenuSettings.getButtonFontColor() + 0xff000000;
    }

    public static int getCTAButtonTextColor(Context context) {
        return (emenuSettings == null || emenuSettings.getCTAButtonFontColor() == null) ? ContextCompat.getColor(context, R.color.white) : emenuSettings.getCTAButtonFontColor() + 0xff000000;
    }

    /**
     * Defaults to the translucent resource color, so what lies underneath shows through unless a
     * category background is set.
     */
    public static int getCategoryBackgroundColor(Context context) {
        return (emenuSettings == null || emenuSettings.getCategoryBackgroundColor() == null) ? ContextCompat.getColor(context, R.color.translucent) : emenuSettings.getCategoryBackgroundColor() + 0xff000000;
    }

    /**
     * Builds a dashed-outline circle. With no custom button color it returns the stock gray
     * circle; otherwise it restrokes that shape with a 1dp line in the button color, broken into
     * 2-pixel dashes with 2-pixel gaps.
     */
    public static Drawable getCircleButtonResource(Context context) {
        if (emenuSettings == null || emenuSettings.getButtonBackgroundColor() == null) {
            return ContextCompat.getDrawable(context, R.drawable.emenu_circle_button_gray);
        } else {
            // setStroke takes dash width and gap in pixels, so this value is not scaled by
            // density, unlike the stroke width, which goes through convertDpToPixel.
            float dashSize = 2.0F;
            // The cast requires this resource to be a shape drawable; any other drawable type
            // throws ClassCastException.
            GradientDrawable gd = (GradientDrawable) ContextCompat.getDrawable(context, R.drawable.emenu_circle_button_gray);

            gd.setStroke(
                    PBLDisplayUtils.convertDpToPixel(1.0F, context),
                    emenuSettings.getButtonBackgroundColor() + 0xff000000,
                    dashSize,
                    dashSize
            );

            return gd;
        }
    }

    public static int getCoverColor(Context context) {
        return (emenuSettings == null || emenuSettings.getCoverBackgroundColor() == null) ? ContextCompat.getColor(context, R.color.white) : emenuSettings.getCoverBackgroundColor() + 0xff000000;
    }

    /**
     * Dots follow the general font color from the settings, with a gray label resource as the
     * default.
     */
    public static int getDotColor(Context context) {
        return (emenuSettings == null || emenuSettings.getFontColor() == null) ? ContextCompat.getColor(context, R.color.order_history_label_grey) : emenuSettings.getFontColor() + 0xff000000;
    }

    /**
     * Picks the typeface for a view role. It reads that role's family name from the settings,
     * resolves it through getFontByName, and uses the role's built-in default if settings are
     * absent or the name is null or unknown. For example, label with family "Serif-Regular"
     * resolves to null and yields SourceSansPro semibold. category and category_active both read
     * the category family, and button and cta both read the button family. A null role throws at
     * the switch.
     */
    public static Typeface getFont(Context context, eMenuViewType eMenuViewType) {
        Typeface typeface = null;

        switch (eMenuViewType) {
            case title:
                // The family is looked up only when settings exist; otherwise typeface stays null,
                // so the default below applies.
                if (emenuSettings != null) {
                    typeface = getFontByName(context, emenuSettings.getTileFontFamily());
                }

                return (typeface == null ? getSourceSansProFont(context, FontType.semibold) : typeface);
            case label:
                if (emenuSettings != null) {
                    typeface = getFontByName(context, emenuSettings.getLabelFontFamily());
                }

                return (typeface == null ? getSourceSansProFont(context, FontType.semibold) : typeface);
            case description:
                if (emenuSettings != null) {
                    typeface = getFontByName(context, emenuSettings.getFontFamily());
                }

                return (typeface == null ? getSourceSansProRegularFont(context) : typeface);
            case extra_text:
                if (emenuSettings != null) {
                    typeface = getFontByName(context, emenuSettings.getSecondaryFontFamily());
                }

                return (typeface == null ? getSourceSansProRegularFont(context) : typeface);
            case category:
                if (emenuSettings != null) {
                    typeface = getFontByName(context, emenuSettings.getCategoryFontFamily());
                }

                return (typeface == null ? getSourceSansProFont(context, FontType.semibold) : typeface);
            case category_active:
                if (emenuSettings != null) {
                    typeface = getFontByName(context, emenuSettings.getCategoryFontFamily());
                }

                return (typeface == null ? getSourceSansProFont(context, FontType.semibold) : typeface);
            case button:
                if (emenuSettings != null) {
                    typeface = getFontByName(context, emenuSettings.getButtonFontFamily());
                }

                // Buttons default to Raleway rather than SourceSansPro, as do price,
                // item_name_detail, price_detail and cta below.
                return (typeface == null ? getRalewayFont(context, FontType.semibold) : typeface);
            case item_name:
                if (emenuSettings != null) {
                    typeface = getFontByName(context, emenuSettings.getTileNameFontFamily());
                }

                return (typeface == null ? getSourceSansProFont(context, FontType.semibold) : typeface);
            case price:
                if (emenuSettings != null) {
                    typeface = getFontByName(context, emenuSettings.getTilePriceFontFamily());
                }

                return (typeface == null ? getRalewayRegularFont(context) : typeface);
            case item_name_detail:
                if (emenuSettings != null) {
                    typeface = getFontByName(context, emenuSettings.getMealNameFontFamily());
                }

                return (typeface == null ? getRalewayFont(context, FontType.bold) : typeface);
            case price_detail:
                if (emenuSettings != null) {
                    typeface = getFontByName(context, emenuSettings.getMealPriceFontFamily());
                }

                return (typeface == null ? getRalewayFont(context, FontType.semibold) : typeface);
            case cta:
                if (emenuSettings != null) {
                    typeface = getFontByName(context, emenuSettings.getButtonFontFamily());
                }

                return (typeface == null ? getRalewayFont(context, FontType.semibold) : typeface);
        }

        // Reached only for a role with no case above, in which case it returns null.
        return typeface;
    }

    /**
     * Picks the border drawable for the current e-menu language. The code comes from
     * PBLPreferencesUtils.getEmenuLanguage, which is given the context's locale string from
     * PBLUtils. Matching is exact and case-sensitive, so "ru", "bg" and "pl" each get their own
     * border, while anything else, such as "RU" or "de", gets the English one. A null language
     * throws at the string switch.
     */
    public static Drawable getLanguageDrawable(Context context) {
        Drawable languageDrawable;
        String language = PBLPreferencesUtils.getEmenuLanguage(PBLUtils.getLocaleString(context));

        switch (language) {
            case "ru":
                languageDrawable = ContextCompat.getDrawable(context, R.drawable.russian_border);
                break;
            case "bg":
                languageDrawable = ContextCompat.getDrawable(context, R.drawable.bulgarian_border);
                break;
            case "pl":
                languageDrawable = ContextCompat.getDrawable(context, R.drawable.polish_border);
                break;
            default:
                languageDrawable = ContextCompat.getDrawable(context, R.drawable.english_border);
                break;
        }

        return languageDrawable;
    }

    /**
     * Returns the CTA background color made opaque, or the "selector" resource color for the
     * preference EmenuColor. Unlike getActiveMainColor, it checks the plain CTA color;
     * getMenuFunctionActiveColor falls back to this method.
     */
    public static int getMainColor(Context context) {
        if (emenuSettings == null || emenuSettings.getCTAButtonBackgroundColor() == null) {
            EmenuColor emenuColor = PBLPreferencesUtils.getEmenuColor(EmenuColor.blue);
            int background = 0;
            switch (emenuColor) {
                case blue:
                    background = ContextCompat.getColor(context, R.color.emenu_selector_blue);
                    break;
                case red:
                    background = ContextCompat.getColor(context, R.color.emenu_selector_red);
                    break;
                case green:
                    background = ContextCompat.getColor(context, R.color.emenu_selector_green);
                    break;
                case pink:
                    background = ContextCompat.getColor(context, R.color.emenu_selector_pink);
                    break;
                case yellow:
                    background = ContextCompat.getColor(context, R.color.emenu_selector_yellow);
                    break;
                default:
                    background = ContextCompat.getColor(context, R.color.emenu_selector_blue);
                    break;
            }
            return background;
        } else {
            return emenuSettings.getCTAButtonBackgroundColor() + 0xff000000;
        }
    }

    /**
     * Returns a resource id, not a color value, so callers must resolve it themselves. It ignores
     * emenuSettings entirely, so custom CTA colors do not show through this path.
     */
    public static int getMainColorRawId() {
        EmenuColor emenuColor = PBLPreferencesUtils.getEmenuColor(EmenuColor.blue);

        switch (emenuColor) {
            case blue:
                return R.color.emenu_button_blue;
            case red:
                return R.color.emenu_button_red;
            case green:
                return R.color.emenu_button_green;
            case pink:
                return R.color.emenu_button_pink;
            case yellow:
                return R.color.emenu_button_yellow;
            default:
                return R.color.emenu_button_blue;
        }
    }

    public static int getMenuBorderColor(Context context) {
        return (emenuSettings == null || emenuSettings.getBorderColor() == null) ? ContextCompat.getColor(context, R.color.emenu_gray_very_light) : emenuSettings.getBorderColor() + 0xff000000;
    }

    /**
     * Falls back in two levels: the side-panel active icon color, else getMainColor, which may
     * itself be the custom CTA color or the preference palette color.
     */
    public static int getMenuFunctionActiveColor(Context context) {
        return (emenuSettings == null || emenuSettings.getSidePanelActiveIconColor() == null) ? getMainColor(context) : emenuSettings.getSidePanelActiveIconColor() + 0xff000000;
    }

    /**
     * Builds a side-panel item background that uses a recolored copy for checked and pressed
     * states and the untouched resource for all other states. Both come from
     * emenu_background_item, which must inflate to a LayerDrawable whose first layer is a
     * GradientDrawable.
     */
    public static StateListDrawable getMenuFunctionBackgroundStates(Context context) {
        // The LayerDrawable is mutated before layer 0 is changed, so the color change does not
        // leak into other instances of this resource, including the one loaded for the default
        // state below.
        GradientDrawable drawableActive = (GradientDrawable) ((LayerDrawable) ContextCompat.getDrawable(context, R.drawable.emenu_background_item).mutate()).getDrawable(0);

        int colorActive = getSidePanelActiveTabColor(context);

        drawableActive.setColor(colorActive);

        // StateListDrawable uses the first entry whose state set matches. The empty set matches
        // any state, so it must be added last or it would hide the checked and pressed entries.
        StateListDrawable listDrawable = new StateListDrawable();
        listDrawable.addState(new int[] { android.R.attr.state_checked }, drawableActive);
        listDrawable.addState(new int[] { android.R.attr.state_pressed }, drawableActive);
        // A separate fresh copy is loaded here so that the default state keeps the resource's
        // original color rather than the active one.
        listDrawable.addState(new int[] {}, ContextCompat.getDrawable(context, R.drawable.emenu_background_item).mutate());

        return listDrawable;
    }

    public static int getMenuFunctionColor(Context context) {
        return (emenuSettings == null || emenuSettings.getSidePanelIconColor() == null) ? ContextCompat.getColor(context, R.color.emenu_main_buttons_gray) : emenuSettings.getSidePanelIconColor() + 0xff000000;
    }

    /**
     * Oval version of the regular button background: it refills the gray oval with a state list
     * when both button colors exist and returns it unchanged otherwise.
     */
    public static Drawable getOvalButtonResource(Context context) {
        Drawable drawable;
        if (emenuSettings == null || emenuSettings.getActiveButtonBackgroundColor() == null || emenuSettings.getButtonBackgroundColor() == null) {
            return ContextCompat.getDrawable(context, R.drawable.emenu_oval_button_gray);
        } else {
            drawable = ContextCompat.getDrawable(context, R.drawable.emenu_oval_button_gray);

            // Unlike the rounded and CTA variants, this list has a fourth entry for not-enabled. A
            // disabled, unchecked button therefore gets the normal button color explicitly rather
            // than the list's default.
            int[][] states = new int[][] {
                    new int[] { android.R.attr.state_checked}, // checked
                    new int[] { android.R.attr.state_pressed}, // pressed
                    new int[] { android.R.attr.state_enabled}, // enabled
                    new int[] { -android.R.attr.state_enabled}
            };

            int[] colors = new int[] {
                    emenuSettings.getActiveButtonBackgroundColor() + 0xff000000,
                    emenuSettings.getActiveButtonBackgroundColor() + 0xff000000,
                    emenuSettings.getButtonBackgroundColor() + 0xff000000,
                    emenuSettings.getButtonBackgroundColor() + 0xff000000
            };

            ColorStateList colorStateList = new ColorStateList(states, colors);

            ((GradientDrawable) drawable.mutate()).setColor(colorStateList);

            return drawable;
        }
    }

    /**
     * Oval counterpart of getCTAButtonBackground. It returns the preference-colored oval resource
     * when either CTA color is missing, and otherwise the blue oval refilled with checked, pressed
     * and enabled colors.
     */
    public static Drawable getOvalCTAButtonResource(Context context) {
        Drawable drawable;
        if (emenuSettings == null || emenuSettings.getCTAButtonBackgroundColor() == null || emenuSettings.getActiveCTAButtonBackgroundColor() == null) {
            EmenuColor emenuColor = PBLPreferencesUtils.getEmenuColor(EmenuColor.blue);

            switch (emenuColor) {
                case blue:
                    drawable = ContextCompat.getDrawable(context, R.drawable.emenu_oval_button_blue);
                    break;
                case red:
                    drawable = ContextCompat.getDrawable(context, R.drawable.emenu_oval_button_red);
                    break;
                case green:
                    drawable = ContextCompat.getDrawable(context, R.drawable.emenu_oval_button_green);
                    break;
                case pink:
                    drawable = ContextCompat.getDrawable(context, R.drawable.emenu_oval_button_pink);
                    break;
                case yellow:
                    drawable = ContextCompat.getDrawable(context, R.drawable.emenu_oval_button_yellow);
                    break;
                default:
                    drawable = ContextCompat.getDrawable(context, R.drawable.emenu_oval_button_blue);
                    break;
            }
        } else {
            drawable = ContextCompat.getDrawable(context, R.drawable.emenu_oval_button_blue);

            int[][] states = new int[][] {
                    new int[] { android.R.attr.state_checked}, // checked
                    new int[] { android.R.attr.state_pressed}, // pressed
                    new int[] { android.R.attr.state_enabled} // enabled
            };

            int[] colors = new int[] {
                    emenuSettings.getActiveCTAButtonBackgroundColor() + 0xff000000,
                    emenuSettings.getActiveCTAButtonBackgroundColor() + 0xff000000,
                    emenuSettings.getCTAButtonBackgroundColor() + 0xff000000
            };

            ColorStateList colorStateList = new ColorStateList(states, colors);

            ((GradientDrawable) drawable.mutate()).setColor(colorStateList);
        }

        return drawable;
    }

    public static int getRecordSelected(Context context) {
        return PBLEmenuDisplayUtils.getRecordSelectedColor(context);
    }

    /**
     * Returns the text color for a view role, each from its own settings field with its own
     * resource default. category and category_active read different fields but share the
     * default_font_selector fallback, and button and cta read the same fields as
     * getButtonTextColor and getCTAButtonTextColor.
     */
    public static int getTextColor(Context context, eMenuViewType eMenuViewType) {
        switch (eMenuViewType) {
            case title:
                return (emenuSettings == null || emenuSettings.getTitleColor() == null) ? ContextCompat.getColor(context, R.color.emenu_text_gray) : emenuSettings.getTitleColor() + 0xff000000;
            case label:
                return (emenuSettings == null || emenuSettings.getLabelColor() == null) ? ContextCompat.getColor(context, R.color.emenu_text_black) : emenuSettings.getLabelColor() + 0xff000000;
            case description:
                return (emenuSettings == null || emenuSettings.getFontColor() == null) ? ContextCompat.getColor(context, R.color.emenu_text_black_light) : emenuSettings.getFontColor() + 0xff000000;
            case extra_text:
                return (emenuSettings == null || emenuSettings.getSecondaryFontColor() == null) ? ContextCompat.getColor(context, R.color.emenu_text_gray) : emenuSettings.getSecondaryFontColor() + 0xff000000;
            case category:
                return (emenuSettings == null || emenuSettings.getCategoryFontColor() == null) ? ContextCompat.getColor(context, R.color.default_font_selector) : emenuSettings.getCategoryFontColor() + 0xff000000;
            case category_active:
                return (emenuSettings == null || emenuSettings.getCategoryActiveTableColor() == null) ? ContextCompat.getColor(context, R.color.default_font_selector) : emenuSettings.getCategoryActiveTableColor() + 0xff000000;
            case button:
                return (emenuSettings == null || emenuSettings.getButtonFontColor() == null) ? ContextCompat.getColor(context, R.color.white) : emenuSettings.getButtonFontColor() + 0xff000000;
            case cta:
                return (emenuSettings == null || emenuSettings.getCTAButtonFontColor() == null) ? ContextCompat.getColor(context, R.color.white) : emenuSettings.getCTAButtonFontColor() + 0xff000000;
            case item_name:
                return (emenuSettings == null || emenuSettings.getTileNameFontColor() == null) ? ContextCompat.getColor(context, R.color.default_font_selector) : emenuSettings.getTileNameFontColor() + 0xff000000;
            case price:
                return (emenuSettings == null || emenuSettings.getTilePriceFontColor() == null) ? ContextCompat.getColor(context, R.color.gray_gray) : emenuSettings.getTilePriceFontColor() + 0xff000000;
            case item_name_detail:
                return (emenuSettings == null || emenuSettings.getMealNameFontColor() == null) ? ContextCompat.getColor(context, R.color.emenu_text_black) : emenuSettings.getMealNameFontColor() + 0xff000000;
            case price_detail:
                return (emenuSettings == null || emenuSettings.getMealPriceFontColor() == null) ? ContextCompat.getColor(context, R.color.emenu_text_black) : emenuSettings.getMealPriceFontColor() + 0xff000000;
            // Returned for any role without a case above; a null role throws at the switch
            // instead.
            default:
                return ContextCompat.getColor(context, R.color.translucent);
        }
    }

    public static int getTileColor(Context context) {
        return (emenuSettings == null || emenuSettings.getTileColor() == null) ? ContextCompat.getColor(context, R.color.white) : emenuSettings.getTileColor() + 0xff000000;
    }

    public static Typeface getSourceSansProRegularFont(Context context) {
        return getSourceSansProFont(context, FontType.regular);
    }

    /**
     * Returns a cached SourceSansPro typeface per weight and loads it from assets on first
     * request, like getRalewayFont. The light, bold and black weights each have their own file and
     * field.
     */
    public static Typeface getSourceSansProFont(Context context, FontType fontType) {
        switch (fontType) {
            case regular:
                if (sourceSansProRegularFont == null) {
                    sourceSansProRegularFont = Typeface.createFromAsset(context.getAssets(), "fonts/SourceSansPro-Regular.ttf");
                }

                return sourceSansProRegularFont;
            case semibold:
                if (sourceSansProSemiboldFont == null) {
                    sourceSansProSemiboldFont = Typeface.createFromAsset(context.getAssets(), "fonts/SourceSansPro-Semibold.ttf");
                }

                return sourceSansProSemiboldFont;
            case bold:
                if (sourceSansProBoldFont == null) {
                    sourceSansProBoldFont = Typeface.createFromAsset(context.getAssets(), "fonts/SourceSansPro-Bold.ttf");
                }

                return sourceSansProBoldFont;
            case light:
                if (sourceSansProLightFont == null) {
                    sourceSansProLightFont = Typeface.createFromAsset(context.getAssets(), "fonts/SourceSansPro-Light.ttf");
                }
                return sourceSansProLightFont;
            case black:
                if (sourceSansProBlackFont == null) {
                    sourceSansProBlackFont = Typeface.createFromAsset(context.getAssets(), "fonts/SourceSansPro-Black.ttf");
                }
                return sourceSansProBlackFont;
            // There is no SourceSansPro medium file here, so medium reuses the Regular file and
            // field; medium and regular return the same Typeface object.
            case medium:
                if (sourceSansProRegularFont == null) {
                    sourceSansProRegularFont = Typeface.createFromAsset(context.getAssets(), "fonts/SourceSansPro-Regular.ttf");
                }
                return sourceSansProRegularFont;
            default:
                if (sourceSansProRegularFont == null) {
                    sourceSansProRegularFont = Typeface.createFromAsset(context.getAssets(), "fonts/SourceSansPro-Regular.ttf");
                }
                return sourceSansProRegularFont;
        }
    }

    /**
     * True only when settings exist and hold a non-null cover image path; the path itself is not
     * examined.
     */
    public static boolean isCover() {
        return emenuSettings != null && emenuSettings.getCoverImagePath() != null;
    }

    /**
     * Shadow tiles are the default: this returns true when there are no settings, and with
     * settings only when the tile style is shadow.
     */
    public static boolean isShadow() {
        return emenuSettings == null || emenuSettings.getTileStyle() == EmenuSettings.ShadowStyle.shadow;
    }

    /**
     * Maps a stored family name to a cached typeface. Names must match exactly, including case,
     * which differs between "Raleway-SemiBold" and "SourceSansPro-Semibold". A null or
     * unrecognized name returns null, which getFont turns into its per-role default; no
     * SourceSansPro medium name is listed.
     */
    public static Typeface getFontByName(Context context, String fontFamily) {
        Typeface typeface = null;

        if (fontFamily != null) {
            switch (fontFamily) {
                case "Raleway-Regular":
                    typeface = getRalewayFont(context, FontType.regular);
                    break;
                case "Raleway-SemiBold":
                    typeface = getRalewayFont(context, FontType.semibold);
                    break;
                case "Raleway-Medium":
                    typeface = getRalewayFont(context, FontType.medium);
                    break;
                case "Raleway-Black":
                    typeface = getRalewayFont(context, FontType.black);
                    break;
                case "Raleway-Bold":
                    typeface = getRalewayFont(context, FontType.bold);
                    break;
                case "Raleway-Light":
                    typeface = getRalewayFont(context, FontType.light);
                    break;
                case "SourceSansPro-Regular":
                    typeface = getSourceSansProFont(context, FontType.regular);
                    break;
                case "SourceSansPro-Semibold":
                    typeface = getSourceSansProFont(context, FontType.semibold);
                    break;
                case "SourceSansPro-Black":
                    typeface = getSourceSansProFont(context, FontType.black);
                    break;
                case "SourceSansPro-Bold":
                    typeface = getSourceSansProFont(context, FontType.bold);
                    break;
                case "SourceSansPro-Light":
                    typeface = getSourceSansProFont(context, FontType.light);
                    break;
            }
        }

        return typeface;
    }

    /**
     * Acts only when a side-panel background color is set; otherwise the view keeps whatever
     * background it already has.
     */
    public static void setMenuBackgroundColor(View lytList) {
        if (emenuSettings != null && emenuSettings.getSidePanelBackgroundColor() != null) {
            lytList.setBackgroundColor(emenuSettings.getSidePanelBackgroundColor() + 0xff000000);
        }
    }

    /**
     * Weights understood by getRalewayFont and getSourceSansProFont; for SourceSansPro, medium
     * resolves to the regular face.
     */
    public enum FontType {
        regular,
        semibold,
        bold,
        light,
        black,
        medium;

        /**
         * Returns a new array on each call, listing the six values in declaration order, so
         * callers can modify it without affecting anyone else.
         */
        public static FontType[] getAllValues() {
            return new FontType[]{
                    regular,
                    semibold,
                    bold,
                    light,
                    black,
                    medium
            };
        }
    }

    /**
     * Text roles that getFont and getTextColor switch on; each role selects its own settings field
     * and its own default.
     */
    public enum eMenuViewType {
        title,
        label,
        description,
        extra_text,
        category,
        category_active,
        button,
        cta,
        item_name,
        price,
        item_name_detail,
        price_detail;

        /**
         * Like FontType.getAllValues, returns a fresh array of all twelve roles in declaration
         * order.
         */
        public static eMenuViewType[] getAllValues() {
            return new eMenuViewType[]{
                    title,
                    label,
                    description,
                    extra_text,
                    category,
                    category_active,
                    button,
                    cta,
                    item_name,
                    price,
                    item_name_detail,
                    price_detail
            };
        }
    }
}
