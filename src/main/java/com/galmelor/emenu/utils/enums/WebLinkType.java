/*
 * Each constant stores its page address in a final field, set once by the enum constructor and
 * read through getLink.
 */
package com.galmelor.emenu.utils.enums;

/**
 * Web pages of the restaurant shown in the "more" screen (MoreScreenFragment, MenuMobileFragment,
 * utils.mock news list): each type carries the address it opens.
 */
public enum WebLinkType {
    LINK_MAIN("https://site-one.example/"),
    LINK_OFFER("https://site-one.example/oferta"),
    LINK_KITCHEN("https://site-one.example/kuchnia-za-bunkrem"),
    LINK_POLISH_KITCHEN("https://site-one.example/polska-kuchnia-w-kuchni-swiata"),
    LINK_MACROBIOTICS("https://site-one.example/makrobiotyka-w-polskiej-kuchni");

    /**
     * Fixed per constant and never reassigned, so getLink always returns the same string.
     */
    private final String link;

    WebLinkType(String link) {
        this.link = link;
    }

    public String getLink() {
        return link;
    }
}
