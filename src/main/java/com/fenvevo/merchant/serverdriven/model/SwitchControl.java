/*
 * Holds a switch's label, the Directive tied to it, and an optional default state, each exposed
 * through a getter.
 */
package com.fenvevo.merchant.serverdriven.model;

public class SwitchControl extends RefEntity {

    /**
     * Boxed so it can be null, and this class has no setter for it, so callers must check for null
     * before unboxing.
     */
    private Boolean mDefaultValue;
    private Directive mDirective;
    private String mText;

    public Boolean getDefaultValue() {
        return mDefaultValue;
    }

    public Directive getDirective() {
        return mDirective;
    }

    public String getText() {
        return mText;
    }

    public void setDirective(Directive directive) {
        mDirective = directive;
    }

    public void setText(String text) {
        mText = text;
    }

    @Override
    public String toString() {
        return new StringBuffer("Switch{")
                .append("defaultValue='").append(mDefaultValue).append('\'')
                .append(", text='").append(mText).append('\'')
                .append(", directive=").append(mDirective)
                .append('}').toString();
    }
}
