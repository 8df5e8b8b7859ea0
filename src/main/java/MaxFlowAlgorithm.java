/**
 * This class forms the basis for the maximum flow algorithms such as <A HREF="Edmonds.html"><B>Edmonds</B></A>
 * and <A HREF="Relabel.html"><B>Relabel</B></A>. Each algorithm is required to implement run( boolean ), which
 * either runs the algorithm to completion or pauses after a single step, so that the user interface can show
 * the progress through the graph.
 *
 */
public abstract class MaxFlowAlgorithm{
	protected boolean done;
	protected Graph g;

  /**
   * Constructor - store the Graph locally
   *
   * @param g     The graph being used for analysis. Only stored locally.
   */
	public MaxFlowAlgorithm( Graph g ){
		this.g = g;
	}

	/**
	 * runs the algorithm to completion, or only 1 iteration of it when <CODE>auto</CODE> is false
	 */
	public abstract Result run( boolean auto ) throws Exception;

	/**
	 * Reset the flow on all edges to 0
	 */
	public void reset(){
		// Only flows and the done flag are cleared, complement edges included. Capacities keep
		// their values.
		done = false;
		for ( int i = 0; i < g.getNVertices(); i++ ) {
			AdjacencyList al = g.getAdjList( i );
			for ( int j = 0; j < al.length(); j++ ) {
				al.getEdge( j ).setFlow( 0 );
			}
		}
	}

	/**
	 * Calc the flow func the graph = sum of edge flows of the source vertex
	 */
	public int calcFlow(){
		int sum = 0;
		// The source's list also holds complement edges with negative flow, which subtract flow
		// coming back into the source. For example, 5 out and 2 back gives 3.
		AdjacencyList al = g.getAdjList( g.getSource() );
		for ( int j = 0; j < al.length(); j++ ) {
			sum += al.getEdge( j ).getFlow();
		}
		return sum;
	}

	/**
	 * Print the flow into each original sink and the max flow
	 */
	protected void printDetails( Result r ){
		for ( int i = 0; i < g.getNVertices(); i++ ) {
			Vertex v = g.getVertex( i );
			// Only original sinks are reported and the super sink is skipped. With a single sink,
			// nothing is printed here.
			if ( v.isSink() && v != g.getSink() ) {
				AdjacencyList al = g.getAdjList( i );
				int sum = 0;
				for ( int j = 0; j < al.length(); j++ ) {
					// Negative flows sit on complements of edges entering the sink and are left
					// out of the sum.
					if ( al.getEdge( j ).getFlow() > 0 ) {
						sum += al.getEdge( j ).getFlow();
					}
				}
				System.out.println( "Flow into vertex " + v.getLabel() + " is " + sum );
			}
		}
		if ( r != null ) {
			System.out.println( "Max Flow: " + r.getFlow() );
		}
	}
}
