package com.nortanex.imclient.packet;

/**
 * Base of every packet that the IM client sends and receives.
 */
public abstract class Packet {
}
