public class PathReloaded extends Path {
    
    public PathReloaded( Graph g ) {
        super( g );
    }

    /**
     * Compares by reference, so only the same Edge objects held by this path match.
     */
    boolean contains(Edge e) {
        for( int i = 0; i < edges.size(); i++ ) {
            if( e == edges.get(i) ) {
                return true;
            }
        }
        return false;
    }

    // Reduces the flow of every edge on the path, and of the path itself, by the given amount
    void reduceFlowByAmount( int amCut ) {
        // Each complement gets the amount back, so it keeps the negated flow.
        for( int i = 0; i < edges.size(); i++ ) {
            Edge e = (Edge)edges.get(i);
            e.setFlow(e.getFlow() - amCut);
            e.getComplement().setFlow(e.getComplement().getFlow() + amCut);
        }        
        bottleneck -= amCut;
    }

    /**
     * Same walk as Path.fromGraph, but it builds a PathReloaded, so callers can cast to it for
     * contains and reduceFlowByAmount.
     */
    public static Path fromGraph( Graph g ) {

        if( g.getSink().getParent() == null ) {
            return null;
        }

        Vertex current = g.getSink();
        Edge e;
        
        Path p = new PathReloaded(g);

        while( current != g.getSource() ) {

            e = g.getAdjList(current.getParent()).getEdgeToVertex(current);
            p.addEdge(e);
            
            if( p.bottleneck == -1 || ( p.bottleneck > e.getRes() && e.getRes() != -1 ) ) {
                p.bottleneck = e.getRes();
            }
            
            current = current.getParent();
        }
        return p;
    }
}
