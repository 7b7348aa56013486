/*
 * A small window that shows a logo image above a Close button. setLogo loads the bytes and resizes
 * the window, and show remembers the listener and displays the window. The button, through
 * UrlBrandingActionListener, calls handleAction, which reports onLogoClosed to the listener.
 * Hiding the window is left to close, which the listener can call.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.urlbranding;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Shows a theme's logo.
 */
public class LogoEditor {
	private final JDialog dialog;
	final JLabel logoLabel = new JLabel();
	final JButton closeButton = new JButton("Close");
	private DomainStatisticsListener listener;

	public LogoEditor(Component parent) {
		// A null parent gives a dialog with no owner.
		dialog = new JDialog(parent == null ? null : SwingUtilities.getWindowAncestor(parent), "Logo");
		closeButton.addActionListener(new UrlBrandingActionListener(this));
		JPanel buttons = new JPanel();
		buttons.add(closeButton);
		dialog.getContentPane().add(logoLabel, BorderLayout.CENTER);
		dialog.getContentPane().add(buttons, BorderLayout.SOUTH);
	}

	public void setLogo(byte[] logo) {
		logoLabel.setIcon(logo != null ? new ImageIcon(logo) : null);
		// The window is packed after the icon is set so it fits the new image; call setLogo before
		// show.
		dialog.pack();
	}

	public void show(DomainStatisticsListener listener) {
		this.listener = listener;
		dialog.setLocationRelativeTo(dialog.getOwner());
		dialog.setVisible(true);
	}

	public void close() {
		dialog.setVisible(false);
	}

	void handleAction() {
		// Only reports the click; the dialog stays visible until close is called.
		listener.onLogoClosed(this);
	}
}
