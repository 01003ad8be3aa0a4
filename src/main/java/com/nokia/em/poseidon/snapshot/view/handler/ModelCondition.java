/*
 * Condition that holds once the wrapped controller reports itself disposed; the controller is
 * asked again on every check.
 */
package com.nokia.em.poseidon.snapshot.view.handler;

import com.nokia.em.poseidon.frameworks.mvc.BaseController;

public class ModelCondition implements BooleanCondition {
	private BaseController model;

	public ModelCondition(BaseController model) {
		this.model = model;
	}

	@Override
	public boolean check() {
		return model.isDisposed();
	}
}
