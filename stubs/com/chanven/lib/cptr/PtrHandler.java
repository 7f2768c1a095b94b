/*
 * Stand-in for CommonPullToRefresh's (com.chanven.lib:cptr, not served) refresh handler: asked
 * whether a pull may start, told when the refresh begins.
 */

package com.chanven.lib.cptr;

import android.view.View;

public interface PtrHandler {
    boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

    void onRefreshBegin(PtrFrameLayout frame);
}
