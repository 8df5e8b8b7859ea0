// Result of a max-flow algorithm run (flow, completion state, last path/vertex)
public class Result {
    /**
     * Both stay null until a setter runs; Relabel.run sets only the vertex.
     */
    Path p;
    Vertex v;
    int flow;
    /**
     * Relabel.run passes false when it stops after one vertex.
     */
    boolean done = false;

    public Result(int flow, boolean done) {
        this.done = done;
        this.flow = flow;
    }

    public void setPath( Path p ) {
        this.p = p;
    }

    public Path getPath() {
        return p;
    }

    public void setVertex( Vertex v ) {
        this.v = v;
    }

    public Vertex getVertex() {
        return v;
    }

    public int getFlow() {
        return flow;
    }

    public boolean isDone() {
        return done;
    }
}
