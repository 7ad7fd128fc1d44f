package com.lanrafen.account.mvp.logout;

/**
 * Logout needs nothing back from its page: the session is cleared and the login page replaces
 * the whole task.
 */
public interface LogoutContract {
    interface View {
    }
}
