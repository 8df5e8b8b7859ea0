// class for a queue that can hold generic objects
public class Queue {
    
    /**
     * Singly linked node; the tail node's next stays null.
     */
    private class Item {
        
        public Object o;
        public Item next;

        public Item( Object o ) {
            this.o = o;
        }
    }

    private Item head;
    private Item tail;

    public boolean isEmpty() {
        return head == null;
    }

    public void push( Object o ) {
        Item tmp = new Item(o);
        tmp.next = null;
        // An empty queue has a null head and tail, so the first item becomes both ends; later
        // items link after tail, giving first-in first-out order.
        if( head == null ) {
            head = tmp;
            tail = tmp;
        }
        else {
            tail.next = tmp;
            tail = tmp;
        }
    }

    public Object pop() {
        Object tmp = null;
        // An empty queue returns null instead of throwing.
        if( head == null ) {
            return tmp;
        }
        else {
            tmp = head.o;
            head = head.next;
            // Clearing tail as the last item leaves keeps push from linking onto a detached node.
            if( head == null ) {
                tail = null;
            }
            return tmp;            
        }
    }
}
