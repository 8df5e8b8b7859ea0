import java.util.Vector;

// Represents a path through the graph (from source to sink)
public class Path {
    
    protected Graph g;
    protected Vector edges;
    /**
     * -1 until the first edge is added; fromGraph then replaces it.
     */
    protected int bottleneck = -1;

    public Path( Graph g ) {
        edges = new Vector();
        this.g = g;
    }

    // Add edge to Path (uses Vector so can be of arbitrary length)
    public void addEdge( Edge e ) {
        edges.add(e);
    }

    public int length() {
        return edges.size();
    }
    
    public Edge getEdge(int i) {
        return (Edge)edges.get(i);
    }

    public int getBottleneck() {
        return bottleneck;
    }

    public String toString() {
        String s = "";
        for( int i = 0; i < edges.size(); i++ ) {
            s = s + ((Edge)edges.get(i)).getCap();
            s = s + ",";
        }

        return s;
    }

    // Creates a new Path object from the vertices currently in Graph g
    public static Path fromGraph(Graph g) {
        // A sink with no parent means the last search never reached it, so there is no path to
        // return.
        if(g.getSink().getParent() == null) {
            return null;
        }

        Vertex current = g.getSink();
        Edge e;
        
        Path p = new Path(g);

        // Edges are collected by following parent links back from the sink, so they are stored in
        // sink-to-source order.
        while( current != g.getSource() ) {

            e = g.getAdjList(current.getParent()).getEdgeToVertex(current);
            p.addEdge(e);
            
            // A residual of -1 counts as unlimited and never undercuts a bounded value. Example:
            // residuals 7, -1 and 3 give a bottleneck of 3.
            if( p.bottleneck == -1 || ( p.bottleneck > e.getRes() && e.getRes() != -1 ) ) {
                p.bottleneck = e.getRes();
            }
            
            current = current.getParent();
        }

        return p;
    }
}
