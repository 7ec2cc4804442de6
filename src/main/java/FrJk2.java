/*
 * Builds a tabbed Swing window that links a freehand knot drawing, its Dowker code, a
 * crossing-sequence notation and integer matrix reduction. On the Drawer tab, Finish reads the
 * polygon vertices from cubicPanel and finds crossings between non-adjacent segments. It then
 * numbers the two passes of each crossing in traversal order, asks the user over or under for
 * each, and writes the signed Dowker code into txF1. Convert passes that code to
 * knotCalc.dowkerToNotation and fills txF, which Cros Mat and Reduce read, unless txF holds mi, in
 * which case they read the Maple-style matrix on the Mat Input tab. The Ops tab's labels recolour
 * parts of cubicPanel, and closing the window ends the JVM.
 */
import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

public class FrJk2 extends JFrame {
  JPanel cPanel = new JPanel();
  /**
   * Computation object behind the notation and matrix buttons; Finish also uses its integer
   * helpers (round, floor, min, max, abs, bars, sortRows, rowReduce) to find and order crossings.
   */
  jknot3 knotCalc = new jknot3();
  boolean isStandalone = false;
  /**
   * Notation text read by Cros Mat and Reduce; the word mi in any letter case redirects both to
   * the matrix in txOt1. Convert and Use this Mat overwrite it.
   */
  JTextField txF = new JTextField();
  JButton btRd = new JButton();
  JButton btCr = new JButton();
  JCheckBox cbSm = new JCheckBox();
  /**
   * txI and txJ are parsed only when Confine is checked and Smith Form is not; otherwise their
   * text is never read.
   */
  JTextField txI = new JTextField();
  JTextField txJ = new JTextField();
  JCheckBox cbCf = new JCheckBox();
  JCheckBox cbAug = new JCheckBox();
  JCheckBox cbMap = new JCheckBox();
  JScrollPane jScrollPane1 = new JScrollPane();
  /**
   * Shared output area for Cros Mat and Reduce, which also shows their input error messages.
   */
  JTextArea txOt = new JTextArea();
  Border border1;
  /**
   * cubicPanel and drawPanel are one object: layout and colour settings made through drawPanel
   * land on the same panel, while the typed cubicPanel reference is needed for the drawing calls
   * and colour fields.
   */
  CubicPanel cubicPanel = new CubicPanel();
  JPanel drawPanel = cubicPanel;
  JPanel contentPane;
  JTabbedPane jTP = new JTabbedPane();
  GridBagLayout gridBagLayout2 = new GridBagLayout();
  GridBagLayout gridBagLayout3 = new GridBagLayout();
  JPanel jP5 = new JPanel();
  GridBagLayout gridBagLayout5 = new GridBagLayout();
  Border border2;
  GridBagLayout gridBagLayout6 = new GridBagLayout();
  JButton btClr = new JButton();
  JButton btUnd = new JButton();
  JButton btFin = new JButton();
  /**
   * Dowker code text, written by Finish and read by Convert.
   */
  JTextField txF1 = new JTextField();
  JButton btRdk = new JButton();
  JPanel jP6 = new JPanel();
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  /**
   * Half-length of the over-crossing marker; it is set only inside Finish, from txDz.
   */
  int lineSize;
  JTextField txDz = new JTextField();
  JPanel jP7 = new JPanel();
  GridBagLayout gridBagLayout4 = new GridBagLayout();
  /**
   * Matrix source for Cros Mat and Reduce when txF holds mi.
   */
  JTextArea txOt1 = new JTextArea();
  JScrollPane jScrollPane2 = new JScrollPane();
  JButton btCr1 = new JButton();
  JScrollPane jScrollPane3 = new JScrollPane();
  JLabel jLabel1 = new JLabel();
  JTextArea jTextArea1 = new JTextArea();
  JLabel jLabel2 = new JLabel();
  /**
   * Modulus text for Reduce; blank means 0.
   */
  JTextField txMod = new JTextField();
  JPanel jPanel1 = new JPanel();
  JLabel jLabel3 = new JLabel();
  GridBagLayout gridBagLayout7 = new GridBagLayout();
  JLabel jLabel4 = new JLabel();
  JLabel jLabel5 = new JLabel();
  JLabel jLabel6 = new JLabel();
  JLabel jLabel7 = new JLabel();
  JLabel jLabel8 = new JLabel();

  //Construct the frame
  public FrJk2() {
    // Needed so processWindowEvent receives window events even though no WindowListener is
    // registered.
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    // If jbInit throws, the trace is printed and the frame keeps whatever parts were built before
    // the failure.
    try  { jbInit(); }
    catch( Exception e ) {
      e.printStackTrace();
    }
  }
  //Component initialization
  private void jbInit() throws Exception  {
    contentPane = (JPanel) this.getContentPane();
    // border2 goes on the drawing panel and border1 on several buttons; both are built before the
    // components that use them.
    border2 = BorderFactory.createBevelBorder(BevelBorder.RAISED,Color.cyan,Color.blue,new Color(33, 151, 144),Color.green);
    contentPane.setLayout(gridBagLayout3);
    this.setSize(new Dimension(529, 354));
    this.setTitle("Knotster Draw");
    border1 = BorderFactory.createBevelBorder(BevelBorder.RAISED,Color.white,Color.white,new Color(134, 134, 134),new Color(93, 93, 93));
    txF.setMinimumSize(new Dimension(5, 20));
    txF.setPreferredSize(new Dimension(80, 20));
    txF.setToolTipText("My crossing notation");
    txF.setCaretColor(Color.red);
    // Default notation, so Cros Mat works before anything is drawn or converted.
    txF.setText("4,5,1,2,3");
    txF.setColumns(10);
    btRd.setBorder(border1);
    btRd.setPreferredSize(new Dimension(60, 21));
    btRd.setToolTipText("reduces the crossing matrix C over the integers to R");
    btRd.setText("Reduce");
    btRd.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        btRd_actionPerformed(e);
      }
    });
    btCr.setBorder(border1);
    btCr.setMinimumSize(new Dimension(50, 20));
    btCr.setPreferredSize(new Dimension(60, 20));
    btCr.setToolTipText("displays the crossing matrix C");
    btCr.setText("Cros Mat");
    btCr.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        btCr_actionPerformed(e);
      }
    });
    cbSm.setToolTipText("When reducing use column ops to get Smith Normal form instead of just ro Hermite");
    cbSm.setText("Smith Form");
    txI.setToolTipText("I");
    txI.setCaretColor(Color.red);
    txI.setText("5");
    txI.setColumns(3);
    txJ.setToolTipText("J");
    txJ.setCaretColor(Color.red);
    txJ.setText("5");
    txJ.setColumns(3);
    cbCf.setText("Confine");
    cbCf.setToolTipText("When reducing only reduces to the ith jth position");
    cbAug.setText("Augment");
    cbAug.setToolTipText("augments identity matrix, when reducing it yeilds the matrix A | AC=R");
    cbMap.setText("Maple Text");
    cbMap.setToolTipText("maple code for the matrix");
    cbMap.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        cbMap_actionPerformed(e);
      }
    });
    txOt.setColumns( 20);
    txOt.setRows( 9);
    txOt.setMargin(new Insets(5, 1, 10, 20));
    txOt.setCaretColor(Color.red);
    // Preset text shown until the first Cros Mat or Reduce replaces it.
    txOt.setText("  1  0  0  1 -2\n  0  1  0  2 -3\n  0  0  1 -2  1\n  0  0  0  5 -5\n  0  0  0  0  0\n");
    txOt.setToolTipText("Output Matrix");
    txOt.setFont(new java.awt.Font("Monospaced", java.awt.Font.PLAIN, 12));
    jScrollPane1.setMinimumSize(new Dimension(150, 200));
    jScrollPane1.setPreferredSize(new Dimension(100, 200));
    jP5.setLayout(gridBagLayout5);
    // These calls go to cubicPanel through the drawPanel alias; the later cubicPanel.setBackground
    // sets the same property on the same object.
    drawPanel.setBackground(Color.orange);
    drawPanel.setForeground(Color.red);
    drawPanel.setBorder(border2);
    drawPanel.setMinimumSize(new Dimension(100, 100));
    drawPanel.setToolTipText("");
    drawPanel.setLayout(gridBagLayout6);
    cubicPanel.setBackground(Color.orange);
    btClr.setBorder(BorderFactory.createRaisedBevelBorder());
    btClr.setMaximumSize(new Dimension(100, 21));
    btClr.setMinimumSize(new Dimension(60, 21));
    btClr.setPreferredSize(new Dimension(60, 21));
    btClr.setToolTipText("Clears Drawing area");
    btClr.setText("Clear");
    btClr.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        btClr_actionPerformed(e);
      }
    });
    btUnd.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        btUnd_actionPerformed(e);
      }
    });
    btUnd.setText("Undo");
    btUnd.setPreferredSize(new Dimension(60, 21));
    btUnd.setToolTipText("Undoez Last Move");
    btUnd.setMinimumSize(new Dimension(60, 21));
    btUnd.setMaximumSize(new Dimension(100, 21));
    btUnd.setBorder(BorderFactory.createRaisedBevelBorder());
    btFin.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        btFin_actionPerformed(e);
      }
    });
    btFin.setText("Finish");
    btFin.setToolTipText("Close off knot Select over and under crossings and calc dowker notation");
    btFin.setPreferredSize(new Dimension(60, 21));
    btFin.setMinimumSize(new Dimension(60, 21));
    btFin.setMaximumSize(new Dimension(100, 21));
    btFin.setBorder(BorderFactory.createRaisedBevelBorder());
    txF1.setColumns(10);
    // Default Dowker code, so Convert works before any knot is drawn.
    txF1.setText("12,18,26,24,28,14,2,10,20,4,16,8,6,22");
    txF1.setPreferredSize(new Dimension(80, 20));
    txF1.setToolTipText("Dowker");
    txF1.setMinimumSize(new Dimension(90, 20));
    btRdk.setBorder(BorderFactory.createRaisedBevelBorder());
    btRdk.setMaximumSize(new Dimension(100, 21));
    btRdk.setMinimumSize(new Dimension(60, 21));
    btRdk.setToolTipText("Converts the text on the left to my notation from dowker notation");
    btRdk.setPreferredSize(new Dimension(60, 21));
    btRdk.setText("Convert");
    btRdk.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        btRdk_actionPerformed(e);
      }
    });
    jP6.setLayout(gridBagLayout1);
    txDz.setToolTipText("Sets the size of the blue overcrossing lines");
    // Default 11 matches the value Finish falls back to for bad input.
    txDz.setText("11");
    txDz.setColumns(3);
    jP7.setLayout(gridBagLayout4);
    txOt1.setFont(new java.awt.Font("Monospaced", java.awt.Font.PLAIN, 12));
    txOt1.setToolTipText("Input matrix in maple format");
    // Default matrix as bracketed row lists; it is read only after Use this Mat puts mi in txF.
    txOt1.setText("[[  1,  0, -2,  0,  1],[  1,  1,  0, -2,  0],[  0,  1,  1,  0, -2],[ -2,  0,  1,  1,  0],[  0, -2,  0,  1,  1]]");
    txOt1.setRows(9);
    txOt1.setLineWrap(true);
    txOt1.setCaretColor(Color.red);
    txOt1.setColumns(20);
    jScrollPane2.setPreferredSize(new Dimension(100, 200));
    jScrollPane2.setMinimumSize(new Dimension(150, 200));
    btCr1.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        btCr1_actionPerformed(e);
      }
    });
    btCr1.setText("Use this Mat");
    btCr1.setToolTipText("Use this matrix for C");
    btCr1.setPreferredSize(new Dimension(120, 20));
    btCr1.setMinimumSize(new Dimension(120, 20));
    btCr1.setBorder(border1);
    jLabel1.setText("Knotster by Quillmere");
    jTextArea1.setWrapStyleWord(true);
    jTextArea1.setLineWrap(true);
    jTextArea1.setText("Basic instructions: draw knot in Drawer tab   click Finish select the over/underality of the crossings   click Convert (Dowker->My Notation) goto Cross Mat tab   click Cros mat (displays crossing matrix)  click Reduce (reduces the crossing matrix)\n\n"+

        "**Cross Mat    Tab************\n"+
        "used for the displaying of a crossing matrix and its reduced form,  thus revealing a knots colorablities\n\n"+

        "Reduce - reduces the crossing matrix C over the integers to R\n"+
        "Cros Mat - displays the crossing matrix (C)\n"+
        "Smith Form - when checked the matrix will be reduced using both column and row operations to the Smith normal form, when unchecked only row ops will be used to reduce to the Hermite normal form\n"+
        "Confine -\u00a0when checked it will only reduce the matrix up to the ith jth position\n"+
        "Augment - when checked it augments the identity matrix, when reducing it yields the matrix A | AC=R \n"+
        "Maple text - when checked it displays the maple code for the matrix, else it will just align corresponding components of the matrix\n"+
        "mod - when reducing, reduces modulo this  default=0  Use zero \"0\" to reduce over just the integers without modular reduction\n\n"+

        "the numbering sequence (\"My Notation\") placed in the first textbox is generated from a knot by starting at any none crossing point on the knot choosing an orientation, traversing the knot along that orientation and labelling the strands consecutively starting at one to n for a n-crossing knot, the first number represents the strand that crosses over the endpoints of the first and second strand, the ith number is the strand that passes over the ith and ith+1 endpoints .... consecutive numbers are separated by one and only one coma (the insertation of additional commas will be interpretated as a different knot)..... thus there are potentially 2n different sequences which can represent the same n-crossing knot, depending on which of the n strands the starting point was chosen on and the two possible orientations .... the default sequence \"4,5,1,2,3\" represents the knot 5_1 since it is symmetric torus knot all 10 of its sequences are the same\n\n"+

        "**Drawer   Tab***************\n"+
        "used for drawing a knot\n\n"+

        "Finish - if the knot still has an open end (the knot is in edit mode) it closes it off to the starting point and turns the knot editing mode off. Finds the n-crossings and questions the user if the crossings are over or under  and calculates the Dowker notation of the knot and places it in the textbox next to Convert, if there are no crossings (ie the unknot) then it will produce an error in the textbox.  Note this button can be used to change the crossings of the knot, the knot does not need to be redrawn!\n"+
        "Clear - Clears the drawing area and restores the editing mode to on\n"+
        "Undo - if in edit mode it removes the last line segment from the drawing\n"+
        "Convert - converts the Dowker notation to the left to my notation on the first tab, if the inputed dowker notation is nonsense the output to my notation will be all zeros or will contain zeros\n"+
        "Last textbox - sets the size (length) of the blue lines used to display the over/underality of a line at a crossing, the range is 3-18  and the default is 11\n\n"+

        "Dowker Notation - this is calculated by choosing a starting point and orientation of the knot, from this point one traverses the knot, the first crossing come to s labelled one, the next two, 3,4,...,2n-1,2n and when one comes back to the starting point each of the n crossings has two labels one of which is even and the other odd. then each even number is given its sign positive or negative depending on whether or not the crossing is over or under, respectively. Dowker notation is formed by the sequence of numbers that are paired with all the odd numbers 1,3,5,7,.. ie for the knot 5_1 the pairs are (1,6) (7,2) (3,8) (9,4) (5,10)    thus the dowker notation is 6,8,10,2,4  if one of the crossings was changed then one of the numbers would be negative   like my notation there are 2n potentially different dowker notations for the knot  and similarly all of the notations for 5_1 are the same\n\n"+

        "**Mat Input    tab***********\n"+
        "used to specify your own rectangular matrixes for reduction instead of knot crossing matrixes    ie link matrixes    or any matrix that you want to calculate the smith or hermite form of\n\n"+

        "textbox - input for matrix in maple format ie 5_1's crossing mat is\n"+
        "  [[1,0,-2,0,1],[1,1,0,-2,0],[0,1,1,0,-2],[-2,0,1,1,0],[0,-2,0,1,1]]\n"+
        "if the number of columns in each row are not equal then it will insert the proper number of zeros at the end of each row such that it is a rectangular matrix\n"+
        "Use this Mat - places \"mi\" in my notation textbox which informs the program to use the matrix in the following box instead of the one generated from my notation ");
    jTextArea1.setToolTipText("Info");
    jTextArea1.setBackground(Color.lightGray);
    jTextArea1.setEditable(false);
    jLabel2.setText("written by Casey Sample \u00a92001");
    txMod.setColumns( 3);
    // Empty modulus, which Reduce treats as 0.
    txMod.setText("");
    txMod.setCaretColor(Color.red);
    txMod.setToolTipText(  "mod  when reducing reduces modulo this  use zero to reduce over just the integers");
    jP5.setToolTipText(  "Draw the knot");
    jLabel3.setToolTipText("the def magenta line shown when asking over under");
    jLabel3.setHorizontalAlignment(SwingConstants.CENTER);
    jLabel3.setHorizontalTextPosition(SwingConstants.CENTER);
    jLabel3.setText("Test Line");
    // Each Ops label opens a colour chooser on mouse press; these labels are not buttons, so a
    // MouseListener is used instead of an ActionListener.
    jLabel3.addMouseListener(new java.awt.event.MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        jLabel3_mousePressed(e);
      }
    });
    jPanel1.setLayout(gridBagLayout7);
    jLabel4.addMouseListener(new java.awt.event.MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        jLabel4_mousePressed(e);
      }
    });
    jLabel4.setText("Over Lines");
    jLabel4.setHorizontalTextPosition(SwingConstants.CENTER);
    jLabel4.setToolTipText("Little blue lines that show the overality");
    jLabel4.setHorizontalAlignment(SwingConstants.CENTER);
    jLabel5.addMouseListener(new java.awt.event.MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        jLabel5_mousePressed(e);
      }
    });
    jLabel5.setText("Current Line");
    jLabel5.setHorizontalTextPosition(SwingConstants.CENTER);
    jLabel5.setToolTipText("the cyan line which is current");
    jLabel5.setHorizontalAlignment(SwingConstants.CENTER);
    jLabel6.addMouseListener(new java.awt.event.MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        jLabel6_mousePressed(e);
      }
    });
    jLabel6.setText("Lines");
    jLabel6.setHorizontalTextPosition(SwingConstants.CENTER);
    jLabel6.setToolTipText("the poligonal black lines");
    jLabel6.setHorizontalAlignment(SwingConstants.CENTER);
    jLabel7.addMouseListener(new java.awt.event.MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        jLabel7_mousePressed(e);
      }
    });
    jLabel7.setText("Background");
    jLabel7.setHorizontalTextPosition(SwingConstants.CENTER);
    jLabel7.setToolTipText("the gray backdrop");
    jLabel7.setHorizontalAlignment(SwingConstants.CENTER);
    jLabel8.setText("Set the Color of the");
    jLabel8.setHorizontalTextPosition(SwingConstants.CENTER);
    jLabel8.setToolTipText("click word to change corresponding color");
    jLabel8.setHorizontalAlignment(SwingConstants.CENTER);
    jScrollPane1.getViewport().add(txOt, null);
  cPanel.setLayout(gridBagLayout2);
    // The tab pane is the only child of the content pane and takes all space through weight 1 and
    // BOTH fill.
    contentPane.add(jTP, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
          ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(1, 1, 1, 1), 0, 0));
    // Cross Mat grid: rows 0-1 hold the notation, Reduce, Cros Mat and Smith Form; row 2 holds I,
    // J, the three checkboxes and mod; row 3 holds the output.
    cPanel.add(txF, new GridBagConstraints(0, 0, 3, 2, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 0, 0), 0, 0));
    cPanel.add(btRd, new GridBagConstraints(3, 0, 2, 2, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 0, 0, 0), 0, 0));
    cPanel.add(btCr, new GridBagConstraints(5, 0, 2, 2, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 10, 0, 0), 0, 0));
    cPanel.add(cbSm, new GridBagConstraints(7, 0, 2, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 0, 10), 0, 0));
    cPanel.add(txI, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));
    cPanel.add(txJ, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 3, 0, 0), 0, 0));
    cPanel.add(cbCf, new GridBagConstraints(2, 2, 2, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    cPanel.add(cbAug, new GridBagConstraints(4, 2, 2, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    cPanel.add(cbMap, new GridBagConstraints(6, 2, 2, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));
    // A gridwidth and gridheight of 0 equal GridBagConstraints.REMAINDER, so the output scroll
    // pane takes the rest of its row and column. Weights of 10, against 0 for every other cell,
    // give it all spare space.
    cPanel.add(jScrollPane1, new GridBagConstraints(0, 3, 0, 0, 10.0, 10.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 10, 10, 10), 0, 0));
    cPanel.add(txMod, new GridBagConstraints(8, 2, 1, 1, 0.0, 0.0
           ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 10, 0, 10), 0, 0));
    // Tab order follows add order: Cross Mat, Drawer, Mat Input, About, Ops.
    jTP.add(cPanel, "Cross Mat");
    jTP.add(jP5, "Drawer");
    // The drawing panel sits in row 1 with REMAINDER spans and weight 1, under the button row 0,
    // so it gets all resized space.
    jP5.add(drawPanel, new GridBagConstraints(0, 1, 0, 0, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(3, 1, 1, 1), 0, 0));
    jP5.add(btClr, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 15, 0, 0), 0, 0));
    jP5.add(btUnd, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 15, 0, 0), 0, 0));
    // Finish goes in column 0, left of Clear and Undo, although it is added after them;
    // GridBagLayout places by gridx, not add order.
    jP5.add(btFin, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 20, 0, 0), 0, 0));
    jP5.add(txF1, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 20, 0, 0), 0, 0));
    jP5.add(btRdk, new GridBagConstraints(4, 0, 2, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 0, 0), 0, 0));
    jP5.add(txDz, new GridBagConstraints(6, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, new Insets(5, 15, 0, 5), 0, 0));
    jScrollPane2.add(txOt1, null);
    // Adding through the viewport makes txOt1 the scrolled view.
    jScrollPane2.getViewport().add(txOt1, null);
    jScrollPane1.getViewport().add(txOt, null);
    jTP.add(jP7, "Mat Input");
    // A negative ipadx of -21 shrinks the button below its 120-pixel preferred width.
    jP7.add(btCr1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 20, 0, 20), -21, 0));
    jP7.add(jScrollPane2, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(6, 10, 10, 10), 0, 0));
    jTP.add(jP6, "About");
    jP6.add(jScrollPane3, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 10, 5, 10), 0, 0));
    jScrollPane3.getViewport().add(jTextArea1, null);
    jP6.add(jLabel1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
           ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 10, 0, 10), 0, 0));
    jP6.add(jLabel2, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
           ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 10, 5, 10), 0, 0));
    jTP.add(jPanel1, "Ops");
    // ipadx 185 widens each colour label so the clickable area is larger than its text. The gridy
    // values stack them as the heading, then Background, Lines, Current Line, Over Lines and Test
    // Line.
    jPanel1.add(jLabel3, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0
           ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 185, 0));
    jPanel1.add(jLabel4, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
           ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 185, 0));
    jPanel1.add(jLabel7, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
           ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 185, 0));
    jPanel1.add(jLabel6, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
           ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 185, 0));
    jPanel1.add(jLabel5, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
           ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 185, 0));
    jPanel1.add(jLabel8, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
           ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 185, 0));
    // The window opens on the Cross Mat tab.
    jTP.setSelectedComponent(cPanel);
  }

  /**
   * Reduce: parses the modulus, picks the text source, then chooses Smith, confined or full
   * reduction by the checkboxes, and writes the result or an error message to txOt.
   */
  void btRd_actionPerformed(ActionEvent e) {
    String inText = txF.getText();
    String outText = "";
    // Trimmed here, so blank or spaces-only means modulus 0.
    String modText = txMod.getText().trim();
    boolean isEdit = false;
    int mod=0;
    if( modText.equals("") ) {
      mod= 0;
    } else {
      // Non-integer text such as 3.5 leaves an error message and returns before any reduction.
      try { mod= (new Integer(modText)).intValue(); }
      catch( NumberFormatException ex ) { txOt.setText("mod must be a whole number"); return; }
    }
    // mi swaps the input for the Mat Input matrix and sets isEdit, which every knotCalc call here
    // receives.
    if( inText.equalsIgnoreCase("mi" )) {
      inText= txOt1.getText();
      isEdit= true;
    } 
    // Smith Form takes precedence: when it is checked, Confine and Augment are ignored because
    // smithForm gets neither flag.
    if( cbSm.isSelected() ) {
      outText= knotCalc.smithForm(inText,mod, cbMap.isSelected(), isEdit);
    } else {
      if( cbCf.isSelected() ) {
        int i, j;
        // txI and txJ are not trimmed, so text with a surrounding space fails to parse and gives
        // the error message.
        try { i= (new Integer( txI.getText())).intValue(); j= (new Integer( txJ.getText())).intValue(); }
        catch( NumberFormatException ex ) { txOt.setText("I and J must be whole numbers"); return; }
        outText= knotCalc.reduce( i,j,inText,mod,cbAug.isSelected(),cbMap.isSelected(), isEdit );
      } else {
        outText= knotCalc.reduce(inText,mod,cbAug.isSelected(), cbMap.isSelected(), isEdit);
      }
    }
    txOt.setText(outText);
  }
  /**
   * Cros Mat uses the same mi rule as Reduce but passes no modulus.
   */
  void btCr_actionPerformed(ActionEvent e) {
    String inText = txF.getText();
    boolean isEdit = false;
    if( inText.equalsIgnoreCase("mi" )) {
      inText= txOt1.getText();
      isEdit= true;
    }
    txOt.setText(knotCalc.crossMatrix(inText,cbAug.isSelected(),cbMap.isSelected(), isEdit));
  }
  //Overridden so we can exit when window is closed
  protected void processWindowEvent(WindowEvent e) {
    // The superclass call runs first so normal window handling still happens before the JVM exits
    // on close.
    super.processWindowEvent(e);
    if (e.getID() == WindowEvent.WINDOW_CLOSING) {
      System.exit(0);
    }
  }

  void btClr_actionPerformed(ActionEvent e) {
    cubicPanel.reset();
  }

  void btUnd_actionPerformed(ActionEvent e) {
    cubicPanel.undo();
  }

  /**
   * Finish closes the drawing, finds crossings between non-adjacent segments and labels each pass
   * along the knot. It then asks over or under per crossing, draws a marker on the over strand,
   * and writes the signed Dowker code to txF1.
   */
  void btFin_actionPerformed(ActionEvent e) {
    // Called before klt, ax and ay are read, so the reads below see the panel's state after the
    // call.
    cubicPanel.FinClose();
    // Nothing stays in txF1 when fewer than two segments exist.
    String text=""; txF1.setText("Nothing");
    // Segment k runs from (ax[k],ay[k]) to (ax[k+1],ay[k+1]), so nstrnd segments read nstrnd+1
    // points.
    int nstrnd= cubicPanel.klt;
    int[] x = cubicPanel.ax;
    int[] y = cubicPanel.ay;
    if( nstrnd > 1 ) {
      try { lineSize = (new Integer(txDz.getText())).intValue(); }
      catch( NumberFormatException ex ) { lineSize = 11; }
      // Values outside 3..18 are reset to 11, not clamped: 25 becomes 11, not 18. The result is
      // written back so the field shows what was used.
      if (lineSize < 3 || lineSize > 18) { lineSize = 11; }
      txDz.setText(String.valueOf(lineSize));
      int ncross=0;
      int xcross=0;
      // Number of crossings found on each segment; it sizes the per-segment lists when passes are
      // labelled.
      int[] strndec= new int [nstrnd];
      // Row 0 holds segment i's line and row 1 segment j's, each as a, b, c of a*x+b*y+c=0.
      int[][] inLin= new int[2][3];
      int[][] ctLin= new int[2][3];
      // These arrays are 1-based with slot 0 unused: cx and cy hold the crossing point, cbk the
      // two segment indexes, and dkr each segment's position value.
      int[]   cx= new int[1];
      int[]   cy= new int[1];
      int[][] cbk= new int[1][2];
      int[][] dkr= new int[1][2];
      // The last segment needs no outer pass, since j starts at i+2 and would already exceed the
      // upper bound.
      for( int i=0; i<nstrnd-1; i++) {
        int endIndex= nstrnd-1;
        // j starts at i+2, so the neighbour sharing point i+1 is never tested. For segment 0 the
        // last segment is also left out, the pair that would meet at the starting point.
        if( i!=0 ) {
          endIndex= nstrnd-1;
        } else {
          endIndex= nstrnd-2;
        }
        // line through segment i as coefficients a*x + b*y + c = 0
        inLin[0][0]= y[i+1]-y[i]; inLin[0][1]= x[i]-x[i+1];
        // Substituting point i gives zero; for (0,0) to (40,10) this gives a=10, b=-40, c=0.
        inLin[0][2]= x[i+1]*y[i]-y[i+1]*x[i];
        for ( int j=i+2; j<=endIndex;  j++) {
          inLin[1][0]= y[j+1]-y[j]; inLin[1][1]= x[j]-x[j+1];
          inLin[1][2]= x[j+1]*y[j]-y[j+1]*x[j];
          // The code reads the returned rows as p*x+q*y+r=0 and s*y+t=0.
          int[][] xPt= knotCalc.rowReduce(1,1,inLin);
          // If p or s is zero no single point is read from the rows, and the pair is skipped.
          if( xPt[0][0]!= 0 && xPt[1][1]!= 0 ) {
            // From those rows, y=-t/s and x=(q*t-r*s)/(p*s); the divisions go through
            // knotCalc.round.
            int sy= -xPt[1][2];
            int sx= xPt[0][1]*xPt[1][2]-xPt[0][2]*xPt[1][1];
            sy= knotCalc.round(sy,xPt[1][1]);
            int xCr= knotCalc.round(sx, xPt[1][1]*xPt[0][0]);
            // The point lies on both lines, so falling inside both segments' x and y ranges is
            // what makes it a crossing of the segments themselves rather than of their extensions.
            if ( xCr <= knotCalc.max(x[i], x[i+1])) { if ( xCr >= knotCalc.min(x[i], x[i+1])) {
              if ( sy <= knotCalc.max(y[i], y[i+1])) { if ( sy >= knotCalc.min(y[i], y[i+1])) {
                if (xCr <= knotCalc.max(x[j], x[j+1])) { if (xCr >= knotCalc.min(x[j], x[j+1])) {
                  if (sy <= knotCalc.max(y[j], y[j+1])) { if (sy >= knotCalc.min(y[j], y[j+1])) {
                    //initial subscript is 1 therefore increment by one
                    ncross+=2;
                    // ncross is one past the new index while bars is called, so each array keeps
                    // slots up to that index. For the first crossing, ncross goes 0 to 2, the
                    // arrays are grown, then ncross drops back to 1 and index 1 is filled.
                    cx= knotCalc.bars(cx,ncross);
                    cy= knotCalc.bars(cy,ncross);
                    cbk= knotCalc.bars(cbk,ncross);
                    dkr= knotCalc.bars(dkr,ncross);
                    ncross=ncross-1;
                    cx[ncross]= xCr;
                    cy[ncross]= sy;
                    // Side 0 is always the earlier segment i and side 1 the later segment j.
                    cbk[ncross][0]=i;
                    cbk[ncross][1]=j;
                    strndec[i]=strndec[i]+1;
                    strndec[j]=strndec[j]+1;
                    // position of the crossing along each of the two segments, used for ordering
                    if ( knotCalc.abs(inLin[0][1]) > knotCalc.abs(inLin[0][0]) )
                    {dkr[ncross][0]= knotCalc.floor(100*(xCr-x[i]),-inLin[0][1]); }
                    else { dkr[ncross][0]= knotCalc.floor(100*(sy-y[i]),inLin[0][0]); }
                    // Each side stores 100 times the fraction of the way from that segment's
                    // start, measured along the axis it spans more: -b is x1-x0 and a is y1-y0.
                    // For (0,0) to (40,10) crossed at x=10, the value is 100*10/40=25. Only the
                    // order of these values within one segment is used.
                    if ( knotCalc.abs(inLin[1][1]) > knotCalc.abs(inLin[1][0]) )
                    {dkr[ncross][1]= knotCalc.floor(100*(xCr-x[j]),-inLin[1][1]); }
                    else { dkr[ncross][1]= knotCalc.floor(100*(sy-y[j]),inLin[1][0]); }
                  }
                  }
                }
                }
              }
              }
            }
            }
          }
        }
      }
      // Running pass label, counted 1..2*ncross across all segments.
      int j=0;
      // coords is the Dowker output; dkpt[crossing][side] is a pass's label, and rker[label] gives
      // back that crossing and side.
      int[] coords= new int[ncross];
      int[][] dkpt= new int[ncross+1][2];
      int[][] rker= new int[2*ncross+1][2];
      // Segments are walked in index order, so labels follow the drawing's traversal.
      for( int i=0; i<nstrnd; i++) {
        if( strndec[i] > 0) {
          int ll= strndec[i];
          int[][] let0= new int[ll][3];
          int cnt=0;
          int k=1;
          // The scan stops once all strndec[i] passes on this segment are found.
          while( k<=ncross && cnt<ll) {
            int side=0;
            while( side<2 ) {
              if( cbk[k][side]==i ) {
                let0[cnt][0]= dkr[k][side];
                let0[cnt][1]= k;
                let0[cnt][2]= side;
                cnt++;
              }
              side++;
            }
            k++;
          }
          // Sorting on column 0, the position value, numbers passes from the segment's start point
          // outward.
          int[][] let00= knotCalc.sortRows(0,let0);
          for( int m=0; m<ll; m++) {
            j++;
            dkpt[let00[m][1]][let00[m][2]]=j;
            rker[j][0]= let00[m][1];
            rker[j][1]= let00[m][2];
          }
        }
      }
      // Option 0 is Yes under and option 1 is No Over; only index 1 negates the code entry.
      Object[] options = { "Yes under", "No Over" };
      // Called once before the per-crossing loop, so markers inserted below start from that state.
      cubicPanel.RemCros();
      for( int k=0; k<ncross;k++) {
        // Label 2k+1 is the k-th odd label. coords[k] takes the label of the other pass at that
        // crossing, so the pair (1,6) gives coords[0]=6.
        int cross1= rker[2*k+1][0];
        int whichx= rker[2*k+1][1];
        coords[k]= dkpt[cross1][1-whichx];
        // a is the segment of the other pass and b the segment of the odd-labelled pass. ChckCros
        // gets b's start point, the crossing point and all of segment a.
        int a= cbk[cross1][1-whichx];
        int b= cbk[cross1][whichx];
        cubicPanel.ChckCros(x[b],y[b],cx[cross1],cy[cross1],x[a],y[a],x[a+1],y[a+1]);
        // Closing the dialog returns -1, which is not 1, so it counts like Yes under.
        int sel = JOptionPane.showOptionDialog( btUnd,
           "Does the cyan strand go under the purple strand?",
           "Input crossing "+String.valueOf(k+1)+" of "+String.valueOf(ncross),
            JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE,
            null, options, options[0] );
        coords[k]*= (sel==1)?-1:1;
        // The marker goes on the over strand: segment a when the answer is under, segment b itself
        // when it is over.
        int minb= (sel==1)?b:a;
        // hyp is the larger of |dx| and |dy| of that segment, so the longer component of the
        // marker becomes lineSize. With lineSize 11 and a segment delta of (40,10), dx=11 and dy
        // comes from 110/40=2.75.
        int hyp= knotCalc.max(knotCalc.abs(x[minb+1]-x[minb]),knotCalc.abs(y[minb+1]-y[minb]));
        int dx= knotCalc.round(lineSize*(x[minb+1]-x[minb]),hyp);
        int dy= knotCalc.round(lineSize*(y[minb+1]-y[minb]),hyp);
        // The marker runs from the crossing minus (dx,dy) to the crossing plus (dx,dy), centred on
        // the crossing.
        cubicPanel.InsCros(cx[cross1]-dx,cy[cross1]-dy,cx[cross1]+dx,cy[cross1]+dy);
      }
      // Kept only when no crossing was found, as for an unknot drawing.
      text="Default User Err";
      if(ncross>0) {
        text=String.valueOf(coords[0]);
        for( int k=1; k<ncross;k++)
        { text+=","+String.valueOf(coords[k]); }
      }
      txF1.setText(text);
      cubicPanel.renderShapeZ();
    }
  }

  /**
   * Convert also blanks the modulus, so the next Reduce works over the integers.
   */
  void btRdk_actionPerformed(ActionEvent e) {
    txF.setText( knotCalc.dowkerToNotation( txF1.getText() ));
    txMod.setText("");
  }

  /**
   * mi is the word that sends Cros Mat and Reduce to txOt1; the modulus is also blanked.
   */
  void btCr1_actionPerformed(ActionEvent e) {
    txF.setText("mi"); txMod.setText("");
  }

  /**
   * Line wrapping follows the Maple Text box at the moment it is toggled.
   */
  void cbMap_actionPerformed(ActionEvent e) {
    txOt.setLineWrap(cbMap.isSelected());
  }

  /**
   * Each colour handler seeds the chooser with the current colour. A cancelled chooser returns
   * null and changes nothing; otherwise the field is replaced and the panel redrawn. Background
   * sets bk, Lines lin, Current Line bx, Over Lines ovr and Test Line tst.
   */
  void jLabel7_mousePressed(MouseEvent e) {
    Color c= JColorChooser.showDialog(null,"Background Color",cubicPanel.bk);
    if(c != null) { cubicPanel.bk=c; cubicPanel.renderShapeZ(); }
  }

  void jLabel6_mousePressed(MouseEvent e) {
    Color c= JColorChooser.showDialog(null,"Background Color",cubicPanel.lin);
    if(c != null) { cubicPanel.lin=c; cubicPanel.renderShapeZ(); }
  }

  void jLabel5_mousePressed(MouseEvent e) {
    Color c= JColorChooser.showDialog(null,"Background Color",cubicPanel.bx);
    if(c != null) { cubicPanel.bx=c; cubicPanel.renderShapeZ(); }
  }

  void jLabel4_mousePressed(MouseEvent e) {
    Color c= JColorChooser.showDialog(null,"Background Color",cubicPanel.ovr);
    if(c != null) { cubicPanel.ovr=c; cubicPanel.renderShapeZ(); }
  }

  void jLabel3_mousePressed(MouseEvent e) {
    Color c= JColorChooser.showDialog(null,"Background Color",cubicPanel.tst);
    if(c != null) { cubicPanel.tst=c; cubicPanel.renderShapeZ(); }
  }
}
