/*
 * Loads a flow network from a file chosen in the File menu, normalises it, and draws it as a
 * circle of vertex components with edge components between them. The Reset, Step and Solve buttons
 * then drive a max flow algorithm over the same Graph objects the drawing shows. Two hashtables
 * map each model Vertex and Edge to its on-screen component, so that a step's result can be turned
 * into highlights. Step and Solve use mfa, which is only built once a graph has loaded, or when
 * the combo box changes while a graph is present.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JToolBar;
import javax.swing.border.EmptyBorder;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

/**
 * Simulator
 */
public class  Main
        extends JFrame {

  private gEdge edge;

  private Graph g;
  private MaxFlowAlgorithm mfa;
  /**
   * Keyed by model object: every vertex of g, and every adjacency list edge including the
   * complements and super source or sink edges added by normalise. Both stay null until the first
   * successful load.
   */
  private Hashtable vertexHash, edgeHash;
  /**
   * Vertex component focused by the last Relabel step, kept so the next step or a reset can clear
   * its focus.
   */
  private gVertex old;
  private VertexDialog vd;
  /**
   * These equal the combo box indices: 0 is "Edmonds-Karp" and 1 is "Relabel-to-Front".
   */
  public static final int EDMONDS = 0;
  public static final int RELABEL = 1;

  public  Main() {
    initComponents();
    // The dialog is modal, so vertexClicked waits for the user's edit before it reads the result.
    vd = new VertexDialog( this, true );
    vd.setLocationRelativeTo( this );
  }

  private void initComponents() {//GEN-BEGIN:initComponents
    jFileChooser1 = new JFileChooser();
    jPanel1 = new JPanel();
    statusLabel = new JLabel();
    jPanel2 = new JPanel();
    jToolBar1 = new JToolBar();
    resetButton = new JButton();
    stepButton = new JButton();
    solveButton = new JButton();
    jLabel1 = new JLabel();
    algorCombo  = new JComboBox();
    jPanel3 = new JPanel();
    jMenuBar1 = new JMenuBar();
    jMenu1 = new JMenu();
    jMenuItem1 = new JMenuItem();
    jSeparator1 = new JSeparator();
    jMenuItem2 = new JMenuItem();

    setTitle( "Simulator" );
    // Only closing the window does anything; it exits the process.
    addWindowListener( new WindowListener() {
      public void windowOpened( WindowEvent evt ) {
      }
      public void windowClosing( WindowEvent evt ) {
        exitForm( evt );
      }
      public void windowClosed( WindowEvent evt ) {
      }
      public void windowIconified( WindowEvent evt ) {
      }
      public void windowDeiconified( WindowEvent evt ) {
      }
      public void windowActivated( WindowEvent evt ) {
      }
      public void windowDeactivated( WindowEvent evt ) {
      }
    });

    jPanel1.setLayout( new FlowLayout( FlowLayout.LEFT ) );

    statusLabel.setFont( new Font( "Dialog", Font.PLAIN, 10 ) );
    statusLabel.setText( "Status Bar..." );
    jPanel1.add( statusLabel );

    getContentPane().add( jPanel1, BorderLayout.SOUTH );

    jPanel2.setLayout( new BorderLayout() );

    jPanel2.setMinimumSize( new Dimension( 600, 550 ) );
    jPanel2.setPreferredSize( new Dimension( 600, 550 ) );
    resetButton.setText( "Reset" );
    resetButton.addActionListener( new ActionListener() {
      public void actionPerformed( ActionEvent evt ) {
        resetButtonActionPerformed( evt );
      }
    });

    jToolBar1.add( resetButton );

    stepButton.setText( "Step" );
    stepButton.addActionListener( new ActionListener() {
      public void actionPerformed( ActionEvent evt ) {
        stepButtonActionPerformed( evt );
      }
    });

    jToolBar1.add( stepButton );

    solveButton.setText( "Solve" );
    solveButton.addActionListener( new ActionListener() {
      public void actionPerformed( ActionEvent evt ) {
        solveButtonActionPerformed( evt );
      }
    });

    jToolBar1.add( solveButton );

    jLabel1.setForeground( new Color( 0, 0, 0 ) );
    jLabel1.setText( "Algorithm:" );
    jLabel1.setBorder( new EmptyBorder( new Insets(1, 10, 1, 10) ) );
    jToolBar1.add( jLabel1 );

    algorCombo.setBackground( new Color( 255, 255, 255 ) );
    algorCombo.setModel( new DefaultComboBoxModel( new String[] { "Edmonds-Karp", "Relabel-to-Front" } ) );
    algorCombo.addActionListener( new ActionListener() {
      public void actionPerformed( ActionEvent evt ) {
        algorComboActionPerformed( evt );
      }
    });

    jToolBar1.add( algorCombo );

    jPanel2.add( jToolBar1, BorderLayout.NORTH );

    // Absolute layout lets loadGraphFromFile place each vertex and edge at computed pixel
    // coordinates.
    jPanel3.setLayout( new AbsoluteLayout() );

    jPanel3.setBackground( new Color( 255, 255, 255 ) );
    jPanel2.add( jPanel3, BorderLayout.CENTER );

    getContentPane().add( jPanel2, BorderLayout.CENTER );

    jMenu1.setText( "File" );
    jMenuItem1.setText( "Open..." );
    jMenuItem1.addActionListener( new ActionListener() {
      public void actionPerformed( ActionEvent evt ) {
        jMenuItem1ActionPerformed( evt );
      }
    });

    jMenu1.add( jMenuItem1 );

    jMenu1.add( jSeparator1 );

    jMenuItem2.setText( "Exit" );
    jMenuItem2.addActionListener( new ActionListener() {
      public void actionPerformed( ActionEvent evt ) {
        jMenuItem2ActionPerformed( evt );
      }
    });

    jMenu1.add( jMenuItem2 );

    jMenuBar1.add( jMenu1 );

    setJMenuBar( jMenuBar1 );

    pack();
  }//GEN-END:initComponents

  /**
   * Handles changes between Edmonds-Karp and Relabel-to-front in the algorithm combo box.
   *
   */
  private void algorComboActionPerformed( ActionEvent evt ) {
    // A new algorithm object is built over the same graph, and the reset below zeroes any flow the
    // previous algorithm left on the edges.
    if ( algorCombo.getSelectedIndex() == EDMONDS ) {
      algorithm = EDMONDS;
      if ( g != null ) {
	mfa = new EdmondsReloaded( g );
      }
    }
    else {
      algorithm = RELABEL;
      if ( g != null ) {
	mfa = new Relabel( g );
      }
    }
    // vertexHash is only set after g has been assigned, so g is not null here.
    if ( vertexHash != null )
      for ( int i = 0; i < g.getNVertices(); i++ )
        ( (gVertex)vertexHash.get( g.getVertex( i ) ) ).setAlgor( algorithm );
    reset();
  }
  /**
   * User has clicked 'Solve'
   *
   */
  private void solveButtonActionPerformed( ActionEvent evt ) {
    Result r = null;
    try {
      // This runs to completion. An exception is only printed, and the vertices of a loaded graph
      // are redrawn either way.
      r = mfa.run( true );
      // run(true) keeps going until no step remains, so the final dialog is shown and Step and
      // Solve are disabled.
      done( r );
    }
    catch ( Exception e ) {
      System.out.println( "BAD BAD BAD" );
    }
    //  reset visual elements
    if ( vertexHash != null )
      for ( int i = 0; i < g.getNVertices(); i++ ) {
        ( (gVertex)vertexHash.get( g.getVertex( i ) ) ).updateProp();
      }
    jPanel3.repaint();
  }
  /**
   * Reached end of the algorithm
   *
   */
  private void done( Result r ) {
    // The buttons stay disabled until a reset, a new load or a capacity edit enables them again.
    stepButton.setEnabled( false );
    solveButton.setEnabled( false );
    if ( algorithm == EDMONDS ) {
      JOptionPane.showMessageDialog( this, "No more paths found, max flow is " + r.getFlow() );
    }
    else {
      JOptionPane.showMessageDialog( this, "No more vertices to discharge, max flow is " + r.getFlow() );
    }
  }
  /**
   * Perform 1 iteration of the algorithm
   *
   */
  private void stepButtonActionPerformed( ActionEvent evt ) {
    // STEP by STEP
    Result r;
    try {
      // With false the algorithm does a single iteration; for Edmonds-Karp that is one
      // augmentation along a shortest path.
      r = mfa.run( false );
    }
    catch ( Exception e ) {
      System.out.println( e.toString() );
      e.printStackTrace();
      System.out.println( "BAD BAD BAD" );
      return;
    }
    // Clears the previous step's highlight before the new path is marked.
    if ( edgeHash != null ) {
      for ( Enumeration e = edgeHash.elements(); e.hasMoreElements(); ) {
        ( (gEdge)e.nextElement() ).setAugPath( false );
      }
    }
    if ( r.isDone() ) {
      done( r );
    }
    else {
      if ( algorithm == EDMONDS ) {
		// Each path edge is a key of edgeHash, because that table holds every edge in every
		// adjacency list after normalisation.
		Path p = r.getPath();
		for ( int i = 0; i < p.length(); i++ ) {
	  		( (gEdge)edgeHash.get( p.getEdge( i ) ) ).setAugPath( true );
		}
      }
      else {
		// In Relabel mode the result names the vertex just worked on; focus moves to it from the
		// previous one.
		if ( old != null ) {
	  		old.setFocus( false );
		}
		if ( r.getVertex() != null ) {
	  		gVertex gv = (gVertex)vertexHash.get( r.getVertex() );
	  		gv.setFocus( true );
	  		old = gv;
		}
      }
    }
    //  reset visual elements
    for ( int i = 0; i < g.getNVertices(); i++ ) {
      ( (gVertex)vertexHash.get( g.getVertex( i ) ) ).updateProp();
    }
    jPanel3.repaint();
  }
  /**
   * User has clicked 'Reset'
   *
   */
  private void resetButtonActionPerformed( ActionEvent evt ) {
    reset();
  }
  /**
   * RESET the algorithm
   *
   */
  private void reset() {
    // mfa is null until a graph has loaded.
    if ( mfa != null )
      mfa.reset();
    if ( old != null ) {
      old.setFocus( false );
    }
    // The last step's path highlight and the tooltips go back to zero flow as well.
    if ( edgeHash != null ) {
      for ( Enumeration e = edgeHash.elements(); e.hasMoreElements(); ) {
        ( (gEdge)e.nextElement() ).setAugPath( false );
      }
    }
    if ( vertexHash != null ) {
      for ( Enumeration e = vertexHash.elements(); e.hasMoreElements(); ) {
        ( (gVertex)e.nextElement() ).updateProp();
      }
    }
    jPanel3.repaint();
    stepButton.setEnabled( true );
    solveButton.setEnabled( true );
  }
  /**
   * USer requests loading of a file
   *
   */
  private void jMenuItem1ActionPerformed( ActionEvent evt ) {
    int r = jFileChooser1.showOpenDialog( this );
    if ( r == JFileChooser.APPROVE_OPTION ) {
      File f = jFileChooser1.getSelectedFile();
      System.out.println( f.getAbsolutePath() );
      loadGraphFromFile( f );
    }
  }
  /**
   * Exit the Application
   *
   */
  private void jMenuItem2ActionPerformed( ActionEvent evt ) {
    exitForm( null );
  }
  /**
   * Exit the Application
   *
   */
  final void exitForm( WindowEvent evt ) {
    System.exit( 0 );
  }
  /**
   * old graph removed and new one loaded in the graph object
   *
   */
  private void loadGraphFromFile( File f ) {
    //  remove old graph from the panel and update
    //  data structures accordingly
    if ( vertexHash != null ) {
      // Old components are removed first, otherwise the panel would draw both graphs.
      for ( Enumeration e = vertexHash.elements(); e.hasMoreElements(); ) {
        jPanel3.remove( (gVertex)e.nextElement() );
      }
    }
    if ( edgeHash != null ) {
      for ( Enumeration e = edgeHash.elements(); e.hasMoreElements(); ) {
        jPanel3.remove( (gEdge)e.nextElement() );
      }
    }
    try {
	  // g is replaced only once the new graph has normalised, so it stays in step with mfa.
	  Graph ng = Parser.parse( f.getAbsolutePath() );
	  ng.normalise();
	  g = ng;
    }
    catch ( Exception e ) {
      JOptionPane.showMessageDialog( this,
              "Could not parse input file:" + e.toString(),
              "Error", JOptionPane.ERROR_MESSAGE );
      return;
    }
    stepButton.setEnabled( true );
    solveButton.setEnabled( true );
    // The graph is handed to gVertex through a static setter before any gVertex is created.
    gVertex.setGraph( g );
    //  populate the Vertex hash table
    vertexHash = new Hashtable();
    edgeHash = new Hashtable();

    // normalise throws when a source or sink is missing, so there is at least one vertex and the
    // division is defined. The integer division loses the remainder: 7 vertices give 51 degrees
    // each, leaving a gap of 54 degrees between the last vertex and the first.
    int arc = 360 / g.getNVertices();
    for ( int i = 0; i < g.getNVertices(); i++ ) {
      gVertex gv = new gVertex( g.getVertex( i ), this );
      vertexHash.put( g.getVertex( i ), gv );
      // The circle has radius 200 around (250,250): angle 0 lands at (450,250) and angle 90 at
      // (250,450). Screen y grows downward, so the vertices run clockwise.
      int X = 250 + (int)( 200 * Math.cos( Math.toRadians( arc * i ) ) );
      int Y = 250 + (int)( 200 * Math.sin( Math.toRadians( arc * i ) ) );
      jPanel3.add( gv, new AbsoluteConstraints( X, Y, - 1, - 1 ) );
    }
    pack();
    jPanel3.repaint();
    //  populate the Edge hash table
    for ( int i = 0; i < g.getNVertices(); i++ ) {
      gVertex gv = (gVertex)vertexHash.get( g.getVertex( i ) );
      AdjacencyList adj = g.getAdjList( i );
      gv.setAlgor( algorithm );
      for ( int j = 0; j < adj.length(); j++ ) {
        gVertex gvTo = (gVertex)vertexHash.get( adj.getVertex( j ) );
        gEdge ge = new gEdge( gv, gvTo, adj.getEdge( j ) );
        edgeHash.put( adj.getEdge( j ), ge );
        jPanel3.add( ge, new AbsoluteConstraints( ge.getX(), ge.getY(), - 1, - 1 ) );
      }
    }
    pack();
    jPanel3.repaint();
    // The algorithm chosen before the load is kept for the new graph.
    if ( algorithm == EDMONDS ) {
      mfa = new EdmondsReloaded( g );
    }
    else {
      mfa = new Relabel( g );
    }
  }
  /**
   * a vertex is clicked in Edmonds-Karp mode, so let the user change
   * the capacity of one of its edges. When the vertex is a source, the
   * capacity of the edge to it from the main source is recomputed.
   *
   */
  public void vertexClicked( Vertex v ) {
    // Capacity editing is offered only in Edmonds-Karp mode; clicks in Relabel mode are ignored.
    if ( algorithm != EDMONDS ) {
      return;
    }
    AdjacencyList aList = g.getAdjList( v );
    // Null means no edge was changed, and then only the buttons below are enabled again.
    Edge e = vd.show( aList, v );
    if ( e != null && v.isSource() ) {
      int sum = 0;
      Edge sMain = null;
      for ( int i = 0; i < aList.length(); i++ ) {
        // Only positive capacities are summed, so zero-capacity complements and the unlimited (-1)
        // edges to a super sink are skipped. For example, capacities 5, 3, 0 and -1 give 8.
        if ( aList.getEdge( i ).getCap() > 0 ) {
          sum += aList.getEdge( i ).getCap();
        }
        if ( aList.getVertex( i ) == g.getSource() ) {
          // The edge from this source back to the super source is the complement of the super
          // source's own edge to it, so the complement is the edge whose capacity is reset.
          sMain = aList.getEdge( i ).getComplement();
        }
      }
      // a single source has no super source edge leading to it
      if ( sMain != null ) {
        sMain.setCap( sum );
      }
    }
    if ( e != null ) {
      ( (EdmondsReloaded)mfa ).change( e );
      for ( int i = 0; i < g.getNVertices(); i++ ) {
        ( (gVertex)vertexHash.get( g.getVertex( i ) ) ).updateProp();
      }
      jPanel3.repaint();
    }
    // A changed capacity can open new augmenting paths, so stepping is enabled again.
    stepButton.setEnabled( true );
    solveButton.setEnabled( true );
  }

  public static void main( String args[] ) {
    (new Main()).show();
  }

	/**
	 * The default matches the combo box's initial selection, index 0.
	 */
	private int algorithm = EDMONDS;


  // Variables declaration - do not modify//GEN-BEGIN:variables
  private JLabel jLabel1;
  private JMenuItem jMenuItem2;
  private JButton stepButton;
  private JLabel statusLabel;
  private JPanel jPanel3;
  private JPanel jPanel2;
  private JButton solveButton;
  private JMenuItem jMenuItem1;
  private JToolBar jToolBar1;
  private JSeparator jSeparator1;
  private JFileChooser jFileChooser1;
  private JComboBox algorCombo;
  private JPanel jPanel1;
  private JButton resetButton;
  private JMenu jMenu1;
  private JMenuBar jMenuBar1;
  // End of variables declaration//GEN-END:variables

}
