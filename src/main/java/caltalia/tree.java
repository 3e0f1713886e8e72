/*
 * Builds the whole game tree eagerly and recursively in the constructor: each tree creates its
 * children, and they create theirs, until a side reaches etat 3 or both rests are 0. Every child
 * keeps a link back to the tree that made it in parentNode, and data holds its position.
 */
package caltalia;

import java.util.Vector;

/**
 * The game tree below one position. Each child is the position one round later, for one pair of
 * bids: the left's bid first, then the right's, each in rising order. A side with money bids from 1
 * up to its rest, a side with none bids 0.
 */
public class tree {

    public node data;
    public Vector<tree> lstEnfants;
    public tree parentNode;

    public tree(int gaucheRest, int droiteRest, int gaucheEtat, int droiteEtat, tree parentNode) {
        this.parentNode = parentNode;
        data = new node();
        data.setGaucheRest(gaucheRest);
        data.setGaucheEtat(gaucheEtat);
        data.setDroiteRest(droiteRest);
        data.setDroiteEtat(droiteEtat);
        lstEnfants = new Vector<tree>();
        // A won or lost game, or a draw with both rests spent, ends here.
        if (gaucheEtat == 3 || droiteEtat == 3 || (gaucheRest == 0 && droiteRest == 0)) {
            return;
        }
        // Math.min(1, rest) starts the loop at 1 when the side has money and at 0 when its rest is
        // 0, so a side with no money has the single bid 0; a rest of 3 gives the bids 1, 2, 3.
        for (int gauchePrix = Math.min(1, gaucheRest); gauchePrix <= gaucheRest; gauchePrix++) {
            for (int droitePrix = Math.min(1, droiteRest); droitePrix <= droiteRest; droitePrix++) {
                // Each pair of bids starts again from the parent's etats; equal bids raise
                // neither, e.g. 2 against 2 leaves both as they were.
                int newGaucheEtat = gaucheEtat;
                int newDroiteEtat = droiteEtat;
                if (gauchePrix > droitePrix) {
                    newGaucheEtat++;
                }
                if (gauchePrix < droitePrix) {
                    newDroiteEtat++;
                }
                // A side with money bids at least 1, so each round lowers the total rest and the
                // recursion ends. The tree still grows fast: with both sides holding money the
                // root alone has gaucheRest times droiteRest children.
                lstEnfants.add(new tree(gaucheRest - gauchePrix, droiteRest - droitePrix, newGaucheEtat, newDroiteEtat, this));
            }
        }
    }
}
