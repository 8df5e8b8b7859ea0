/**
 * Instances of this class represent an directed edge between two vertices in a graph
 */
public class Edge{
	private int flow    = 0;
	private int capacity;
	private Edge complement;

	public Edge( int cap ){
		capacity = cap;
	}

	public int getRes(){
		// A capacity of -1 means unlimited and reports -1 whatever the flow. Otherwise, capacity
		// 10 with flow 4 leaves 6, and a negative flow raises the residual above the capacity.
		return capacity == -1 ? -1 : capacity - flow;
	}

	public int getFlow(){
		return flow;
	}

	public void setFlow( int f ){
		flow = f;
	}

	/**
	 * Current capacity on this edge
	 */
	public int getCap(){
		return capacity;
	}

	public void setCap( int cap ){
		capacity = cap;
	}

	public Edge getComplement(){
		return complement;
	}

	/**
	 * Occurances of this class may contain their compliments. The compliment of an edge (u,v) is (v,u) with the opposite
	 * flow to the (u,v) it compliments Complements are used for flow decomposition during the maxflow algorithm.
	 */
	public void setComplement( Edge e ){
		complement = e;
	}

}
