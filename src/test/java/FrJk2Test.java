/*
 * Drives a FrJk2 window on the Swing event thread as a user would: mouse events go straight to its
 * cubicPanel, buttons are pressed with doClick, and results are read back from text fields, panel
 * fields and painted pixels. Each test gets a new window with jP5 as the selected tab, disposed
 * afterwards. Dialogs are answered by a Timer, which answer starts before the invokeAndWait call
 * that opens them, since that call only returns once its handler has finished.
 */
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

// Each job through the window's own handlers, as a user runs it (needs a display: run under xvfb-run).
public class FrJk2Test {
  FrJk2 f;

  @Before public void open() throws Exception {
    SwingUtilities.invokeAndWait(() -> {
      f = new FrJk2();
      f.setVisible(true);
      f.jTP.setSelectedComponent(f.jP5);
    });
  }

  @After public void close() throws Exception {
    SwingUtilities.invokeAndWait(() -> f.dispose());
  }

  /**
   * dispatchEvent delivers the event synchronously, so the panel's state can be checked on the
   * next line.
   */
  void mouse(int id, int x, int y) {
    f.cubicPanel.dispatchEvent(new MouseEvent(f.cubicPanel, id, 0, 0, x, y, 1, false, MouseEvent.BUTTON1));
  }

  /**
   * Only releases are sent, and the first test expects three of them to make klt 3.
   */
  void draw(int[][] pts) {
    for (int[] p : pts) mouse(MouseEvent.MOUSE_RELEASED, p[0], p[1]);
  }

  // Presses `button` in the next `times` modal dialogs, first setting their colour chooser to c.
  void answer(String button, int times, Color c) {
    Timer t = new Timer(50, null);
    int[] left = { times };
    t.addActionListener(e -> {
      for (Window w : Window.getWindows()) {
        // Testing left[0] for each dialog keeps a tick that sees several showing dialogs from
        // pressing more than times buttons.
        if (w instanceof JDialog && w.isShowing() && left[0] > 0) {
          JColorChooser ch = find(w, JColorChooser.class, null);
          // The colour is set before the press, so OK hands the chooser's colour on.
          if (ch != null && c != null) ch.setColor(c);
          JButton b = find(w, JButton.class, button);
          if (b != null) { b.doClick(); left[0]--; }
        }
      }
      if (left[0] == 0) t.stop();
    });
    t.start();
  }

  <T extends Component> T find(Container c, Class<T> type, String text) {
    for (Component k : c.getComponents()) {
      // A non-null text works only with JButton as type, since the match casts to JButton.
      if (type.isInstance(k) && (text == null || text.equals(((JButton) k).getText()))) return type.cast(k);
      if (k instanceof Container) { T r = find((Container) k, type, text); if (r != null) return r; }
    }
    return null;
  }

  @Test public void drawingClicksUndoClearAndFinishWithoutCrossings() throws Exception {
    SwingUtilities.invokeAndWait(() -> {
      draw(new int[][] { { 40, 40 }, { 200, 40 }, { 120, 150 } });
      mouse(MouseEvent.MOUSE_MOVED, 300, 200);
      CubicPanel p = f.cubicPanel;
      assertEquals(3, p.klt);
      assertEquals(200, (int) p.Li[0].x2);
      assertEquals(300, (int) p.Li[2].x2);
      // Four undo clicks on three points leave klt at 1, so undo is expected to stop at the first
      // point.
      for (int k = 0; k < 4; k++) f.btUnd.doClick();
      assertEquals(1, p.klt);
      assertEquals(40, p.ax[0]);
      // One point gives Nothing; after Clear, a triangle without crossings gives Default User Err
      // and leaves editMode off.
      f.btFin.doClick();
      assertEquals("Nothing", f.txF1.getText());
      f.btClr.doClick();
      assertEquals(0, p.klt);
      draw(new int[][] { { 40, 40 }, { 200, 40 }, { 120, 150 } });
      f.btFin.doClick();
      assertEquals("Default User Err", f.txF1.getText());
      assertFalse(p.editMode);
    });
  }

  @Test public void crosMatAndReduceOfTheDefaultKnot() throws Exception {
    SwingUtilities.invokeAndWait(() -> {
      // The window is expected to open with the default knot's reduction already shown.
      String reduced = f.txOt.getText();
      f.txOt.setText("");
      f.btRd.doClick();
      assertEquals(reduced, f.txOt.getText());
      f.cbMap.setSelected(true);
      f.btCr.doClick();
      assertEquals(f.txOt1.getText(), f.txOt.getText());
    });
  }

  @Test public void smithFormWithAndWithoutModulus() throws Exception {
    SwingUtilities.invokeAndWait(() -> {
      f.cbSm.setSelected(true);
      f.btRd.doClick();
      // With modulus 5, floorMod turns the 5 into 0, so the rank falls from 4 to 3.
      assertEquals(" 1 0 0 0 0\n 0 1 0 0 0\n 0 0 1 0 0\n 0 0 0 5 0\n 0 0 0 0 0\n", f.txOt.getText());
      f.txMod.setText("5");
      f.btRd.doClick();
      assertEquals(" 1 0 0 0 0\n 0 1 0 0 0\n 0 0 1 0 0\n 0 0 0 0 0\n 0 0 0 0 0\n", f.txOt.getText());
    });
  }

  @Test public void matInputPadsShortRows() throws Exception {
    SwingUtilities.invokeAndWait(() -> {
      // Innermost brackets give rows of 2, 3 and 1 entries, padded to 3; the 3 above pivot 6
      // rounds to 1, leaving -3.
      f.txOt1.setText("[[4, 6],\n[6,9,3], [2]]");
      f.btCr1.doClick();
      assertEquals("mi", f.txF.getText());
      f.btCr.doClick();
      assertEquals(" 4 6 0\n 6 9 3\n 2 0 0\n", f.txOt.getText());
      f.btRd.doClick();
      assertEquals("  2  0  0\n  0  3 -3\n  0  0  6\n", f.txOt.getText());
    });
  }

  @Test public void convertTheDefaultDowker() throws Exception {
    SwingUtilities.invokeAndWait(() -> {
      f.btRdk.doClick();
      assertEquals("7,10,14,13,1,8,2,6,11,3,9,5,4,12", f.txF.getText());
    });
  }

  @Test public void finishOnAStarGivesTheDowkerOfFiveOne() throws Exception {
    // The five presses of Yes under answer the dialogs that Finish opens.
    answer("Yes under", 5, null);
    SwingUtilities.invokeAndWait(() -> {
      draw(new int[][] { { 320, 40 }, { 402, 293 }, { 187, 137 }, { 453, 137 }, { 238, 293 } });
      f.btFin.doClick();
      assertEquals(5, f.cubicPanel.klo);
      String d = f.txF1.getText();
      // The Dowker code may start at any crossing, so any window of five numbers in the doubled
      // cycle is accepted.
      assertTrue(d, ("6,8,10,2,4,6,8,10,2,4").contains(d));
      f.btRdk.doClick();
      f.cbSm.setSelected(true);
      f.btRd.doClick();
      assertTrue(f.txOt.getText().contains(" 5 "));
    });
  }

  @Test public void opsColourShowsInTheDrawingAndCancelKeepsIt() throws Exception {
    // Red, confirmed with OK, must paint the panel centre, while green, which is cancelled, leaves
    // lin black.
    answer("OK", 1, Color.red);
    SwingUtilities.invokeAndWait(() -> f.jLabel7_mousePressed(null));
    answer("Cancel", 1, Color.green);
    SwingUtilities.invokeAndWait(() -> f.jLabel6_mousePressed(null));
    SwingUtilities.invokeAndWait(() -> {
      CubicPanel p = f.cubicPanel;
      assertEquals(Color.black, p.lin);
      BufferedImage img = new BufferedImage(p.getWidth(), p.getHeight(), BufferedImage.TYPE_INT_RGB);
      p.paint(img.getGraphics());
      assertEquals(Color.red.getRGB(), img.getRGB(p.getWidth() / 2, p.getHeight() / 2));
    });
  }
}
