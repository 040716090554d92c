/*
 * Runnable that MenuItemClickListener posts after a click; its run method is empty, so posting it
 * does nothing.
 */
package com.zenteno.menu;

final class MenuItemClickRunnable implements Runnable {
	final MenuItemClickListener listener;
	 MenuItemClickRunnable(MenuItemClickListener listener){
		 this.listener = listener;
	 }
	@Override
	public final void run() {
	}

}
