import java.util.Vector;

/**
 * Each vertex has an adjacency list. This class encodes the AdjacencyList as a vector of vertices +
 * a vector of edges
 */
public class AdjacencyList{
	/**
	 * The two vectors are parallel: edges[i] leads to vertices[i]. That is why both are always
	 * appended together.
	 */
	Vector vertices = new Vector();
	Vector edges    = new Vector();

	/**
	 * add a vertex an edge to the adjacency list
	 *
	 * @param v  the vertex to add
	 * @param e  the edge, from the vertex which this adj list belongs to
	 */
	public void addAdjacentVertex( Vertex v, Edge  e ){
		edges.add( e );
		vertices.add( v );
	}

	public int length(){
		return edges.size();
	}

	/**
	 * get the vertex at the specified index
	 *
	 * @param index the index of the vertex in the vector of vertices
	 */
	public Vertex getVertex( int index ){
		// The bound is taken from edges, which is always the same size as vertices. An index past
		// the end returns null instead of throwing.
		if ( index >= edges.size() ) {
			return null;
		}
		return (Vertex)vertices.get( index );
	}
	public Edge getEdge( int index ){
		return (Edge)edges.get( index );
	}
	/**
	 * Return the edge in this adjacency list that leads to the given vertex, or null if there is none
	 *
	 * @param v the vertex the edge should lead to
	 */
	public Edge getEdgeToVertex( Vertex v ){
		for ( int i = 0; i < edges.size(); i++ ) {
			// This compares by identity, not by label. If there are several edges to v, the first
			// one added is returned.
			if ( vertices.get( i ) == v ) {
				return (Edge)edges.get( i );
			}
		}
		return null;
	}

	public String toString(){
		String s = "";
		for ( int i = 0; i < edges.size(); i++ ) {
			s += ((Vertex)vertices.get( i )).getLabel() + ", ";
		}
		return s;
	}
}
