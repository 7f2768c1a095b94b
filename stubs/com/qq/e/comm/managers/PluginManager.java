/*
 * Stand-in for the GDT ad SDK's plugin manager (com.qq.e, not served by any registry): hands out
 * the one plugin object factory.
 */

package com.qq.e.comm.managers;

import com.qq.e.comm.pi.POFactory;

public class PluginManager {
    private final POFactory poFactory = new POFactory();

    public POFactory getPOFactory() {
        return poFactory;
    }
}
