/**
 * <CODE>Edmonds</CODE> implements the Edmonds Karp maximum flow algorithm: flow is repeatedly
 * augmented along the shortest path found by a breadth first search. It is subclassed by
 * <A HREF="EdmondsReloaded.html"><B>EdmondsReloaded</B></A>.
 *
 */
public class Edmonds extends MaxFlowAlgorithm{

	public static void main(String[] args) throws Exception{
		if (args.length==0){
			System.out.println("Usage: java Edmonds FILE");
			return;
			}
		Graph g = Parser.parse( args[0] );
		g.normalise();
		Edmonds e = new Edmonds( g );
		Result r = e.run(true);
		e.printDetails(r);
	}

	public Edmonds( Graph g ){
		super( g );
		done = false;
	}

	/**
	 * With automatic false, exactly one path is augmented per call so the user interface can step.
	 * p then holds that path for display.
	 */
	public Result run( boolean automatic ) throws Exception{
		BFS b = new BFS( g );
		Path p;
		do {
			b.search( g.getSource() );
			p = Path.fromGraph( g );
			if ( p == null ) {
				done = true;
				break;
			}
			// This requires normalise(), because every edge needs a complement. Adding to e and
			// subtracting the same amount from its complement keeps the two flows opposite.
			for ( int i = 0; i < p.length(); i++ ) {
				Edge e = p.getEdge( i );
				e.setFlow( e.getFlow() + p.getBottleneck() );
				Edge c = e.getComplement();
				c.setFlow( c.getFlow() - p.getBottleneck() );
			}
		} while ( automatic );
		// The result is marked done only when no augmenting path was left.
		Result status = new Result( calcFlow(), p == null );
		status.setPath( p );
		return status;
	}
}
