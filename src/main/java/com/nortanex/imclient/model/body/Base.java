package com.nortanex.imclient.model.body;

import java.io.Serializable;

/**
 * Base of the IM bodies.
 */
public class Base implements Serializable {
}
