/*
 * Declares what a console display must offer: text output with an attribute code, colour, indent,
 * font size, cursor and screen control, printing, attached input, and access to its AWT canvas and
 * panel.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.PrintJob;
import java.io.BufferedReader;

/**
 * The TerminalView interface defines the commands for displaying
 * text on a terminal or console.
 */
public interface TerminalView {
  String getText();
  void setForeground(Color foreground);
  void setBackground(Color background);
  void setIndent(int indent);
  void setFontSize(int fontSize);
  void beep();
  void flushOutput();
  void showCursor();
  void hideCursor();
  void clearScreen();
  void setListener(BaseComponent listener);
  void refresh();
  /**
   * The int selects a text style for implementations that support styles.
   */
  void appendText(String text, int attribute);
  void setSettings(ConsoleSettings arguments);
  void attachInput(BufferedReader input);
  void print(PrintJob printJob);
  Component getCanvas();
  Component getPanel();
}
