/*
 * Launches the application: main sets the system look and feel, then the constructor builds an
 * FrJk2 frame, validates it rather than packing it because packFrame is false, clamps its size to
 * the screen, positions it and shows it.
 */
import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.UIManager;

public class Applic2 {
  boolean packFrame = false;

  public Applic2() {
    FrJk2 jk = new FrJk2();
    if (packFrame) {
      jk.pack();
    }
    else {
      jk.validate();
    }
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension size = jk.getSize();
    if (size.height > screenSize.height) {
      size.height = screenSize.height;
    }
    if (size.width > screenSize.width) {
      size.width = screenSize.width;
}
    // Places the frame a third of the way across and centred vertically; for example, a 1200x900
    // screen with a 600x500 frame gives (1200-600)/3=200 and (900-500)/2=200.
    jk.setLocation((screenSize.width - size.width) / 3,
(screenSize.height - size.height) / 2);
    jk.setVisible(true);
  }

  public static void main(String[] args) {
    try {
    UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
   
}
    catch (Exception e) {
      e.printStackTrace();
    }
    new Applic2();
  }

}
