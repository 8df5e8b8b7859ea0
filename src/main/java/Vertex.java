// Class to Represent a Vertex in the Graph
public class Vertex {
    
    // Vertex label
    private String label;

    // Aid in traversal of Graph
    private boolean visited;
    /**
     * Path.fromGraph follows these links back from the sink to the source, and a null parent at
     * the sink means there is no path.
     */
    private Vertex parent;
    /**
     * Starts at -1 until a depth is set.
     */
    private int depth = -1;

    // Colour marker
    private char color = 'W';
    
    // Source/sink flags
    private boolean source = false;
    private boolean sink = false;

    // Used in Relabel Algorithm
    private int h;
    /**
     * Excess is set by Relabel, whose discharge loop keeps working while it is positive or exactly
     * -1.
     */
    private int e;

    public Vertex( String label ) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public char getColor() {
        return color;
    }

    public void setColor( char color ) {
        this.color = color;
    }
    
    public void setHeight( int h ) {
        this.h = h;
    }

    public int getHeight() {
        return h;
    }

    public void setExcess( int e ) {
        this.e = e;
    }

    public int getExcess() {
        return e;
    }

    public void setParent( Vertex parent ) {
        this.parent = parent;
    }

    public Vertex getParent() {
        return parent;
    }

    public void setDepth( int depth ) {
        this.depth = depth;
    }

    public int getDepth() {
        return depth;
    }

    // Checks whether this vertex is an ancestor of v
    public boolean isParent( Vertex v ) {

        // Climbs v's parent chain recursively, returning false at a vertex with no parent. For v
        // whose parent is a and a's parent is this, the first call checks a, recurses on a, and
        // finds this.
        if( v.parent == null ) {
            return false;
        }

        if( v.parent == this ) {
            return true;
        }

        return isParent( v.parent );
    } 

    public void setSource() {
        source = true;
    }

    public boolean isSource() {
        return source;
    }

    public void setSink() {
        sink = true;
    }

    public boolean isSink() {
        return sink;
    }

    public String toString() {
        return label;
    }
}
