/*
 * Profile of one user: id, names, avatar, location, status, chat level, roles, registration
 * channel and ip.
 */
package com.nortanex.httpclient.model.response;

import java.io.Serializable;
import java.util.List;

public class UserInfoResp implements Serializable {
    public int id;
    public String loginname;
    public String nick;
    public String avatar;
    public String sex;
    public String sign;
    public String country;
    public String province;
    public String city;
    public String status;
    public String chatLevel;
    public String remarkname;
    /**
     * Roles are a list of integer codes, so one user may hold several.
     */
    public List<Integer> roles;
    public String regChannel;
    public String ip;
}
