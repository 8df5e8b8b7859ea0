import java.util.ArrayList;
import java.util.Hashtable;

// Implements the push-relabel algorithm (without vertex queue)
public class Relabel extends MaxFlowAlgorithm {

    /**
     * Maps each vertex to the adjacency index where its next discharge resumes scanning.
     */
    private Hashtable current;
    private boolean running = false;
    private int uIndex = 0;
    private ArrayList vertexList = null;

    public static void main( String args[] ) throws Exception {
        if (args.length == 0) {
            System.out.println("Usage: java Relabel FILE");
            return;
        }

        Graph network = Parser.parse(args[0]);

        network.normalise();
        
        Relabel algo = new Relabel( network );

        Result r = algo.run(true);

        algo.printDetails(r);
    }

    public Relabel(Graph g) {
        super(g);

        current = new Hashtable();
    }

    public void reset() {
        super.reset();
        running = false;
    }

    private void init() {

        Vertex src, sink, u;
        
        src = g.getSource();
        sink = g.getSink();

        // pre-flow:
        // - sets flow & excess = 0 for all edges & vertices
        // - sets height of source to # vertices in graph
        // - raises flow for edges for each neighbour of source to capacity
        initPreFlow();

        vertexList = new ArrayList();

        for( int i = 0; i < g.getNVertices(); i++ ) {
            
            u = g.getVertex(i);

            if (u != src && u != sink) {
                vertexList.add(u);
            }
            // Every vertex gets a start index, but only source and sink are left out of vertexList
            // and never discharged.
            current.put( u, new Integer(0) );
        }

        uIndex = 0;
    }

    // push vertex's excess to admissible neighbours, relabelling when none are left
    private void discharge(Vertex u) {
        int index;
        Vertex v;
        AdjacencyList al = g.getAdjList(u);

        index = ((Integer)current.get(u)).intValue();
        
        // An excess of -1 is read as unlimited, like a residual of -1.
        while(u.getExcess() > 0 || u.getExcess() == -1) {
            v = al.getVertex(index);

            // Past the last neighbour with excess left: raise the height, then rescan from the
            // first neighbour.
            if( v == null ) {
                relabel(u);
                index = 0;
                continue;
            }

            // An edge is admissible when its residual is positive or unlimited and u sits exactly
            // one level above v.
            if( al.getEdge(index).getRes() == -1 || al.getEdge(index).getRes() > 0 ) {

                if(u.getHeight() == v.getHeight() + 1) {
                    push(u, v);
                    // The index is not advanced, so the same edge is tried again while both
                    // residual and excess remain.
                    continue;
                }
            }

            index++;
        }

        // Saved so the next discharge of u starts where this one stopped.
        current.put( u, new Integer(index));
    }

    // move as much of u's excess as the residual capacity of u -> v allows
    private void push(Vertex u, Vertex v) {

        Edge e, ec;
        int minCap;

        e = g.getAdjList(u).getEdgeToVertex(v);

        // An unlimited edge takes all of u's excess in one push.
        if( e.getRes() == -1 ) {
            minCap = u.getExcess();
        }
        else {
            if(u.getExcess() == -1) {
                minCap = e.getRes();
            }
            else {
                minCap = Math.min(u.getExcess(), e.getRes());
            }
        }

        // adjust flow and excess values for edge/edge complement between u -> v
        ec = e.getComplement();

        e.setFlow(e.getFlow() + minCap);
        // The complement always carries the negated flow, which keeps the reverse residual
        // consistent.
        ec.setFlow(-(e.getFlow()));

        u.setExcess(u.getExcess() - minCap);
        v.setExcess(v.getExcess() + minCap);
    }

    // changes a vertex's height to one more than that of a residual neighbour of minimum height
    private void relabel(Vertex u) {

        AdjacencyList al = g.getAdjList(u);
        Vertex v, w = null;
        
        for( int i = 0; i < al.length(); i++ ) {
            if( al.getEdge(i).getRes() > 0  ||  al.getEdge(i).getRes() == -1  ) {
                if( w == null ) {
                    w = al.getVertex(i);
                }
                else {
                    v = al.getVertex(i);
                    
                    if( v.getHeight() < w.getHeight() ) {
                        w = v;
                    }
                }
            }
        }

        // With no residual edge out of u, w stays null; the message is printed and the next line
        // then throws.
        if (w == null) {
            System.out.println("ITS REALLY BAD NOW!!, CAN't FIND AN EDGE");
        }

        // Example: residual neighbours at heights 2 and 5 give u height 3.
        u.setHeight(1 + w.getHeight());
    }

    private void initPreFlow() {

        Vertex src = g.getSource();
        AdjacencyList al;
        Edge e;
        int cap;
        
        // set all heights and excesses to zero
        for (int i = 0; i < g.getNVertices(); i++) {
            g.getVertex(i).setHeight(0);
            g.getVertex(i).setExcess(0);
        }

        // set all edge flows to zero
        for (int i = 0; i < g.getNVertices(); i++) {
            al = g.getAdjList(i);

            for (int j = 0; j < al.length(); j++) {
                e = al.getEdge(j);

                e.setFlow(0);
                e.getComplement().setFlow(0);
            }
        }

        // set source vertex height to number of vertices in graph
        src.setHeight(g.getNVertices());

        // raise flows for edges of neighbours to capacity
        al = g.getAdjList(g.getSource());

        // Every source edge is saturated. Example: capacities 4 and 6 leave the source with excess
        // -10 and its neighbours with 4 and 6.
        for (int i = 0; i < al.length(); i++) {
            e = al.getEdge(i);

            cap = e.getCap();

            e.setFlow(cap);
            e.getComplement().setFlow(-cap);
            al.getVertex(i).setExcess(cap);
            src.setExcess(src.getExcess() - cap);
        }
    }

    public Result run( boolean waitForAll ) throws Exception {

        Vertex u, lastu = null;
        int oldHeight;
        boolean done = true;

        // init runs only on the first call after a reset, so repeated run(false) calls resume from
        // the saved uIndex.
        if( !running ) {
            init();
            running = true;
        }

        u = null;       
        if( uIndex < vertexList.size() ) {
            u = (Vertex)vertexList.get(uIndex);
        }
        
        // run until end of vertex list is reached and all excess flows have been cleared
        while (u != null) {

            lastu = u;

            // used to check if a relabel has taken place (vertex height will change)
            oldHeight = u.getHeight();
            discharge(u);

            // when height is changed, move to front of list and reset to zero
            if( u.getHeight() > oldHeight ) {
                vertexList.remove(uIndex);
                vertexList.add(0, u);
                uIndex = 0;
            }

            // move to next vertex
            uIndex++;
            if (uIndex == vertexList.size()) {
                u = null;
            }
            else {
                u = (Vertex)vertexList.get(uIndex);
            }

            // In step mode one discharge is done and done stays false, even after the last vertex.
            // The next call finds no vertex and reports done.
            if( !waitForAll ) {
                done = false;
                break;
            }
        }

        Result r = new Result( calcFlow(), done );

        // The vertex discharged last, or null if vertexList was empty.
        r.setVertex(lastu);

        return r;
    }
}
