package com.nortanex.imclient.packet;

import java.util.Map;

/**
 * Command code to body class table of a decoder.
 */
public interface TioPacketDecoderOperation {
    void setCommandBodyMap(Map<Short, Class> commandBodyMap);

    Class getClazz(short command);
}
