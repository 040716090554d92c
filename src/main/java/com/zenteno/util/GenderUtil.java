/*
 * Maps a gender code to display text, and an account type plus gender to an avatar drawable.
 */
package com.zenteno.util;

import com.zenteno.ui2.R;

public final class GenderUtil {

    public static String getGenderText(String gender) {
        // Only "1" gives the male text; anything else, null included, gives the female text.
        return "1".equals(gender) ? "男" : "女";
    }
    
    public static int getAvatarResId(String accountType, String gender) {
        // Gender is compared to the female display text, not the code. Account type "1", "3" or
        // any other value picks one of three drawable pairs; a null account type throws.
        return accountType.equals("1") ? gender.equals("女") ? R.drawable.v210
                : R.drawable.v110 : accountType.equals("3") ? gender
                .equals("女") ? R.drawable.v23 : R.drawable.v13
                : gender.equals("女") ? R.drawable.v21 : R.drawable.v11;
    }
}
