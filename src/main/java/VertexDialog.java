/*
 * Lets the user pick one outgoing edge of a vertex and set a new capacity on it. show fills the
 * combo box with the labels of adjacency-list vertices whose edges have nonzero capacity, selects
 * the first one and opens the modal dialog. Choosing an item copies that edge's capacity into the
 * text area. Ok parses the text, writes it into the chosen Edge and closes the dialog, while
 * Cancel or the window close button only closes it. show then returns the edited edge, or null
 * when nothing was changed.
 */
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;

// Dialog for changing the capacity of an edge leaving a vertex
public class VertexDialog extends JDialog {
    
    /**
     * Set by show and read by getSelectedEdge; it must hold the current list before the combo box
     * fires its first selection event.
     */
    private AdjacencyList al;
    /**
     * Assigned only by Ok and cleared at the start of each show, so a cancelled or closed dialog
     * makes show return null.
     */
    private Edge e;

    private JButton jButton2;
    private JLabel jLabel1;
    private JLabel jLabel2;

    private JButton jButton1;

    private JPanel jPanel2;

    private JTextArea jTextArea1;

    private JPanel jPanel1;

    private JComboBox jComboBox1;


    public VertexDialog(Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
    }

    private void initComponents() {
        jPanel1 = new JPanel();
        jButton1 = new JButton();
        jButton2 = new JButton();

        jPanel2 = new JPanel();
        jLabel1 = new JLabel();
        jTextArea1 = new JTextArea();
        jLabel2 = new JLabel();
        jComboBox1 = new JComboBox();

        setTitle("Change Edge Capacity");
        // This forces the dialog to be modal whatever the constructor's modal argument was, so the
        // call in show blocks until the dialog closes.
        setModal(true);
        addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent evt) {
                    closeDialog(evt);
                }
        });

        jPanel1.setLayout(new FlowLayout(FlowLayout.RIGHT));

        jPanel1.setMinimumSize(new Dimension(200, 35));

        jPanel1.setPreferredSize(new Dimension(200, 35));

        jButton1.setText("Cancel");
        jButton1.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    jButton1ActionPerformed(evt);
                }
        });


        jPanel1.add(jButton1);

        jButton2.setText("Ok");
        jButton2.setSelected(true);
        jButton2.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    jButton2ActionPerformed(evt);
                }
        });


        jPanel1.add(jButton2);


        getContentPane().add(jPanel1, BorderLayout.SOUTH);

        jPanel2.setLayout(new GridBagLayout());

        jLabel1.setText("Edge to Vertex");
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.insets = new Insets(4, 4, 4, 4);
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        jPanel2.add(jLabel1, gridBagConstraints1);

        jTextArea1.setMinimumSize(new Dimension(50, 15));
        jTextArea1.setPreferredSize(new Dimension(50, 15));
        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 1;
        gridBagConstraints2.gridy = 1;
        gridBagConstraints2.insets = new Insets(4, 4, 4, 4);
        gridBagConstraints2.anchor = GridBagConstraints.WEST;
        jPanel2.add(jTextArea1, gridBagConstraints2);

        jLabel2.setText("New Capacity");
        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.gridy = 1;
        gridBagConstraints3.insets = new Insets(4, 4, 4, 4);
        gridBagConstraints3.anchor = GridBagConstraints.WEST;
        jPanel2.add(jLabel2, gridBagConstraints3);

        jComboBox1.setModel(new DefaultComboBoxModel(new String[] { "test" }));
        jComboBox1.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    jComboBox1ActionPerformed(evt);
                }
        });


        GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.insets = new Insets(4, 4, 4, 4);
        gridBagConstraints4.anchor = GridBagConstraints.WEST;
        jPanel2.add(jComboBox1, gridBagConstraints4);

        getContentPane().add(jPanel2, BorderLayout.CENTER);
        pack();
    }


    /**
     * Runs when show selects index 0 and whenever the user picks another vertex, so the text area
     * always starts from the selected edge's current capacity.
     */
    private void jComboBox1ActionPerformed(ActionEvent evt) {
        Edge newEdge = getSelectedEdge();
        String cap = Integer.toString(newEdge.getCap());
        jTextArea1.setText(cap);
    }

    private void jButton2ActionPerformed(ActionEvent evt) {
        int cap;
        // A non-integer entry shows an error and returns, leaving the dialog open and the edge
        // unchanged; surrounding spaces also count as invalid because parseInt does not trim.
        try {
            cap = Integer.parseInt(jTextArea1.getText());
        } catch (NumberFormatException ef) {
            JOptionPane.showMessageDialog(this, "Invalid input - must be an integer", "Error", JOptionPane.ERROR_MESSAGE);
            return;
        }
        e = getSelectedEdge();
        // Any integer is accepted here, including 0 and negatives; gEdge draws a capacity of -1 as
        // inf and hides edges whose capacity is 0.
        e.setCap(cap);
        setVisible(false);
        dispose();
    }

    private void jButton1ActionPerformed(ActionEvent evt) {
        setVisible(false);
        dispose();
    }


    /**
     * Closing the window is handled like Cancel, so e stays null.
     */
    final void closeDialog(WindowEvent evt) {
        setVisible(false);
        dispose();
    }

    /**
     * Compares the selected label with each adjacency-list vertex in order and returns the edge of
     * the first match, or null if none matches; with duplicate labels the earliest one wins.
     */
    private Edge getSelectedEdge() {
        String vName = (String)jComboBox1.getSelectedItem();
        for (int i = 0; i < al.length(); i++) {
            if (vName.equals(al.getVertex(i).getLabel())) {
                return al.getEdge(i);
            }
        }
        return null;
    }

    public Edge show(AdjacencyList al, Vertex aV) {
        
        DefaultComboBoxModel labels = new DefaultComboBoxModel();

        // al has to be set before setModel and setSelectedIndex below, because selecting index 0
        // fires jComboBox1ActionPerformed, which looks the edge up in al.
        this.al = al;
        e = null;

        for (int i = 0; i < al.length(); i++) {
            // Zero-capacity edges are left out, so a vertex whose edges all have capacity 0 gets
            // no labels.
            if (al.getEdge(i).getCap() != 0) {
                labels.addElement(al.getVertex(i).getLabel());
            }
        }

        jComboBox1.setModel(labels);
    
        // With no labels the dialog is never shown and show returns null straight away.
        if (labels.getSize() != 0) {
            jComboBox1.setSelectedIndex(0);
            // Since the dialog is modal, this call blocks, and e is read only after Ok, Cancel or
            // a window close.
            super.show();
        }

        return e;
    }
}
