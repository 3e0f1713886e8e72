/*
 * Checks tree's constructor on small positions, writing each child as left rest, left etat, right
 * etat, right rest, so a whole child list compares as one string in the order the children were
 * created.
 */
package caltalia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Vector;
import org.junit.jupiter.api.Test;

class treeTest {

    private static String enfants(tree caltaliaTree) {
        Vector<String> lst = new Vector<String>();
        for (tree enfant : caltaliaTree.lstEnfants) {
            // assertSame requires each child to link to the very tree that built it, not to an
            // equal copy.
            assertSame(caltaliaTree, enfant.parentNode);
            node data = enfant.data;
            lst.add(data.getGaucheRest() + " " + data.getGaucheEtat() + " " + data.getDroiteEtat() + " " + data.getDroiteRest());
        }
        return String.join(", ", lst);
    }

    @Test
    void childrenOneRoundLater() {
        // left bids 1 then 2, right bids 1 then 2: equal, right higher, left higher, equal
        assertEquals("1 0 0 1, 1 0 1 0, 0 1 0 1, 0 0 0 0", enfants(new tree(2, 2, 0, 0, null)));
        // a side with rest 0 bids 0, so every bid of the other is higher
        assertEquals("0 1 2 1, 0 1 2 0", enfants(new tree(0, 2, 1, 1, null)));
    }

    @Test
    void wonLostAndDrawnPositionsHaveNoChildren() {
        // Etat 3 on either side stops the tree even with money left, and both rests at 0 stop it
        // whatever the etats are.
        assertTrue(new tree(5, 5, 3, 0, null).lstEnfants.isEmpty());
        assertTrue(new tree(5, 5, 0, 3, null).lstEnfants.isEmpty());
        assertTrue(new tree(0, 0, 2, 2, null).lstEnfants.isEmpty());
    }
}
