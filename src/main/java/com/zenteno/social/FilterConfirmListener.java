/*
 * Applies the filter dialog when it is confirmed. It reads sort order and uid from the dialog view
 * and rebuilds the owner's extraParams from the age range, province, city, order and uid. It then
 * saves the range and location to the profile memo, clears earlier results and paging, and
 * requests the first page again. ageRange, filterProvince and filterCity must already be set by
 * FilterClickListener or the pickers.
 */
package com.zenteno.social;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.zenteno.data.BaseInfoDao;
import com.zenteno.ui2.R;

import org.apache.http.message.BasicNameValuePair;

final class FilterConfirmListener implements DialogInterface.OnClickListener {
    final FilterClickListener parent;
    final View dialogView;

    FilterConfirmListener(FilterClickListener clickListener, View view) {
        parent = clickListener;
        dialogView = view;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String order = "";
        RadioButton nannvbtn = (RadioButton) dialogView.findViewById(R.id.nan_nv);
        RadioButton nanbtn = (RadioButton) dialogView.findViewById(R.id.nan);
        RadioButton nvbtn = (RadioButton) dialogView.findViewById(R.id.nv);
        // The nan_nv button gives no ordering, nan gives "sex desc" and nv gives "sex"; with none
        // checked, order stays empty.
        if (nannvbtn.isChecked()) {
            order = "";
        } else if (nanbtn.isChecked()) {
            order = "sex desc";
        } else if (nvbtn.isChecked()) {
            order = "sex";
        }
        String uId = ((EditText) dialogView.findViewById(R.id.uid)).getText().toString().trim();
        // 不足8位的用户ID左侧补0
        int length = uId.length();
        // A non-empty uid shorter than 8 characters is left-padded with zeros, so "123" becomes
        // "00000123". An empty uid stays empty and longer ones are unchanged.
        if (length < 8 && !uId.equals("")) {
            for (int i = 0; i < 8 - length; i++) {
                uId = "0" + uId;
            }

        }
        String age = parent.owner.ageRange;
        parent.owner.avatarUrls.clear();
        parent.owner.extraParams.clear();
        parent.owner.extraParams.add(new BasicNameValuePair("userVO.age", age));
        parent.owner.extraParams.add(new BasicNameValuePair("userVO.currentProvince", parent.owner.filterProvince));
        parent.owner.extraParams.add(new BasicNameValuePair("userVO.currentCity", parent.owner.filterCity));
        parent.owner.extraParams.add(new BasicNameValuePair("userVO.orderColumn", order));
        parent.owner.extraParams.add(new BasicNameValuePair("userVO.uid", uId.trim()));
        BaseInfoDao.saveProfileMemo(parent.owner.ageRange, parent.owner.filterProvince, parent.owner.filterCity, parent.owner.locationText.getText().toString());
        // Old rows and paging are cleared before the new request, so results from the previous
        // filter are not mixed in.
        parent.owner.pending.clear();
        MemberListPage.resetPage(parent.owner);
        parent.owner.progressBar.setVisibility(View.VISIBLE);
        MemberListPage.requestPage(parent.owner);
    }
}
