/*
 * Hosts a logic object whose class is named in the launching intent. The object is created
 * reflectively with its no-argument constructor, and lifecycle, back and key events are forwarded
 * to it by method name through CallbackInvoker.
 */
package com.dravedor.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import com.dravedor.constants.AdConstants;
import com.dravedor.util.CallbackInvoker;

// 唯一声明的页面：承载 intent 中 KEY_LOGIC_CLASS 指定的 *ActivityLogic
public class AdActivity extends Activity {

	private CallbackInvoker logic;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			// The intent must carry KEY_LOGIC_CLASS naming a class with an accessible no-argument
			// constructor; otherwise onCreate fails with the wrapped reflective exception.
			logic = CallbackInvoker.on(Class.forName(getIntent().getStringExtra(
					AdConstants.KEY_LOGIC_CLASS)).getDeclaredConstructor().newInstance());
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
		logic.call("onCreate", savedInstanceState, this);
	}

	@Override
	public void onBackPressed() {
		logic.call("onBackPressed", this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		logic.call("onDestroy", this);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only key-down events reach the logic. The event is consumed only when onKeyDown returns
		// Boolean TRUE, so a null or any other result falls through to normal dispatch.
		if (event.getAction() == KeyEvent.ACTION_DOWN && Boolean.TRUE.equals(
				logic.call("onKeyDown", event.getKeyCode(), event, this))) {
			return true;
		}
		return super.dispatchKeyEvent(event);
	}
}
