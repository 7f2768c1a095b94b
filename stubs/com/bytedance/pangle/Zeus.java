/*
 * Stand-in for the Pangle plugin framework's entry class (com.bytedance.pangle, not served by any
 * registry): the host Application is this app's.
 */

package com.bytedance.pangle;

import android.app.Application;

import com.nornenix.ebook.app.app.AppContext;

public class Zeus {

    public static Application getAppApplication() {
        return AppContext.f();
    }
}
