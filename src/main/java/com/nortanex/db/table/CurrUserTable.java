package com.nortanex.db.table;

import java.util.List;

/**
 * The logged-in user (table CURR_USER_TABLE, one row); id is the uid.
 */
public class CurrUserTable {
    private Long id;
    private String loginname;
    private String nick;
    private String avatar;
    private List<String> roles;

    public CurrUserTable() {
    }

    public CurrUserTable(Long id, String loginname, String nick, String avatar, List<String> roles) {
        this.id = id;
        this.loginname = loginname;
        this.nick = nick;
        this.avatar = avatar;
        this.roles = roles;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getLoginname() {
        return this.loginname;
    }

    public void setLoginname(String loginname) {
        this.loginname = loginname;
    }

    public String getNick() {
        return this.nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getAvatar() {
        return this.avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public List<String> getRoles() {
        return this.roles;
    }

    public void setRoles(List<String> roles) {
        this.roles = roles;
    }
}
