/*
 * Tests drive the max-flow code end to end: graphs are parsed from files and normalised, then
 * solved by an augmenting-path algorithm and a vertex-by-vertex algorithm, either stepwise or to
 * completion. They check printed output, reset, parse failures and capacity changes. Helpers write
 * temporary graph files, capture System.out around the command-line entry points and look up an
 * edge by vertex indices. The algorithm objects change the flows stored in the Graph they are
 * given, so the checks after run() or change() read those flows straight from the graph's edges.
 */
import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintStream;

import org.junit.Test;

public class MaxFlowTest {

	/**
	 * A relative path, so the example file is resolved against the working directory; the tests
	 * below rely on it yielding a maximum flow of 11.
	 */
	private static final String EXAMPLE = "example.txt";

	/** Parse and normalise as Main.loadGraphFromFile does. */
	private static Graph load( String path ) throws Exception {
		Graph g = Parser.parse( path );
		g.normalise();
		return g;
	}

	/**
	 * The file is removed when the JVM exits, and the absolute path lets Parser open it wherever
	 * the working directory is.
	 */
	private static String write( String text ) throws Exception {
		File f = File.createTempFile( "graph", ".txt" );
		f.deleteOnExit();
		FileWriter w = new FileWriter( f );
		w.write( text );
		w.close();
		return f.getAbsolutePath();
	}

	/**
	 * The finally block puts the old System.out back even if main throws, and dropping carriage
	 * returns lets the expected strings use plain newlines on any platform.
	 */
	private static String printed( boolean edmonds, String[] args ) throws Exception {
		PrintStream old = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut( new PrintStream( out, true ) );
		try {
			if ( edmonds ) {
				Edmonds.main( args );
			}
			else {
				Relabel.main( args );
			}
		}
		finally {
			System.setOut( old );
		}
		return out.toString().replace( "\r", "" );
	}

	/**
	 * Finds the edge object running from vertex index from to vertex index to through from's
	 * adjacency list.
	 */
	private static Edge edge( Graph g, int from, int to ) {
		return g.getAdjList( from ).getEdgeToVertex( g.getVertex( to ) );
	}

	@Test
	public void commandLinePrintsSinkFlowsAndMaxFlow() throws Exception {
		// The example has two sinks, and their inflows of 6 and 5 add up to the maximum flow of
		// 11.
		String expected = "Flow into vertex 4 is 6\nFlow into vertex 5 is 5\nMax Flow: 11\n";
		assertEquals( expected, printed( true, new String[] { EXAMPLE } ) );
		assertEquals( expected, printed( false, new String[] { EXAMPLE } ) );
		assertEquals( "Usage: java Edmonds FILE\n", printed( true, new String[0] ) );
		assertEquals( "Usage: java Relabel FILE\n", printed( false, new String[0] ) );
	}

	@Test
	public void steppingRunsOnePathOrVertexAtATimeToTheMaxFlow() throws Exception {
		Graph g = load( EXAMPLE );
		// Vertices 6 and 7 are those that normalise adds as super source and super sink.
		assertEquals( 8, g.getNVertices() );
		assertEquals( "6", g.getSource().getLabel() );
		assertEquals( "7", g.getSink().getLabel() );

		MaxFlowAlgorithm ek = new EdmondsReloaded( g );
		int flow = 0;
		// Each of the first four steps augments one path, so the running flow must equal the sum
		// of the bottlenecks so far.
		for ( int i = 0; i < 4; i++ ) {
			Result r = ek.run( false );
			assertFalse( r.isDone() );
			flow += r.getPath().getBottleneck();
			assertEquals( flow, r.getFlow() );
		}
		// The fifth call finds no path, so it reports done with a null path and the full flow.
		Result r = ek.run( false );
		assertTrue( r.isDone() );
		assertNull( r.getPath() );
		assertEquals( 11, r.getFlow() );

		MaxFlowAlgorithm rl = new Relabel( g );
		int steps = 0;
		// Each unfinished step names the vertex it worked on, which must never be the source or
		// the sink.
		for ( r = rl.run( false ); !r.isDone(); r = rl.run( false ) ) {
			assertNotSame( g.getSource(), r.getVertex() );
			assertNotSame( g.getSink(), r.getVertex() );
			assertNotNull( r.getVertex() );
			steps++;
		}
		assertTrue( steps > 1 );
		assertNull( r.getVertex() );
		assertEquals( 11, r.getFlow() );
	}

	@Test
	public void resetStartsAgainFromZeroFlow() throws Exception {
		Graph g = load( EXAMPLE );
		MaxFlowAlgorithm[] algorithms = { new EdmondsReloaded( g ), new Relabel( g ) };
		for ( int a = 0; a < algorithms.length; a++ ) {
			MaxFlowAlgorithm mfa = algorithms[a];
			assertEquals( 11, mfa.run( true ).getFlow() );
			mfa.reset();
			// reset must zero the flow on every edge, complements included, or the second run
			// would start from leftover flow.
			for ( int i = 0; i < g.getNVertices(); i++ ) {
				for ( int j = 0; j < g.getAdjList( i ).length(); j++ ) {
					assertEquals( 0, g.getAdjList( i ).getEdge( j ).getFlow() );
				}
			}
			assertEquals( 0, mfa.calcFlow() );
			assertEquals( 11, mfa.run( true ).getFlow() );
		}
	}

	@Test
	public void badFilesAndGraphsWithoutSinkAreRefused() throws Exception {
		// A file with only a comment, a non-numeric entry, and a row with three entries when two
		// vertices were declared must all fail with the same message.
		String[] bad = { "// only a comment\n", "2\n0 x\n0 0\n", "2\n0 1 1\n0 0\n" };
		for ( int i = 0; i < bad.length; i++ ) {
			try {
				Parser.parse( write( bad[i] ) );
				fail( "parsed: " + bad[i] );
			}
			catch ( Exception e ) {
				assertEquals( "parsing Graph failed", e.getMessage() );
			}
		}
		try {
			Parser.parse( "no-such-file.txt" );
			fail();
		}
		catch ( Exception e ) {
			assertEquals( "parsing Graph failed", e.getMessage() );
		}
		// 0 -> 1 -> 2 -> 1: a source but no all-zero row
		Graph g = Parser.parse( write( "3\n0 1 0\n0 0 1\n0 1 0\n" ) );
		try {
			g.normalise();
			fail();
		}
		catch ( Exception e ) {
			assertEquals( "Source of sink missing!!", e.getMessage() );
		}
	}

	/** Set a capacity and pull the flow back, as Main.vertexClicked does. */
	private static void change( Graph g, EdmondsReloaded er, int from, int to, int cap ) {
		// The edge's capacity is set first, because er.change pulls back whatever flow no longer
		// fits under it.
		Edge e = edge( g, from, to );
		e.setCap( cap );
		er.change( e );
	}

	@Test
	public void changingACapacityPullsFlowBackAlongThePaths() throws Exception {
		// sources 2 and 4 (super source 5), sinks 0 and 1 (super sink 6)
		Graph g = load( write( "5\n0 0 0 0 0\n0 0 0 0 0\n16 15 0 0 0\n15 17 0 0 0\n0 0 0 16 0\n" ) );
		EdmondsReloaded er = new EdmondsReloaded( g );
		// Source 2 sends 16 + 15 = 31, and source 4 passes 16 through vertex 3, giving 47.
		assertEquals( 47, er.run( true ).getFlow() );
		// Sink 0 took 31, so capping its super-sink edge at 10 removes 21 units: 47 - 21 = 26.
		change( g, er, 0, 6, 10 );
		assertEquals( 10, edge( g, 0, 6 ).getFlow() );
		assertEquals( 26, er.calcFlow() );
		for ( int i = 0; i < g.getNVertices(); i++ ) {
			for ( int j = 0; j < g.getAdjList( i ).length(); j++ ) {
				Edge e = g.getAdjList( i ).getEdge( j );
				// Each edge's flow must stay the negative of its complement's, and edges with real
				// capacity never carry negative flow.
				assertEquals( -e.getFlow(), e.getComplement().getFlow() );
				if ( e.getCap() != 0 ) {
					assertTrue( e.getFlow() >= 0 );
				}
			}
		}
		// Running again fills the other sink: 10 into sink 0 plus 15 + 16 into sink 1 gives 41.
		assertEquals( 41, er.run( true ).getFlow() );

		// two paths through 3 -> 4: the one already cut back gives only what it still carries
		g = load( write( "5\n0 5 5 0 0\n0 0 0 5 0\n0 0 0 5 0\n0 0 0 0 10\n0 0 0 0 0\n" ) );
		er = new EdmondsReloaded( g );
		assertEquals( 10, er.run( true ).getFlow() );
		change( g, er, 3, 4, 7 );
		change( g, er, 3, 4, 1 );
		assertEquals( 0, edge( g, 0, 1 ).getFlow() );
		assertEquals( 1, edge( g, 0, 2 ).getFlow() );

		// source 2 and 3 (super source 4), sink 0: the paths found before a reset are forgotten
		g = load( write( "4\n0 0 0 0\n12 0 0 0\n0 2 0 0\n0 19 0 0\n" ) );
		er = new EdmondsReloaded( g );
		assertEquals( 12, er.run( true ).getFlow() );
		// vertexClicked also gives source 2's super source edge the new total of 12
		edge( g, 4, 2 ).setCap( 12 );
		change( g, er, 2, 1, 12 );
		// After the reset only the new run's paths are pulled back: sink edge 1 -> 0 drops to 8,
		// all of it taken from 2 -> 1.
		er.reset();
		assertEquals( 12, er.run( true ).getFlow() );
		change( g, er, 1, 0, 8 );
		assertEquals( 8, edge( g, 1, 0 ).getFlow() );
		assertEquals( 8, edge( g, 2, 1 ).getFlow() );
		assertEquals( 0, edge( g, 3, 1 ).getFlow() );

		// an unlimited capacity needs no flow pulled back
		g = load( write( "3\n0 10 0\n0 0 10\n0 0 0\n" ) );
		er = new EdmondsReloaded( g );
		assertEquals( 10, er.run( true ).getFlow() );
		// A capacity of -1 counts as unlimited, so the 10 units stay and the flow stays 10.
		change( g, er, 1, 2, -1 );
		assertEquals( 10, edge( g, 1, 2 ).getFlow() );
		assertEquals( 10, er.run( true ).getFlow() );
		// below -1 no flow fits: every path through the edge is cut back, and change() returns
		change( g, er, 1, 2, -2 );
		assertEquals( 0, edge( g, 1, 2 ).getFlow() );
	}
}
