// Stand-in for the MBridge ad SDK's click handler base (the SDK is not served): a click is handed
// to handleClick.
package com.mbridge.msdk.widget;

import android.view.View;

public abstract class ClickHandler implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        handleClick(view);
    }

    protected abstract void handleClick(View view);
}
