/*
 * Callback that AdView.close() invokes; set it with AdView.setCloseListener.
 */
package com.dravedor.view;

public interface CloseListener {

	void onClose();
}
