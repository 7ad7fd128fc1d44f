package com.lanrafen.newpay.dialog;

/**
 * The withdraw-account picker of the fiat withdraw. Its list reloads when a
 * {@link RefreshDataEvent} is posted on the IM client's event engine.
 */
public class ChooseBankCardDialog {

    /**
     * Posted when the withdraw page comes back to the front, so the accounts shown are current.
     */
    public static class RefreshDataEvent {
    }
}
