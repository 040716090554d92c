/*
 * Handles the two buttons on the points screen. Each restarts MainViewActivity with the push
 * animation and finishes the current activity.
 */
package com.zenteno.social;

import android.content.Intent;
import android.view.View;

import com.zenteno.ui2.R;

final class PointsClickListener
  implements View.OnClickListener
{
   final PointsView owner;

   PointsClickListener(PointsView pointsView)
   {
      this.owner = pointsView;
   }

   public final void onClick(View view)
   {
      switch (view.getId()) {

         case R.id.bt1:
        	 // The two branches differ only in the raw value given to setFlags, 7 here and 9 for
        	 // bt2. setFlags replaces any flags set earlier.
        	 Intent integralIntent = new Intent();
        	 integralIntent.setClass(this.owner.activity, MainViewActivity.class);
        	 integralIntent.setFlags(7);
        	 this.owner.activity.startActivity(integralIntent);
        	 this.owner.activity.overridePendingTransition(R.anim.push_in, R.anim.push_out);
        	 this.owner.activity.finish();
        	 break;
         case R.id.bt2:
        	 Intent rechargeIntent = new Intent();
        	 rechargeIntent.setClass(this.owner.activity, MainViewActivity.class);
        	 rechargeIntent.setFlags(9);
        	 this.owner.activity.startActivity(rechargeIntent);
        	 this.owner.activity.overridePendingTransition(R.anim.push_in, R.anim.push_out);
        	 this.owner.activity.finish();
        	 break;
      }
   }
}
