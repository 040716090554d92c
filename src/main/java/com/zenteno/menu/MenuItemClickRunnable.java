package com.zenteno.menu;

final class MenuItemClickRunnable implements Runnable {
	final MenuItemClickListener listener;
	 MenuItemClickRunnable(MenuItemClickListener adapter){
		 this.listener = adapter;
	 }
	@Override
	public final void run() {
	}

}
