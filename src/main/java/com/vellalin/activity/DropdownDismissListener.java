/*
 * Runs however the account popup closes. It clears dropdownShown and switches the arrow button
 * back to its unfolded image.
 */
package com.vellalin.activity;

import android.widget.PopupWindow;

import com.vellalin.helper.ResourceHelper;

/**
 * popup消失时，显示折叠状态的按钮
 */
class DropdownDismissListener implements PopupWindow.OnDismissListener {

    final MGLoginActivity activity;

    DropdownDismissListener(MGLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        this.activity.dropdownShown = false;
        this.activity.foldButton.setBackgroundResource(ResourceHelper.getDrawableId(this.activity, "mg_image_btn_unfold"));
    }
}
