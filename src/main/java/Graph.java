import java.util.Vector;

/**
 * An instance of this class stores the core info associated with a graph: its vertices, their adjacency lists,
 * the source and the sink.
 * <P>
 * After normalisation the graph has only one source and sink, and for any edge (u,v) a complement
 * edge (v,u) also exists.
 *
 */
public class Graph{
	private Vertex[]        vertices;
	/**
	 * This array is indexed alongside vertices: adjList[i] belongs to vertices[i].
	 */
	AdjacencyList[] adjList;
	private Vertex          source;
	private Vector          sources = new Vector();
	private Vertex          sink;
	private Vector          sinks   = new Vector();

	public Graph( Vertex[] vertices, AdjacencyList[] adjList ){
		this.vertices = vertices;
		this.adjList = adjList;
	}

	/**
	 * append a vertex together with its adjacency list
	 */
	public void addVertex( Vertex v, AdjacencyList a ){
		// Both arrays grow by one together and the old entries are copied, so the index pairing
		// holds.
		Vertex[] vv = new Vertex[vertices.length + 1];
		AdjacencyList[] la = new AdjacencyList[vertices.length + 1];
		for ( int i = 0; i < vertices.length; i++ ) {
			vv[i] = vertices[i];
			la[i] = adjList[i];
		}
		vv[vertices.length] = v;
		la[vertices.length] = a;
		vertices = vv;
		adjList = la;
	}

	/**
	 * Get the vertex with the specified label
	 *
	 * @param label The label of the vertex to return
	 */
	public Vertex getVertex( String label ){
		for ( int i = 0; i < vertices.length; i++ ) {
			if ( label.equals( vertices[i].getLabel() ) ) {
				return vertices[i];
			}
		}
		return null;
	}

	/**
	 * return the index to the vertex with the same label as <CODE>v</CODE>
	 *
	 * @param v      the vertex to search for
	 */
	public int getVertex( Vertex v ){
		for ( int i = 0; i < vertices.length; i++ ) {
			// This matches by label, whereas getAdjList(Vertex) matches by identity.
			if ( v.getLabel().equals( vertices[i].getLabel() ) ) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Return Vertex # <CODE>index</CODE> in the sequence that the vertices were added.
	 *
	 * @param index  The number in the sequence of the Vertex to return.
	 * @return   A reference to the Vertex of interest.
	 */
	public Vertex getVertex( int index ){
		return vertices[index];
	}

	public AdjacencyList getAdjList( Vertex v ){
		for ( int i = 0; i < vertices.length; i++ ) {
			if ( v == vertices[i] ) {
				return adjList[i];
			}
		}
		return null;
	}

	public AdjacencyList getAdjList( int i ){
		return adjList[i];
	}

	public int getNVertices(){
		return vertices.length;
	}

	public void printVertices(){
		for ( int i = 0; i < vertices.length; i++ ) {
			System.out.println( vertices[i] );
		}
	}

	public String toString(){
		String s = "";
		for ( int i = 0; i < vertices.length; i++ ) {
			s += adjList[i].toString() + "\n";
		}
		return s;
	}

	public Vertex getSource(){
		return source;
	}

	public Vertex getSink(){
		return sink;
	}

	/**
	 * This method, which may only be called once, will add a compliment edge between any two vertices in the graph so if a
	 * (u,v) exists, a (v,u) also exists. These complement edges are used for flow decomposition during execution of the
	 * maxflow algorithm. Multiple sources or sinks are joined by a super source or super sink.
	 */
	public void normalise() throws Exception{
		// Sources and sinks come from the vertex flags, and one vertex may be both.
		for ( int i = 0; i < getNVertices(); i++ ) {
			Vertex v = getVertex( i );
			if ( v.isSink() ) {
				sinks.add( v );
			}
			if ( v.isSource() ) {
				sources.add( v );
			}
		}
		if ( sources.size() == 0 || sinks.size() == 0 ) {
		  System.out.println( "source or sink not defined" );
			throw new Exception( "Source of sink missing!!" );
		}
		if ( sources.size() == 1 ) {
			source = (Vertex)sources.get( 0 );
		}
		else { // multi sources, so add super
			// The label is the index the new vertex will get, e.g. "5" in a graph of five
			// vertices.
			Vertex s = new Vertex( String.valueOf( getNVertices() ) );
			AdjacencyList a = new AdjacencyList();
			for ( int i = 0; i < sources.size(); i++ ) {
				AdjacencyList b = getAdjList( (Vertex)sources.get( i ) );
				int sum = 0;
				for ( int l = 0; l < b.length(); l++ ) {
					// Only original edges exist at this point. So the super source edge gets the
					// total outgoing capacity of this source, e.g. 3 + 4 = 7.
					sum += b.getEdge( l ).getCap();
				}
				Edge e = new Edge( sum );
				a.addAdjacentVertex( (Vertex)sources.get( i ), e );
			}
			addVertex( s, a );
			source = s;
		}
		if ( sinks.size() == 1 ) {
			sink = (Vertex)sinks.get( 0 );
		}
		else { // multi sinks
			// The count includes any super source just added. With five original vertices plus a
			// super source, this label is "6".
			Vertex t = new Vertex( String.valueOf( getNVertices() ) );
			for ( int i = 0; i < sinks.size(); i++ ) {
				// A capacity of -1 leaves the edges into the super sink unlimited.
				getAdjList( (Vertex)sinks.get( i ) ).addAdjacentVertex( t, new Edge( -1 ) );
			}
			addVertex( t, new AdjacencyList() );
			sink = t;
		}

		// This runs after the super vertices are in place, so their edges get complements too. A
		// missing reverse edge is added with capacity 0. Edges appended while the loop runs
		// already find their partner and are just linked again.
		for ( int i = 0; i < vertices.length; i++ ) {
			Vertex v = vertices[i];
			AdjacencyList a = adjList[i];
			for ( int j = 0; j < a.length(); j++ ) {
				Edge e = a.getEdge( j );
				if ( e != null ) {
					Vertex s = a.getVertex( j );
					Edge e1 = getAdjList( s ).getEdgeToVertex( v );
					if ( e1 == null ) {
						e1 = new Edge( 0 );
						getAdjList( s ).addAdjacentVertex( v, e1 );
					}
					e.setComplement( e1 );
					e1.setComplement( e );
				}
			}
		}
	}
}
