package com.galmelor.poslib.interfaces;

/**
 * Answer to an e-service question: yes, no or cancel.
 */
public interface OnEServiceQuestionListener {
    void onYes();
    void onNo();
    void onCancel();
}
