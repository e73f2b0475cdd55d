package unnamed;

import java.awt.CardLayout;

import javax.swing.JPanel;

class CardPanel extends JPanel {

	private CardLayout cardLayout = new CardLayout();

	private static int[] flags = new int[1];

	static {

		flags[0] = 0;
	}

	public CardPanel() {
		setLayout(cardLayout);
		setOpaque(flags[0] != 0);
	}

	/**
	 * Changes to another card.
	 * 
	 * @param cardName
	 *            The name of the card to change to.
	 */
	public void showCard(String cardName) {
		validate();
		cardLayout.show(this, cardName);
		repaint();
	}
}
