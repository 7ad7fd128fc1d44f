package com.nortanex.imclient.model;

/**
 * Local text for system tip messages (sysmsgkey). The client holds no tip templates, so every
 * key gives null and callers show the server's own content.
 */
public final class MsgTemplate {

    private MsgTemplate() {
    }

    public static String getTipMsg(String sysmsgkey, String opernick, String tonicks,
                                   String currNick, String c, String groupType) {
        return getTipMsgWithGroupType(sysmsgkey, opernick, tonicks, currNick, groupType);
    }

    public static String getTipMsgWithGroupType(String sysmsgkey, String opernick, String tonicks,
                                                String currNick, String groupType) {
        return null;
    }
}
