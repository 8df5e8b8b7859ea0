/*
 * Draws one graph edge as a Swing component covering the box between its two gVertex endpoints,
 * with the Edge's flow and capacity written near the middle. The constructor registers the
 * component with both endpoints and sizes it from their positions. update recomputes the box after
 * a vertex moves and repaints it. The line runs from the source's corner of the box to the
 * destination's, and it is drawn green while the edge is marked as being on the augmenting path.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JComponent;

public class gEdge extends JComponent {

    private gVertex src;
    private gVertex dst;

    private Edge e;

    private int x;
    private int y;
    private int w;
    private int h;

    private gVertex top;
    private gVertex left;

    private boolean inAugPath;

    /**
     * Padding on every side so the line ends and the label stay inside the bounds.
     */
    private static final int OFFSET = 20;

    public gEdge(gVertex src, gVertex dst, Edge e) {
        
        this.src = src;
        this.dst = dst;
        this.e = e;

        src.addEdge(this);
        dst.addEdge(this);
        
        calcSize();

        setLocation(x, y);
    }

    // When admissible edges of a path are drawn they are highlighted
    public void setAugPath( boolean inAugPath ) {
        this.inAugPath = inAugPath;
    }

    public boolean isInAugPath() {
        return inAugPath;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public void update() {
        calcSize();
        reshape(x, y, w, h);
        repaint();
    }

    // draw the edge with its flow/capacity label
    protected void paintComponent(Graphics g) {
        
        // Puts each end in the corner matching its vertex: for a src left of and below dst, the
        // line runs from (OFFSET, h-OFFSET) to (w-OFFSET, OFFSET).
        int srcX = left == src ? OFFSET : w - OFFSET;
        int dstX = left == src ? w - OFFSET : OFFSET;
        int srcY = top == src ? OFFSET : h - OFFSET;
        int dstY = top == src ? h - OFFSET : OFFSET;

        // Edges with capacity 0 paint nothing, and a capacity of -1 is labelled inf.
        if( e.getCap() != 0 ) {
            if( inAugPath ) {
                g.setColor(new Color( 0, 255, 0 ));
            }

            g.drawLine(srcX, srcY, dstX, dstY);

            g.setColor(new Color( 0, 0, 0 ));
            
            if( e.getCap() == -1 ) {
                g.drawString(e.getFlow() + "/inf", w/2, h/2 );
            }
            else {
                g.drawString(e.getFlow() + "/" + e.getCap(), w/2, h/2 );
            }
        }
    }

    /**
     * For src at (100,50), sized 40x30, and dst at (300,150): x = 100+20-20 = 100, y = 50+15-20 =
     * 45, w = 200+40 = 240, h = 100+40 = 140.
     */
    private void calcSize() {
        
        left = (src.getX() < dst.getX()) ? src : dst;
        top = (src.getY() < dst.getY()) ? src : dst;

        // ensure edge positions remain constant as src/dst swap position
        x = Math.min(src.getX(), dst.getX());
        y = Math.min(src.getY(), dst.getY());

        // start from vertex middle not side
        x += left.getWidth()/2;
        y += top.getHeight()/2;

        // allow some buffer room
        x -= OFFSET;
        y -= OFFSET;

        w = Math.abs(src.getX() - dst.getX());
        h = Math.abs(src.getY() - dst.getY());

        w += OFFSET*2;
        h += OFFSET*2;
    }

    public Dimension getMinimumSize() {
        Dimension d = super.getMinimumSize();

        System.out.println(d);
        
        calcSize();
        
        return new Dimension( w, h );
    }

    public Dimension getPreferredSize() {
        
        calcSize();
        
        return new Dimension( w, h );
    }

    public Dimension getSize( Dimension rv ) {
        rv.setSize(w, h);
        return rv;
    }
}
