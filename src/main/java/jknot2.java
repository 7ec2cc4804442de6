// Array helpers shared by the drawing (CubicPanel) and the calculations (jknot3).
public class jknot2 {

  // Copies a into an array of length n: contents kept, new places 0, cut when shorter.
  public int[] bars(int[] a, int n) {
    int[] ar= new int[n];
    System.arraycopy(a, 0, ar, 0, min(n, a.length));
    return ar;
  }

  public int min(int a, int b) {
    return (a<b)?a:b;
  }
}
