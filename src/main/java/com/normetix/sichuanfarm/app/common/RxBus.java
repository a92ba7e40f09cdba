/*
 * Lazily creates one process-wide Bus; the volatile field with double-checked locking publishes it
 * fully built, and the local copy avoids extra volatile reads.
 */
package com.normetix.sichuanfarm.app.common;

import com.hwangjr.rxbus.Bus;

public class RxBus {
    private static volatile Bus defaultInstance;
    public static Bus getDefault() {
        Bus bus = defaultInstance;
        if (bus == null) {
            synchronized (RxBus.class) {
                bus = defaultInstance;
                if (bus == null) {
                    defaultInstance = bus = new Bus();
                }
            }
        }
        return bus;
    }
}
