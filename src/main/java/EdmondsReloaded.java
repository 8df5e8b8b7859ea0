import java.util.Vector;

/**
 * <CODE>EdmondsReloaded</CODE> implements the maximum flow algorithm proposed by Edmonds and Karp, with
 * the Reloaded revision.
 * <P>
 * The only additional thing this class does is keep track of the augmenting paths, so the flow on them
 * can be reduced when an edge's capacity is changed.
 *
 */
public class EdmondsReloaded extends Edmonds{
	/**
	 * Augmenting paths found so far (PathReloaded instances)
	 */
	private Vector paths = new Vector();

	/**
	 * create a new <CODE>EdmondsReloaded</CODE>.
	 *
	 * @param g The Graph which is to be rendered
	 */
	public EdmondsReloaded( Graph g ){
		super( g );
	}

	public Result run( boolean automatic ) throws Exception{
		BFS b = new BFS( g );
		Path p;
		do {
			b.search( g.getSource() );
			p = PathReloaded.fromGraph( g );
			if ( p == null ) {
				done = true;
				break;
			}
			// The path is recorded before augmenting, so change() can later take flow back off it.
			paths.add( p );
			for ( int i = 0; i < p.length(); i++ ) {
				Edge e = p.getEdge( i );
				e.setFlow( e.getFlow() + p.getBottleneck() );
				Edge c = e.getComplement();
				c.setFlow( c.getFlow() - p.getBottleneck() );
			}
		} while ( automatic );
		Result status = new Result( calcFlow(), p == null );
		status.setPath( p );
		return status;
	}

	/**
	 * Clear the flows and forget the augmenting paths found so far
	 */
	public void reset(){
		super.reset();
		paths.clear();
	}

	/**
	 * After the capacity of <CODE>e</CODE> has changed, reduce the flow on the paths found so far that
	 * contain <CODE>e</CODE> until the flow on <CODE>e</CODE> no longer exceeds its capacity, or
	 * every recorded path has been tried.
	 *
	 * @param e The edge whose capacity was changed
	 */
	void change( Edge e ){
		// This is how far e is over its capacity. For example, flow 7 after the capacity dropped
		// to 4 gives 3; zero or less, or an unlimited capacity (-1), means nothing to do.
		int qty = e.getCap() == -1 ? 0 : e.getFlow() - e.getCap();
		int i = 0;
		while ( qty > 0 && i < paths.size() ) // we have more flow than we should
		{
			// Paths are tried in the order they were found.
			PathReloaded p = (PathReloaded)paths.get( i );
			if ( p.contains( e ) ) {
				// A path can give back at most its own bottleneck.
				int adjust = Math.min( qty, p.getBottleneck() );
				p.reduceFlowByAmount( adjust );
				// The excess is recomputed from the edge rather than by subtracting adjust, so the
				// loop follows the flow e actually has after the reduction.
				qty = e.getFlow() - e.getCap();
			}
			i++;
		}
	}

}
