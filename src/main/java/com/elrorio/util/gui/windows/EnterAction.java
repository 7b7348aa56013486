/*
 * Action that calls the frame's onOk when Enter is pressed anywhere in the frame's window. The
 * constructor sets the display name and mnemonic, then maps the Enter keystroke in the content
 * panel's input map to a key. It puts this action under that same key in the action map.
 */
package com.elrorio.util.gui.windows;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.KeyStroke;

class EnterAction extends AbstractAction {

	final ClosableFrame frame;
	/**
	 * Built once at class load. Entry 2 is used as the name's property key, entry 1 as the
	 * mnemonic's key, and entry 0 as the binding key.
	 */
	private static final String[] strings = new String[]{decode(""), decode(""), decode("")};

	EnterAction(ClosableFrame frame, String name, char mnemonic) {
		super();
		this.frame = frame;
		configure(name, mnemonic);
		bindKey();
	}

	// XOR-decodes an obfuscated string literal
	private static String decode(String encoded) {
		// Each character is XORed with a key chosen by index modulo 5, so index 7 uses the same
		// key as index 2. Applying the method twice restores the input.
		char[] chars = encoded.toCharArray();
		for (int index = 0; index < chars.length; index++) {
			int key;
			switch (index % 5) {
				case 0:
					key = 89;
					break;
				case 1:
					key = 55;
					break;
				case 2:
					key = 102;
					break;
				case 3:
					key = 60;
					break;
				default:
					key = 18;
					break;
			}
			chars[index] = (char) (chars[index] ^ key);
		}
		return new String(chars).intern();
	}
	
	public void actionPerformed(ActionEvent e) {
		frame.onOk();
	}
	
	private void configure(String name, char mnemonic) {
		putValue(strings[2], name);
		putValue(strings[1], Integer.valueOf(mnemonic));
	}
	
	private void bindKey() {
		KeyStroke keyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);
		// Input map condition 2 is JComponent.WHEN_IN_FOCUSED_WINDOW, so Enter fires even when a
		// child has focus. contentPanel must exist before construction.
		frame.contentPanel.getInputMap(2).put(keyStroke, strings[0]);
		frame.contentPanel.getActionMap().put(strings[0], this);
	}
}
