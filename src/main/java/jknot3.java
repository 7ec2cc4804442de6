import java.util.ArrayList;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

// The calculations behind FrJk2: crossing matrix, Hermite and Smith reduction over the
// integers (or mod m), Dowker conversion, and the integer arithmetic of Finish.
public class jknot3 extends jknot2 {

  // Cros Mat: the crossing matrix C, or [C | I] with aug.
  public String crossMatrix(String text, boolean aug, boolean maple, boolean isEdit) {
    return txt(mat(text, isEdit, aug), maple);
  }

  // Reduce: the row Hermite form of C (of [C | I] with aug, giving [R | A] with A*C = R).
  public String reduce(String text, int mod, boolean aug, boolean maple, boolean isEdit) {
    return reduce(Integer.MAX_VALUE, Integer.MAX_VALUE, text, mod, aug, maple, isEdit);
  }

  // Reduce with Confine: pivots only in the first i rows and first j columns (1-based).
  public String reduce(int i, int j, String text, int mod, boolean aug, boolean maple, boolean isEdit) {
    int[][] m= mat(text, isEdit, aug);
    int cols= m[0].length - (aug ? m.length : 0);
    return txt(rowReduce(i, min(j, cols), m, mod), maple);
  }

  // Reduce with Smith Form: row and column operations to diag(d1,d2,...), each di dividing the next.
  public String smithForm(String text, int mod, boolean maple, boolean isEdit) {
    int[][] m= mat(text, isEdit, false);
    int all= Integer.MAX_VALUE;
    boolean done= false;
    while( !done ) {
      // row reduction, then row reduction of the transpose (column operations)
      m= flip(rowReduce(all, all, flip(rowReduce(all, all, m, mod)), mod));
      done= true;
      for( int k=0; k<m.length; k++) {
        for( int t=0; t<m[k].length; t++) {
          if( k!=t && m[k][t]!=0 ) { done= false; }
        }
      }
      for( int k=0; done && k+1<m.length && k+1<m[0].length; k++) {
        if( m[k+1][k+1]!=0 && m[k+1][k+1]%m[k][k]!=0 ) {
          // add column k+1 to column k, so the next pass takes the gcd of both
          m[k+1][k]= m[k+1][k+1];
          done= false;
        }
      }
    }
    return txt(m, maple);
  }

  // The confined integer row reduction used by Reduce and by Finish; m is left unchanged.
  public int[][] rowReduce(int i, int j, int[][] m) {
    return rowReduce(i, j, m, 0);
  }

  private int[][] rowReduce(int i, int j, int[][] m, int mod) {
    int[][] r= bars(m, m.length);
    int rows= r.length;
    int cols= (rows>0) ? r[0].length : 0;
    if( mod>0 ) {
      for( int k=0; k<rows; k++) { add(r[k], r[k], 0, mod); }
    }
    int pr=0;
    for( int c=0; c<cols && c<j && pr<rows && pr<i; c++) {
      // Euclid steps: subtract multiples of the row with the smallest nonzero entry
      int s= -1;
      boolean more= true;
      while( more ) {
        more= false;
        s= -1;
        for( int k=pr; k<rows; k++) {
          if( r[k][c]!=0 && (s<0 || abs(r[k][c])<abs(r[s][c])) ) { s= k; }
        }
        for( int k=pr; s>=0 && k<rows; k++) {
          if( k!=s && r[k][c]!=0 ) {
            add(r[k], r[s], -(r[k][c]/r[s][c]), mod);
            more= more || r[k][c]!=0;
          }
        }
      }
      if( s<0 ) { continue; }
      int[] tmp= r[s]; r[s]= r[pr]; r[pr]= tmp;
      if( r[pr][c]<0 ) {
        for( int t=0; t<cols; t++) { r[pr][t]= -r[pr][t]; }
      }
      for( int k=0; k<pr; k++) {
        add(r[k], r[pr], -round(r[k][c], r[pr][c]), mod);
      }
      pr++;
    }
    return r;
  }

  // row a += q * row b, then every entry into 0..mod-1 when mod > 0
  private void add(int[] a, int[] b, int q, int mod) {
    for( int t=0; t<a.length; t++) {
      a[t]+= q*b[t];
      if( mod>0 ) { a[t]= Math.floorMod(a[t], mod); }
    }
  }

  private int[][] flip(int[][] m) {
    int[][] f= new int[m[0].length][m.length];
    for( int k=0; k<m.length; k++) {
      for( int t=0; t<m[k].length; t++) { f[t][k]= m[k][t]; }
    }
    return f;
  }

  // The matrix of the text: the crossing matrix of my notation, or a Maple matrix when isEdit,
  // short rows padded with zeros; with aug the identity is appended on the right.
  private int[][] mat(String text, boolean isEdit, boolean aug) {
    int[][] m;
    if( isEdit ) {
      ArrayList<String[]> rows= new ArrayList<String[]>();
      Matcher mt= Pattern.compile("\\[([^\\[\\]]*)\\]").matcher(text);
      int w= 0;
      while( mt.find() ) {
        String[] s= mt.group(1).split(",");
        rows.add(s);
        w= max(w, s.length);
      }
      m= new int[rows.size()][w];
      for( int k=0; k<m.length; k++) {
        String[] s= rows.get(k);
        for( int t=0; t<s.length; t++) { m[k][t]= Integer.parseInt(s[t].trim()); }
      }
    } else {
      String[] s= text.split(",");
      int n= s.length;
      m= new int[n][n];
      // row i is the crossing where strand i begins, under the end of strand i-1
      for( int i=0; i<n; i++) {
        int p= (i+n-1)%n;
        m[i][p]++;
        m[i][i]++;
        m[i][Integer.parseInt(s[p].trim())-1]-= 2;
      }
    }
    if( aug ) {
      int w= m[0].length;
      for( int k=0; k<m.length; k++) {
        m[k]= bars(m[k], w+m.length);
        m[k][w+k]= 1;
      }
    }
    return m;
  }

  // Each entry right-aligned to the width of the longest entry plus one; Maple form or rows of text.
  private String txt(int[][] m, boolean maple) {
    int w= 0;
    for( int[] row : m) {
      for( int e : row) { w= max(w, String.valueOf(e).length()); }
    }
    StringBuilder sb= new StringBuilder(maple ? "[[" : "");
    for( int k=0; k<m.length; k++) {
      for( int t=0; t<m[k].length; t++) {
        String e= String.valueOf(m[k][t]);
        if( maple && t>0 ) { sb.append(','); }
        sb.append(" ".repeat(w+1-e.length())).append(e);
      }
      sb.append(maple ? ((k<m.length-1) ? "],[" : "]]") : "\n");
    }
    return sb.toString();
  }

  // Convert: Dowker notation to my notation; 0 wherever a number can't be worked out.
  public String dowkerToNotation(String dowker) {
    String[] s= dowker.split(",");
    int n= s.length;
    int[] d= new int[n];
    int[][] und= new int[n][2];
    for( int k=0; k<n; k++) {
      try { d[k]= Integer.parseInt(s[k].trim()); }
      catch( NumberFormatException e ) { d[k]= 0; }
      if( abs(d[k])<2 || abs(d[k])>2*n || d[k]%2!=0 ) { d[k]= 0; }
      // the under pass of crossing k: the odd label 2k+1, or the even one when it is negative
      und[k][0]= (d[k]<0) ? -d[k] : 2*k+1;
      und[k][1]= k;
    }
    und= sortRows(0, und);
    String text= "";
    for( int q=0; q<n; q++) {
      int k= und[q][1];
      int over= (d[k]>0) ? d[k] : 2*k+1;
      int strand= 1;
      for( int p=0; p<n; p++) {
        if( und[p][0]<over ) { strand++; }
      }
      if( strand>n ) { strand= 1; }
      text+= ((q>0) ? "," : "") + ((d[k]==0) ? 0 : strand);
    }
    return text;
  }

  // a/b rounded to the nearest integer
  public int round(int a, int b) {
    return (int)Math.floorDiv(2L*a+b, 2L*b);
  }

  // a/b rounded toward minus infinity
  public int floor(int a, int b) {
    return Math.floorDiv(a, b);
  }

  public int max(int a, int b) {
    return (a>b) ? a : b;
  }

  public int abs(int a) {
    return (a<0) ? -a : a;
  }

  // A copy with n rows: rows kept, new rows zero and as long as a's rows.
  public int[][] bars(int[][] a, int n) {
    int[][] ar= new int[n][];
    for( int k=0; k<n; k++) {
      ar[k]= (k<a.length) ? a[k].clone() : new int[(a.length>0) ? a[0].length : 0];
    }
    return ar;
  }

  // The rows sorted ascending by column col.
  public int[][] sortRows(int col, int[][] m) {
    int[][] r= bars(m, m.length);
    Arrays.sort(r, (p, q) -> Integer.compare(p[col], q[col]));
    return r;
  }
}
