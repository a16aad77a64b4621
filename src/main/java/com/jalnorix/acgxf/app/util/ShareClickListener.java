/*
 * On a share tap, opens the share panel only when setShareInfo has supplied both entries;
 * otherwise the tap does nothing.
 */
package com.jalnorix.acgxf.app.util;

import android.view.View;

class ShareClickListener implements View.OnClickListener{
    TitleBar owner;

    ShareClickListener(TitleBar owner){
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if(owner.shareInfo != null
                && owner.shareInfoAlt != null){
            ShareHelper.share(owner.activity,
                    owner.shareInfo, owner.shareInfoAlt);
        }
    }
}
