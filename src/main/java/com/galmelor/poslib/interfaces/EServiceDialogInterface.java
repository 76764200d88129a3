/*
 * Dialogs for an e-service flow: a question answered by yes, no or cancel, three value dialogs
 * (input, amount, rate) that take minimum and maximum lengths and return text, and a DCC list
 * answered by index. It can also clear or hide the dialog and check isEmenu.
 */
package com.galmelor.poslib.interfaces;

import java.util.List;

public interface EServiceDialogInterface {
    void showDialog(String title, String question, OnEServiceQuestionListener onEServiceQuestionListener);
    void showDialogInput(int minNumberLeight, int maxNumberLeight, String title, String subtitle, OnEServiceValueListener onEServiceValueListener);
    void showDialogAmount(int minNumberLeight, int maxNumberLeight, String title, String subtitle, OnEServiceValueListener onEServiceValueListener);
    void showDialogRate(int minNumberLeight, int maxNumberLeight, String title, String subtitle, OnEServiceValueListener onEServiceValueListener);
    void showDialogDCC(List<String> array, OnEServiceDCCListener onEServiceDCCListener);
    void clearDialog();
    void hideDialog();
    boolean isEmenu(OnTerminalInfo onTerminalInfo);
}
