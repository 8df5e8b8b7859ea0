/**
 * <CODE>BFS</CODE> implements a breadth first search of the graph, as required by the
 * <A HREF="Edmonds.html"><B>Edmonds</B></A> maximum flow algorithm.
 *
 */
public class BFS{
	private Graph g;
	private Queue queue;

  /**
   * The BFS algorithm traces a path through a graph, starting at any given vertex, and filling out the depth and parent
   * information as it goes along. Requires the graph.
   *
   * @param g     The graph, of type Graph
   */
	public BFS( Graph g ){
		this.g = g;
	}

	/**
	 * reset attributes of the graph, prior to performing a search :
	 * depth, parent and colour
	 */
	public void reset(){
		// Colour 'W' marks a vertex as unvisited, 'G' as queued and 'B' as finished.
		for ( int i = 0; i < g.getNVertices(); i++ ) {
			g.getVertex( i ).setParent( null );
			g.getVertex( i ).setDepth( -1 );
			g.getVertex( i ).setColor( 'W' );
		}
	}


/**
 * using the properties of the graph, trace through the graph and calculate the required properties of the
 * vertices (principally depth and parent).
 *
 * @param startv     The Vertex to start at.
 */
	public void search( Vertex startv ){
		reset();
		Queue q = new Queue();
		q.push( startv );
		startv.setDepth( 0 );
		while ( !q.isEmpty() ) // get the next vertex from the queue
		{
			Vertex v = (Vertex)q.pop();
			int childDepth = v.getDepth(); // a local copy, so if
			childDepth++;// v.depth was changed, the change does not cascade
			// enqueue all the nodes reachable over edges with residual capacity
			AdjacencyList li = g.getAdjList( v );
			for ( int i = 0; i < li.length(); i++ ) {
				// An unlimited edge reports residual -1, which is also non-zero, so it can be
				// crossed. A capacity-0 complement edge can be crossed once it carries negative
				// flow.
				if ( li.getEdge( i ).getRes() != 0 ) {
					Vertex w = li.getVertex( i );
					// A vertex is coloured when it is queued, not when it is popped. So it is
					// queued at most once and keeps the first, shortest parent found.
					if ( w.getColor() == 'W' ) {
						w.setParent( v );
						w.setDepth( childDepth );
						w.setColor( 'G' );
						// enqueue
						q.push( w );
					}
				}
			}
			v.setColor( 'B' );
		}
	}


}
