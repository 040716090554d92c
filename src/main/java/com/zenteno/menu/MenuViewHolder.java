/*
 * Caches a menu row's icon, text and badge views in the row's tag, so MenuAdapter.getView can
 * rebind a recycled row without searching its children.
 */
package com.zenteno.menu;

import android.widget.ImageView;
import android.widget.TextView;

public final class MenuViewHolder {   
    public ImageView icon;   
    public TextView text;   
    public ImageView alert;  
    final MenuAdapter adapter;
	 public MenuViewHolder(MenuAdapter adapter){
		 this.adapter = adapter;
	 }
}
