import java.io.BufferedReader;
import java.io.FileReader;
import java.util.StringTokenizer;

// General Utility Class to Parse Graph Adjacency List/Matrix Format from Files
public class Parser {

    // Parsing Matrix files
    public static Graph parse( String fileName ) throws Exception {
        // The reader is closed when the try block ends, whether the parse succeeds or fails.
        try (BufferedReader inFile = new BufferedReader(new FileReader(fileName))) {

            // Skip past any comment line and read the vertex number line
            String line;
            // Lines starting with "//" before the count are skipped. A file with no other line
            // makes readLine return null, and startsWith then throws, which the catch below
            // reports.
            for ( line = inFile.readLine();
                  line.startsWith("//");
                  line = inFile.readLine() ) ;
            // The first non-comment line must hold only the vertex count; surrounding whitespace
            // is trimmed.
            int nVertices = Integer.parseInt(line.trim());

            // Create arrays for Vertices and Adjacency Lists
            Vertex vertices[] = new Vertex[nVertices];
            AdjacencyList adjLists[] = new AdjacencyList[nVertices];
            int vIndex = 0;

            // Set to 1 for every column that has a non-zero entry in any row, meaning that vertex
            // has an incoming edge.
            int isInVertex[] = new int[nVertices];

            // Create Array with Appropriate Labels
            for (int i = 0; i < nVertices; i++) {
                vertices[i] = new Vertex(String.valueOf(i));
            }
                
            // Rows beyond nVertices are never read. If there are fewer rows, the remaining
            // adjLists entries stay null.
            while( (line = inFile.readLine()) != null  &&  vIndex < nVertices ) {

                // Skip Comment Lines
                if( line.startsWith("//") ) {
                    continue;
                }

                // Assume it's a sink until we see out edges
                boolean isSink = true;

                // Create new Adjacency List for this vertex
                adjLists[vIndex] = new AdjacencyList();

                StringTokenizer t = new StringTokenizer(line);
                int column = 0;

                // Create edges
                while( t.hasMoreTokens() ) {
                    // The entry in row vIndex, column c is the capacity of edge vIndex -> c, and 0
                    // means no edge. A row with more than nVertices tokens throws and fails the
                    // parse.
                    int cap = Integer.parseInt(t.nextToken());
                    if( cap != 0 ) {
                        adjLists[vIndex].addAdjacentVertex(vertices[column], new Edge(cap));
                        isSink = false;

                        isInVertex[column] = 1;
                    }

                    column++;
                }

                // A row of all zeros marks a sink, and more than one vertex can be marked.
                if (isSink) {
                    vertices[vIndex].setSink();
                }

                vIndex++;
            }

            Graph g = new Graph(vertices, adjLists);
            
            // Example: rows "0 5" and "0 0" make vertex 0 a source (no incoming edge) and vertex 1
            // a sink.
            for (int i = 0; i < nVertices; i++) {
                if (isInVertex[i] == 0) {
                    vertices[i].setSource();
                }
            }
            
            return g;
        }
        catch( Exception e ) {
            System.out.println(e);
            e.printStackTrace();
            // The original exception is printed here, and callers only see this generic message.
            throw new Exception( "parsing Graph failed" );
        }
    }
}
