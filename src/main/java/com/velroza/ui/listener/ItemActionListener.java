/*
 * Callback for list rows, which reports by position when a row's check state changes or when a row
 * is removed.
 */
package com.velroza.ui.listener;

public interface ItemActionListener {
	public void onItemChecked(int position, boolean isChecked);
	public void onItemRemoved(int position);
}
