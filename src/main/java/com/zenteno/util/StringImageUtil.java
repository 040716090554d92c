/*
 * Two static helpers: one converts snake_case text to lower camelCase, the other loads an image
 * from a path into an ImageView through ImageLoader.
 */
package com.zenteno.util;

import android.content.Context;
import android.widget.ImageView;

public final class StringImageUtil {

    public static String toCamelCase(String input) {
        // Lowercased first, so "USER_NAME" becomes "userName".
        input = input.toLowerCase();
        String[] words = input.split("_");
        StringBuffer result = new StringBuffer(input.length());
        if (words.length > 0) {
            result.append(words[0]);
        }
        for (int i = 1; i < words.length; i++) {
            String word = words[i];
            // Needs no consecutive underscores, since the empty segment between them makes
            // substring throw. Trailing underscores are fine because split drops trailing empty
            // strings.
            result.append(word.substring(0, 1).toUpperCase());
            if (word.length() > 1) {
                result.append(word.substring(1, word.length()));
            }
        }
        return result.toString();
    }

    // 加载图片并显示到ImageView
    public static void loadImage(String path, ImageView imageView, Context cxt) {
        // Backslashes become forward slashes; each call creates a new ImageLoader.
        new com.zenteno.utl.image.ImageLoader(cxt).load(path.replace("\\", "/"),
                new BitmapImageViewCallback(imageView));
    }
}
