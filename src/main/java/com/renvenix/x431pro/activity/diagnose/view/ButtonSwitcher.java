package com.renvenix.x431pro.activity.diagnose.view;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** A group of buttons of which one is on: a click runs the button's action and, when it agrees, turns that button on. */
public class ButtonSwitcher {

	public abstract static class SwitchAction {
		private final View view;

		public SwitchAction(View view) {
			this.view = view;
		}

		public View getView() {
			return view;
		}

		public abstract boolean onSwitch();
	}

	private final List<SwitchAction> actions = new ArrayList<SwitchAction>();
	private SwitchAction current;

	public void addAction(final SwitchAction action) {
		actions.add(action);
		if (action.getView() != null) {
			action.getView().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					switchTo(action);
				}
			});
		}
	}

	public boolean switchTo(SwitchAction action) {
		if (!action.onSwitch()) {
			return false;
		}
		current = action;
		for (SwitchAction a : actions) {
			if (a.getView() != null) {
				a.getView().setSelected(a == action);
			}
		}
		return true;
	}

	public SwitchAction getCurrent() {
		return current;
	}
}
