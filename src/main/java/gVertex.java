/*
 * Shows one flow-network vertex as a bordered Swing label that the user can drag, with a tooltip
 * giving the flow through it and, for algorithms other than Edmonds-Karp, its height and excess.
 * All instances read one shared static graph, so setGraph must be called before any instance is
 * built, because the constructor's updateProp reads it. Edges registered through addEdge are told
 * to update after each drag step, and clicks are passed to Main.
 */
import java.awt.Color;
import java.awt.Insets;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

public class gVertex extends JLabel implements MouseMotionListener, MouseListener {

    private boolean dragging = false;
    /**
     * Grab point inside the label, recorded on the first drag event and kept until the mouse is
     * released.
     */
    private int x;
    private int y;

    private Vertex v;
    private static Graph g;
    private Vector edges;
    /**
     * Stays 0 until setAlgor is called, and is compared only against Main.EDMONDS.
     */
    private int algorithm;
    private Main m;

    private static final int INSET = 8;

    public gVertex (Vertex v, Main m) {
	super();
	this.v = v;
	this.m = m;
	addMouseMotionListener(this);
	addMouseListener(this);
	setText(v.getLabel());
	edges = new Vector();
	if(v.isSource())
	    setBorder(new CompoundBorder(new EtchedBorder(new Color(102, 153, 255), new Color(0, 0, 204)), new EmptyBorder(new Insets(INSET, INSET, INSET, INSET))));
	else if(v.isSink())
	    setBorder(new CompoundBorder(new EtchedBorder(new Color(255, 153, 102), new Color(255, 0, 0)), new EmptyBorder(new Insets(INSET, INSET, INSET, INSET))));
	else
	    setBorder(new CompoundBorder(new EtchedBorder(), new EmptyBorder(new Insets(INSET, INSET, INSET, INSET))));
	setOpaque(true);
	updateProp();
    }

    public void addEdge(gEdge edge) {
	edges.add(edge);
    }

    public void updateProp() {
	// Looks up the graph's own copy of this vertex and reads its adjacency list.
	AdjacencyList adjList = g.getAdjList(g.getVertex(v));
	// total flow through this vertex; the sink also counts negative edge flow
	int sum = 0;
	// Edge flows of 3, -2 and 4 give 7 for an ordinary vertex and 9 for the sink.
	for(int i=0; i<adjList.length(); i++) {
	    int flow = adjList.getEdge(i).getFlow();
	    if(flow > 0)
		sum += adjList.getEdge(i).getFlow();
	    else if(flow < 0 && g.getSink() == v)
		sum += -adjList.getEdge(i).getFlow();
	}

	// Edmonds-Karp shows only flow; any other value also shows height and excess.
	if(algorithm == Main.EDMONDS)
	    setToolTipText("Flow: " + sum);
	else {
	    setToolTipText("Height: " + v.getHeight() + ", " + "Excess: " + v.getExcess() + ", " +
			   "Flow: " + sum);
	}
    }

    public void setFocus(boolean focus) {
	if(focus) {
	    // Focus overrides the role colour, and clearing focus restores the same border the
	    // constructor chose.
	    setBorder(new CompoundBorder(new EtchedBorder(new Color(51, 255, 51), new Color(0, 204, 0)), new EmptyBorder(new Insets(INSET, INSET, INSET, INSET))));
	}
	else {
	    if(v.isSource())
		setBorder(new CompoundBorder(new EtchedBorder(new Color(102, 153, 255), new Color(0, 0, 204)), new EmptyBorder(new Insets(INSET, INSET, INSET, INSET))));
	    else if(v.isSink())
		setBorder(new CompoundBorder(new EtchedBorder(new Color(255, 153, 102), new Color(255, 0, 0)), new EmptyBorder(new Insets(INSET, INSET, INSET, INSET))));
	    else
		setBorder(new CompoundBorder(new EtchedBorder(), new EmptyBorder(new Insets(INSET, INSET, INSET, INSET))));
	}
    }

    public void setAlgor(int algor) {
	algorithm = algor;
	// Rebuilds the tooltip at once so it matches the new algorithm.
	updateProp();
    }

    public void mouseDragged(MouseEvent e) {
        if(!dragging) {
            dragging = true;
            x = e.getX();
            y = e.getY();
        }
        // Event coordinates are relative to the label, so grabbing at (10,5) and dragging to
        // (14,5) moves the label 4 pixels right.
        setLocation(getX() + e.getX() - x, getY() + e.getY() - y);
        repaint();
        // Runs after the move so the attached edges follow the vertex's new position.
        for(int i=0; i<edges.size(); i++)
            ((gEdge) edges.get(i)).update();
    }
    
    public void mouseMoved(MouseEvent e) {}
    
    public void mouseClicked(MouseEvent e) {
        m.vertexClicked(v);
    }
    
    public void mouseEntered(MouseEvent e) {}

    public void mouseExited(MouseEvent e) {}

    public void mousePressed(MouseEvent e) {}

    public void mouseReleased(MouseEvent e) {
        // Clearing the flag makes the next drag record a fresh grab point.
        dragging = false;
    }

    public static void setGraph(Graph newgraph) {
	g = newgraph;
    }

}
