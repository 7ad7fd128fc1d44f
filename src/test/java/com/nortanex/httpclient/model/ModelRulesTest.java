package com.nortanex.httpclient.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.nortanex.httpclient.model.request.PayWithholdReq;
import com.nortanex.httpclient.model.response.GroupInfoResp;
import com.nortanex.httpclient.model.response.UserCurrResp;
import com.nortanex.httpclient.model.vo.GroupRoleEnum;
import com.nortanex.httpclient.utils.MD5Utils;

import org.junit.Test;

public class ModelRulesTest {

    @Test
    public void payPasswordIsSentSaltedWithPayPwdLoginName() {
        TioMap<String, String> params = new PayWithholdReq("1500", "123456", "pay_u1", "USDT", "TRC20", "T9x")
                .params();
        assertEquals(MD5Utils.getMd5("${pay_u1}123456"), params.get("paypwd"));
        assertEquals("1500", params.get("amount"));
        assertEquals("T9x", params.get("address"));
    }

    @Test
    public void groupRoleFollowsServerCode() {
        GroupInfoResp.GroupUser user = new GroupInfoResp.GroupUser();
        user.grouprole = 1;
        assertEquals(GroupRoleEnum.OWNER, user.getGroupRoleEnum());
        user.grouprole = 3;
        assertEquals(GroupRoleEnum.MGR, user.getGroupRoleEnum());
        user.grouprole = 2;
        assertEquals(GroupRoleEnum.MEMBER, user.getGroupRoleEnum());
        user.grouprole = 0;
        assertNull(user.getGroupRoleEnum());
    }

    @Test
    public void regionJoinsNonEmptyParts() {
        UserCurrResp user = new UserCurrResp();
        user.country = "CN";
        user.province = "";
        user.city = "Xiamen";
        assertEquals("CN Xiamen", user.getRegion());
    }
}
