/*
 * Toggles the account popup from the selector. It closes the popup when it is showing or when
 * dropdownShown is still set, and otherwise opens it, keeping dropdownShown and the arrow image in
 * step.
 */
package com.vellalin.activity;

import android.view.View;

import com.vellalin.helper.ResourceHelper;

/**
 * 点击帐号选择框，切换popup的显示状态
 */
class DropdownToggleListener implements View.OnClickListener {

    final MGLoginActivity activity;

    DropdownToggleListener(MGLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.accountPopup.isShowing()) {
            this.activity.setPopupVisible(false);
            this.activity.dropdownShown = false;
            this.activity.foldButton.setBackgroundResource(ResourceHelper.getDrawableId(this.activity, "mg_image_btn_unfold"));
        } else if (this.activity.dropdownShown) {
            this.activity.setPopupVisible(false);
            this.activity.dropdownShown = false;
            this.activity.foldButton.setBackgroundResource(ResourceHelper.getDrawableId(this.activity, "mg_image_btn_unfold"));
        } else if (!this.activity.accountPopup.isShowing()) {
            this.activity.setPopupVisible(true);
            this.activity.dropdownShown = true;

            this.activity.foldButton.setBackgroundResource(ResourceHelper.getDrawableId(this.activity, "mg_image_btn_fold"));
        }

    }

}
