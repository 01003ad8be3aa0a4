package com.nokia.em.poseidon.demos.components.mvc2;

import com.nokia.em.poseidon.frameworks.model.ObservableNode;
import com.nokia.em.poseidon.frameworks.model.PropertyNode;
import com.nokia.em.poseidon.frameworks.mvc.BaseController;
import com.nokia.em.poseidon.frameworks.mvc.Controller;
import com.nokia.em.poseidon.frameworks.mvc.ViewEvent;
import com.nokia.em.poseidon.frameworks.mvc.swing.ControlledPanel;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Demo of the MVC framework: a counter whose view sends events to its controller, which changes the model, whose
 * change the controller shows in the view.
 */
public class Mvc2Panel extends JPanel {

	/** The model's property */
	static final String COUNT = "count";

	/**
	 * Creates the panel with the counter at zero.
	 */
	public Mvc2Panel() {
		super(new FlowLayout(FlowLayout.LEFT));
		CounterController controller = new CounterController();
		CounterView view = new CounterView(controller);
		controller.setView(view);
		PropertyNode model = new PropertyNode();
		model.setProperty(COUNT, 0);
		controller.setModel(model);
		view.setCount(0);
		add(view);
	}

	/**
	 * Changes the count on the view's events and shows the changed count.
	 */
	private static class CounterController extends BaseController {

		@Override
		public void onViewEvent(ViewEvent event) {
			PropertyNode model = getModel();
			int count = model.getInt(COUNT);
			if (CounterView.INCREMENT.equals(event.getName())) {
				model.setProperty(COUNT, count + 1);
			} else if (CounterView.DECREMENT.equals(event.getName())) {
				model.setProperty(COUNT, count - 1);
			}
		}

		@Override
		public void onChange(ObservableNode node) {
			((CounterView) getView()).setCount(((PropertyNode) node).getInt(COUNT));
		}
	}

	/**
	 * The count and the buttons that change it.
	 */
	private static class CounterView extends ControlledPanel {

		static final String INCREMENT = "increment";
		static final String DECREMENT = "decrement";

		private final JLabel countLabel = new JLabel();

		CounterView(Controller controller) {
			super(controller, new FlowLayout(FlowLayout.LEFT));
			countLabel.setName(COUNT);
			add(button("-", DECREMENT));
			add(countLabel);
			add(button("+", INCREMENT));
		}

		private JButton button(String text, final String event) {
			JButton button = new JButton(text);
			button.setName(event);
			button.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					fireEvent(new ViewEvent(CounterView.this, event));
				}
			});
			return button;
		}

		void setCount(int count) {
			countLabel.setText(String.valueOf(count));
		}
	}
}
