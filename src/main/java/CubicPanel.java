/*
 * A panel for drawing a polyline with the mouse. In edit mode each mouse release adds a vertex to
 * ax/ay and a segment to Li, and mouse movement stretches the last segment to the cursor. undo
 * removes the last vertex, and FinClose joins the last segment back to the first vertex and ends
 * edit mode. ChckCros, InsCros and RemCros manage a highlighted line pair and overlay lines in Lo.
 * All drawing goes to an offscreen image that is redrawn only when stchange is set, so every
 * mutator sets it before repaint.
 */
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Line2D;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

public class CubicPanel extends JPanel implements MouseListener, MouseMotionListener
{
BufferedImage bi;
Graphics2D big;
Rectangle rect;
jknot2 jZ=new jknot2(); 
/**
 * klt counts the placed vertices, and Li, ax and ay hold at least klt entries; klo counts the
 * overlay lines in use in Lo.
 */
int klt,klo;
int[] ax,ay;
Line2D.Double[] Li;
Line2D.Double[] Lo;
Line2D.Double L1,L2;
int x,y;
boolean firstTime=true;
boolean editMode=true;
boolean crosDet=false;
boolean stchange=true;
Color lin=Color.black,bx=Color.cyan,tst=Color.magenta,ovr=Color.blue,bk=Color.lightGray;
public CubicPanel(){
 addMouseMotionListener(this);
 addMouseListener(this);
 reset();
}
public void reset(){
 firstTime=true;
 editMode=true;
 Li=new Line2D.Double[1];
  RemCros();
 L1=new Line2D.Double();
 L2=new Line2D.Double();
 klt=0;
 ax=new int[1];
 ay=new int[1];
 setBackground(Color.cyan);
 rect=new Rectangle(50,50,8,8);
 repaint();
}//reser
public void undo(){
 
 if(editMode){
 // Needs at least two vertices, so one always remains; with klt=3 the arrays shrink to 2 and
 // vertex 1 becomes the last.
 if(klt>1){
 klt--;
 ax=jZ.bars(ax,klt);
 ay=jZ.bars(ay,klt);
 Li=bars(Li,klt);
 x=ax[klt-1];
 y=ay[klt-1];
 // The last segment becomes a short stub from the new last vertex, which mouseMoved then stretches
 // to the cursor.
 Li[klt-1]=new Line2D.Double(x,y,x+18,y+8);
 rect.setLocation(x-4,y-4);
stchange=true;
 repaint();
 }}
}
public void FinClose(){
 if(editMode){
 if(klt>1){
 // Adds one slot so a copy of the first vertex can sit at index klt; klt itself is not increased.
 ax=jZ.bars(ax,klt+1);
 ay=jZ.bars(ay,klt+1);
x=ax[0];
y=ay[0];
Li[klt-1].x2=x;
Li[klt-1].y2=y;
ax[klt]=x;
ay[klt]=y;
editMode=false;
stchange=true;
repaint();
}
}}
public void ChckCros(int x1,int y1,int x2,int y2,int x3,int y3,int x4,int y4){
 crosDet=true;
stchange=true;
 L1=new Line2D.Double(x1,y1,x2,y2);
 L2=new Line2D.Double(x3,y3,x4,y4);
rect.setLocation(x1-4,y1-4);
 repaint();
}
public void InsCros(int x1,int y1,int x2,int y2){
 crosDet=false;
 stchange=true;
// RemCros leaves one zero-length placeholder with klo at 0, so the first insert overwrites index
// 0.
klo++;Lo=bars(Lo,klo);
Lo[klo-1]=new Line2D.Double(x1,y1,x2,y2);

}
public void RemCros(){
 crosDet=false;
 klo=0;
Lo=new Line2D.Double[1];
Lo[0]=new Line2D.Double(0,0,0,0);
stchange=true;
}
public void renderShapeZ(){
 stchange=true;
repaint();
}
public void mousePressed(MouseEvent mp){
}//press
public void mouseDragged(MouseEvent dm){
}//dragg
public void mouseReleased(MouseEvent mr){
 if(editMode){
x=mr.getX();
y=mr.getY();
// The first click (klt=0) uses the length-1 arrays from reset. On a third click (klt=2) the arrays
// grow to 3, segment 1 ends at the click, index 2 gets the stub, and klt becomes 3.
if(klt>0){
ax=jZ.bars(ax,klt+1);
ay=jZ.bars(ay,klt+1);
Li=bars(Li,klt+1);
Li[klt-1].x2=x;
Li[klt-1].y2=y;
}
ax[klt]=x;
ay[klt]=y;
Li[klt]=new Line2D.Double(x,y,x+18,y+8);
klt++;
rect.setLocation(x-4,y-4);
stchange=true;
repaint();
 }}//release
public void mouseMoved(MouseEvent mo){
 if(editMode){
  x=mo.getX();
  y=mo.getY();
 if(klt>0){
  Li[klt-1].x2=x;
  Li[klt-1].y2=y;
  stchange=true;
  repaint();
 }}}//move
public void mouseClicked(MouseEvent mc){
}//click
public void mouseExited(MouseEvent me){
}//exit
public void mouseEntered(MouseEvent me){
}//enter
public void updateLocation(MouseEvent mv){
}//updloc
public void paintComponent(Graphics g){  
 super.paintComponent(g);
 update(g);

}
public void update(Graphics g){


Graphics2D g2D=(Graphics2D)g;
Dimension winSize=getSize();
int width=winSize.width;
int height=winSize.height;
// bi is created only once firstTime is false, and a resize forces a new buffer at the new size.
if((!firstTime)&&(width!=bi.getWidth()||height!=bi.getHeight()))firstTime=true;

if(firstTime){
 bi=(BufferedImage)createImage(width,height);
 big=bi.createGraphics();
 firstTime=false;
 stchange=true;
}


// When nothing has changed, only the cached image is copied to the screen.
if(stchange){
big.setBackground(bk);
big.clearRect(0,0,width,height);

big.setStroke(new BasicStroke(3f));
big.setPaint(lin);
// Stops before the last segment, which is drawn after the box so the rubber band lies on top of
// it.
for(int i=0;i<klt-1;i++){
big.draw(Li[i]);
}
if(editMode){
 big.setPaint(bx);
 big.fill(rect);
}
if(klt>0){
 big.draw(Li[klt-1]);
}

big.setStroke(new BasicStroke(10f));
big.setPaint(bk);
// Each Lo line is drawn wide in the backdrop colour, then thin in the over colour on top, giving an outlined stroke.
for(int i=0;i<klo;i++){
big.draw(Lo[i]);
}
big.setStroke(new BasicStroke(3f));
big.setPaint(ovr);
for(int i=0;i<klo;i++){
big.draw(Lo[i]);
}

if(crosDet){
 big.setPaint(bx);
 big.draw(L1);
big.fill(rect);
 big.setPaint(tst);
 big.draw(L2);
}

}


stchange=false;

g2D.drawImage(bi,0,0,this);



}






// Copies the lines into an array of length new_len, padding with zero-length lines.
public Line2D.Double[] bars(Line2D.Double[] mb,int new_len){
Line2D.Double[] ar=new Line2D.Double[new_len];
int mn=jZ.min(new_len,mb.length);
for(int k=0;k<mn;k++){
 // Clones the lines, so editing the new array leaves the old lines unchanged.
 ar[k]=(Line2D.Double)mb[k].clone();
}
for(int k=mn;k<new_len;k++){
 ar[k]=new Line2D.Double(0,0,0,0);
}
return ar;
}
}
