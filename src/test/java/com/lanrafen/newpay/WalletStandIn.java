package com.lanrafen.newpay;

import com.lanrafen.account.StandInRule;
import com.lanrafen.server.ServerState;

/**
 * The servers' stand-in on loopback for one test (StandInRule), the app pointed at it and logged
 * in as a user with a balance and a pay password.
 */
public class WalletStandIn extends StandInRule {
    public static final String PAY_PWD = "123456";
    public ServerState.User user;

    @Override
    protected void before() throws Throwable {
        super.before();
        user = state().addUser("ann", "Ann");
        state().setPayPwd(user.id, user.loginname, PAY_PWD);
        state().setBalance(user.id, 10_000);
        state().addCoin("USDT", "7.20", "TRC20", "ERC20");
        loginAs(user);
    }
}
