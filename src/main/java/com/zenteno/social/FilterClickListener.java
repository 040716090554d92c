/*
 * Routes clicks from the member list's filter controls: the age and city fields open their picker
 * dialogs on the owner, and the top-bar image builds the filter dialog. Building the dialog
 * rebinds the owner's ageText and locationText to the new view. It also fills ageRange,
 * filterProvince and filterCity from the saved profile memo or from defaults, so the pickers and
 * FilterConfirmListener read values that match the dialog on screen.
 */
package com.zenteno.social;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.zenteno.data.BaseInfoDao;
import com.zenteno.ui2.R;

import java.util.List;
import java.util.Map;

final class FilterClickListener implements View.OnClickListener {
    final MemberListPage owner;

    FilterClickListener(MemberListPage owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
            case R.id.age:
                try {
                    MemberListPage.showAgeDialog(owner);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.curcity:// 地区选择panel
                try {
                    MemberListPage.showCityDialog(owner);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.topbar_img:
            {
                AlertDialog.Builder filterBuilder = new AlertDialog.Builder(owner.activity);
                View filterView = View.inflate(owner.activity, R.layout.filter_item, null);
                filterBuilder.setView(filterView);
                // From here the owner's text fields point into this dialog's view, and the picker
                // listeners write their text here.
                owner.ageText = (TextView) filterView.findViewById(R.id.age);
                owner.ageText.setOnClickListener(new FilterClickListener(owner));
                owner.locationText = (TextView) filterView.findViewById(R.id.curcity);
                owner.locationText.setOnClickListener(new FilterClickListener(owner));
                List list = BaseInfoDao.listByType("2");
                if (list != null && list.size() > 0) {
                    // memo3 is split on "##" into at least four "key:value" parts. Part 0 holds
                    // the age range "from,to", parts 1 and 2 the province and city ids, and part 3
                    // the location label.
                    String s = (String) ((Map) list.get(0)).get("memo3");
                    String filterSettings[] = s.split("##");
                    owner.ageRange = filterSettings[0].split(":")[1];
                    // A part without a value after the colon means no province: "p:".split(":")
                    // drops the trailing empty string and yields one element, so the filter
                    // becomes empty.
                    owner.filterProvince = filterSettings[1].split(":").length != 2 ? "" : filterSettings[1].split(":")[1];
                    owner.filterCity = filterSettings[2].split(":").length != 2 ? "" : filterSettings[2].split(":")[1];
                    // Each bound gets the same suffix and the two are joined by "  -  ", matching
                    // the text the age picker writes.
                    owner.ageText.setText(owner.ageRange.split(",")[0] + "\u5C81  -  " + owner.ageRange.split(",")[1] + "\u5C81");
                    String cityText = filterSettings[3].split(":")[1];
                    owner.locationText.setText(cityText);
                } else {
                    // With no saved memo, the filter defaults to ages 18 to 58 and any region, and
                    // the text fields keep their layout text.
                    owner.ageRange = "18,58";
                    owner.filterProvince = "";
                    owner.filterCity = "";
                }
                // The confirm listener gets this view to read the sex and uid fields, and the
                // shown dialog is kept on the owner.
                filterBuilder.setPositiveButton("\u786E\u5B9A", new FilterConfirmListener(this, filterView));
                filterBuilder.setNegativeButton("\u53D6\u6D88", new CancelFilterListener(this));
                owner.dialog = filterBuilder.show();
                break;
            }
        }
    }
}
